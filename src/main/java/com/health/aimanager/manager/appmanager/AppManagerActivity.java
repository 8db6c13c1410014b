/*
 * Lists every package the device reports as installed, in a RecyclerView showing each app's name,
 * version, icon and APK size, and lets the user search by name and act on one app. onCreate shows
 * a loading dialog and fills allApps through getAllApk on a background task. Only after loading
 * does it create the AppAdapter over allApps. The search box calls filter, which builds
 * filteredApps and swaps it into the adapter; clearing the box points both back at allApps.
 * Tapping a card opens a single-choice dialog, and runMenuAction turns the confirmed choice into a
 * launch, uninstall, clipboard copy, APK copy to storage, settings page or share intent.
 */
package com.health.aimanager.manager.appmanager;

import androidx.core.view.MenuItemCompat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.gyf.immersionbar.ImmersionBar;
import com.health.aimanager.igoodluck.R;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import app.analytics.FileUtils;
import app.analytics.StorageUtils;
import helper.LoadingUtils;

import alerts.AlertBanner;

public class AppManagerActivity extends AppCompatActivity {


    /**
     * Filled by getAllApk with one entry per PackageInfo in packageInfos, so its size equals
     * packageInfos' size once loading ends; filter relies on that equality.
     */
    public final ArrayList<apptools.AppInfo> allApps = new ArrayList<apptools.AppInfo>();
    public final List<apptools.AppInfo> cachedApps = new ArrayList<>();
    public final List<apptools.AppInfo> backupApps = new ArrayList<>();

    public AppAdapter adapter;
    /**
     * The list currently shown. It starts as the very same object as allApps and is replaced by a
     * fresh list of matches on each non-empty search.
     */
    public ArrayList<apptools.AppInfo> filteredApps;

    /**
     * Set by getAllApk before allApps is filled; its size is the full count that filter compares
     * allApps against.
     */
    public List<PackageInfo> packageInfos;

    public int pendingIndex;

