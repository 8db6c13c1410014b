package search;

import android.os.AsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Searches the given files for names containing the keyword (any case). Mode 0 (quick) looks at
 * the entries of each given directory only; mode 1 (deep) at everything below each given
 * directory. The paths found in each directory go to onFinded as they come.
 */
public class SearchThread extends AsyncTask<File, List<String>, Void> {
    public static final int MODE_QUICK = 0;

    private final int mode;
    private final String name;
    private final String keyword;
    private volatile SearchThreadCallBack callBack;

    public SearchThread(int mode, String name, String keyword, SearchThreadCallBack callBack) {
        this.mode = mode;
        this.name = name;
        this.keyword = keyword.toLowerCase(Locale.ROOT);
        this.callBack = callBack;
    }

    public void setThreadCallBack(SearchThreadCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    protected Void doInBackground(File... files) {
        Thread.currentThread().setName(name);
        for (File dir : files) {
            search(dir);
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private void search(File dir) {
        File[] children = dir.listFiles();
        if (children == null || isCancelled()) {
            return;
        }
        List<String> found = new ArrayList<>();
        for (File child : children) {
            if (child.getName().toLowerCase(Locale.ROOT).contains(keyword)) {
                found.add(child.getAbsolutePath());
            }
        }
        if (!found.isEmpty()) {
            publishProgress(found);
        }
        if (mode != MODE_QUICK) {
            for (File child : children) {
                if (child.isDirectory()) {
                    search(child);
                }
            }
        }
    }

    @SafeVarargs
    @Override
    protected final void onProgressUpdate(List<String>... values) {
        if (callBack != null) {
            callBack.onFinded(values[0]);
        }
    }

    @Override
    protected void onPostExecute(Void result) {
        if (callBack != null) {
            callBack.onFinished(this);
        }
    }
}
