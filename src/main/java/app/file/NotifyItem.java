/*
 * Mutable holder for one notification's content: title and texts, a time, two RemoteViews (viewL
 * and viewS), a PendingIntent, two bitmaps, an id and a package name. The fields are public and
 * are also exposed through getters and setters, which read and write them directly with no checks
 * or copying. Through MultiItemEntity it reports a fixed item type to a multi-type adapter, so
 * every NotifyItem is treated as the same kind of row.
 */
package app.file;

import android.app.PendingIntent;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class NotifyItem implements MultiItemEntity {
    public String title;
    public String text;
    public String subText;
    /**
     * Stored as given; nothing here converts or validates it.
     */
    public long time;
    public RemoteViews viewL;
    public RemoteViews viewS;
    public PendingIntent pendingIntent;
    public Bitmap largeIcon;
    public Bitmap smallIcon;
    /**
     * Plain int with no default other than 0; nothing here keeps it unique.
     */
    public int notifyId;
    /**
     * May be null until setPackageName is called, as with every reference field here.
     */
    public String packageName;

    public String getPackageName() {
        return packageName;
    }

    public int getNotifyId() {
        return notifyId;
    }

    public PendingIntent getPendingIntent() {
        return pendingIntent;
    }

    public Bitmap getLargeIcon() {
        return largeIcon;
    }

    public Bitmap getSmallIcon() {
        return smallIcon;
    }

    public String getSubText() {
        return subText;
    }

    public String getText() {
        return text;
    }

    public long getTime() {
        return time;
    }

    public RemoteViews getViewS() {
        return viewS;
    }

    public RemoteViews getViewL() {
        return viewL;
    }

    public String getTitle() {
        return title;
    }

    public void setNotifyId(int notifyId) {
        this.notifyId = notifyId;
    }

    public void setPendingIntent(PendingIntent pendingIntent) {
        this.pendingIntent = pendingIntent;
    }

    public void setLargeIcon(Bitmap largeIcon) {
        this.largeIcon = largeIcon;
    }

    public void setSmallIcon(Bitmap smallIcon) {
        this.smallIcon = smallIcon;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setSubText(String subText) {
        this.subText = subText;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setViewL(RemoteViews viewL) {
        this.viewL = viewL;
    }

    public void setViewS(RemoteViews viewS) {
        this.viewS = viewS;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    @Override
    public int getItemType() {
        return 1;
    }
}
