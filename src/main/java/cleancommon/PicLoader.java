package cleancommon;

/**
 * Progress of the picture-cache load (app.torredor.PicCacheManager.startLoad).
 */
public class PicLoader {

    public interface LoadListener {
        /**
         * The pictures stored without a file extension are all loaded.
         */
        void onFakeImgsLoadFinish();

        void onFinish();

        /**
         * More pictures were added to the lists.
         */
        void onLoadSomeImgs();
    }
}
