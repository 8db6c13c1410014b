package app.piccache;

import com.health.aimanager.assist.picclean.piccache.CleanPicCacheInfo;

/**
 * Callbacks of the picture-cache deletion (app.torredor.PicCacheManager.deleteCheckedFileFake).
 */
public class PicCacheScanner {

    public interface DeleteCallback {
        void onStart();

        /**
         * One checked picture taken out of the lists; the callback removes the file.
         */
        void onDeleteOne(CleanPicCacheInfo info);

        void onDeleteFinish();
    }
}
