/*
 * Abstract base for the app's activities that builds each screen in a fixed order and tears it
 * down again. onCreate registers on the event bus, calls the doAfterCreate hook, creates the
 * disposable container, prepares the window, inflates the subclass layout and finds the title
 * views. It then creates the presenter and model from the subclass's type arguments, sets up
 * swipe-back, applies the saved theme colour, and finally calls initPresenter and initView. The
 * theme colour comes from preferences at creation and from bus messages afterwards. onDestroy
 * undoes each of these registrations.
 */
package com.health.aimanager.manager.mainmanager.common.commonbase;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;

import com.health.aimanager.igoodluck.R;

import app.analytics.PrefsManager;
import app.analytics.SettingsKeys;

import mvp.BaseModel;
import mvp.BasePresenter;

import appmanager.AppManager;

import io.reactivex.disposables.CompositeDisposable;

import statusbar.AdLoader;

import event.BusMessage;

import bus.EventBusHelper;

import app.ui2.DensityUtils;
import util.GenericUtil;
import toast.ToastUtil;

import swipeback.SwipeBackHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Activity基类
 *
 * @param <T> 如果是MVP框架，则继承该框架需要继承BasePresenter
 * @param <E> 如果是MVC框架，则继承该框架需要继承BaseModel
 */
public abstract class BaseActivity<T extends BasePresenter, E extends BaseModel> extends AppCompatActivity {

    public T presenter;
    public E model;
    public Context context;
    public CompositeDisposable disposables;

    public boolean stateBarsEnable = false;
    public boolean statuBarsEnable = true;//true 开启状态栏改版
    public boolean swipeBackEnable = true;//true 左滑返回


    // 全局通知
    //不在代码里调用，当EventBus.getDefault().post(...)方法执行时，就会自动执行Event的代码
    @Subscribe(threadMode = ThreadMode.MAIN) //在UI主线程中执行
    public void Event(BusMessage message) {
        // Only messages tagged "update_evenbus_main_theme" act here; their string must be a colour
        // Color.parseColor accepts, such as "#FF3F51B5", and the same value tints the status bar,
        // the title layout and the toolbar.
        if(message.getWhere().equals("update_evenbus_main_theme")) {
            // 动态设置statusbar背景色
            AdLoader.with(this)
                    .statusBarColor(message.getMessageString())
                    .keyboardEnable(true)
                    .init();
            // Both bars are looked up on each event and null-checked, because a subclass layout
            // may contain neither.
            LinearLayout titlelayoutid=findViewById(R.id.filemanager_layoutid_document_key_title_7);
            if(titlelayoutid!=null){
                titlelayoutid.setBackgroundColor(Color.parseColor(message.getMessageString()));
            }
            Toolbar toolbarlayoutid=findViewById(R.id.toolbar);
            if(toolbarlayoutid!=null) {
                toolbarlayoutid.setBackgroundColor(Color.parseColor(message.getMessageString()));
            }
        }
    }



    /**
     * Resource id that onCreate passes to setContentView after the window has been prepared.
     */
    public abstract int getLayoutId();

    //初始化View
    public abstract void initView();

    /**
     * Runs after the presenter and model exist and the theme is applied, just before initView.
     */
    public abstract void initPresenter();

    /**
     * Runs before initWindow and setContentView, so it is the place to change stateBarsEnable,
     * statuBarsEnable or swipeBackEnable; no layout views exist yet.
     */
    public void doAfterCreate() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered first so theme events reach the activity during the rest of setup; onDestroy
        // unregisters it.
        EventBusHelper.getDefault().register(this);

        doAfterCreate();

