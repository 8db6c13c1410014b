package cleanutils;

import android.content.Context;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

import app.analytics.GarbageScanner;
import callback.EventConsumer;
import eventbus.EventBus2;

/**
 * The cleans the speed-clean screen runs when its animation ends.
 */
public class GarbageCleaner {
    public final Context context;

    public GarbageCleaner(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Frees memory for the entry point named by tag and returns the bytes freed.
     */
    public long getMemorySizeAndClean(String tag) {
        return CleanUtils.memoryReduce();
    }

    /**
     * Scans the phone like the junk screen does and cleans the checked entries of each list as it
     * arrives (installer packages start unchecked and stay).
     */
    public void getAllGarbageAndClean() {
        for (String key : new String[]{"cacheandadFilelist", "apkFilelist", "systemlist", "RunningThirdAppList"}) {
            EventBus2.subscribe(key, new EventConsumer<List<MultiItemEntity>>() {
                @Override
                public void accept(List<MultiItemEntity> list) {
                    GarbageScanner.clean(new ArrayList<>(list));
                }
            });
        }
        GarbageScanner.scanAll(context, true);
    }
}
