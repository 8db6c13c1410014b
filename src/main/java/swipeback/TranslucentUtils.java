/*
 * Switches an Activity's window between translucent and opaque by calling Activity's hidden
 * convertFromTranslucent and convertToTranslucent methods through reflection. Any Throwable is
 * swallowed, so on platforms without these methods both calls do nothing.
 */
package swipeback;

import android.app.Activity;
import android.app.ActivityOptions;

import java.lang.reflect.Method;

/**
 * 通过反射将Activity转换为透明或非透明
 */
public class TranslucentUtils {

    public static void convertActivityFromTranslucent(Activity activity) {
        try {
            Method method = Activity.class.getDeclaredMethod("convertFromTranslucent");
            method.setAccessible(true);
            method.invoke(activity);
        } catch (Throwable ignored) {
        }
    }

    public static void convertActivityToTranslucent(Activity activity) {
        try {
            Class<?>[] classes = Activity.class.getDeclaredClasses();
            Class<?> translucentConversionListenerClazz = null;
            for (Class<?> clazz : classes) {
                // Matches the nested listener class by name; if several match, the last one wins,
                // and if none match the type stays null.
                if (clazz.getSimpleName().contains("TranslucentConversionListener")) {
                    translucentConversionListenerClazz = clazz;
                }
            }
            try {
                // Tries the two-argument signature first and falls back to the one-argument
                // signature on NoSuchMethodException.
                Method method = Activity.class.getDeclaredMethod("convertToTranslucent", translucentConversionListenerClazz, ActivityOptions.class);
                method.setAccessible(true);
                // Passes null for both the conversion listener and the options.
                method.invoke(activity, null, null);
            } catch (NoSuchMethodException e) {
                Method method = Activity.class.getDeclaredMethod("convertToTranslucent", translucentConversionListenerClazz);
                method.setAccessible(true);
                // The cast makes null a single argument rather than a null varargs array.
                method.invoke(activity, (Object) null);
            }
        } catch (Throwable ignored) {
        }
    }
}
