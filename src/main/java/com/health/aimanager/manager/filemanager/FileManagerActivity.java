/*
 * Runs a folder browser over external storage in which each opened folder is a list fragment
 * tagged with its absolute path, kept in the mFragments stack with currentFragment as the visible
 * top. The breadcrumb path bar, the back key and the head label pop that stack, while a sort popup
 * re-sorts the visible list. Copying starts a second instance of this activity that carries the
 * checked items and shows a paste bar. Pasting copies those items on a background task into the
 * shown folder and reports each file through the FileUtils callbacks and ActivityHandler to a
 * progress dialog, then closes on success. The mode field tracks which bottom bar is showing.
 */
package com.health.aimanager.manager.filemanager;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.health.aimanager.Apoo00on;
import com.health.aimanager.igoodluck.R;
import com.health.aimanager.manager.mainmanager.activity.BaseFragmentActivityImmersionBar;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import appmanager.ui.ClassifyPopupWindow;

import app.lansanix.FileListFragment;

import selection.FragmentSelectListener;
import selection.SelectableHost;

import app.analytics.PrefsManager;
import app.analytics.TaskExecutor;
import app.analytics.SettingsKeys;
import app.analytics.FileUtils;

import app.dialog2.OneButtonDialog;

import statusbar.AdLoader;

