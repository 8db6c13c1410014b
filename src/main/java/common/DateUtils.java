package common;

/**
 * Holds the callbacks of the junk scan (common.GarbageScanner).
 */
public class DateUtils {

    public interface ScanListener {
        void scanFile(String file);

        void scanOver();

        void totalScanNum(int count);

        /**
         * One more unit of totalScanNum scanned.
         */
        void currentNumber();

        void increaseSelectSize(long size);

        void increaseTotalSize(long size);

        void reduceSize(long size);
    }
}
