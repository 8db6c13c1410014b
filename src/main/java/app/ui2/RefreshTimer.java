/*
 * Repeats a task on the main thread by wrapping it in a runnable that runs the task and then posts
 * itself again. stopRefresh removes every pending post on this handler, which ends all loops
 * started through it.
 */
package app.ui2;

import android.os.Handler;
import android.os.Looper;

/**
 * 刷新定时器
 */
public class RefreshTimer {
    /**
     * frame间隔16ms可实现60fps
     */
    public final long frameDelay;
    public Handler handler;

    public RefreshTimer() {
        frameDelay = 16;
        handler = new Handler(Looper.getMainLooper());
    }

    public void startRefreshFrame(Runnable runnable) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                runnable.run();
                // The 16 ms delay is counted from when the task finishes, so each cycle lasts the
                // task's run time plus 16 ms.
                handler.postDelayed(this, frameDelay);
            }
        });
    }

    public void startRefreshFrame(Runnable runnable, long delay) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                runnable.run();
                handler.postDelayed(this, frameDelay);
            }
        }, delay);
    }

    public void stopRefresh() {
        handler.removeCallbacksAndMessages(null);
    }
}
