package tasks;

/**
 * A running app that is not part of the system: its package, name and memory in use (MB).
 */
public class RunningAppInfo {
    public String packageName;
    public String appName;
    public double appMemoryUsed;

    public String getPackageName() {
        return packageName;
    }

    public String getAppName() {
        return appName;
    }

    public double getAppMemoryUsed() {
        return appMemoryUsed;
    }
}
