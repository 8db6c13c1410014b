package com.health.aimanager.manager.target26;

import android.app.Activity;
import android.content.Intent;
import android.content.UriPermission;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.Settings;

import storage.Android11Check;

/**
 * Android 11 access: the Android/data folder through a storage-access tree the user grants (kept
 * as a persisted URI permission), and the all-files access of the system settings.
 */
public class Android11PermissionHelper {

    public static final String ANDROID_DATA = "primary:Android/data";

    public final Activity activity;
    public final int requestCode;

    public Android11PermissionHelper(Activity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    public Uri treeUri() {
        return DocumentsContract.buildTreeDocumentUri(Android11Check.AUTHORITY, ANDROID_DATA);
    }

    /**
     * True when the Android/data tree has been granted and the grant is still held.
     */
    public boolean isPermissions() {
        for (UriPermission permission : activity.getContentResolver().getPersistedUriPermissions()) {
            if (permission.isReadPermission() && treeUri().equals(permission.getUri())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Opens the system folder picker on Android/data; the answer comes to savePermissions.
     */
    public void requestPermission() {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
        intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI,
                DocumentsContract.buildDocumentUri(Android11Check.AUTHORITY, ANDROID_DATA));
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Keeps the tree the user picked for requestPermission, so the grant survives restarts.
     */
    public void savePermissions(int requestCode, int resultCode, Intent data) {
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            activity.getContentResolver().takePersistableUriPermission(data.getData(),
                    Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
    }

    /**
     * All-files access exists from Android 11; before it the storage permission covers all files.
     */
    public boolean isAllFilePermission() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.R || Environment.isExternalStorageManager();
    }

    public void requestAllFilePermission(int code) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                Uri.parse("package:" + activity.getPackageName()));
        activity.startActivityForResult(intent, code);
    }
}
