package constant;

import android.Manifest;

/**
 * The runtime permissions the app asks for, by group.
 */
public class PermissionConstants {

    public static class Storage {
        public static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }
}
