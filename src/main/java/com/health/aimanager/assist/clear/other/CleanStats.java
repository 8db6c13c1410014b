package com.health.aimanager.assist.clear.other;

/**
 * State of the other-junk list shared by its rows: taps locked while cleaning, and the selected
 * and total sizes.
 */
public class CleanStats {
    public static boolean clickLocked;
    public static long selectedGarbageSize;
    public static long totalGarbageSize;
}
