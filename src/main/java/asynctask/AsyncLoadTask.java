/*
 * Subclasses supply the two steps; each call to execute() hands a new job to
 * TaskExecutor.executeNormalTask.
 */
package asynctask;

import android.app.Activity;

import app.analytics.TaskExecutor;

/**
 * execute() runs doInBackground off the main thread, then onPostExecute on the activity's UI
 * thread.
 */
public abstract class AsyncLoadTask {
    /**
     * Held by the job until it ends, because its runOnUiThread delivers onPostExecute.
     */
    private final Activity activity;

    public AsyncLoadTask(Activity activity) {
        this.activity = activity;
    }

    public abstract void doInBackground();

    public abstract void onPostExecute();

    public void execute() {
        TaskExecutor.executeNormalTask(new Runnable() {
            @Override
            public void run() {
                // If doInBackground throws, runOnUiThread is never reached and onPostExecute does
                // not run.
                doInBackground();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onPostExecute();
                    }
                });
            }
        });
    }
}
