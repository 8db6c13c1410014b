package core;

/**
 * Sends every uncaught exception of the process to one handler.
 */
public class CrashHandler {

    public static void install(Thread.UncaughtExceptionHandler handler) {
        Thread.setDefaultUncaughtExceptionHandler(handler);
    }
}
