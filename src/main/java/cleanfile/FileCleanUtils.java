package cleanfile;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import app.analytics.AppUtils;
import app.analytics.PreferenceStore;

/**
 * The junk rule database (O0O_O0O0_O0O0O_version.db) ships in the app's assets; these put it where
 * GarbageScanner opens it.
 */
public class FileCleanUtils {

    public static final String BUNDLED_VERSION = "1170";

    public static void getCleanFilePathDb() {
        downLoadCleanFileDb(BUNDLED_VERSION, 0);
    }

    /**
     * Writes rule database version into the databases folder and notes it under key_db_version.
     * refreshType 0 keeps a copy that is already there; any other value writes it again.
     */
    public static void downLoadCleanFileDb(String version, int refreshType) {
        Context context = AppUtils.getContext();
        String name = "O0O_O0O0_O0O0O_" + version + ".db";
        File file = context.getDatabasePath(name);
        try {
            if (refreshType != 0 || !file.exists()) {
                file.getParentFile().mkdirs();
                try (InputStream in = context.getAssets().open(name)) {
                    Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
            }
            PreferenceStore.getInstance().putInt("key_db_version", Integer.parseInt(version));
        } catch (IOException | NumberFormatException e) {
            e.printStackTrace();
            if (e instanceof IOException) {
                file.delete();
            }
        }
    }
}
