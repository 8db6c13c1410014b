/*
 * Android application class that runs at process start. It stores itself in a static field, reads
 * the package version, installs a crash logger, tracks whether an activity is in front, and sets
 * up preferences, the database and the app's libraries. The static getters lazily cache system
 * services and display metrics from that instance, so they only work after onCreate has assigned
 * it. Library setup, the HTTP client and process-name lookups are gated on the user-agreement
 * check, and several paths also branch on UserApiHelper.BLOCK_REQUESTS_FLAG.
 */
package com.health.aimanager;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;
import androidx.multidex.MultiDexApplication;

import com.bumptech.glide.Glide;
import com.health.aimanager.igoodluck.R;
import com.health.aimanager.igoodluck.UserApiHelper;
import com.health.aimanager.igoodluck.httpdemo.http.model.RequestHandler;
import com.health.aimanager.igoodluck.httpdemo.http.server.ReleaseServer;
import com.health.aimanager.igoodluck.httpdemo.http.util.MD5Util;
import com.health.aimanager.igoodluck.httpdemo.http.util.StringUtils;
import com.kongzue.dialogx.DialogX;
import com.tencent.mmkv.MMKV;
import com.umeng.commonsdk.UMConfigure;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.analytics.AppUtils;
import app.analytics.FileUtils;
import core.CrashHandler;
import app.analytics.PrefsManager;
import app.analytics.PreferenceStore;
import app.analytics.TaskExecutor;

import appmanager.ui.AppInfo;

import app.startup.FirstLinkTimeTask;
import app.startup.JieBaInitTask;
import app.startup.RxeasyHttpInitTask;
import app.startup.UmengInitTask;

import cache.MobileSpCache;

import util.AppListUtils;

import agreement.UserAgreement;

import httprequest.DateUtils;

import httpmodel.ImageLoader;
import httpmodel.RequestParams;

import toast.ToastUtil;

import com.kongzue.dialogx.style.WeChatStyle;

import httpinterceptor.InterceptorHelper;
import httpinterceptor.RequestInterceptor;

import httpconfig.HttpRequestBuilder;

import database.DbFactory;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Holds process-wide state in static fields, so every part of the app reads the same values
 * through this class rather than through an instance.
 */
public class Apoo00on extends MultiDexApplication {

    /**
     * APP 是否在前台
     */
    public static boolean isForeground = false;

    public static final int maxCount = 120;

    public static boolean isWarmed = false;

    public static int counter = 0;
    public static final int cpuCount = Runtime.getRuntime().availableProcessors();
    /**
     * Clamps one less than the core count into the range 2 to 4; for example, 8 cores give min(7,
     * 4) = 4, and 2 cores give min(1, 4) = 1, which is then raised to 2.
     */
    public static final int poolSize = Math.max(2, Math.min(cpuCount - 1, 4));


    /**
     * Assigned as the first step after super.onCreate; the static getters below dereference it and
     * throw NullPointerException if called before that.
     */
    public static Apoo00on instance;
    public static Apoo00on getInstance() {
        return instance;
    }
    public static Apoo00on getApplication(Context ctx) {
        // The cast succeeds only when the context's application object is this class; any other
        // Application subclass makes it throw ClassCastException.
        return (Apoo00on) ctx.getApplicationContext();
    }
    /**application的上下文*/
    public static Context getAppContext() {
        return instance;
    }
    public static DisplayMetrics displayMetrics;
    public static DisplayMetrics getMetrics() {
        // Cached on first call and reused afterwards, so later changes to the resources' metrics
        // object are only seen if it is the same instance.
        if (displayMetrics == null) {
            displayMetrics = instance.getResources().getDisplayMetrics();
        }
        return displayMetrics;
    }
    public static PackageManager packageManager;
    public static PackageManager getPm() {
        if (packageManager == null)
            packageManager = instance.getPackageManager();
        return packageManager;
    }
    public static String versionName;
    public static String keySuffix;
    public static int versionCode;
    public static String appPackageName;
    public static ActivityManager activityManager;
    public static ActivityManager getAm() {
        if (activityManager == null)
            activityManager = (ActivityManager) instance.getSystemService(Context.ACTIVITY_SERVICE);
        return activityManager;
    }
    public static PackageManager packageManager2;
    public static PackageManager getPackManager() {
        // A second cache of the same PackageManager as getPm, assigned under a class-level lock so
        // concurrent first callers agree on one assignment.
        if (packageManager2==null){
            synchronized (Apoo00on.class){
                if (packageManager2==null){
                    packageManager2 = instance.getPackageManager();
                }
            }
        }
        return packageManager2;
    }

