/*
 * Runs the app's consent and runtime-permission flow on top of a Context. It shows
 * privacy-agreement dialogs, rationale dialogs that start PermissionUtils runtime requests, and
 * Android 11 storage prompts that hand off to Android11PermissionHelper. Results reach the host
 * through the optional PermissionListener. When a permission turns out to be always denied, the
 * user is sent to the settings page and needNotifyOnPause is set, so the next ON_PAUSE launches
 * PermissionGuideActivity with the denied list. Denied permissions are gathered in
 * deniedPermissions and persisted under key_denied_permission, and counters in PrefsManager and
 * PreferenceStore limit how often each guide prompt appears.
 */
package com.health.aimanager.manager.target26;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.health.aimanager.Apoo00on;
import com.health.aimanager.igoodluck.R;
import com.health.aimanager.my.UserAgreementActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.analytics.AppUtils;
import app.analytics.PrefsManager;
import app.analytics.PreferenceStore;

import storage.Android11Check;

import com.blankj.utilcode.util.RomUtils;

import agreement.UserAgreement;
import auth.PermissionChecker;

import permission.PermissionAction;
import permission.PermissionUtils;

import time.TimeUtils;

import cache.MobileSpCache;

import constant.PermissionConstants;

/**
 * Implements LifecycleObserver so that onPause is delivered automatically when the constructing
 * context is an AppCompatActivity. Several dialog paths cast context to Activity, so in practice
 * the manager expects to be built from an Activity.
 */
public class PermissionManager implements LifecycleObserver {

    /**
     * Request code passed to the PermissionUtils settings launcher when a permission has been
     * found always denied and the user is sent to the app's settings screen.
     */
    public static final int SETTING_REQUEST_CODE = 1;
    /**
     * Request code handed to Android11PermissionHelper.requestAllFilePermission from the home-page
     * all-files dialog.
     */
    public static final int ALL_FILE_REQUEST_CODE = 65;

    /**
     * Optional receiver of the flow's outcome. Every call site in this class checks it for null
     * first, so a manager without a listener still runs its dialogs and requests silently.
     */
    public PermissionListener permissionListener;

    /**
     * The single tracked rationale dialog, used by showPermissionRationaleDialog,
     * showStoragePermissionDialog and showUsefulInfoPermissionDialog. The agreement and
     * first-install dialogs use local variables instead, so dismissDialog and the isShowing guards
     * do not see them.
     */
    public Dialog dialog;

    /**
     * Used for dialogs, preferences and activity launches. The cancel buttons, checkUserAgreement
     * and the Android 11 helpers cast it to Activity, so those paths need an Activity context.
     */
    public final Context context;
    /**
     * One-shot flag set whenever the user is routed to the settings page. onPause consumes it and
     * resets it to false, so each settings trip produces at most one guide launch.
     */
    public boolean needNotifyOnPause;

    /**
     * Receivers to be unregistered by unRegisterBroadCast. This class only reads the list and
     * never resets it.
     */
    public List<BroadcastReceiver> broadcastReceivers;
    /**
     * Posts the delayed guide launch. clearHandlerCallBack sets it to null, and
     * showNotifyPermissionNotify recreates it if needed.
     */
    public Handler handler;
    /**
     * In-memory copy of the permissions recorded as always denied. isAnyAlwaysDenied replaces it
     * wholesale with the stored list, so it may be null or may lose edits that were never written
     * back.
     */
    public ArrayList<String> deniedPermissions;

    /**
     * Rebuilt on every Android 11 dialog call. The click listeners read this field rather than a
     * local, so opening a second Android 11 dialog changes the helper that an earlier still-open
     * dialog would use.
     */
    public Android11PermissionHelper android11Helper;

