package app.dispatcher;

import java.util.List;

/**
 * A task for TaskExecutor's start-up dispatcher.
 */
public interface NetworkUtil extends Runnable {
    boolean runOnMainThread();

    /**
     * True when TaskExecutor.startLock() waits for this task.
     */
    boolean needWait();

    /**
     * Tasks that must finish before this one runs, or null.
     */
    List<Class<? extends NetworkUtil>> dependentArr();
}