    @BindView(R.id.root)
    ViewGroup root;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv)
    RecyclerView rv;


    private void onBackClicked(View view) {
        onBackPressed();
    }

    /**
     * Binds a list of AppInfo to item_apk cards; it keeps a reference to the list it is given, so
     * what it shows is the list last passed to the constructor or filteredList.
     */
    public class AppAdapter extends RecyclerView.Adapter<AppAdapter.AppViewHolder> {

        public List<apptools.AppInfo> apps;

        /**
         * Replaces the whole data set and redraws every row, so positions in apps match the rows
         * on screen after each search.
         */
        public void filteredList(ArrayList<apptools.AppInfo> filteredApps) {
            apps = filteredApps;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public AppManagerActivity.AppAdapter.AppViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            LayoutInflater inflater = (LayoutInflater) parent.getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Inflated with no parent, so the layout's own root params are dropped; the explicit
            // params below give each row full width and content height.
            View v = inflater.inflate(R.layout.item_apk, null);

            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            v.setLayoutParams(layoutParams);

            return new AppViewHolder(v);
        }

        @Override
        @SuppressLint("SetTextI18n")
        public void onBindViewHolder(@NonNull AppViewHolder holder, int position) {

            View view = holder.itemView;

            MaterialCardView cardview = view.findViewById(R.id.cardview1);

            ImageView img_icon = view.findViewById(R.id.img_icon);
            TextView song = view.findViewById(R.id.song);
            TextView packagename = view.findViewById(R.id.packagename);
            TextView size = view.findViewById(R.id.size);

            song.setText(apps.get(position).getAppName());
            packagename.setText("V " + apps.get(position).getAppVersion());
            img_icon.setImageDrawable(apps.get(position).getAppIcon());

            DecimalFormat df = new DecimalFormat("0.00");

            // Size in bytes converted to megabytes, with values under 1 MB shown in kilobytes. For
            // example 3,145,728 bytes gives 3.00MB, while 512,000 bytes gives 0.488 MB and so is
            // shown as 500.00KB.
            double mb = apps.get(position).getAppSize() / 1024.0 / 1024.0;

            if (mb >= 1) {
                size.setText(df.format(mb) + "MB");
            } else {
                size.setText(df.format(mb * 1024) + "KB");
            }

            // The listener carries the position this row was bound at, and the menu indexes apps
            // with it.
            cardview.setOnClickListener(View -> {

                showItemMenu(position, View);

            });

        }

        /**
         * Shows a dialog of six actions titled with the app's name; an action runs only when the
         * user confirms with the positive button.
         */
        private void showItemMenu(int position, View view) {

            CharSequence[] E = new CharSequence[]{getString(R.string.打开软件),
                    getString(R.string.卸载软件),
                    getString(R.string.复制包名),
                    getString(R.string.提取APK),
                    getString(R.string.软件详情),
                    getString(R.string.分享软件)
            };

            // Item 3 is checked in advance, so confirming without changing the choice extracts the
            // APK; the order of the items here is the pos order runMenuAction switches on.
            androidx.appcompat.app.AlertDialog dialog = new MaterialAlertDialogBuilder(AppManagerActivity.this)
                    .setPositiveButton(R.string.确定, (Di, which) -> runMenuAction(position, view, Di, which))
                    .setNegativeButton(R.string.取消, null)
                    .setSingleChoiceItems(E, 3, null)
                    .create();

            dialog.setTitle(apps.get(position).getAppName());

            dialog.show();

            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            // Nine tenths of the screen width using integer division: a 1080 px screen gives 1080
            // / 10 * 9 = 972 px, and a 1085 px screen also gives 972 because the remainder is
            // dropped first.
            params.width = getResources().getDisplayMetrics().widthPixels / 10 * 9;
            dialog.getWindow().setAttributes(params);

        }

        // runMenuAction从此开始
        private void runMenuAction(int position, View view, DialogInterface Di, int which) {


            // The checked row is read from the dialog's list, since which only identifies the
            // button pressed; -1 means nothing is checked and no action runs.
            int pos = ((androidx.appcompat.app.AlertDialog) Di).getListView().getCheckedItemPosition();

            if (pos == -1) {
            } else {

                // 打开软件
                if (pos == 0) {
                    try {
                        // A package with no launch activity gives a null intent; any exception
                        // from copying or starting it is swallowed, so the tap does nothing.
                        Intent intent = getPackageManager().getLaunchIntentForPackage(apps.get(position).getAppPackageName());
                        startActivity(new Intent(intent));
                    } catch (Exception ignore) {
                    }
                }

                // 卸载Apk
                if (pos == 1) {
                    try {
                        // A package: URI with ACTION_DELETE asks the system uninstaller to remove
                        // this package; the outcome is not reported back here.
                        Uri packageURI = Uri.fromParts("package", apps.get(position).getAppPackageName(), null);
                        Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
                        startActivity(uninstallIntent);
                    } catch (Exception ignore) {
                    }
                }

                // 复制包名
                if (pos == 2) {
                    try {
                        // Copies the package name as plain text, then shows a success banner on
                        // the activity that owns the row.
                        ClipboardManager clipboard = (ClipboardManager) view.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("clipboard", apps.get(position).getAppPackageName());
                        clipboard.setPrimaryClip(clip);
                        AlertBanner.create(((Activity) view.getContext()))
                                .setTitle(R.string.复制成功)
                                .setText(R.string.已成功将内容复制到剪切板)
                                .setBackgroundColorInt(getResources().getColor(R.color.success))
                                .show();
                    } catch (Exception ignore) {
                    }
                }

                // 提取APK
                if (pos == 3) {
                    try {
                        // The loading dialog opened here is dismissed in onPostExecute whether or
                        // not the copy succeeded.
                        LoadingUtils.LoadingDialog(AppManagerActivity.this);
                        new asynctask.AsyncLoadTask(AppManagerActivity.this) {
                            boolean saved;

                            @Override
                            public void doInBackground() {

                                // Target folder under external storage; mkdirs creates any missing
                                // parents and changes nothing if the folder already exists.
                                File dir = new File(StorageUtils.getExternalStorageDir().concat("/万能检讨书/应用管理/安装包/"));
                                dir.mkdirs();
                                // Copies the installed APK to a file named after the app name and
                                // version, so an app Notes at version 2.1 becomes Notes-2.1.apk;
                                // saved records whether the copy reported success.
                                saved = FileUtils.copyFile(new File(filteredApps.get(position).getApkPath()),
                                        new File(dir, filteredApps.get(position).getAppName() + "-" + filteredApps.get(position).getAppVersion() + ".apk"));

                            }

                            @Override
                            public void onPostExecute() {
                                LoadingUtils.dialog.dismiss();
                                // If the copy failed, the dialog still closes but no banner is
                                // shown.
                                if (!saved) {
                                    return;
                                }
                                // The path in the message is built from the same parts as the
                                // target file, so it names the file doInBackground wrote.
                                AlertBanner.create(AppManagerActivity.this)
                                        .setTitle(R.string.提取成功)
                                        .setText(getString(R.string.已保存到) + StorageUtils.getExternalStorageDir().concat("/万能检讨书/应用管理/安装包/") + filteredApps.get(position).getAppName() + "-" + filteredApps.get(position).getAppVersion() + ".apk")
                                        .setBackgroundColorInt(getResources().getColor(R.color.success))
                                        .show();
                            }
                        }.execute();

                    } catch (Exception ignore) {
                    }
                }

                // 软件详情
                if (pos == 4) {
                    try {
                        Uri packageURI = Uri.fromParts("package", apps.get(position).getAppPackageName(), null);
                        // Opens the system settings page for this package.
                        Intent abt = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                        startActivity(abt);
                    } catch (Exception ignore) {
                    }
                }

                // 分享软件
                if (pos == 5) {
                    try {
                        // Shares the installed APK file itself through sendFile.
                        sendFile(new File(apps.get(position).getApkPath()));
                    } catch (Exception ignore) {
                    }
                }

            }
        }

        @Override
        public int getItemCount() {
            return apps.size();
        }

        public AppAdapter(List<apptools.AppInfo> apps) {

            this.apps = apps;
        }

        public class AppViewHolder extends RecyclerView.ViewHolder {

            public AppViewHolder(View v) {

                super(v);

            }
        }

    }

    /**
     * Writes bytes to fileName inside path, creating the folders and deleting any existing file
     * first, so the result holds only these bytes. Errors are printed rather than thrown, so a
     * caller cannot tell a failed write from a good one.
     */
    public static void saveFile(byte[] bytes, String path, String fileName) {
        FileOutputStream out = null;
        OutputStream output = null;
        try {
            File file = new File(path);
            if (!file.exists()) file.mkdirs();
            file = new File(path, fileName);
            // 如果文件存在,先删除
            if (file.exists() && file != null)
                file.delete();
            out = new FileOutputStream(file);
            output = new BufferedOutputStream(out);
            output.write(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != output) {
                try {
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (null != out) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reads a whole file into memory in 1000-byte chunks through a growing ByteArrayOutputStream,
     * and returns null if the file cannot be opened or read.
     */
    public final byte[] readFileBytes(String filePath) {
        File srcFile = new File(filePath);
        FileInputStream in = null;
        ByteArrayOutputStream out;
        byte[] buffer = new byte[1000];
        try {
            in = new FileInputStream(srcFile);
            out = new ByteArrayOutputStream(1000);
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            in.close();
            out.close();
            return out.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }

    /**
     * Case-insensitive substring match on app names: typing cam keeps Camera and Webcam. The size
     * check makes the call do nothing until getAllApk has added an entry for every package.
     */
    public void filter(final String text) {

        filteredApps = new ArrayList<>();

        if (allApps.size() == packageInfos.size()) {
            for (int i = 0; i < allApps.size(); i++) {
                if (allApps.get(i).getAppName().toLowerCase().contains(text.toLowerCase())) {
                    filteredApps.add(allApps.get(i));
                }
            }
            adapter.filteredList(filteredApps);
            int i = filteredApps.size();

        }

    }

    /**
     * Runs on the background task started in onCreate. Each app's size is the byte length of its
     * APK at sourceDir, and File.length gives 0 if that file cannot be read.
     */
    public void getAllApk() {
        packageInfos = getPackageManager().getInstalledPackages(0);
        for (PackageInfo info : packageInfos) {
            allApps.add(new apptools.AppInfo(info.applicationInfo.loadLabel(getPackageManager()).toString(), info.versionName,
                    info.applicationInfo.loadIcon(getPackageManager()), new File(info.applicationInfo.sourceDir).length(),
                    info.packageName, info.applicationInfo.sourceDir));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app);

        // Must follow setContentView so the bound ids exist in the inflated layout.
        ButterKnife.bind(this);

        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.appbarColor)
                .init();

        toolbar.setTitle(getString(R.string.应用管理));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        toolbar.setNavigationOnClickListener(View -> onBackClicked(View));

        // Lets up to 9999 off-screen rows stay cached instead of being rebound while scrolling.
        rv.setItemViewCacheSize(9999);

        LoadingUtils.LoadingDialog(this);

        new asynctask.AsyncLoadTask(this) {

            @Override
            public void doInBackground() {
                getAllApk();
            }


            @Override
            public void onPostExecute() {
                LoadingUtils.dialog.dismiss();

                TransitionManager.beginDelayedTransition(root, new AutoTransition());
                // The adapter is created only here, after loading, so adapter and filteredApps are
                // null until then; both then start out as the same object as allApps.
                adapter = new AppAdapter(allApps);
                filteredApps = allApps;
                rv.setAdapter(adapter);
            }
        }.execute();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_app, menu);
        MenuItem searchItem = menu.findItem(R.id.app_bar_search);

        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        searchView.setQueryHint(getString(R.string.请输入关键字));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                // An empty query restores the full list, pointing the adapter and filteredApps
                // back at allApps itself.
                if (!TextUtils.isEmpty(newText)) {

                    filter(newText);

                } else {
                    adapter.filteredList(allApps);
                    filteredApps = allApps;
                }

                // Returning false leaves the SearchView's default handling in place.
                return false;
            }
        });

        return super.onCreateOptionsMenu(menu);
    }

    public void sendFile(File file) {
        Intent intent = new Intent();
        //action
        intent.setAction(Intent.ACTION_SEND);
        //type
        intent.setType("*/*");
        Uri uri = null;
        // From API 24, apps targeting that level cannot hand a file URI to another app, so a
        // FileProvider content URI with a read grant is used; the authority string must match a
        // FileProvider declared for this app.
        if (Build.VERSION.SDK_INT>=24){
            uri = FileProvider.getUriForFile(this, "com.health.aimanager.igoodluck.fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }else {
            uri = Uri.fromFile(file);
        }
        //uri
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        //start
        startActivity(Intent.createChooser(intent, null));
    }

}