    /**
     * Registers the lifecycle observer before creating the handler. The Handler uses the calling
     * thread's Looper, so the manager must be created on a thread that has one, normally the main
     * thread.
     */
    public PermissionManager(Context context) {
        this.context = context;
        // Only an AppCompatActivity exposes a Lifecycle here. With any other context onPause never
        // runs, so needNotifyOnPause stays set and the guide is never launched.
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).getLifecycle().addObserver(this);
        }
        // new Handler() with no arguments binds to the current thread's Looper and throws if that
        // thread has none.
        handler = new Handler();
    }

    /**
     * Starts an explicit activity of a vendor security app by component name. If that component is
     * absent, startActivity throws; openSystemPermissionManager catches this and falls back to
     * openAppSettings.
     */
    public static void openHuaweiPermissionManager(Context context) {
        Intent intent = new Intent();
        // NEW_TASK lets the launch work from a non-Activity context such as the application
        // context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The package extra is a fixed literal rather than context.getPackageName(), so it names
        // the same package whichever build runs this.
        intent.putExtra("packageName","com.health.aimanager");
        intent.setComponent(new ComponentName("com.huawei.systemmanager",
                "com.huawei.permissionmanager.ui.MainActivity"));
        context.startActivity(intent);
    }

    /**
     * Opens the system's general application list. Any failure, including a missing handler for
     * the action, is only printed, so callers never see an exception from here.
     */
    public static void openAppSettings(Context context) {
        Intent intent = new Intent("android.settings.MANAGE_APPLICATIONS_SETTINGS");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Same launch pattern as openHuaweiPermissionManager but with a different vendor component. A
     * missing component throws to the caller.
     */
    public static void openColorOsPermissionManager(Context context) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("packageName","com.health.aimanager");
        intent.setComponent(new ComponentName("com.color.safecenter",
                "com.color.safecenter.permission.PermissionManagerActivity"));
        context.startActivity(intent);
    }

    /**
     * Unlike the other vendor launchers, this one sets no NEW_TASK flag and uses the runtime
     * package name under the lower-case key "packagename". Starting it from a non-Activity context
     * therefore throws, and openSystemPermissionManager turns that into the generic fallback.
     */
    public static void openVivoPermissionManager(Context context) {
        Intent localIntent = new Intent();
        localIntent.setClassName("com.vivo.permissionmanager",
                "com.vivo.permissionmanager.activity.SoftPermissionDetailActivity");
        localIntent.setAction("secure.intent.action.softPermissionDetail");
        localIntent.putExtra("packagename", context.getPackageName());
        context.startActivity(localIntent);
    }

    /**
     * Targets the vendor's per-app permission editor by both action and component, passing the
     * fixed package under "extra_pkgname".
     */
    public static void openMiuiPermissionEditor(Context context) {
        Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(new ComponentName("com.miui.securitycenter",
                "com.miui.permcenter.permissions.AppPermissionsEditorActivity"));
        intent.putExtra("extra_pkgname", "com.health.aimanager");
        context.startActivity(intent);
    }

    /**
     * Picks the first RomUtils check that matches, in the order shown, and falls back to the
     * generic app list for any other ROM. Any exception from a vendor launcher, such as a missing
     * component, is caught and also falls back to openAppSettings, which swallows its own errors.
     */
    public static void openSystemPermissionManager(Context context) {
        try {
            if (RomUtils.isHuawei()) {
                openHuaweiPermissionManager(context);
            } else if (RomUtils.isXiaomi()) {
                openMiuiPermissionEditor(context);
            } else if (RomUtils.isVivo()) {
                openVivoPermissionManager(context);
            } else if (RomUtils.isOppo()) {
                openColorOsPermissionManager(context);
            } else {
                openAppSettings(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // This second attempt is outside the try, but openAppSettings catches its own
            // exceptions, so this method does not throw.
            openAppSettings(context);
        }
    }


    /**
     * 聚合并保存被拒绝列表
     *
     * @param permissions 新的被拒绝列表
     */
    public final void saveDeniedList(List<String> permissions) {
        // Created lazily because isAnyAlwaysDenied may have left the field null, or it may not
        // have run yet.
        if (deniedPermissions == null) {
            deniedPermissions = new ArrayList<>();
        }
        // Only entries of the given list are considered, so permissions absent from this call are
        // neither added nor removed.
        for (String permission : permissions) {
            // A permission is added only if PermissionUtils currently reports it as always denied
            // and it is not already listed, which keeps the list free of duplicates. For example,
            // with data [A, B], A already stored and both always denied, only B is appended.
            if (PermissionUtils.hasAlwaysDeniedPermission(context, permission)&& !deniedPermissions.contains(permission)) {
                deniedPermissions.add(permission);
            }
        }
        // Writes the whole aggregated list and overwrites the stored one, so persisted state
        // always mirrors this in-memory list after the call.
        PreferenceStore.getInstance().putListString("key_denied_permission", deniedPermissions);
    }


    /**
     * 是否总是拒绝 权限
     *
     * @param permissions 需要检查的权限列表
     * @return 如果总是拒绝则返回true
     */
    public final boolean isAnyAlwaysDenied(List<String> permissions) {
        //读取已保存的被拒绝权限列表
        deniedPermissions = PreferenceStore.getInstance().getListString("key_denied_permission");
        // The read just above replaces deniedPermissions with the stored list, so any earlier
        // in-memory removals that were not written back are lost here. The null check covers a
        // store that has nothing to return.
        for (String permission : permissions) {
            // Both conditions must hold: the permission was recorded earlier by saveDeniedList,
            // and it is still always denied now. So a first never-ask-again denial of X returns
            // false (the caller reports onDenied and then records X), and only the next denial of
            // X returns true and routes to settings.
            if (deniedPermissions != null && deniedPermissions.contains(permission) && PermissionUtils.hasAlwaysDeniedPermission(context, permission)) {
                return true;
            }
        }
        return false;
    }

    public boolean hasReadPhoneStatePermission(){
        return false;
    }

    /**
     * Delegates to PermissionUtils for the storage group. Every storage guide, flag and dialog in
     * this class depends on this result.
     */
    public boolean hasStoragePermission(){
        return PermissionUtils.hasPermissions(context, PermissionConstants.Storage.PERMISSIONS);
    }

    public boolean hasLocationPermission(){
        return true;
    }


    /**
     * Replaces any previous listener. Pass null to stop the callbacks.
     */
    public void setPermissionListener(PermissionListener permissionListener) {
        this.permissionListener = permissionListener;
    }

    /**
     * Callbacks to the host: onGranted after a granted request or a close with nothing missing,
     * onDenied on denial or a dismissed rationale, goSetting when the user is sent to the settings
     * page, and onAuthAgreement once checkUserAgreement accepts the agreement.
     */
    public interface PermissionListener {

        /**
         * 权限全部开启
         */
        void onGranted();

        /**
         * 权限拒绝:失败
         */
        void onDenied();

        /**
         * 去系统设置页
         */
        void goSetting();

        /**
         * 同意协议后回调
         */
        void onAuthAgreement();

    }

    public final void onPermissionsDenied(List<String> permission) {
    }

    /**
     * Requests the varargs permissions through PermissionUtils and reports through the listener.
     * The list argument is only forwarded to onPermissionsDenied, and every caller in this class
     * passes the same permissions both ways.
     */
    public void requestPermission(final List<String> permission, String... permissions) {
        // The request runs asynchronously. Exactly one of the two actions below is chosen by
        // PermissionUtils once the system dialog returns.
        PermissionUtils.with(context)
                .runtime()
                .permission(permissions)
                .onGranted(new PermissionAction<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        // Stores the application package name under "O0o0o0o0o" before anything
                        // else. The denied path writes the same value.
                        PrefsManager.getInstance().setString("O0o0o0o0o",Apoo00on.getInstance().getPackageName());
                        new StringBuilder().append("onGranted  main=").append(PrefsManager.getInstance().getString("O0o0o0o0o",""));
                        // The storage flag is written only once the storage permissions are
                        // granted.
                        if (hasStoragePermission()) {
                            // Records that storage has been granted once. The flag is only ever
                            // set to true here, never cleared.
                            MobileSpCache.put("mobile_storage_permiss_request", true);
                        }
                        hasStoragePermission();
                        if (hasReadPhoneStatePermission()) {
                            resetState();
                        }
                        // onGranted is raised after the storage flag is written, so a listener
                        // reading MobileSpCache sees the updated value.
                        if (PermissionManager.this.permissionListener != null) {
                            PermissionManager.this.permissionListener.onGranted();
                        }
                        onPermissionsDenied(permission);
                    }

                })
                .onDenied(new PermissionAction<List<String>>() {
                    @Override
                    public void onAction(@NonNull List<String> data) {
                        // Same preference write as on the granted path, so the key is set whatever
                        // the user chose.
                        PrefsManager.getInstance().setString("O0o0o0o0o",Apoo00on.getInstance().getPackageName());
                        new StringBuilder().append("onDenied  main=").append(PrefsManager.getInstance().getString("O0o0o0o0o",""));
                        //重置电话状态弹框状态
                        if (hasReadPhoneStatePermission()) {
                            resetState();
                        }
                        //如果用户勾选了总是拒绝，则引导用户去设置界面
                        if (isAnyAlwaysDenied(data)) {
                            // Opens the app's settings page instead of re-requesting, because a
                            // permission denied with never-ask-again would be rejected again at
                            // once without any system dialog.
                            PermissionUtils.with(context)
                                    .runtime()
                                    .setting()
                                    .start(SETTING_REQUEST_CODE);
                            // key_go_setting is written only when a listener is set, so without
                            // one the settings trip is not recorded in that key.
                            if (PermissionManager.this.permissionListener != null) {
                                PermissionManager.this.permissionListener.goSetting();

                                PreferenceStore.getInstance().putBoolean("key_go_setting", true);
                            }
                            // Set whether or not a listener exists. Opening the settings page
                            // pauses the host, and onPause then schedules the guide screen.
                            needNotifyOnPause = true;
                        } else {
                            // A plain denial, or an always-denied permission that was not yet
                            // recorded, ends here without a settings trip.
                            if (PermissionManager.this.permissionListener != null) {
                                PermissionManager.this.permissionListener.onDenied();
                            }
                        }
                        // Recording happens after the decision above, so permissions that become
                        // always denied in this round only trigger the settings route on the next
                        // denial.
                        saveDeniedList(data);
                        onPermissionsDenied(permission);
                    }
                })
                .start();
    }


    /**
     * Fires on the observed activity's pause. The flag is cleared after scheduling, so a second
     * pause does not launch the guide again.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        if (needNotifyOnPause) {
            showNotifyPermissionNotify();
            needNotifyOnPause = false;
        }
        LogUtils.iTag("target", "Lifecycle.Event.ON_PAUSE");
    }

    public void statisticAuthorizationUser() {
    }

    /**
     * Cancels every pending runnable, including a scheduled guide launch, and closes the tracked
     * dialog. After the first call handler is null, so a repeated call does nothing, not even
     * dismissDialog, until showNotifyPermissionNotify recreates the handler.
     */
    public void clearHandlerCallBack() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
            dismissDialog();
        }
    }

    /**
     * Reports whether the storage guide may still be shown, without showing it. The count restarts
     * at 0 when TimeUtils reports key_storage_permission_next_day as due; otherwise the stored
     * value is used. True while the count is below 2, and the count is written back unchanged. For
     * example, stored 1 and not due gives 1 < 2: 1 is stored and true is returned.
     */
    public boolean shouldGuideStoragePermission() {
        boolean isNeedStorage = !hasStoragePermission();//存储权限没有
        if (isNeedStorage) {
            int guideStorageDays;
            // The same timing key and counter as isGuideStoragePermission, so both methods judge
            // the same window and budget.
            if (TimeUtils.isTimeToGetData("key_storage_permission_next_day")) {
                guideStorageDays = 0;
            } else {
                guideStorageDays = PrefsManager.getInstance().getInteger("key_storage_permission_show_count", 0);
            }
            // With the window reset the count is 0 and this passes, which also writes 0 over any
            // older stored count.
            if (guideStorageDays < 2) { // 判断是否达到引导次数
                PrefsManager.getInstance().setInteger("key_storage_permission_show_count", guideStorageDays);
                return true;
            }
        }

        return false;
    }

    /**
     * Allows one phone guide per window. The counter lives in PreferenceStore and resets when
     * TimeUtils.isTimeToGetData_2 reports the key due. The first call stores 1 and returns true,
     * and later calls read 1 and return false until the next reset.
     */
    public boolean isGuidePhonePermission() {
        if (!hasReadPhoneStatePermission()) {
            int guidePhoneCount;
            if (TimeUtils.isTimeToGetData_2("key_phone_permission_next_day")) {
                guidePhoneCount = 0;
            } else {
                guidePhoneCount = PreferenceStore.getInstance().getInt("key_phone_permission_show_count", 0);
            }
            if (guidePhoneCount < 1) {
                // The compound assignment yields the incremented value, so count + 1 is stored,
                // for example 0 becomes 1.
                PreferenceStore.getInstance().putInt("key_phone_permission_show_count", guidePhoneCount += 1);
                return true;
            }
        }
        return false;
    }

    /**
     * Shows the storage dialog and spends one of two showings per window. Count 0 shows and stores
     * 1, count 1 shows and stores 2, and count 2 returns false until TimeUtils resets the window.
     */
    public boolean isGuideStoragePermission() {
        boolean isNeedStorage = !hasStoragePermission();//存储权限没有
        if (isNeedStorage) {
            int guidePhoneCount;
            if (TimeUtils.isTimeToGetData("key_storage_permission_next_day")) {
                guidePhoneCount = 0;
            } else {
                guidePhoneCount = PrefsManager.getInstance().getInteger("key_storage_permission_show_count", 0);
            }
            if (guidePhoneCount < 2) {
                // showStoragePermissionDialog returns silently if another tracked dialog is
                // already showing, yet the counter below still advances and true is still
                // returned.
                showStoragePermissionDialog();
                PrefsManager.getInstance().setInteger("key_storage_permission_show_count", guidePhoneCount += 1);
                return true;
            }
            return false;
        }

        return false;
    }

    /**
     * When the phone-state check passes, writes the in-memory denied list back unchanged. A null
     * list is skipped, so the stored list is never cleared here.
     */
    public void refreshPhonePermissionState() {
        if (hasReadPhoneStatePermission()) {
            // 保存被拒绝列表
            if (deniedPermissions != null) {
                PreferenceStore.getInstance().putListString("key_denied_permission", deniedPermissions);
            }
        }
    }

    public final void resetState() {

    }
    /**
     * Once storage is granted, removes the storage entries from the denied list and persists the
     * result, so isAnyAlwaysDenied no longer routes storage requests to settings.
     */
    public void refreshStoragePermissionState() {
        if (hasStoragePermission()) {
            // 从被拒绝列表中移除存储权限
            if (deniedPermissions != null) {
                // removeAll drops every occurrence of each storage permission, not just the first.
                deniedPermissions.removeAll(Arrays.asList(PermissionConstants.Storage.PERMISSIONS));
                PreferenceStore.getInstance().putListString("key_denied_permission", deniedPermissions);
            }
        }
    }

    /**
     * Shows the storage rationale only when storage is both recorded and currently reported as
     * always denied. Otherwise it drops storage entries from the in-memory list without persisting
     * that change.
     */
    public void checkStoragePermission() {
        List<String> permissionNames = new ArrayList<>();
        List<String> permissions = new ArrayList<>();
        String[] storageDenied = PermissionConstants.Storage.PERMISSIONS;
        // This call reloads deniedPermissions from the store first, so the else branch edits the
        // freshly loaded list.
        if (isAnyAlwaysDenied(Arrays.asList(storageDenied))) {
            // The label must equal the literal that showPermissionRationaleDialog matches in its
            // single-name case; any other label leaves the dialog's message text unset.
            permissionNames.add("存储大大");
            permissions.addAll(Arrays.asList(storageDenied));
        } else if (deniedPermissions != null) {
            // Not written back, so the next isAnyAlwaysDenied reload restores these entries from
            // the store.
            deniedPermissions.removeAll(Arrays.asList(storageDenied));
        }
        // Non-empty only when the always-denied branch ran.
        if (permissions.size() > 0) {
            showPermissionRationaleDialog(permissionNames, permissions, 1);
        }
    }

    /**
     * Shows the storage rationale unconditionally, with the same label as checkStoragePermission.
     * The tracked-dialog guard in showPermissionRationaleDialog can still skip it if a tracked
     * dialog is already visible.
     */
    public void checkStoragePermissionForAppDownload() {
        List<String> permissionNames = new ArrayList<>();
        List<String> permissions = new ArrayList<>();
        permissionNames.add("存储大大");
        permissions.addAll(Arrays.asList(PermissionConstants.Storage.PERMISSIONS));
        showPermissionRationaleDialog(permissionNames, permissions, 1);
    }

    /**
     * Schedules PermissionGuideActivity, carrying the denied list, 300 ms after the call. The
     * surrounding catch hides any failure to post.
     */
    public void showNotifyPermissionNotify() {
        // Recreated because clearHandlerCallBack may have set it to null. The new handler uses the
        // calling thread's Looper.
        if (handler == null) {
            handler = new Handler();
        }
        try {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // NEW_TASK together with CLEAR_TASK starts the guide in a task cleared of its
                    // previous activities, which lets a non-Activity context launch it.
                    Intent intent = new Intent(context, PermissionGuideActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    // The list is read when the runnable runs, not when it was posted, so changes
                    // made during the 300 ms are included. A null list puts a null extra.
                    intent.putExtra("key_denied_permission", deniedPermissions);
                    PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
                    try {
                        // Launching goes through PendingIntent.send. A cancelled PendingIntent is
                        // only printed.
                        pendingIntent.send();
                    } catch (PendingIntent.CanceledException e) {
                        e.printStackTrace();
                    }
                }
            }, 300);
        }catch (Throwable throwable){

        }
    }


    /**
     * Full-screen informational dialog whose two buttons both simply dismiss it. It is not stored
     * in the dialog field, so dismissDialog cannot close it.
     */
    public void showPermissionDialog() {
        final Dialog dialog = new Dialog(context, R.style.MyDialog);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.dialog_permission);
        dialog.findViewById(R.id.dialog_open).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Window window = dialog.getWindow();
        if (window != null) {
            // -1 is MATCH_PARENT for both width and height.
            window.setLayout(-1, -1);
        }
        dialog.show();
    }

    /**
     * Non-cancelable first-run agreement dialog. Confirm runs checkUserAgreement and then
     * dismisses; cancel dismisses and finishes the host Activity. Construction errors are logged
     * and no dialog appears.
     */
    public void showUserAgreementDialog() {
        try {
            final Dialog dialog = new Dialog(context, R.style.MyDialog);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(R.layout.dp_user_agreement2);
            TextView titleTv = dialog.findViewById(R.id.dialog_user_title);
            TextView contentTv = dialog.findViewById(R.id.dialog_user_content);
            // LinkMovementMethod is required for the ClickableSpans below to receive taps, and the
            // transparent highlight removes the pressed-span background.
            contentTv.setMovementMethod(LinkMovementMethod.getInstance());
            contentTv.setHighlightColor(Color.TRANSPARENT);
            String titleText = "欢迎使用" + (context.getString(R.string.mainmanager_app_name_0));

            titleTv.setText(titleText);
            String text = "尊敬的用户，\n使用好运申请书前需要仔细阅读我们的";

            // In SpanUtils each setClickSpan applies to the segment appended just before it. The
            // links open UserAgreementActivity with "code" 2, 3, 4 or 5, and the user-agreement
            // link passes no code.
            SpannableStringBuilder privateStr = new SpanUtils()
                    .append(text)
                    .append("《隐私政策》")
                    .setClickSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            Intent intent = new Intent(context, UserAgreementActivity.class);
                            intent.putExtra("code", 2);
                            // NEW_TASK keeps these launches valid even when context is not an
                            // Activity.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }


                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            // Each span draws in the theme color with an underline, overriding the
                            // default link style.
                            ds.setColor(context.getResources().getColor(R.color.mobile_them_color));
                            ds.setUnderlineText(true);
                        }
                    })
                    .append("、")
                    .append("《用户协议》")
                    .setClickSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            Intent intent = new Intent(context, UserAgreementActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }


                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            ds.setColor(context.getResources().getColor(R.color.mobile_them_color));
                            ds.setUnderlineText(true);
                        }

                    })
                    .append("、")
                    .append("《第三方(SDK)信息共享清单》")
                    .setClickSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            Intent intent = new Intent(context, UserAgreementActivity.class);
                            intent.putExtra("code", 3);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }


                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            ds.setColor(context.getResources().getColor(R.color.mobile_them_color));
                            ds.setUnderlineText(true);
                        }
                    })
                    .append("、")
                    .append("《个人信息采集清单》")
                    .setClickSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            Intent intent = new Intent(context, UserAgreementActivity.class);
                            intent.putExtra("code", 4);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }


                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            ds.setColor(context.getResources().getColor(R.color.mobile_them_color));
                            ds.setUnderlineText(true);
                        }
                    })
                    .append("和")
                    .append("《儿童隐私保护声明》")
                    .setClickSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            Intent intent = new Intent(context, UserAgreementActivity.class);
                            intent.putExtra("code", 5);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }


                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            ds.setColor(context.getResources().getColor(R.color.mobile_them_color));
                            ds.setUnderlineText(true);
                        }
                    })

                    .append("全部条款。本应用会按照隐私政策的规定使用和披露您的个人信息，我们将尽全力保障您的合法权益，通过隐私政策向您说明以下内容：\n" +
                            "一、我们收集的信息\n" +
                            "二、我们如何使用收集的信息\n" +
                            "三、信息分享、转移和披露\n" +
                            "四、信息存储和交换\n" +
                            "五、您的权利\n" +
                            "六、信息安全\n" +
                            "七、权限说明\n" +
                            "八、未成年人的个人信息保护\n" +
                            "九、隐私政策的生效和更新\n" +
                            "十、如何联系我们\n"
                    )
                    .create();
            contentTv.setText(privateStr);
            dialog.findViewById(R.id.dialog_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // checkUserAgreement runs before the dismiss, so the host may already be
                    // finishing, or may have the blocking alert shown, when this dialog closes.
                    checkUserAgreement();
                    dialog.dismiss();
                }
            });
            dialog.findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cast to Activity runs at click time, outside the surrounding try, so the
                    // host context must be an Activity.
                    dialog.dismiss();
                    ((Activity) context).finish();
                }
            });
            Window window = dialog.getWindow();
            if (window != null) {
                // -2 is WRAP_CONTENT, so this dialog fills the width but is only as tall as its
                // content.
                window.setLayout(-1, -2);
            }

            dialog.show();
            Log.e("showUserAgreementDialog", "showUserAgreementDialog-- mDialog.show();-");
        } catch (Exception e) {
            Log.e("showUserAgreementDialog", "showUserAgreementDialog---" + e.getMessage());
            e.printStackTrace();
        }
    }
    /**
     * Shows the agreement text with a single confirm button that only dismisses. It does not call
     * checkUserAgreement or notify the listener, and the cancel button is hidden, so closing it is
     * the only option.
     */
    public void showPermissionDialogForSetting() {
        try {
            final Dialog dialog = new Dialog(context, R.style.MyDialog);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            // A separate layout from showUserAgreementDialog, but it is expected to provide the
            // same title, content, confirm and cancel ids.
            dialog.setContentView(R.layout.dp_user_agreement2_used);
            TextView titleTv = dialog.findViewById(R.id.dialog_user_title);
            TextView contentTv = dialog.findViewById(R.id.dialog_user_content);
            contentTv.setMovementMethod(LinkMovementMethod.getInstance());
            contentTv.setHighlightColor(Color.TRANSPARENT);
            String titleText = "欢迎使用" + (context.getString(R.string.mainmanager_app_name_0));

            titleTv.setText(titleText);
            String text = "尊敬的用户，\n我们将通过本";

            SpannableStringBuilder privateStr = new SpanUtils()
                    .append(text)
                    .append("《隐私政策》")
                    .setClickSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            Intent intent = new Intent(context, UserAgreementActivity.class);
                            intent.putExtra("code", 2);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }


                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            ds.setColor(context.getResources().getColor(R.color.mobile_them_color));
                            ds.setUnderlineText(true);
                        }
                    })
                    .append("、")
                    .append("《用户服务协议》")
                    .setClickSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            Intent intent = new Intent(context, UserAgreementActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }


                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            ds.setColor(context.getResources().getColor(R.color.mobile_them_color));
                            ds.setUnderlineText(true);
                        }

                    })

                    .append("帮助您了解我们收集、使用、存储和共享个人信息的情况，开始使用代表您已阅读并同意。\n\n" +
                            "存储权限：为您提供存储文档服务;\n" +
                            "设备信息权限：为您识别设备进行手机安全保障。\n\n" +
                            "您也可以在相关界面管理您的授权。\n"
                    )
                    .create();
            contentTv.setText(privateStr);
            dialog.findViewById(R.id.dialog_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // 隐藏取消按钮：隐去dialog_cancel的布局
            dialog.findViewById(R.id.dialog_cancel).setVisibility(View.GONE);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setLayout(-1, -1);
            }

            dialog.show();
            Log.e("showUserAgreementDialog", "showUserAgreementDialog-- mDialog.show();-");
        } catch (Exception e) {
            Log.e("showUserAgreementDialog", "showUserAgreementDialog---" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Shorter consent dialog with the same button contract as showUserAgreementDialog: confirm
     * checks and records the agreement, and cancel finishes the host Activity.
     */
    public void showUserConfirmDialog() {
        try {
            final Dialog dialog = new Dialog(context, R.style.MyDialog);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(R.layout.dp_user_confirm);
            TextView contentTv = dialog.findViewById(R.id.dialog_confirm_content);
            contentTv.setMovementMethod(LinkMovementMethod.getInstance());
            contentTv.setHighlightColor(Color.TRANSPARENT);
            String appName = context.getString(R.string.mainmanager_app_name_0);

            // The app name is inserted from resources into the lead-in sentence. The five links
            // map to the same codes as in the other agreement dialogs.
            SpannableStringBuilder confirmStr = new SpanUtils()
                    .append("使用" + appName + "前需要先同意我们的")
                    .append("《隐私政策》")
                    .setClickSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            Intent intent = new Intent(context, UserAgreementActivity.class);
                            intent.putExtra("code", 2);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }


                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            ds.setColor(context.getResources().getColor(R.color.mobile_them_color));
                            ds.setUnderlineText(true);
                        }
                    })
                    .append("、")
                    .append("《用户协议》")
                    .setClickSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            Intent intent = new Intent(context, UserAgreementActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }


                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            ds.setColor(context.getResources().getColor(R.color.mobile_them_color));
                            ds.setUnderlineText(true);
                        }
                    })
                    .append("、")
                    .append("第三方（SDK）信息共享清单")
                    .setClickSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            Intent intent = new Intent(context, UserAgreementActivity.class);
                            intent.putExtra("code", 3);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }


                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            ds.setColor(context.getResources().getColor(R.color.mobile_them_color));
                            ds.setUnderlineText(true);
                        }
                    })
                    .append("、")
                    .append("《个人信息采集清单》")
                    .setClickSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            Intent intent = new Intent(context, UserAgreementActivity.class);
                            intent.putExtra("code", 4);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }


                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            ds.setColor(context.getResources().getColor(R.color.mobile_them_color));
                            ds.setUnderlineText(true);
                        }
                    })
                    .append("和")
                    .append("《儿童隐私保护声明》")
                    .setClickSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            Intent intent = new Intent(context, UserAgreementActivity.class);
                            intent.putExtra("code", 5);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }


                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            ds.setColor(context.getResources().getColor(R.color.mobile_them_color));
                            ds.setUnderlineText(true);
                        }
                    })
                    .append("全部条款。点击“同意”视为您已同意上述协议的全部内容。")
                    .create();
            contentTv.setText(confirmStr);
            dialog.findViewById(R.id.dialog_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkUserAgreement();
                    dialog.dismiss();
                }
            });
            dialog.findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    ((Activity) context).finish();
                }
            });
            Window window = dialog.getWindow();
            if (window != null) {
                window.setLayout(-1, -1);
            }
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shown when the privacy policy has changed. Confirm records the agreement and stores the
     * accepted agreement number; cancel terminates the whole process instead of finishing one
     * Activity.
     */
    public void showUserUpdateDialog() {
        try {
            final Dialog dialog = new Dialog(context, R.style.MyDialog);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            Log.e("jms", "dialog_user_agreement");
            dialog.setContentView(R.layout.dp_user_agreement2);
            TextView titleTv = dialog.findViewById(R.id.dialog_user_title);
            TextView contentTv = dialog.findViewById(R.id.dialog_user_content);
            contentTv.setMovementMethod(LinkMovementMethod.getInstance());
            contentTv.setHighlightColor(Color.TRANSPARENT);
            // The fixed title replaces the app-name welcome title used by the first-run variant.
            titleTv.setText("隐私政策更新提示");

            SpannableStringBuilder updateStr = new SpanUtils()
                    .append("尊敬的用户，\n由于我们隐私政策有更新，请仔细阅读并了解")
                    .append("《隐私政策》")
                    .setClickSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            Intent intent = new Intent(context, UserAgreementActivity.class);
                            intent.putExtra("code", 2);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }


                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            ds.setColor(context.getResources().getColor(R.color.mobile_them_color));
                            ds.setUnderlineText(true);
                        }
                    })
                    .append("、")
                    .append("《用户服务协议》")
                    .setClickSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            Intent intent = new Intent(context, UserAgreementActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }


                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            ds.setColor(context.getResources().getColor(R.color.mobile_them_color));
                            ds.setUnderlineText(true);
                        }
                    })
                    .append("和")
                    .append("《第三方sdk信息公示》")
                    .setClickSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            Intent intent = new Intent(context, UserAgreementActivity.class);
                            intent.putExtra("code", 3);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }


                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            ds.setColor(context.getResources().getColor(R.color.mobile_them_color));
                            ds.setUnderlineText(true);
                        }
                    })
                    .append("全部条款，如您同意并接受全部条款。\n" +
                            "隐私政策全文详见链接内具体条款。\n" +
                            "如您对本次变更内容有任何问题、意见或建议，可以通过隐私政策中的公示的联系方式向我们反馈。\n" +
                            "如您同意并接受全部条款，请点击同意并开始使用我们的产品和服务。"
                    )
                    .create();
            contentTv.setText(updateStr);
            dialog.findViewById(R.id.dialog_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkUserAgreement();
                    // Copies the service-side agreement number into the current one, defaulting to
                    // 0 when none is stored. It runs after checkUserAgreement, so it happens even
                    // if that check finishes the host.
                    MobileSpCache.put("mobile_current_agreement_number",
                            MobileSpCache.getLong("mobile_service_agreement_number", 0L));
                    dialog.dismiss();
                }
            });
            dialog.findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // System.exit ends the process immediately, so nothing after dismiss gets a
                    // chance to run.
                    System.exit(0);
                }
            });
            Window window = dialog.getWindow();
            if (window != null) {
                window.setLayout(-1, -1);
            }

            dialog.show();
            Log.e("showUserAgreementDialog", "showUserAgreementDialog-- mDialog.show();-");
        } catch (Exception e) {
            Log.e("showUserAgreementDialog", "showUserAgreementDialog---" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Accepts the agreement when the device runs API 21 or lower or when PermissionChecker passes.
     * It then records it through UserAgreement and raises onAuthAgreement. Otherwise it shows a
     * non-cancelable alert whose only button finishes the host; if the alert cannot be shown, the
     * host is finished at once.
     */
    public final void checkUserAgreement() {
        // LOLLIPOP is 21. The OR short-circuits, so on those devices PermissionChecker is never
        // built.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP || new PermissionChecker(context).check()) {
            UserAgreement.authUserAgreement();
            if (permissionListener != null) {
                permissionListener.onAuthAgreement();
            }
        } else {
            try {
                // The message comes from PrefsManager.getHttpTempoolooloo with the literal passed
                // as it stands.
                new AlertDialog.Builder(context, com.health.aimanager.igoodluck.R.style.Theme_AppCompat_Light_Dialog).
                        setMessage(PrefsManager.getHttpTempoolooloo("Vwg9Wl/CsAa9n0nqoepvEPAZzYTjnIMDRD1yKvhuXx7OcAEs6OmHEot/ffu87u8v/fSoaU7WwpqfZ1dP8vw0TA==")).
                        setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                ((Activity) context).finish();
                            }
                        }).setCancelable(false).create().show();
            } catch (Throwable e) {
                ((Activity) context).finish();
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns true when no prompt is needed, that is when Android11Check reports below Android 11
     * or the helper already holds the permission. It returns false when the dialog is shown or
     * construction fails. Callers treat true as permission to continue.
     */
    public boolean showAndroid11PermissionDialog() {
        if (!Android11Check.aboveAndroid11()) {
            return true;
        }
        // A new helper is created each time, using the Activity cast of context and the argument
        // 11.
        android11Helper = new Android11PermissionHelper((Activity) context, 11);
        try {
            if (android11Helper.isPermissions()) {// 已获取到权限
                return true;
            }
            final Dialog dialog = new Dialog(context, R.style.MyDialog);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(R.layout.dp_first_install_android11_permission);
            setupAndroidDataPermissionText(dialog, false);
            dialog.findViewById(R.id.dialog_open).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Dismissing first keeps the dialog from covering whatever screen the helper
                    // opens.
                    android11Helper.requestPermission();
                }
            });

            dialog.findViewById(R.id.dialog_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            Window window = dialog.getWindow();
            if (window != null) {
                window.setLayout(-1, -1);
            }
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Also reached after a caught exception, so a failure looks the same to callers as a
        // dialog being shown.
        return false;
    }

    /**
     * Returns true only if all-files access is already held, and false after showing the prompt.
     * There is no API-level check here, so that decision rests entirely on the helper.
     */
    public boolean showHomePageAndroid11AllFilePermissionDialog() {
        android11Helper = new Android11PermissionHelper((Activity) context, 11);
        try {
            if (android11Helper.isAllFilePermission()) {// 已获取所有文件访问权限
                return true;
            } else {
                final Dialog dialog = new Dialog(context, R.style.MyDialog);
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setContentView(R.layout.dp_first_install_android11_permission);
                // Swaps the text to the all-files message and hides the storage row of the shared
                // layout.
                setupStorageWarningText(dialog, false);
                dialog.findViewById(R.id.dialog_open).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // Opening starts the all-files request with ALL_FILE_REQUEST_CODE, so the
                        // result can be told apart from other requests.
                        android11Helper.requestAllFilePermission(ALL_FILE_REQUEST_CODE);
                    }
                });

                dialog.findViewById(R.id.dialog_close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                Window window = dialog.getWindow();
                if (window != null) {
                    window.setLayout(-1, -1);
                }
                dialog.show();
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns false once UserAgreement reports the Android 11 permission as authorized. Otherwise
     * it allows one showing per window, and each true result stores the count that blocks the next
     * call.
     */
    public boolean isFirstShowAndroid11Permission() {
        if(UserAgreement.isAuthUserAndroid11())
        {return false;}
        int android11PermissionShowCount;

            // Uses the phone guide's timing key with its own counter, so both prompts' windows
            // reset together.
            if (TimeUtils.isTimeToGetData_2("key_phone_permission_next_day")) {
                android11PermissionShowCount = 0;
            } else {
                android11PermissionShowCount = PreferenceStore.getInstance().getInt("key_android11_permission_show_count", 0);
            }
            if (android11PermissionShowCount < 1) {
                // Stores count + 1, for example 0 becomes 1, before returning true.
                PreferenceStore.getInstance().putInt("key_android11_permission_show_count", android11PermissionShowCount += 1);
                return true;

        }
        return false;
    }

    /**
     * Like showAndroid11PermissionDialog but throttled. When isFirstShowAndroid11Permission says
     * no, it returns true as though nothing were needed. That call already uses up the window's
     * showing, even if creating the dialog later fails.
     */
    public boolean showHomePageAndroid11DataPermissionDialog() {
        if (!Android11Check.aboveAndroid11()) {
            return true;
        }
        android11Helper = new Android11PermissionHelper((Activity) context, 11);
        try {
            if (android11Helper.isPermissions()) {// 已获取到权限
                return true;
            } else if (!isFirstShowAndroid11Permission()) {
                return true;
            } else {
                final Dialog dialog = new Dialog(context, R.style.MyDialog);
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setContentView(R.layout.dp_first_install_android11_permission);
                setupAndroidDataPermissionText(dialog, false);
                dialog.findViewById(R.id.dialog_open).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        android11Helper.requestPermission();
                    }
                });

                dialog.findViewById(R.id.dialog_close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                Window window = dialog.getWindow();
                if (window != null) {
                    window.setLayout(-1, -1);
                }

                dialog.show();
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Collects the storage permissions that are missing and returns true if there are none.
     * Otherwise it shows the first-install layout and returns false. Open either sends an already
     * always-denied request to settings or starts a runtime request; close reports onDenied.
     */
    public boolean showHomePagePermissionDialog() {
        try {
            List<String> permissions = new ArrayList<>();
            String channelId = (AppUtils.getContext()).getString(R.string.channel_id);
            new StringBuilder().append("channel_id==").append(channelId);
            AppUtils.isXiaoer();

            // Only storage is collected, so the list is either empty or the whole storage group.
            if (!hasStoragePermission()) {
                permissions.addAll(Arrays.asList(PermissionConstants.Storage.PERMISSIONS));
            }

            if (permissions.size() == 0) {
                return true;
            } else {
                final Dialog dialog = new Dialog(context, R.style.MyDialog);
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);

                if (permissions.size() == 0) {
                    if (this.permissionListener != null) {
                        this.permissionListener.onGranted();
                    }
                } else {
                    dialog.setContentView(R.layout.dp_first_install_target28_permission);
                    new StringBuilder().append("channel_id==").append(channelId);
                    TextView tvDesc = dialog.findViewById(R.id.tv_desc);
                    tvDesc.setText(R.string.first_install_desc2);
                    // Passing false keeps the device-info row hidden, and the storage row stays
                    // visible because storage is missing here.
                    hideDeviceInfoLayout(dialog, false);
                }

                dialog.findViewById(R.id.dialog_open).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        if (permissions.size() > 0) {
                            // The same check as on the denied path: a recorded always-denied
                            // permission would be rejected without a system dialog, so the user is
                            // sent straight to settings.
                            if (isAnyAlwaysDenied(permissions)) {
                                PrefsManager.getInstance().setString("O0o0o0o0o",Apoo00on.getInstance().getPackageName());
                                new StringBuilder().append("GO_SETTING  main=").append(PrefsManager.getInstance().getString("O0o0o0o0o",""));
                                PermissionUtils.with(context)
                                        .runtime()
                                        .setting()
                                        .start(SETTING_REQUEST_CODE);
                                if (permissionListener != null) {
                                    permissionListener.goSetting();

                                    // As in requestPermission, the go-setting flag is stored only
                                    // when a listener is present.
                                    PreferenceStore.getInstance().putBoolean("key_go_setting", true);
                                }
                                // Arms the guide launch for the pause caused by the settings
                                // screen.
                                needNotifyOnPause = true;
                            } else {
                                // The same list is passed both as the forwarded list and as the
                                // permissions to request.
                                requestPermission(permissions, permissions.toArray(new String[]{}));
                            }
                            notifyGranted(permissions);
                        } else {
                            if (permissionListener != null)
                                permissionListener.onGranted();
                        }
                    }
                });
                dialog.findViewById(R.id.dialog_close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closing with permissions still missing counts as a denial for the
                        // listener.
                        dialog.dismiss();
                        if (permissions.size() > 0) {
                            if (permissionListener != null)
                                permissionListener.onDenied();
                        } else {
                            if (permissionListener != null)
                                permissionListener.onGranted();
                        }
                    }
                });
                Window window = dialog.getWindow();
                if (window != null) {
                    window.setLayout(-1, -1);
                }
                dialog.show();
            }
            return false;
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }


    /**
     * The first-install variant of showHomePagePermissionDialog. Open always starts a runtime
     * request, with no check for always-denied permissions. Return values match: true when nothing
     * is missing, false otherwise.
     */
    public boolean showFirstInstallPermissionDialog() {
        try {
            List<String> permissions = new ArrayList<>();
            boolean isNeedPhone = true; // 读取手机权限
            // When AppUtils.isXiaoer() is true, the phone guide counter is not touched. Otherwise
            // isGuidePhonePermission runs and spends the window's single phone showing.
            if(AppUtils.isXiaoer()){
                isNeedPhone = false;
            }else{
                isNeedPhone = isGuidePhonePermission();
            }
            new StringBuilder().append("showFirstInstallPermissionDialog() isNeedPhone==").append(isNeedPhone);


            if (!hasStoragePermission()) {
                permissions.addAll(Arrays.asList(PermissionConstants.Storage.PERMISSIONS));
            }

            if (permissions.size() == 0) {
                return true;
            } else {
                final Dialog dialog = new Dialog(context, R.style.MyDialog);
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);

                if (permissions.size() == 0) {
                    if (this.permissionListener != null) {
                        this.permissionListener.onGranted();
                    }
                } else {
                    dialog.setContentView(R.layout.dp_first_install_target28_permission);
                    String channelId = (AppUtils.getContext()).getString(R.string.channel_id);
                    new StringBuilder().append("channel_id==").append(channelId);
                    TextView tvDesc = dialog.findViewById(R.id.tv_desc);
                    tvDesc.setText(R.string.first_install_desc2);

                    // isNeedPhone is passed in, but hideDeviceInfoLayout hides the device-info row
                    // whatever its value.
                    hideDeviceInfoLayout(dialog, isNeedPhone);
                }

                dialog.findViewById(R.id.dialog_open).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        if (permissions.size() > 0) {
                            // Starts the asynchronous request; the final result then reaches the
                            // listener through requestPermission's callbacks.
                            requestPermission(permissions, permissions.toArray(new String[]{}));
                            notifyGranted(permissions);
                        } else {
                            if (permissionListener != null)
                                permissionListener.onGranted();
                        }
                    }
                });
                dialog.findViewById(R.id.dialog_close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        if (permissions.size() > 0) {
                            if (permissionListener != null)
                                permissionListener.onDenied();
                        } else {
                            if (permissionListener != null)
                                permissionListener.onGranted();
                        }
                    }
                });
                Window window = dialog.getWindow();
                if (window != null) {
                    window.setLayout(-1, -1);
                }
                dialog.show();
            }
            return false;
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Sets the welcome title, hides the device-info row, and hides the storage row only when
     * storage is already granted. The dialog must use a layout containing these ids, or
     * findViewById returns null and the calls throw into the caller's catch.
     */
    public final void hideDeviceInfoLayout(Dialog dialog, boolean isNeedPhone) {
        TextView tvPermissionDevice = dialog.findViewById(R.id.tv_permission_device);
        TextView tvDevice = dialog.findViewById(R.id.tv_device);
        TextView tvPermissionStorage = dialog.findViewById(R.id.tv_permission_storage);
        TextView tvStorage = dialog.findViewById(R.id.tv_storage);

        TextView tvTitle = dialog.findViewById(R.id.tv_title);
        tvTitle.setText("欢迎使用" + (context.getString(R.string.mainmanager_app_name_0)));
        ConstraintLayout constraint_set = dialog.findViewById(R.id.layout_mobile_info);
        ConstraintLayout storageConstraintSet = dialog.findViewById(R.id.layout_mobile_storage);
        String channelId = (AppUtils.getContext()).getString(R.string.channel_id);
        new StringBuilder().append("channel_id==").append(channelId);
        // Hidden regardless of the flag, so the shown layout lists only storage.
        constraint_set.setVisibility(View.GONE);
        if (hasStoragePermission()) {
            storageConstraintSet.setVisibility(View.GONE);
        }
    }


    /**
     * Turns the shared first-install layout into the Android/data folder instructions: it replaces
     * the title and description and hides the storage row.
     */
    public final void setupAndroidDataPermissionText(Dialog dialog, boolean isNeedPhone) {
        TextView tvPermissionStorage = dialog.findViewById(R.id.tv_permission_storage);
        TextView tvStorage = dialog.findViewById(R.id.tv_storage);

        TextView tvTitle = dialog.findViewById(R.id.tv_title);
        TextView tvDesc = dialog.findViewById(R.id.tv_desc);
        tvTitle.setText("温馨提示");
        tvDesc.setText("由于安卓11+系统权限原因，请开启瞅瞅Android/data目录权限，开启后会瞅瞅到更多东东，操作步骤如下：\n【1】点击下面'去授权'按钮\n【2】进入新界面后点击底部蓝色【使用此文件夹】按钮");
        ConstraintLayout constraint_set = dialog.findViewById(R.id.layout_mobile_storage);
        constraint_set.setVisibility(View.GONE);
    }

    /**
     * Like setupAndroidDataPermissionText but with the all-files-access instructions.
     */
    public final void setupStorageWarningText(Dialog dialog, boolean isNeedPhone) {
        TextView tvPermissionStorage = dialog.findViewById(R.id.tv_permission_storage);
        TextView tvStorage = dialog.findViewById(R.id.tv_storage);

        TextView tvTitle = dialog.findViewById(R.id.tv_title);
        TextView tvDesc = dialog.findViewById(R.id.tv_desc);
        tvTitle.setText("温馨提示");
        tvDesc.setText("由于安卓11+系统的限制，为了更好的文件操作性能，您需要手动为好运申请书授予【所有文件访问】的权限，点击立即开启进入设置界面，选择【好运申请书】开启授权");
        ConstraintLayout constraint_set = dialog.findViewById(R.id.layout_mobile_storage);
        constraint_set.setVisibility(View.GONE);
    }

    /**
     * Shows a rationale labelled with a fixed name through the tracked dialog field. The
     * permissions list stays empty, so open requests nothing specific, and close reports onDenied.
     */
    public final void showUsefulInfoPermissionDialog() {
        List<String> permissionNames = new ArrayList<>();
        List<String> permissions = new ArrayList<>();
        permissionNames.add("有用信息");
        try {

            // Refuses to stack a second tracked dialog on one that is still visible.
            if (dialog != null && dialog.isShowing()) {
                return;
            }
            // The local variable hides the field. The next line stores it so that dismissDialog
            // can close it.
            Dialog dialog = new Dialog(context, R.style.MyDialog);
            PermissionManager.this.dialog = dialog;

            dialog.setContentView(R.layout.dp_target28_permission);

            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);

            Window window = dialog.getWindow();
            if (window != null) {
                window.setLayout(-1, -2);
            }
            TextView content_tv = dialog.findViewById(R.id.dialog_content);

            int colorTheme = Color.parseColor("#33A4FB");
            SpannableStringBuilder str;
            // setForegroundColor colors only the segment appended just before it, here the
            // permission name.
            str = new SpanUtils().
                    append(context.getString(R.string.mainmanager_app_name_0)).
                    append("需要获取\"").append(permissionNames.get(0)).setForegroundColor(colorTheme).
                    append("\"权限,能够更好保护手机安全，提升手机性能。").
                    create();
            content_tv.setText(str);

            dialog.findViewById(R.id.dialog_open).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissDialog();
                    requestPermission(permissions, permissions.toArray(new String[]{}));
                    notifyGranted(permissions);
                }
            });
            dialog.findViewById(R.id.dialog_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissDialog();
                    if (permissionListener != null)
                        permissionListener.onDenied();
                }
            });
            dialog.show();
        } catch (Exception ignored) {
        }
    }

    /**
     * Builds the rationale text from the number of names: two or three names are joined into one
     * sentence; one name must be exactly "设备信息" or "存储大大" to get text; any other count leaves the
     * content empty. For example, checkStoragePermission's single "存储大大" selects the storage
     * sentence.
     */
    public final void showPermissionRationaleDialog(List<String> permissionNames, List<String> permissions, int type) {
        try {
            // The same one-tracked-dialog guard as the other rationale dialogs; an already visible
            // one wins.
            if (dialog != null && dialog.isShowing()) {
                return;
            }
            // Assigned straight to the field so dismissDialog and later guards see it.
            dialog = new Dialog(context, R.style.MyDialog);

            dialog.setContentView(R.layout.dp_target28_permission);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setLayout(-1, -2);
            }

            String text = "";
            TextView content_tv = dialog.findViewById(R.id.dialog_content);
            int colorTheme = Color.parseColor("#33A4FB");


            SpannableStringBuilder str;
            // Names are read by index, so the case label guarantees the indexes exist.
            switch (permissionNames.size()) {
                case 2:
                    content_tv.setText(new SpanUtils().
                            append(context.getString(R.string.mainmanager_app_name_0)).
                            append("需要获取").
                            append(permissionNames.get(0)).setForegroundColor(colorTheme).
                            append("和").append(permissionNames.get(1)).setForegroundColor(colorTheme).
                            append("权限，以保证能瞅瞅到手机里的东东，可以正常使用删除功能。").
                            create());
                    break;
                case 1:
                    text = permissionNames.get(0);
                    // The exact-string matches mean a label such as "存储" from
                    // showStoragePermissionDialog would leave the text empty if it were passed
                    // here.
                    if ("设备信息".equals(text)) {
                        str = new SpanUtils().
                                append("为了确保您能安全使用\"").
                                append(context.getString(R.string.mainmanager_app_name_0)).
                                append("\",需要您允许\"").append(permissionNames.get(0)).setForegroundColor(colorTheme).
                                append("\"权限（实际为校验设备信息）。").
                                create();
                        content_tv.setText(str);
                    } else if ("存储大大".equals(text)) {
                        str = new SpanUtils().
                                append("为了确保您能安全使用\"")
                                .append(context.getString(R.string.mainmanager_app_name_0))
                                .append("\",需要您允许\"").append(permissionNames.get(0)).setForegroundColor(colorTheme).
                                append("\"权限（确保能瞅瞅到手机里的东东文件）。")
                                .create();
                        content_tv.setText(str);
                    }
                    break;
                case 3:
                    content_tv.setText(new SpanUtils().
                            append(context.getString(R.string.mainmanager_app_name_0)).
                            append("需要获取").
                            append(permissionNames.get(0)).setForegroundColor(colorTheme).
                            append("、").append(permissionNames.get(1)).setForegroundColor(colorTheme).
                            append("和").append(permissionNames.get(2)).setForegroundColor(colorTheme).
                            append("权限，以保证能瞅瞅到手机里的东东，可以正常使用删除功能。").
                            create());
                    break;
                default:
                    break;
            }
            // dismissDialog clears the field before the request, so a rationale opened from the
            // request's callbacks is not blocked by the guard.
            dialog.findViewById(R.id.dialog_open).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissDialog();
                    requestPermission(permissions, permissions.toArray(new String[]{}));
                    notifyGranted(permissions);
                }
            });
            dialog.findViewById(R.id.dialog_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissDialog();
                    if (permissionListener != null)
                        permissionListener.onDenied();
                }
            });
            dialog.show();
        } catch (Exception ignored) {
        }
    }


    /**
     * Storage rationale with the label "存储" and the storage permission group;
     * isGuideStoragePermission calls it after its throttle check.
     */
    public final void showStoragePermissionDialog() {
        List<String> permissionNames = new ArrayList<>();
        permissionNames.add("存储");
        List<String> permissions = new ArrayList<>(Arrays.asList(PermissionConstants.Storage.PERMISSIONS));
        try {
            if (dialog != null && dialog.isShowing()) {
                return;
            }
            // The local variable hides the field, and the next line publishes it for dismissDialog
            // and the guards.
            Dialog dialog = new Dialog(context, R.style.MyDialog);
            this.dialog = dialog;

            dialog.setContentView(R.layout.dp_target28_permission);

            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);

            Window window = dialog.getWindow();
            if (window != null) {
                window.setLayout(-1, -2);
            }
            TextView content_tv = dialog.findViewById(R.id.dialog_content);
            int colorTheme = Color.parseColor("#33A4FB");
            SpannableStringBuilder str;

            str = new SpanUtils().
                    append(context.getString(R.string.mainmanager_app_name_0)).
                    append("需要获取\"").append(permissionNames.get(0)).setForegroundColor(colorTheme).
                    append("\"权限,以保证能瞅瞅到手机里的东东，可以正常使用删除功能。").
                    create();
            content_tv.setText(str);


            dialog.findViewById(R.id.dialog_open).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissDialog();
                    // Requests the storage group; granting it also sets
                    // mobile_storage_permiss_request through requestPermission.
                    requestPermission(permissions, permissions.toArray(new String[]{}));
                    notifyGranted(permissions);
                }
            });
            dialog.findViewById(R.id.dialog_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissDialog();
                    if (permissionListener != null)
                        permissionListener.onDenied();
                }
            });
            dialog.show();
        } catch (Exception ignored) {
        }
    }

    /**
     * Closes only the tracked dialog and sets the field to null, which reopens the guards for the
     * next rationale. Errors from dismissing, such as a window whose host has gone, are printed.
     */
    public final void dismissDialog() {
        try {
            if (dialog != null) {
                dialog.dismiss();
                // Clearing the reference matters: the guards test isShowing on this field, and a
                // stale dialog would otherwise be checked again.
                dialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 注销已注册的广播接收器
     */
    public void unRegisterBroadCast() {
        // One try wraps the whole loop, so if one unregister throws, for example for a receiver
        // that was never registered, the remaining receivers are skipped. The list is not cleared,
        // so a later call tries them all again.
        try {
            if (broadcastReceivers != null && broadcastReceivers.size() > 0) {
                for (BroadcastReceiver broadcastReceiver : broadcastReceivers) {
                    context.unregisterReceiver(broadcastReceiver);
                }
            }
        } catch (Throwable throwable) {
            // Failures are logged at error level under the "target" tag and not rethrown.
            LogUtils.eTag("target", throwable.getMessage());
        }
    }


    public final void notifyGranted(List<String> permissions) {

    }


}
