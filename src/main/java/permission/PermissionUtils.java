package permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runtime permission requests over the platform API:
 * with(context).runtime().permission(..).onGranted(..).onDenied(..).start(), and
 * with(context).runtime().setting().start(requestCode) for the app's system settings page.
 * Permissions not yet granted are asked of the user when the context is an activity; otherwise
 * they count as denied.
 */
public class PermissionUtils {

    public final Context context;
    public String[] permissions = new String[0];
    public PermissionAction<List<String>> grantedAction;
    public PermissionAction<List<String>> deniedAction;

    public PermissionUtils(Context context) {
        this.context = context;
    }

    public static PermissionUtils with(Context context) {
        return new PermissionUtils(context);
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when the permission is denied and the system will not ask for it again ("don't ask
     * again" was chosen). Only an activity can tell; for other contexts this is false.
     */
    public static boolean hasAlwaysDeniedPermission(Context context, String permission) {
        return context instanceof Activity && !hasPermissions(context, permission)
                && !ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, permission);
    }

    public PermissionUtils runtime() {
        return this;
    }

    public PermissionUtils permission(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public PermissionUtils onGranted(PermissionAction<List<String>> action) {
        grantedAction = action;
        return this;
    }

    /**
     * Called with the permissions that stay denied.
     */
    public PermissionUtils onDenied(PermissionAction<List<String>> action) {
        deniedAction = action;
        return this;
    }

    public Setting setting() {
        return new Setting();
    }

    public void start() {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!hasPermissions(context, permission)) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty() || !(context instanceof ComponentActivity)) {
            deliver(missing);
            return;
        }
        final ActivityResultLauncher<?>[] launcher = new ActivityResultLauncher<?>[1];
        ActivityResultLauncher<String[]> request = ((ComponentActivity) context).getActivityResultRegistry().register(
                "permission#" + System.nanoTime(), new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                    launcher[0].unregister();
                    List<String> denied = new ArrayList<>();
                    for (String permission : missing) {
                        if (!Boolean.TRUE.equals(result.get(permission))) {
                            denied.add(permission);
                        }
                    }
                    deliver(denied);
                });
        launcher[0] = request;
        request.launch(missing.toArray(new String[0]));
    }

    public void deliver(List<String> denied) {
        if (denied.isEmpty()) {
            if (grantedAction != null) {
                grantedAction.onAction(Arrays.asList(permissions));
            }
        } else if (deniedAction != null) {
            deniedAction.onAction(denied);
        }
    }

    public class Setting {

        /**
         * Opens the app's page in the system settings; an activity gets the request code back
         * in onActivityResult.
         */
        public void start(int requestCode) {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", context.getPackageName(), null));
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        }
    }
}
