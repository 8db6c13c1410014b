package app.dispatcher;

import java.util.List;

/**
 * Base of the start-up tasks: by default a task runs off the main thread, depends on nothing and
 * is not waited for.
 */
public abstract class FileChecks implements NetworkUtil {
    @Override
    public boolean runOnMainThread() {
        return false;
    }

    @Override
    public boolean needWait() {
        return false;
    }

    @Override
    public List<Class<? extends NetworkUtil>> dependentArr() {
        return null;
    }
}