        disposables = new CompositeDisposable();
        // 设置竖屏
        initWindow();
        // initWindow must run first because requestWindowFeature only works before content is set.
        setContentView(getLayoutId());
        //初始化状态栏
        toolbar = findViewById(R.id.toolbar);
        statusBarView = findViewById(R.id.status_bar_view);
        toolbarContainer = findViewById(R.id.toolar_rel);
        titleBarLayout=findViewById(R.id.filemanager_layoutid_document_key_title_7);
        // A dedicated status_bar_view takes priority; the toolbar is used only when that view is
        // absent.
        applyStatusBarView();
        context = this;
        //初始化Presenter
        presenter = (T) GenericUtil.getT(this, 0);
        // The unchecked casts pair index 0 with T and index 1 with E; only the presenter is
        // null-checked before use.
        model = (E) GenericUtil.getT(this, 1);
        //所有的presenter都持有activity
        if (presenter != null)
            presenter.context = this;
        // 初始化SwipeBackHelper 滑动
        if (swipeBackEnable) {
            // The swipe edge is a quarter of the screen width, e.g. 1080 px gives a 270 px edge;
            // the page is attached with the gesture itself switched off.
            int width = DensityUtils.getScreenWidth(this);
            SwipeBackHelper.onCreate(this);
            SwipeBackHelper.getCurrentPage(this)
                    .setSwipeBackEnable(false)
                    .setSwipeSensitivity(0.5f)
                    .setSwipeRelateEnable(true)
                    .setSwipeRelateOffset(300)
                    .setSwipeEdge(width / 4);
        }
        //初始化沉浸式
        //默认开启，不需要开启动态变色，可以直接关闭该方法调用
        if(statuBarsEnable) applyTheme();
        // initPresenter comes after applyTheme, so presenter setup already sees the themed bars.
        initPresenter();
        //业务操作
        initView();
    }

    @Override
    public void onDestroy() {
        // Teardown mirrors onCreate: presenter, subscriptions, swipe-back, activity stack,
        // status-bar manager, then the bus.
        super.onDestroy();
        if (presenter != null)
            presenter.onDestroy();
        // clear disposes every subscription the subclass added but leaves the container reusable.
        disposables.clear();
        // swipeBackEnable is read again here, so it should not change after onCreate.
        if (swipeBackEnable)
            SwipeBackHelper.onDestroy(this);
        // Removes the entry that initWindow added to the activity stack.
        AppManager.getAppManager().finishActivity(this);

        // statusBarManager stays null when statuBarsEnable was false, because applyTheme never
        // ran.
        if (statusBarManager != null)
            statusBarManager.destroy();

        // The check avoids unregistering twice.
        if (EventBusHelper.getDefault().isRegistered(this)) {
            EventBusHelper.getDefault().unregister(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The swipe-back helper needs this call after onCreate has finished.
        if (swipeBackEnable)
            SwipeBackHelper.onPostCreate(this);
    }

    /**
     * 窗口初始化：加入Activity栈、无标题、竖屏及状态栏
     */
    private void initWindow() {
        preInit();
        // The activity is put on the stack before any content is set.
        AppManager.getAppManager().addActivity(this);
        // 无标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 竖屏锁定
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Does nothing unless setStateBarsEnable(true) was called earlier, typically in
        // doAfterCreate, since the default is false.
        initStatusBar();
    }

    private void preInit() {
    }

    public View statusBarView;
    public RelativeLayout toolbarContainer;
    public Toolbar toolbar;
    public LinearLayout titleBarLayout;
    public AdLoader statusBarManager;

    //是否开启透明状态栏
    public void setStateBarsEnable(boolean flag) {
        stateBarsEnable = flag;
    }

    public void initStatusBar() {
        if (!stateBarsEnable) {
            return;
        }
        setTransparentStatusBar();
    }


    private void applyStatusBarView() {
        // The status bar spacer view is preferred; otherwise the toolbar is treated as the title
        // bar.
        if (statusBarView != null) {
            AdLoader.setStatusBarView(this, statusBarView);
        } else if (toolbar != null) {
            AdLoader.setTitleBar(this, toolbar);
        }
    }


    /**
     * 将保存的主题色应用到状态栏及标题栏
     */
    public void applyTheme() {
        // Uses the colour last saved under "update_evenbus_main_theme_save", falling back to
        // SettingsKeys.themeColor.
        String getTheme = PrefsManager.getInstance().getString("update_evenbus_main_theme_save", SettingsKeys.themeColor);
        // statusbar
        statusBarManager = AdLoader.with(this).statusBarColor(getTheme);
        statusBarManager.init();

        // Toolbar, toolbar container and title layout all get the same colour; each one is
        // optional.
        if (toolbar != null)
            toolbar.setBackgroundColor(Color.parseColor(getTheme));
        if (toolbarContainer != null)
            toolbarContainer.setBackgroundColor(Color.parseColor(getTheme));
        if(titleBarLayout!=null)
            titleBarLayout.setBackgroundColor(Color.parseColor(getTheme));
    }

    /**
     * Called from initWindow before setContentView, so the content frame may have no child yet,
     * hence the null check.
     */
    private void setTransparentStatusBar() {
        Window window = getWindow();
        // 透明状态栏，内容延伸至状态栏下方
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        // The flag is set on the first child of the content frame, not on the frame itself.
        ViewGroup mContentView = (ViewGroup) findViewById(android.R.id.content);
        View mChildView = mContentView.getChildAt(0);
        if (mChildView != null) {
            //注意不是设置 ContentView 的 FitsSystemWindows, 而是设置 ContentView 的第一个子 View . 使其不为系统 View 预留空间.
            ViewCompat.setFitsSystemWindows(mChildView, false);
        }
    }

    private void applyStatusBarPadding() {
        Window window = getWindow();
        ViewGroup mContentView = (ViewGroup) findViewById(android.R.id.content);
        View mChildView = mContentView.getChildAt(0);
        if (mChildView != null) {
            //注意不是设置 ContentView 的 FitsSystemWindows, 而是设置 ContentView 的第一个子 View . 使其不为系统 View 预留空间.
            ViewCompat.setFitsSystemWindows(mChildView, false);
        }
        // The status bar height decides both spacer detection and margin reduction below.
        int statusBarHeight = DensityUtils.getStatusBarHeight(this);
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // A first child exactly as tall as the status bar is taken as an earlier spacer and
        // removed, so repeated calls do not stack spacers.
        if (mChildView != null && mChildView.getLayoutParams() != null && mChildView.getLayoutParams().height == statusBarHeight) {
            //避免重复调用时多次添加
            mContentView.removeView(mChildView);
            mChildView = mContentView.getChildAt(0);
        }
        if (mChildView != null) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mChildView.getLayoutParams();
            // The margin shrinks only when it is at least the status bar height, e.g. 80 px margin
            // with a 63 px bar leaves 17 px; smaller margins are left untouched.
            if (lp != null && lp.topMargin >= statusBarHeight) {
                //if margin is bigger than statusBarHeight，no need to add childView.
                lp.topMargin -= statusBarHeight;
                mChildView.setLayoutParams(lp);
            }
        }
    }


    public void setBackTitle(int resId) {
        // The back button is wired only when the title view exists, and it is expected in the same
        // title bar layout.
        TextView title = (TextView) findViewById(R.id.filemanager_layoutid_document_textview_title_7);
        if (title != null) {
            title.setText(resId);

            //back
            findViewById(R.id.filemanager_layout_allfie_back_1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OnBack();
                }
            });
        }
    }

    public void setBackTitle(String str) {
        TextView title = (TextView) findViewById(R.id.filemanager_layoutid_document_textview_title_7);
        if (title != null) {
            title.setText(str);

            //back
            findViewById(R.id.filemanager_layout_allfie_back_1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OnBack();
                }
            });
        }
    }

    /**
     * Subclasses can override this to intercept the title-bar back button; by default it behaves
     * like the system back key.
     */
    public void OnBack() {
        onBackPressed();
    }

    public void showLongToast(String text) {
        ToastUtil.showLong(text);
    }

    public void showLongToast(int text) {
        ToastUtil.showLong(text);
    }

    public void showShortToast(String text) {
        ToastUtil.showShort(text);
    }

    public void showToastWithImg(String text, int icon) {
        ToastUtil.showToastWithImg(text, icon);
    }

    public void showShortToast(int text) {
        ToastUtil.showShort(text);
    }

    public void startActivity(Class<?> clz) {
        startActivity(clz, null);
    }

    /**
     * A null bundle starts the activity with no extras.
     */
    public void startActivity(Class<?> clz, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(this, clz);
        if (bundle != null)
            intent.putExtras(bundle);
        startActivity(intent);
    }

    public void startActivityForResult(Class<?> clz, int req) {

        startActivityForResult(clz, null, req);
    }

    /**
     * Same as startActivity(Class, Bundle) but delivers the result to onActivityResult under req.
     */
    public void startActivityForResult(Class<?> clz, Bundle bundle, int req) {

        Intent intent = new Intent();
        intent.setClass(this, clz);
        if (bundle != null)
            intent.putExtras(bundle);
        startActivityForResult(intent, req);
    }

    /**
     * Empty default; subclasses that show progress or network errors override these.
     */
    public void startProgressDialog() {
    }

    public void startProgressDialog(String msg) {
    }

    public void stopProgressDialog() {
    }

    public void showNetErrorTip() {
    }

    public void showNetErrorTip(String error) {
    }


    /**
     * 设置左滑监听及彻底终止的开启
     *
     * @param enable true为开启，否则终止
     */
    public void setSwipeBackEnable2(boolean enable) {
        // Has effect only before onCreate reads the flag, e.g. from doAfterCreate; onPostCreate
        // and onDestroy read it too.
        swipeBackEnable = enable;
    }

    /**
     * 设置状态栏的更新配置
     *
     * @param enable true为开启，否则终止
     */
    public void setStatuBarsEnable(boolean enable) {
        // Read once in onCreate to decide whether applyTheme runs, so it must be set in
        // doAfterCreate.
        statuBarsEnable = enable;
    }
}
