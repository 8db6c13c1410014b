package search;

import java.util.List;

/**
 * Results of a SearchThread, on the main thread.
 */
public interface SearchThreadCallBack {
    void onFinded(List<String> paths);

    void onFinished(SearchThread thread);
}
