package imageloader;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/**
 * Glide loading of album files and avatars, and drawables drawn into bitmaps for the animations.
 */
public class AlbumImageLoader {

    /**
     * A thumbnail of the file, decoded at the given size, shown without fade-in.
     */
    public static void displayAlbumFileNoAnim(ImageView view, File file, Context context, int width, int height) {
        Glide.with(context).load(file).dontAnimate().override(width, height).into(view);
    }

    public static void displayAlbumFileNoAnim(ImageView view, File file, int placeholder, int error, Context context,
                                              int width, int height) {
        Glide.with(context).load(file).dontAnimate().override(width, height).placeholder(placeholder).error(error).into(view);
    }

    /**
     * The file at full view size for the photo pager.
     */
    public static void displayAlbumBigPhoto(ImageView view, File file, int placeholder, int error, Context context) {
        Glide.with(context).load(file).placeholder(placeholder).error(error).into(view);
    }

    /**
     * The picture at the URL cut to a circle; the drawable shows while loading and on failure.
     */
    public static void displayRound(Activity activity, ImageView view, String url, int placeholder) {
        Glide.with(activity).load(url).apply(RequestOptions.circleCropTransform()).placeholder(placeholder)
                .error(placeholder).into(view);
    }

    /**
     * The drawable with rounded corners of the given radius in dp.
     */
    public static void displayRound(Activity activity, ImageView view, int resId, int radius) {
        int px = (int) (radius * activity.getResources().getDisplayMetrics().density + 0.5f);
        Glide.with(activity).load(resId).apply(RequestOptions.bitmapTransform(new RoundedCorners(px))).into(view);
    }

    public static Bitmap loadDrawableToBitmap(Context context, int resId, int width, int height) {
        return drawableToBitmap(ContextCompat.getDrawable(context, resId), width, height);
    }

    /**
     * The drawable drawn at width x height into a new bitmap.
     */
    public static Bitmap drawableToBitmap(Drawable drawable, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}
