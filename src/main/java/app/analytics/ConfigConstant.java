package app.analytics;

public class ConfigConstant {

    /**
     * Switches the debug logs of the file and database helpers on.
     */
    public static boolean isVisableLog = false;
}
