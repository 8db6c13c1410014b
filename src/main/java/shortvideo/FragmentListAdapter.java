/*
 * initView builds the adapter on the shared static cachedData. initData scans on a background task
 * and posts the result to scanFinished on the main thread, which refills cachedData, stores the
 * icon of the app holding the most bytes and refreshes the totals. A click on clean takes the
 * checked rows out at once and deletes their files on another background task. checkNotify
 * recomputes the size text and the button after each change of the list.
 */
package shortvideo;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.health.aimanager.igoodluck.R;
import com.health.aimanager.manager.mainmanager.fragment.BaseFragment;
import com.health.aimanager.manager.videomanager.shortvideo.ShortVideoView3;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.analytics.AppUtils;
import app.analytics.PreferenceStore;
import app.analytics.SettingsKeys;
import app.analytics.TaskExecutor;
import app.base.adapter.ShortVideoAdapter;
import app.model.ShortVideoInfo;

/**
 * The short-video clean page: scans the video caches of the short-video apps under external
 * storage, lists one row per app and deletes the files of the checked apps.
 */
public class FragmentListAdapter extends BaseFragment implements ShortVideoAdapter.ChildListEventListener, View.OnClickListener {

    /**
     * The three arrays are parallel: index i names an app, its icon and its cache folder under
     * external storage, so an app is added or removed in all three at the same position.
     */
    public static final String[] APP_NAMES = {"抖音", "快手", "火山小视频", "微视", "好看视频"};
    public static final String[] APP_ICONS = {"videomanager_default_3", "videomanager_default_3",
            "videomanager_default_3", "videomanager_default_3", "videomanager_haokan_3"};
    public static final String[] APP_DIRS = {"Android/data/com.ss.android.ugc.aweme/cache",
            "Android/data/com.smile.gifmaker/cache", "Android/data/com.ss.android.ugc.live/cache",
            "Android/data/com.tencent.weishi/cache", "Android/data/com.baidu.haokan/cache"};

    /**
     * The apps found by the last scan; the host clears it when it starts and ends.
     */
    public static List<ShortVideoInfo> cachedData = new ArrayList<>();

    public String comeFrom;
    public ShortVideoView3 scanView;
    public ListView listView;
    public TextView sizeText;
    public Button cleanButton;
    public ShortVideoAdapter adapter;

    public void setComefrom(String comeFrom) {
        this.comeFrom = comeFrom;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.videomanager_fragment_short_video_3;
    }

    @Override
    protected void initView() {
        scanView = obtainView(R.id.videomanager_layoutid_short_video_scan_3);
        listView = obtainView(R.id.videomanager_layoutid_short_video_list_3);
        sizeText = obtainView(R.id.videomanager_layoutid_short_video_total_3);
        cleanButton = obtainView(R.id.videomanager_layoutid_short_video_clean_3);
        cleanButton.setOnClickListener(this);
        // The button stays off until checkNotify finds a checked size above zero.
        cleanButton.setEnabled(false);
        adapter = new ShortVideoAdapter(getActivity(), cachedData);
        adapter.setChildListEventListener(this);
        listView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        scanView.startScanAnim();
        final String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        TaskExecutor.executeNormalTask("-ShortVideo-scan--", new Runnable() {
            @Override
            public void run() {
                final List<ShortVideoInfo> found = new ArrayList<>();
                for (int i = 0; i < APP_NAMES.length; i++) {
                    ShortVideoInfo info = new ShortVideoInfo();
                    info.shortVideoTypeName = APP_NAMES[i];
                    collect(new File(root, APP_DIRS[i]), info);
                    // Only apps with at least one file become rows. The first file found gives the
                    // row its image, and each such row starts checked.
                    if (info.files.size() > 0) {
                        info.imgUrl = info.files.get(0).getAbsolutePath();
                        info.checked = true;
                        found.add(info);
                    }
                }
                // scanFinished touches views, so the result goes back to the main thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        scanFinished(found);
                    }
                });
            }
        });
    }

    /**
     * Walks the folder depth-first, adding every file below it and its size to info. A folder that
     * is missing or cannot be listed adds nothing.
     */
    public static void collect(File dir, ShortVideoInfo info) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                collect(child, info);
            } else {
                info.files.add(child);
                info.shortVideoTotalSize += child.length();
            }
        }
    }

    public void scanFinished(List<ShortVideoInfo> found) {
        // The post can arrive after the fragment has left its activity; then the result is
        // dropped.
        if (getActivity() == null) {
            return;
        }
        scanView.stopAnim();
        // The strict comparison keeps the earlier app on a tie. With 抖音 and 快手 both at 300 MB, 抖音
        // wins and its icon name is stored; an empty string is stored when no app has files.
        ShortVideoInfo most = null;
        for (ShortVideoInfo info : found) {
            if (most == null || info.shortVideoTotalSize > most.shortVideoTotalSize) {
                most = info;
            }
        }
        PreferenceStore.getInstance().putString(SettingsKeys.cleanShortVideoMostGarbage,
                most == null ? "" : APP_ICONS[indexOf(most.shortVideoTypeName)]);
        // Cleared and refilled in place, so the list object handed to the adapter in initView
        // stays the same one.
        cachedData.clear();
        cachedData.addAll(found);
        adapter.addList(cachedData);
        checkNotify();
    }

    /**
     * Returns the position of the name in APP_NAMES, or 0 when it is not there.
     */
    public static int indexOf(String name) {
        for (int i = 0; i < APP_NAMES.length; i++) {
            if (APP_NAMES[i].equals(name)) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public void onClick(View v) {
        // The checked rows leave the list and the totals before any file is deleted. The
        // background task keeps its own reference to them.
        final List<ShortVideoInfo> checked = adapter.getCheckedCount();
        scanView.startCleanAnim();
        cachedData.removeAll(checked);
        adapter.removeItemList(checked);
        checkNotify();
        TaskExecutor.executeNormalTask("-ShortVideo-clean--", new Runnable() {
            @Override
            public void run() {
                for (ShortVideoInfo info : checked) {
                    for (File file : info.files) {
                        file.delete();
                    }
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        scanView.stopAnim();
                    }
                });
            }
        });
    }

    @Override
    public void checkAll() {
    }

    @Override
    public void noCheckAll() {
    }

    @Override
    public void checkHalf(String currentItem, boolean type) {
    }

    /**
     * The total of the checked apps on the button, the total found above the list.
     */
    @Override
    public void checkNotify() {
        // size is the adapter's checked total, and all is the sum over every listed row. With 抖音
        // at 200 MB checked and 快手 at 50 MB unchecked, the text shows 250 MB and the button 200
        // MB.
        long size = adapter.getCurrentTotalCleanSize();
        long all = 0;
        for (ShortVideoInfo info : adapter.getFilterShortVideoList()) {
            all += info.shortVideoTotalSize;
        }
        sizeText.setText(all > 0 ? AppUtils.formetFileSize(all, false) : getString(R.string.videomanager_not_found_garbage_3));
        cleanButton.setEnabled(size > 0);
        cleanButton.setText(size > 0 ? getString(R.string.appmanager_dialog_clean_1) + " " + AppUtils.formetFileSize(size, false)
                : getString(R.string.appmanager_dialog_clean_1));
    }

    @Override
    public void removeLastItem() {
        // When the adapter's list is empty, all and size are 0, so the text shows the not-found
        // message and the button is disabled.
        checkNotify();
    }

    @Override
    public void onDestroy() {
        scanView.destroy();
        super.onDestroy();
    }
}
