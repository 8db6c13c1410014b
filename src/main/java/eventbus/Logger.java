package eventbus;

import android.util.Log;

/**
 * Debug log of the bus observers.
 */
public class Logger {
    public static void d(String message) {
        Log.d("Logger", message);
    }
}