public class FileManagerActivity extends BaseFragmentActivityImmersionBar
        implements SelectableHost, View.OnClickListener, FileUtils.FileOpCallback  {

    /**
     * Modes for the bottom bar: normal hides it, copy shows copy and delete for checked items, and
     * paste shows paste and cancel in the destination picker.
     */
    public static final int MODE_NORMAL = 0;
    public static final int MODE_COPY = 1;
    public static final int MODE_PASTE = 2;
    public FrameLayout fragment_container;

    public TextView     head, tv_path, copy, paste, delete, cancel, tv_title;
    public TextView     cancel_checked, back, checked, tip;
    public LinearLayout bar_bottom;
    public Fragment currentFragment;

    /**
     * Ends with a slash so it matches the root fragment's tag and can be stripped as a prefix when
     * the breadcrumb text is built.
     */
    public String rootPath       = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";

    /**
     * Stack of opened folder fragments, oldest first; the last entry is normally currentFragment,
     * and each tag is the folder's absolute path.
     */
    public List<Fragment>             mFragments = new ArrayList<>();
    public RelativeLayout             back_layout,bar_filemanager_title_normal;
    public ImageView more_button;
    /**
     * Label of the active sort option; it is always one of the classifyList strings and starts as
     * the third one, date order.
     */
    public String sortCondition;
    public ArrayList<String> classifyList = new ArrayList<>();
    public ClassifyPopupWindow classifyPopupWindow;

    public int mode = MODE_NORMAL;

    public ActivityHandler handler;

    public RelativeLayout copy_bar;
    public HorizontalScrollView horizontal_scrool_head;

    public OneButtonDialog dialog;

    /**
     * Each value serves twice: as the operation code the FileUtils callbacks are checked against,
     * and as Message.what for ActivityHandler. ACTION_ONE means one file was copied and
     * ACTION_THREE means the paste finished.
     */
    public final int			ACTION_ONE = 0X01;
    public final int			ACTION_THREE = 0X03;
    public final int			ACTION_TWO = 0X02;
    /**
     * Items received through the intent when this instance acts as the paste destination; null
     * while plainly browsing.
     */
    public List<FileItemInfo> copyList;

    /**
     * Set from the clean_action extra; "copyFile" marks this instance as the paste destination and
     * changes how back and resume behave.
     */
    public String action = "";
    public String fromSource = "";

    @Override
    public void applyStatusBarTheme() {
        super.applyStatusBarTheme();
        AdLoader.with(this).keyboardEnable(true).init();
    }

    @Override
    public int getContentViewId() {


        return R.layout.filemanager_new_filemanager_7;
    }


    @Override
    public void doSomeThingBeforeSetContentView() {
    }

    @Override
    public void initData() {
        String extra_filemanager_path = "";
        if (getIntent()!=null){
            // Reads the starting folder; an empty or absent extra falls back to rootPath below.
            extra_filemanager_path= getIntent().getStringExtra("folderPath");
            fromSource= getIntent().getStringExtra("clean_comefrom");
        }
        String path;
        if (!TextUtils.isEmpty(extra_filemanager_path)) {
            path = extra_filemanager_path;
        } else {
            path = rootPath;
        }
        // The first fragment is tagged with its path so that later tag comparisons against
        // rootPath and breadcrumb targets can find it.
        Fragment rootFile = new FileListFragment();
        ((FileListFragment)rootFile).setCurrentPath(path);
        getSupportFragmentManager().beginTransaction()
                .add(com.google.android.material.R.id.container, rootFile, path)
                .commit();
        currentFragment = rootFile;
        mFragments.add(rootFile);

        if (getIntent() != null) {
            action = getIntent().getStringExtra("clean_action");

            // tv_title and bar_filemanager_title_normal come from initView, so initView must
            // already have run. showPasteAndCancel hides the normal title, and the line after it
            // shows the title again.
            if ("copyFile".equals(action)) {
                tv_title.setText("复制到");
                showPasteAndCancel();
                bar_filemanager_title_normal.setVisibility(View.VISIBLE);
            }

            // The cast is unchecked, and any exception while reading the extra is swallowed, so
            // copyList keeps its previous value.
            try {
                copyList = (List<FileItemInfo>)getIntent().getSerializableExtra("copyList");
            }catch (Exception e){

            }
        }
    }

    @Override
    public void initView() {
        // Built here, so the handler is bound to the looper of the thread running initView, and
        // its messages reach the activity on that thread.
        handler = new ActivityHandler(this);
        back_layout = (RelativeLayout) findViewById(R.id.filemanager_layout_allfie_back_1);

        tv_title = (TextView) findViewById(R.id.filemanager_layoutid_document_textview_title_7);
        head = (TextView) findViewById(R.id.filemanager_layoutid_new_head_7);
        tv_path = (TextView) findViewById(R.id.filemanager_layoutid_new_path_content_7);
        copy = (TextView) findViewById(R.id.filemanager_layoutid_file_searcher_copy_7);
        paste = (TextView) findViewById(R.id.tv_paste);
        delete = (TextView) findViewById(R.id.filemanager_layoutid_file_searcher_delete_7);
        cancel = (TextView) findViewById(R.id.tv_cancel);
        bar_bottom = (LinearLayout) findViewById(R.id.filemanager_layoutid_new_bar_bottom_7);
        fragment_container = (FrameLayout) findViewById(com.google.android.material.R.id.container);
        more_button = (ImageView) findViewById(R.id.filemanager_layout_delete_more_sort_7);
        more_button.setOnClickListener(this);
        copy_bar = (RelativeLayout) findViewById(R.id.rl_copy);
        bar_filemanager_title_normal = (RelativeLayout) findViewById(R.id.filemanager_layoutid_new_title_normal_7);
        checked = (TextView) findViewById(R.id.filemanager_layoutid_file_searcher_copy_7_checked);
        tip = (TextView) findViewById(R.id.recent_tip);
        cancel_checked = (TextView) findViewById(R.id.filemanager_layoutid_file_searcher_copy_7_cancel);
        back = (TextView) findViewById(R.id.filemanager_layoutid_file_searcher_copy_7_back);

        horizontal_scrool_head = (HorizontalScrollView) findViewById(R.id.filemanager_layoutid_new_head_second_7);

        cancel.setOnClickListener(this);
        cancel_checked.setOnClickListener(this);
        back.setOnClickListener(this);
        back_layout.setOnClickListener(this);
        copy.setOnClickListener(this);
        paste.setOnClickListener(this);
        delete.setOnClickListener(this);
        delete.setOnClickListener(this);
        head.setOnClickListener(this);

        // Cleared first so that a repeated initView does not add the four labels twice. The order
        // matters because index 2 is the default and popup positions index into this list.
        classifyList.clear();
        classifyList.add("按名称（A-Z）");
        classifyList.add("按名称（Z-A）");
        classifyList.add("按日期顺序");
        classifyList.add("按日期倒序");
        sortCondition = classifyList.get(2);
    }

    /**
     * Builds the sort popup once. Its listener maps a clicked position to a label, marks that
     * label selected and asks the current fragment to sort by it.
     */
    public final void initClassifyPopup() {
        if (classifyPopupWindow == null) {
            classifyPopupWindow = new ClassifyPopupWindow(this, classifyList, sortCondition, null);
            classifyPopupWindow.setOnPopupWindowClickListener(new ClassifyPopupWindow.ClassifyPopupListener() {

                @Override
                public void onItemClickListener(int position) {
                    sortCondition = classifyList.get(position);
                    classifyPopupWindow.changeSeleteItem(sortCondition);
                    if (currentFragment != null) {
                        ((FileListFragment)currentFragment).sortWithConditon(sortCondition);
                    }
                }

                @Override
                public void onPopupWindowDismissListener() {
                    // Restores full window opacity when the popup closes.
                    backgroundAlpha(FileManagerActivity.this, 1f);
                }
            });
        }
    }

    /**
     * Changes the alpha of the whole window through its layout params; 1f is fully opaque.
     */
    public void backgroundAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.filemanager_layout_allfie_back_1:
                if (copyList != null) {
                    copyList.clear();
                    copyList = null;
                }
                finish();
                break;
            case R.id.filemanager_layout_delete_more_sort_7:
                initClassifyPopup();
                // Toggles the popup: if it is showing it is dismissed, otherwise it opens under
                // the sort button with the window kept opaque.
                if (!classifyPopupWindow.isShowing()) {
                    backgroundAlpha(FileManagerActivity.this, 1f);
                    classifyPopupWindow.showAsDropDown(more_button);
                } else {
                    classifyPopupWindow.dismiss();
                }
                break;
            case R.id.filemanager_layoutid_file_searcher_copy_7:
                // copy
                List<FileItemInfo> list = ((FileListFragment)currentFragment).getCopyList();
                if (list != null && list.size() != 0) {
                    Intent intent = new Intent(this, FileManagerActivity.class);
                    intent.putExtra("clean_content", "FileManager");
                    intent.putExtra("clean_action", "copyFile");
                    // The cast assumes the returned list is Serializable, and each FileItemInfo
                    // must be serializable too for the extra to be written.
                    intent.putExtra("copyList", (Serializable) list);
                    startActivity(intent);
                } else {
                    Toast.makeText(Apoo00on.getInstance(), "您还没有选中项目！", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.filemanager_layoutid_file_searcher_delete_7:
                // delete
                ((FileListFragment)currentFragment).showDeleteDialog();
                break;
            case R.id.tv_paste:
                // The dialog total is the sum of FileUtils.getFilesCount over every item, and
                // dealOneFinined advances progress by one per callback toward that total.
                if (copyList.size() > 0) {
                    if (currentFragment != null) {
                        if (dialog == null) {
                            // Created once and reused on later pastes.
                            dialog = new OneButtonDialog(this, null) {

                            };
                        }
                        int count = 0;
                        for (int i = 0; i < copyList.size(); i++) {
							count += FileUtils.getFilesCount(copyList.get(i).getFile());
                        }
                        dialog.setDialogCurrentPb(0);
                        dialog.setCancelable(false);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setDialogTitle("文件管理");
                        dialog.setDialogContent("正在粘贴中，请稍等...");
                        dialog.setDialogTotalPb(count);
                        // With no button and cancelling blocked, the dialog stays up until
                        // ACTION_THREE dismisses it or a failure hides it.
                        dialog.setDontShowBtn();
                        dialog.show();
                    }
                }
                // The copy runs off the UI thread, and its results come back through the
                // FileOpCallback methods below and the handler.
                TaskExecutor.executeNormalTask("-FileManagerFileManagerActivity7-onClick-465--", new Runnable() {

                    @Override
                    public void run() {

                        pasteFiles();
                    }
                });
                break;
            case R.id.tv_cancel:
                if (copyList != null) {
                    copyList.clear();
                    copyList = null;
                }
                finish();
                break;
            case R.id.filemanager_layoutid_new_head_7:
                // Leaves selection mode when the head label is tapped while items are checked and
                // a subfolder path is shown.
                if (mode == MODE_COPY && !TextUtils.isEmpty(tv_path.getText())) {
                    hideBothCopyOrPaste();
                }

                if (mFragments != null && mFragments.size() > 0) {
                    // Acts only when the visible folder is not the root.
                    if (!rootPath.equals(currentFragment.getTag())) {
                        // currentFragment is not reassigned inside the loop, so while it is off
                        // the root each pass removes the first entry and i-- keeps the index at
                        // zero. The loop ends with the list empty, and the branch below then adds
                        // a fresh root fragment.
                        for (int i = 0; i < mFragments.size(); i++) {
                            if (!rootPath.equals(currentFragment.getTag())) {
                                removeFragment(mFragments.get(i));
                                i--;
                            }
                        }
                        if (mFragments.size() == 0) {
                            Fragment rootFragment = new FileListFragment();
                            ((FileListFragment)rootFragment).setCurrentPath(rootPath);
                            addFragment(rootFragment, rootPath);
                            currentFragment = rootFragment;
                        } else {
                            currentFragment = mFragments.get(0);
                            ((FileListFragment)currentFragment).refreshData();
                            setTvAbsolutpath(currentFragment.getTag());
                        }

                    }
                } else {
                    // With no fragments at all, a root fragment is created and registered.
                    Fragment rootFragment = new FileListFragment();
                    ((FileListFragment)rootFragment).setCurrentPath(rootPath);
                    addFragment(rootFragment, rootPath);
                    currentFragment = rootFragment;
                }

                break;
            case R.id.filemanager_layoutid_file_searcher_copy_7_back:
                finish();
                break;
            case R.id.filemanager_layoutid_file_searcher_copy_7_cancel:
                hideBothCopyOrPaste();
                break;
            default:
                break;
        }


    }

    /**
     * A fragment that is not yet attached is added and pushed on the stack, while an attached one
     * is only shown and not pushed again. In both cases it becomes currentFragment.
     */
    public void addFragment(Fragment fragment, String tag) {
        if (fragment == null) {
            return;
        }
        if (!fragment.isAdded()) {
            getSupportFragmentManager().beginTransaction()
                    .add(com.google.android.material.R.id.container, fragment, tag)
                    .commit();
            mFragments.add(fragment);
        } else {
            getSupportFragmentManager().beginTransaction()
                    .show(fragment)
                    .commit();
        }
        currentFragment = fragment;
    }

    /**
     * Removes the fragment from both the fragment manager and the stack but leaves currentFragment
     * unchanged, so callers must reassign it.
     */
    public void removeFragment(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        getSupportFragmentManager().beginTransaction()
                .remove(fragment)
                .commit();
        mFragments.remove(fragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // In the paste destination, back does not leave a mode and goes straight to popping
            // folders or finishing.
            if ("copyFile".equals(action)) {
            } else {
                // Elsewhere, the first back press only exits copy or paste mode and clears the
                // checks.
                if (mode > MODE_NORMAL) {
                    hideBothCopyOrPaste();
                    return true;
                }
            }

            // With more than one folder open, back pops the top one, shows the one below, reloads
            // it and rebuilds the path bar. With one left, the default handling runs.
            if (mFragments != null && mFragments.size() > 1) {
                Fragment lastFragment = mFragments.get(mFragments.size() - 1);
                removeFragment(lastFragment);
                currentFragment = mFragments.get(mFragments.size() - 1);
                getSupportFragmentManager().beginTransaction()
                        .show(currentFragment)
                        .commit();
                if (currentFragment != null) {
                    ((FileListFragment)currentFragment).refreshData();
                    setTvAbsolutpath(currentFragment.getTag());
                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);

    }

    @Override
    public void onPause() {
        super.onPause();
        // Records a real trip to the background, so onResume reloads the list only after a pause
        // and not on the first start.
        paused = true;
    }

    public boolean paused = false;

    @Override
    public void onResume() {
        super.onResume();
        // A plain browsing instance drops its selection state when it returns to the front, while
        // the destination picker keeps paste mode.
        if (mode > MODE_NORMAL && TextUtils.isEmpty(action)) {
            hideBothCopyOrPaste();
        }
        if (paused && currentFragment != null) {
            paused = false;
            ((FileListFragment)currentFragment).refreshData();
        }
    }

    /**
     * Rebuilds the breadcrumb from an absolute path: the rootPath prefix is removed, a trailing
     * slash is added, and each segment before the last becomes a link to its folder. For a root of
     * /storage/emulated/0/ and the path /storage/emulated/0/DCIM/Camera, the text is DCIM/Camera/
     * with slashes at 4 and 11. Only span 0..4 is made, linking to /storage/emulated/0/DCIM; the
     * current folder gets no link.
     */
    public void setTvAbsolutpath(String path) {
        // Keeps the popup's highlighted option in step with the sort held by the fragment now
        // shown.
        if (classifyPopupWindow != null) {
            classifyPopupWindow.changeSeleteItem(((FileListFragment)currentFragment).sortCondition);
        }
        if (TextUtils.isEmpty(path)) {
            return;
        } else {
            // replaceAll treats rootPath as a regular expression and removes every match, not just
            // the leading one.
            currentPathText = path.replaceAll(rootPath, "").trim();
        }
        // At the root, the path bar is blank.
        if (TextUtils.isEmpty(currentPathText.trim())) {
            tv_path.setText("");
            return;
        } else {
            if (!currentPathText.endsWith("/")) {
                currentPathText = currentPathText + "/";
            }
        }
        List<Integer> pathIndex = new ArrayList<Integer>();

        char[] ab = currentPathText.toCharArray();
        for (int l = 0; l < ab.length; l++) {
            if (ab[l] == '/') {
                pathIndex.add(l);
            }
        }


        SpannableString builder = new SpannableString(currentPathText);
        String targetPath = rootPath;
        // Stopping at size()-1 skips the last slash, so the final segment stays plain text.
        for (int i = 0; i < pathIndex.size()-1; i++) {
            // Spans after the first start at the previous slash, so each link covers that slash
            // plus the segment name.
            final int start = i != 0 ? pathIndex.get(i-1) : 0;
            final int end = pathIndex.get(i);
            targetPath = rootPath + currentPathText.substring(0, pathIndex.get(i));
            final String tagetPath = targetPath;
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    if (mode == MODE_COPY) {
                        hideBothCopyOrPaste();
                    }
                    // Pops stacked folders from the top down to index 1 until the one tagged with
                    // the target path is on top; index 0 is never removed here.
                    if (mFragments != null && mFragments.size() > 1) {
                        for (int p = mFragments.size() - 1; p >= 1; p--) {
                            if (mFragments.get(p).getTag().equals(tagetPath)) {
                                break;
                            }
                            removeFragment(mFragments.get(p));
                        }
                        currentFragment = mFragments.get(mFragments.size() - 1);
                        if (currentFragment != null) {
                            ((FileListFragment)currentFragment).refreshData();
                            setTvAbsolutpath(currentFragment.getTag());
                        }
                    } else {
                        // With a single fragment, the target folder replaces it as a new fragment
                        // tagged with its path.
                        Fragment newFragment = new FileListFragment();
                        removeFragment(currentFragment);
                        ((FileListFragment)newFragment).setCurrentPath(tagetPath);
                        addFragment(newFragment, tagetPath);
                        currentFragment = newFragment;
                    }

                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                    ds.setColor(0xff666666);
                }
            };
            builder.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        }
        // A transparent highlight means a tapped link shows no colored box, and LinkMovementMethod
        // is what lets the ClickableSpans receive taps.
        tv_path.setHighlightColor(getResources().getColor(android.R.color.transparent));
        tv_path.setMovementMethod(LinkMovementMethod.getInstance());//must set this method
        tv_path.setText(builder);

        // Posted so that the scroll runs after the new text is laid out, keeping the deepest
        // segment visible at the right end.
        handler.post(new Runnable() {
            @Override
            public void run() {
                horizontal_scrool_head.fullScroll(View.FOCUS_RIGHT);
            }
        });

    }

    public String currentPathText = "";

    @Override
    public void setSelectedFragment(FragmentSelectListener selected) {

    }

    /**
     * Returns to normal mode: shows the title, hides both bars and clears the current fragment's
     * check marks. It casts currentFragment, so a fragment must exist.
     */
    public void hideBothCopyOrPaste() {
        mode = MODE_NORMAL;
        bar_filemanager_title_normal.setVisibility(View.VISIBLE);
        copy_bar.setVisibility(View.GONE);
        bar_bottom.setVisibility(View.GONE);
        ((FileListFragment)currentFragment).clearCheckState();
    }

    /**
     * Enters selection mode, and the bottom bar takes the saved theme color, falling back to
     * SettingsKeys.themeColor.
     */
    public void showCopyAndDelete() {
        mode = MODE_COPY;
        copy.setVisibility(View.VISIBLE);
        paste.setVisibility(View.GONE);
        delete.setVisibility(View.VISIBLE);
        cancel.setVisibility(View.GONE);
        bar_bottom.setVisibility(View.VISIBLE);

        String themecolor = PrefsManager.getInstance().getString("update_evenbus_main_theme_save",SettingsKeys.themeColor);

        if (bar_bottom!=null){
            bar_bottom.setBackgroundColor(Color.parseColor(themecolor));
        }

        copy_bar.setVisibility(View.VISIBLE);
        bar_filemanager_title_normal.setVisibility(View.GONE);
    }


    /**
     * Enters paste mode; unlike copy mode, it leaves the copy bar's visibility as it is.
     */
    public void showPasteAndCancel() {
        mode = MODE_PASTE;
        copy.setVisibility(View.GONE);
        paste.setVisibility(View.VISIBLE);
        delete.setVisibility(View.GONE);
        cancel.setVisibility(View.VISIBLE);
        bar_bottom.setVisibility(View.VISIBLE);

        String themecolor = PrefsManager.getInstance().getString("update_evenbus_main_theme_save",SettingsKeys.themeColor);

        if (bar_bottom!=null){
            bar_bottom.setBackgroundColor(Color.parseColor(themecolor));
        }

        bar_filemanager_title_normal.setVisibility(View.GONE);
    }

    /**
     * Shows the count of checked items in both the copy bar and the delete warning.
     */
    public void setCheckedNum(int len) {
        checked.setText("已选择" + len);
        tip.setText("已选择" + len + "个，谨慎删除");
    }


    /**
     * Holds the activity weakly so queued messages do not keep a finished activity alive; messages
     * that arrive after it is collected are dropped.
     */
    public static class ActivityHandler extends Handler {
        public WeakReference<FileManagerActivity> activityRef;

        public ActivityHandler(FileManagerActivity activity) {
            this.activityRef = new WeakReference<FileManagerActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().handleActivityMessage(msg);
            }
        }
    }

    /**
     * Files copied so far in the current paste; the copy callbacks write it and the handler reads
     * it when updating the dialog.
     */
    public int progress = 0;

    /**
     * ACTION_ONE pushes the latest progress count into the dialog. ACTION_THREE waits 500 ms, then
     * shows a success toast, dismisses the dialog and finishes.
     */
    public final void handleActivityMessage(Message msg) {
        switch (msg.what) {
            case ACTION_ONE:
                if (dialog != null) {
                    dialog.setDialogCurrentPb(progress);
                }
                break;
            case ACTION_THREE:
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(Apoo00on.getInstance(), "文件复制粘贴成功", Toast.LENGTH_SHORT).show();
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        finish();
                    }
                }, 500);
                break;
        }

    }

    /**
     * Becomes 1 when allFinined reports ACTION_ONE, and finish passes it back under clean_content.
     */
    public int cleanResult = 0;

    /**
     * Set by dealCausedFalse and read after the copy loop; volatile so a write from another thread
     * is seen by the task.
     */
    private volatile boolean pasteFailed = false;

        @Override
        public void finish() {
            // Result code 1 with the clean_content extra goes back only to a caller that passed
            // clean_comefrom as file_resarch.
            if ("file_resarch".equals(fromSource)) {
                Intent intent = new Intent();
                intent.putExtra("clean_content", cleanResult);
                setResult(1, intent);
            }
            super.finish();
        }

        /**
         * Runs on a background task. Each item is copied into the folder shown by the current
         * fragment, and this activity receives the per-file callbacks. ACTION_THREE is sent once
         * the loop ends, unless a copy reported a failure.
         */
        public final void pasteFiles() {
        // Both flags reset so that a repeated paste starts from zero.
        progress = 0;
        pasteFailed = false;
        if (copyList.size() > 0) {
            if (currentFragment != null) {

                for (FileItemInfo tempInfo : copyList) {
					// The destination is read from the visible fragment again for each item.
					String currentPath = ((FileListFragment) currentFragment).getCurrentPath();
					//复制文件
					FileUtils.copyFileAndFolder(tempInfo.getFile(), currentPath, FileManagerActivity.this);
                }
                // On failure the success message is skipped, because dealCausedFalse has already
                // hidden the dialog and shown the error.
                if (!pasteFailed) {
                    handler.sendEmptyMessage(ACTION_THREE);
                }
            }
        }
    }

    /**
     * Called by FileUtils with the operation code; only ACTION_ONE records a result.
     */
    @Override
    public void allFinined(int operation) {
        if (operation == ACTION_ONE) {
			cleanResult = 1;
        }
    }

    /**
     * Each completed file adds one to progress and sends ACTION_ONE, so the dialog updates on the
     * handler's thread.
     */
    @Override
    public void dealOneFinined(int operation) {
        if (operation == ACTION_ONE) {
            progress++;
            handler.sendEmptyMessage(ACTION_ONE);
        }
    }

    @Override
    public void dealCausedFalse(int operation) {

        // A failed copy marks the paste as failed. On the handler's thread it shows the error
        // toast about copying a folder into its own subfolder, and it hides the dialog without
        // finishing.
        if (operation == ACTION_ONE) {
			pasteFailed = true;
			handler.post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(Apoo00on.getInstance(), "无法将自身复制到子目录中", Toast.LENGTH_SHORT).show();
					if (dialog != null) {
						dialog.hide();
					}
				}
			});
        }
    }
}