    /**
     * 程序包信息
     */
    public static void loadPackageInfo() {
        PackageInfo packageInfo;
        try {
            packageInfo = getPm().getPackageInfo(instance.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);
            // On any failure the version fields keep their previous values, which are 0 and null
            // if this is the first call.
            versionCode = packageInfo.versionCode;
            // keySuffix and versionName always hold the same string after a successful load.
            keySuffix = versionName = packageInfo.versionName;
            appPackageName = packageInfo.packageName;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isEmpty(String input) {
        return input == null || "".equals(input);
    }

    /**
     * 获取进程名称
     * **/
    public static String getProcessName(int pid) {
        // Before the user has accepted the agreement, the package name is returned without
        // querying running processes; afterwards the result is null when the list is unavailable
        // or no entry has the given pid.
        if (!UserAgreement.isAuthUserAgreement()) {
            return AppUtils.getContext().getPackageName();
        }
        List<ActivityManager.RunningAppProcessInfo> runningApps = getAm().getRunningAppProcesses();
        if (runningApps == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return null;
    }


    public static List<AppInfo> installedAppList = new ArrayList<>();
    public static List<AppInfo> getmInstalledAppList() {
        // Every call rebuilds the list of non-system apps and replaces the static field, so a list
        // stored through setmInstalledAppList is overwritten on the next get.
        installedAppList = AppListUtils.getAllAppWhithOutSystemApp(instance);
        return installedAppList;
    }

    public void setmInstalledAppList(List<AppInfo> mInstalledAppList) {
        installedAppList = mInstalledAppList;
    }

    //崩溃日志
    public static String getStackTraceText(Throwable ex) {
        StringWriter mStringWriter = null;
        PrintWriter mPrintWriter = null;
        try {
            mStringWriter = new StringWriter();
            mPrintWriter = new PrintWriter(mStringWriter);
            ex.printStackTrace(mPrintWriter);

            mPrintWriter.close();

            // Closing the PrintWriter first flushes its buffered output into the StringWriter; if
            // anything throws while printing, an empty string is returned instead.
            return mStringWriter.toString();
        } catch (Exception e) {
            return "";
        }
    }


    //应用信息
    public static String extraInfo;
    public static String extraInfoSecondary;
    public void initAppinfo() {
    }
    //应用信息
    public void initApkinfo() {
    }

    public void getNonce() {
    }

    /**
     * The pattern uses only dashes between fields, with no spaces or colons, so the formatted time
     * can be embedded directly in a crash file name.
     */
    public DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
    /**
     * Keys come from Build field names, so each crash overwrites the previous entries instead of
     * growing the map.
     */
    public Map<String, String> deviceInfo = new HashMap<String, String>();

    public void getSystemInfo() {
    }

    /**
     * getCurrentProcessName 获取当前进程名
     */
    public final String getCurrentProcessName() {
        if (!UserAgreement.isAuthUserAgreement()) {
            // Before the agreement is accepted, the app name resource is returned in place of a
            // real process lookup.
            return getString(R.string.mainmanager_app_name_0);
        }
        int currentPid = android.os.Process.myPid();
        String currentProcessName = "";
        ActivityManager manager = (ActivityManager)getSystemService
                (Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
            if (processInfo.pid == currentPid) {
                // The loop does not break, so if several entries share the pid the last one wins;
                // the result is empty when none match.
                currentProcessName = processInfo.processName;
            }
        }
        return currentProcessName;
    }



    public void saveCrashInfo2File(Throwable ex) {
        if (deviceInfo == null) {
            deviceInfo = new HashMap<String, String>();
        }
        if (dateFormat == null) {
            dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        }
        // 收集设备参数信息
        Field[] fields = Build.class.getDeclaredFields();
        // Reads every static field of Build by reflection; a field whose value is null throws on
        // toString and is skipped by the catch, so it is missing from the report.
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                deviceInfo.put(field.getName(), field.get(null).toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        StringBuffer sb = new StringBuffer();
        for (Map.Entry<String, String> entry : deviceInfo.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            sb.append(key + "=" + value + "\n");
        }
        sb.append("verName" + "=" + versionName + "\n");
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        // 打印堆栈信息
        ex.printStackTrace(printWriter);
        Throwable cause = ex.getCause();
        // Each nested cause is printed again after the main trace, walking getCause until it
        // returns null.
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        String result = writer.toString();
        sb.append(result);

        try {
            long timestamp = System.currentTimeMillis();
            String time = dateFormat.format(new Date());
            // The name combines the formatted local time with the raw millisecond timestamp, so
            // two crashes within the same second still get distinct names.
            String fileName = "crash" + "-" + time + "-" + timestamp
                    + ".log";
            // No file is written when external storage is unavailable; the report is simply
            // dropped.
            if (AppUtils.haveSDCard()) {
                String path = Environment.getExternalStorageDirectory()
                        .getAbsolutePath()
                        + "/ai/"
                        + getPackageName() + "/crash/";
                File dir = new File(path);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                try {
                    File[] files = dir.listFiles();
                    // Pruning starts only above 20 files; with 21, entries 0 to 9 are deleted,
                    // leaving 11 plus the new log. listFiles gives no guaranteed order, so which
                    // ten files are removed depends on the file system.
                    if (null != files && files.length > 20) {
                        for (int i = 0; i < files.length; i++) {
                            if (i < 10)
                                files[i].delete();
                        }
                    }
                } catch (Exception e1) {
                }

                FileOutputStream fos = new FileOutputStream(
                        path + fileName);
                // The finally block closes the stream even when the write fails; the outer catch
                // then swallows every error, so crash logging never throws.
                try {
                    fos.write(sb.toString().getBytes());
                } finally {
                    fos.close();
                }
            }
        } catch (Exception e) {
        }

    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come before loadPackageInfo, because that calls getPm, which dereferences instance.
        instance = this;
        loadPackageInfo();
        // Installed before the remaining setup so that failures in the later initialization steps
        // are also logged to file.
        installCrashHandler();
        registerActivityLifecycleCallbacks(new ActivityLifecycleListener());
        new StringBuilder().append("dfafdafaf start==").append(System.currentTimeMillis());
        Long t1 = System.currentTimeMillis();

        // Must run before initApplication, because initHomeState writes through
        // PreferenceStore.getInstance.
        PreferenceStore.init(this, getPackageName() + "_mypre", Context.MODE_PRIVATE);
        MobileSpCache.init(this);
        DbFactory.DbInitializer.init(this);
        initApplication(this);

        String mmkvRoot = PrefsManager.getInstance().initMmkv(this);
        new StringBuilder().append("mmkv root: ").append(mmkvRoot);
        new StringBuilder().append("time1=").append(System.currentTimeMillis() - t1.longValue());

        // Runs whether or not the user has accepted the agreement, unlike the startup tasks
        // launched from initApplicationThirdData, which are skipped until consent.
        UMConfigure.preInit(AppUtils.getContext(), AppUtils.getContext().getString(R.string.umeng_appkey), AppUtils.getContext().getString(R.string.channel_id));
        new StringBuilder().append("time3==").append(System.currentTimeMillis() - t1.longValue());

        initApplicationThirdData();
        new StringBuilder().append("time4==").append(System.currentTimeMillis() - t1.longValue());

    }

    public void initApplication(Application application) {
        initHomeState(application);
    }

    public void initApplicationThirdData() {

        boolean isAgreeUserService = UserAgreement.isAuthUserAgreement();
        new StringBuilder().append("initApplicationThirdData() 是否用户同意隐私政策==").append(isAgreeUserService);
        // Without consent nothing below runs, including the DialogX setup and every startup task;
        // the method returns right after the check.
        if(!isAgreeUserService){
            return;
        }

        long t1 = System.currentTimeMillis();
        new StringBuilder().append("initApplicationThirdData() 初始第三方开始==").append(t1);
        // Stores the package name under this fixed key before any startup task is added.
        PrefsManager.getInstance().setString("O0o0o0o0o", getInstance().getPackageName());

        long t21 = System.currentTimeMillis()-t1;
        new StringBuilder().append("initApplicationThirdData() 初始第三方开始 first1==").append(t21);

        long t2 = System.currentTimeMillis();
        DialogX.init(this);
        // Dialogs are rendered in view mode with a WeChat-like style, haptic feedback and an
        // automatic light or dark theme, and more than one pop tip may be shown at a time.
        DialogX.implIMPLMode = DialogX.IMPL_MODE.VIEW;

        DialogX.useHaptic = true;
        DialogX.globalStyle = new WeChatStyle();
        DialogX.globalTheme = DialogX.THEME.AUTO;//风格主题
        DialogX.onlyOnePopTip = false;
        long t23 = System.currentTimeMillis()-t2;
        new StringBuilder().append("initApplicationThirdData() 初始第三方开始 first3==").append(t23);
        TaskExecutor startupManager = new TaskExecutor();
        // When the flag is set, only two tasks are queued instead of four, leaving out
        // FirstLinkTimeTask and RxeasyHttpInitTask.
        if (UserApiHelper.BLOCK_REQUESTS_FLAG) {
            startupManager.addTask(new UmengInitTask()).addTask(new JieBaInitTask()).start();
        } else {
            startupManager
                    .addTask(new FirstLinkTimeTask())
                    .addTask(new UmengInitTask())
                    .addTask(new RxeasyHttpInitTask())
                    .addTask(new JieBaInitTask())
                    .start();
        }
        // Called on the same executor in both branches, so it applies to whichever task chain was
        // started just above.
        startupManager.startLock();

        long t3 = System.currentTimeMillis();
        new StringBuilder().append("initApplicationThirdData() 初始第三方end==").append(t3);
        new StringBuilder().append("initApplicationThirdData() 用总时间==").append(t3 - t1);
    }

    public final void initHomeState(Application application) {
        // Clears the home-key flag at every process start, so a value left from an earlier run is
        // not carried over.
        PreferenceStore.getInstance().putBoolean("isPressHomeKey", false);
        // The clean database is copied on the task executor, so isHomeTime may be stored before
        // the copy finishes.
        TaskExecutor.executeNormalTask("-MainManagerAppApplication0-initCleanDetailData-264--", new Runnable() {
            @Override
            public void run() {
                // The copy receives the timestamp taken when the background task runs, which can
                // be later than the one saved as isHomeTime.
                FileUtils.copyDatabase(application, System.currentTimeMillis());
            }
        });
        PreferenceStore.getInstance().putLong("isHomeTime", System.currentTimeMillis());
    }

    @Override
    public void onTrimMemory(int level) {
        // Only the exact UI_HIDDEN level marks the app as in the background, clears Glide's memory
        // cache and requests garbage collection.
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            isForeground = false;
            isWarmed = false;
            Glide.get(this).clearMemory();
            AppUtils.getMemoryPer();
            System.gc();
        }
        super.onTrimMemory(level);
        // SQLite memory is released for UI_HIDDEN and for every higher level; for example,
        // TRIM_MEMORY_BACKGROUND (40) reaches only this branch, while the running levels, which
        // are below UI_HIDDEN, reach neither branch.
        if (level >= TRIM_MEMORY_UI_HIDDEN) {
            SQLiteDatabase.releaseMemory();
        }
    }

    /**
     * Keeps isForeground current between trim events: resume sets it and pause clears it. When one
     * activity replaces another, the old one's pause comes before the new one's resume, so the
     * flag ends up true.
     */
    public class ActivityLifecycleListener implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }
        @Override
        public void onActivityStarted(Activity activity) {
        }
        @Override
        public void onActivityResumed(Activity activity) {
            isForeground = true;
        }
        @Override
        public void onActivityPaused(Activity activity) {
            isForeground = false;
        }
        @Override
        public void onActivityStopped(Activity activity) {
        }
        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }

    public Object sharedObject;

    public void initRxeasyHttp() {
        // Returns early without consent or when requests are blocked, so in those cases no HTTP
        // client is configured.
        if (!UserAgreement.isAuthUserAgreement()) {
            return;
        }
        if (UserApiHelper.BLOCK_REQUESTS_FLAG) {
            return;
        }
        //初始化Toast
        ToastUtil.init(this);
        MMKV.initialize(this);

        OkHttpClient client = new OkHttpClient.Builder()
                .build(); // 自定义OKHttpClient对象
        ReleaseServer server = new ReleaseServer();
        //基本信息配置
        HttpRequestBuilder.with(client)
                .setServer(server) // 配置服务端基本信息
                .setHandler(new RequestHandler(this)) // 设置全局请求结果处理器
                .setInterceptor(new RequestInterceptor() {
                    @Override
                    public void interceptArguments(@NonNull DateUtils<?> requestDateUtils, @NonNull RequestParams params, @NonNull ImageLoader imageLoader) {
                        // 生成请求签名
                        String nonceStr = StringUtils.random(12, StringUtils.RandomType.ALL);
                        String timestamp=String.valueOf(System.currentTimeMillis() / 1000);
                        String IcedAT = "YOUR_APP_SECRET";
                        String signType = "1.0";
                        String nonce = timestamp+nonceStr+signType;
                        String sw_iptoken= IcedAT+nonce;
                        String sw_sign = MD5Util.mymd5(sw_iptoken);
                        new StringBuilder().append("timestamp==").append(timestamp);
                        imageLoader.put("appId",  "YOUR_APP_ID");
                        imageLoader.put("timestamp", timestamp);
                        imageLoader.put("sign", sw_sign);
                        imageLoader.put("nonce", nonceStr);
                        new StringBuilder().append("sw sign==").append(sw_sign);
                    }
                    @Override
                    public @NonNull Request interceptRequest(@NonNull DateUtils<?> requestDateUtils, @NonNull Request request) {
                        // Request and response handling are delegated to InterceptorHelper, with
                        // this interceptor passed in as the first argument.
                        return InterceptorHelper.handleRequest(this, requestDateUtils, request);
                    }
                    @Override
                    public @NonNull Response interceptResponse(DateUtils<?> requestDateUtils, Response response) {
                        return InterceptorHelper.handleResponse(this, requestDateUtils, response);
                    }
                })
                .setRetryCount(1) //设置请求失败重试次数
                .setRetryTime(1000L) //设置每隔多少毫秒后重试
                .addParam("token", "YOUR_TOKEN") //添加全局公共请求参数
                .into();
    }

    public final void initPlaceholder() {
    }

    public final void placeholderInit() {
    }

    /**
     * 安装异常捕获，用于处理未捕获的异常
     */
    public final void installCrashHandler() {
        // 统一管理未捕获的异常
        CrashHandler.install((thread, ex) -> new Handler(Looper.getMainLooper()).post(() -> {
            // The crash work is posted to the main looper; any Throwable raised while saving the
            // file or building the trace is caught, so logging a crash cannot raise a second
            // failure.
            try {
                saveCrashInfo2File(ex);
                String stackTraceText = getStackTraceText(ex);
                new StringBuilder().append("HI~~~~HI-->>").append(stackTraceText);
            } catch (Throwable ignored) {

            }
        }));
    }
}
