/*
 * Shows the results of a picture-cache scan in two four-column preview grids, one backed by
 * PicCacheManager's no-extension list and one by its cache-picture list, and lets the user select
 * and clean them. PicCacheManager is a shared singleton that holds both lists, their selection
 * counts and sizes, and the scan's finish flag; every method here reads it, and none keeps its own
 * copy. initView must run first because it assigns every view field and builds both adapters.
 * adapterNotify is the common refresh path, called from onResume, onActivityResult and the
 * select-all toggles, and it redraws the header, the selection labels, the clean button and the
 * grids. The clean button launches CleanProgressActivity with the selected totals, finishes the
 * host, and then starts deleting the checked files through a callback.
 */
package com.health.aimanager.assist.picclean;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.health.aimanager.assist.picclean.piccache.CleanPicCacheInfo;
import com.health.aimanager.igoodluck.R;

import java.io.File;

import app.ui2.BaseFragment;
import app.torredor.PicCacheManager;
import app.torredor.WaveAnimator;
import app.piccache.PicCacheScanner;
import app.analytics.AppUtils;
import app.analytics.FileUtils;

import statusbar.AdLoader;

import app.ui2.DensityUtils;

/**
 * Implements the click listener itself, so a single onClick switch on view id serves the back
 * button, the clean button, both select-all containers and both center layouts.
 */
public class PictureCacheFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Holds the host between onAttach and onDetach and is null at other times.
     */
    public Activity activity;
    public TextView sizeText;
    public TextView sizeUnitText;
    public TextView tipText;
    public TextView emptyClearText;
    public Button cleanButton;
    public TextView cleanButtonText;
    /**
     * Empty by default; startCleanResultPage substitutes a fixed source tag when it is still
     * empty.
     */
    public String comeFrom = "";
    /**
     * Fields ending in 1 belong to the no-extension section (getNoExtensionData), and fields
     * ending in 2 belong to the cache-picture section (getCachePicData).
     */
    public GridLayoutManager layoutManager1;
    public PicCachePreviewAdapter adapter1;
    public ImageView progressImage1;
    public TextView checkedSizeText1;
    public CheckBox checkBox1;
    public FrameLayout checkboxContainer1;
    public View centerCheckedLayout1;
    public RecyclerView recyclerView1;

    public GridLayoutManager layoutManager2;
    public PicCachePreviewAdapter adapter2;
    public ImageView progressImage2;
    public TextView checkedSizeText2;
    public CheckBox checkBox2;
    public FrameLayout checkboxContainer2;
    public View centerCheckedLayout2;
    public RecyclerView recyclerView2;

    /**
     * Each drawable is non-null only while its spinner is running; it is nulled after stop so that
     * loadDataComplete and onDestroy never stop it twice.
     */
    public AnimationDrawable loadingDrawable1;
    public AnimationDrawable loadingDrawable2;
    /**
     * Cleared of callbacks and nulled in onDestroyView.
     */
    public Handler handler = new Handler();
    public ShimmerLayout shimmerView;
    public View statusBarView;
    public View headerView;
    public CleanBubbleView bubbleView;
    /**
     * Both animators are created in loadDataComplete and cancelled in onDestroy.
     */
    public ValueAnimator headerAnimator;
    public ValueAnimator textSizeAnimator;
    /**
     * Latched to true in updateTopStats once the total count passes 1000, and never reset in this
     * class.
     */
    public boolean largeCountShown;

    /**
     * Each holds a section's list size as recorded at its last full refresh, and adapterNotify
     * uses it to choose between a full refresh and a single-item refresh.
     */
    public int lastNoExtensionCount = 0;
    public int lastCachePicCount = 0;
    public WaveView waveView;
    public WaveAnimator waveAnimation;
    @Override
    public int getContentViewId() {
        return R.layout.dp_picture_cache2;
    }

    @Override
    public void lazyLoad() {

    }

    /**
     * Switches the screen from scanning to finished. It stops both spinners, shows the checkboxes
     * and sets each one from its section's selected count, enables the clean button only if
     * anything is selected, swaps the header background, then shrinks the header and the count
     * text.
     */
    public void loadDataComplete() {

        if (loadingDrawable1 != null) {
            loadingDrawable1.stop();
            loadingDrawable1 = null;
        }
        if (loadingDrawable2 != null) {
            loadingDrawable2.stop();
            loadingDrawable2 = null;
        }

        checkBox1.setVisibility(View.VISIBLE);
        progressImage1.setVisibility(View.GONE);
        checkBox2.setVisibility(View.VISIBLE);
        progressImage2.setVisibility(View.GONE);
        if (PicCacheManager.getInstance().getNoExtensionDataSeletedNum() > 0) {
            checkBox1.setChecked(true);
        } else {
            checkBox1.setChecked(false);
        }

        if (PicCacheManager.getInstance().getCachePicDataSelectedNum() > 0) {
            checkBox2.setChecked(true);
        } else {
            checkBox2.setChecked(false);
        }

        if (PicCacheManager.getInstance().getAllPicSelectedNum() > 0) {
            cleanButton.setEnabled(true);
        } else {
            cleanButton.setEnabled(false);
        }
        // The shimmer runs only while the button is enabled, so it is derived after the enabled
        // state is set.
        updateShimmer(cleanButton.isEnabled());
        headerView.setBackgroundResource(R.drawable.dp_bg_ffba7f_to_ff994a);
        if (bubbleView != null) {
            bubbleView.stopAnim();
        }
        // Posted so the header has already been measured; reading getHeight earlier could give 0.
        headerView.post(new Runnable() {
            @Override
            public void run() {
                // Animates from the measured height down by 40dp; at 3x density a 600px header
                // ends at 480px.
                headerAnimator = ValueAnimator.ofInt(headerView.getHeight(), headerView.getHeight() - DensityUtils.dip2px(40));
                headerAnimator.setRepeatCount(0);
                headerAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        final int value = (Integer) valueAnimator.getAnimatedValue();
                        final ViewGroup.LayoutParams layoutParams = headerView.getLayoutParams();
                        layoutParams.height = value;
                        headerView.setLayoutParams(layoutParams);
                    }
                });
                headerAnimator.start();
            }
        });

        // Shrinks the count text from 50sp to 40sp, applied in pixels; at a scale of 3 this runs
        // from 150px to 120px.
        final float px = DensityUtils.sp2px(50);
        textSizeAnimator = ValueAnimator.ofFloat(px, px - DensityUtils.sp2px(10));
        textSizeAnimator.setRepeatCount(0);
        textSizeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float value = (float) valueAnimator.getAnimatedValue();
                sizeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, value);
            }
        });
        textSizeAnimator.start();
    }

    @Override
    public void handleInfoMessage(Message msg) {
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {

        statusBarView = obtainView(R.id.v_statusbar);
        // Sizes the status-bar spacer for the current activity before the header height is
        // corrected below.
        AdLoader.setStatusBarView(getActivity(), statusBarView);

        obtainView(R.id.rl_back).setOnClickListener(this);

        waveView = (WaveView) obtainView(R.id.v_wave);
        waveView.setWaveColor(
                Color.parseColor("#10aed581"), Color.parseColor("#10aed581"));
        waveView.setBorder(0, 0);
        waveView.setShapeType(WaveView.ShapeType.SQUARE);
        //绑定动画
        waveAnimation = new WaveAnimator(waveView);
        waveAnimation.start();
        bubbleView = (CleanBubbleView) obtainView(R.id.v_bubbleview);
        bubbleView.startCleanAnim();
        headerView = obtainView(R.id.rl_header);
        // Runs after layout so both heights are real. The header grows by the status bar's height,
        // so its content keeps its full size under the spacer.
        bubbleView.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams layoutParams = headerView.getLayoutParams();
                layoutParams.height = headerView.getHeight() + statusBarView.getHeight();
                headerView.setLayoutParams(layoutParams);
            }
        });

        sizeText = (TextView) obtainView(R.id.tv_size);

        sizeUnitText = (TextView) obtainView(R.id.tv_size_unit);
        tipText = (TextView) obtainView(R.id.tv_tip);
        tipText.setText(getString(R.string.clean_pic_cache_tip));

        cleanButtonText = (TextView) obtainView(R.id.tv_btn_text);
        cleanButtonText.setText(R.string.onekeyclear);

        cleanButton = (Button) obtainView(R.id.btn_fastclean);
        cleanButton.setOnClickListener(this);
        // Disabled until updateSelectionViews decides from the selection counts.
        cleanButton.setEnabled(false);


        shimmerView = (ShimmerLayout) obtainView(R.id.shimmer_view_container);

        checkedSizeText1 = (TextView) obtainView(R.id.tv_checked_size1);
        checkBox1 = (CheckBox) obtainView(R.id.cb_all1);
        checkboxContainer1 = (FrameLayout) obtainView(R.id.fl_checkbox1);
        checkboxContainer1.setOnClickListener(this);

        progressImage1 = (ImageView) obtainView(R.id.iv_pb1);
        recyclerView1 = (RecyclerView) obtainView(R.id.recycler_view1);

        // Both grids use four columns, and vertical scrolling is turned off in each layout
        // manager.
        final int count = 4;
        layoutManager1 = new GridLayoutManager(getContext(), count) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView1.setLayoutManager(layoutManager1);
        adapter1 = new PicCachePreviewAdapter(PicCacheManager.getInstance().getNoExtensionData());
        // A spinner replaces the checkbox while the scan is unfinished. The cast below requires
        // iv_pb1's drawable to be an AnimationDrawable, or it throws.
        if (PicCacheManager.getInstance().isFinish()) {
            checkBox1.setVisibility(View.VISIBLE);
            progressImage1.setVisibility(View.GONE);
        } else {
            checkBox1.setVisibility(View.GONE);
            progressImage1.setVisibility(View.VISIBLE);
            loadingDrawable1 = (AnimationDrawable) progressImage1.getDrawable();
            loadingDrawable1.start();
        }

        adapter1.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // isFastClick debounces repeated taps. The detail page opens only after the scan
                // finishes, and the argument 1 selects the no-extension section.
                if (AppUtils.isFastClick()) {
                    return;
                }
                if (PicCacheManager.getInstance().isFinish()) {
                    PicCacheDetailActivity.start(PictureCacheFragment.this, 1);
                }
            }
        });
        recyclerView1.setAdapter(adapter1);
        ((SimpleItemAnimator) recyclerView1.getItemAnimator()).setSupportsChangeAnimations(false);
        centerCheckedLayout1 = obtainView(R.id.ll_center_checked1);
        centerCheckedLayout1.setOnClickListener(this);


        checkedSizeText2 = (TextView) obtainView(R.id.tv_checked_size2);
        checkBox2 = (CheckBox) obtainView(R.id.cb_all2);
        checkboxContainer2 = (FrameLayout) obtainView(R.id.fl_checkbox2);
        checkboxContainer2.setOnClickListener(this);

        progressImage2 = (ImageView) obtainView(R.id.iv_pb2);
        emptyClearText = (TextView) obtainView(R.id.qqmanager_layoutid_emptyclear_text_7);
        recyclerView2 = (RecyclerView) obtainView(R.id.recycler_view2);
        ((SimpleItemAnimator) recyclerView2.getItemAnimator()).setSupportsChangeAnimations(false);
        layoutManager2 = new GridLayoutManager(getContext(), count) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView2.setLayoutManager(layoutManager2);
        adapter2 = new PicCachePreviewAdapter(PicCacheManager.getInstance().getCachePicData());
        if (PicCacheManager.getInstance().isFinish()) {
            checkBox2.setVisibility(View.VISIBLE);
            progressImage2.setVisibility(View.GONE);
        } else {
            checkBox2.setVisibility(View.GONE);
            progressImage2.setVisibility(View.VISIBLE);
            loadingDrawable2 = (AnimationDrawable) progressImage2.getDrawable();
            loadingDrawable2.start();
        }

        adapter2.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (AppUtils.isFastClick()) {
                    return;
                }
                if (PicCacheManager.getInstance().isFinish()) {
                    PicCacheDetailActivity.start(PictureCacheFragment.this, 2);
                }
            }
        });
        recyclerView2.setAdapter(adapter2);
        centerCheckedLayout2 = obtainView(R.id.ll_center_checked2);
        centerCheckedLayout2.setOnClickListener(this);
        // Fills in the header and selection labels for whatever PicCacheManager already holds when
        // the view is created.
        updateTopStats();
        updateSelectionViews();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Assumes the fragment is attached to an Activity; any other Context throws
        // ClassCastException here.
        this.activity = (Activity) context;
    }


    @Override
    public void onDetach() {
        super.onDetach();
        this.activity = null;
    }

    public void setComeFrom(String comeFrom) {
        this.comeFrom = comeFrom;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                // Finishes the host activity and leaves this screen.
                getActivity().finish();
                break;
            case R.id.btn_fastclean: {
                if (AppUtils.isFastClick()) {
                    return;
                }
                startCleanResultPage();
                break;
            }
            case R.id.fl_checkbox1: {
                // Select-all is ignored while scanning, because the lists are still growing.
                if (!PicCacheManager.getInstance().isFinish()) {
                    return;
                }
                // The new state is the inverse of the checkbox, and it is applied to every item in
                // the section. Tapping an unchecked box selects all items, and adapterNotify then
                // recomputes the counts and the button.
                boolean allCheck = !checkBox1.isChecked();
                PicCacheManager.getInstance().checkNoExtensionDatas(allCheck);
                checkBox1.setChecked(allCheck);
                adapterNotify();
                break;
            }

            // A tap on the center layout and a tap on the grid both lead to the section-1 detail
            // page, with the same debounce and finish checks as the item clicks.
            case R.id.ll_center_checked1:
            case R.id.recycler_view1: {
                if (AppUtils.isFastClick()) {
                    return;
                }
                if (PicCacheManager.getInstance().isFinish()) {
                    PicCacheDetailActivity.start(this, 1);
                }
                break;
            }


            // Same toggle as section 1, applied to the cache-picture list through
            // checkCachePicDatas.
            case R.id.fl_checkbox2: {
                if (!PicCacheManager.getInstance().isFinish()) {
                    return;
                }
                boolean allCheck = !checkBox2.isChecked();
                PicCacheManager.getInstance().checkCachePicDatas(allCheck);
                checkBox2.setChecked(allCheck);
                adapterNotify();
                break;
            }

            // Opens the section-2 detail page once the scan is finished, with the same debounce as
            // section 1.
            case R.id.ll_center_checked2:
            case R.id.recycler_view2: {
                if (AppUtils.isFastClick()) {
                    return;
                }
                if (PicCacheManager.getInstance().isFinish()) {
                    PicCacheDetailActivity.start(this, 2);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Reads the selected size before checking the activity, then starts the progress screen and
     * finishes the host. Only after that does it start deleteCheckedFileFake, whose onDeleteOne
     * removes each reported path, and a folder with its contents, through FileUtils.
     */
    public final void startCleanResultPage() {

        final long allPicSelectedSize = PicCacheManager.getInstance().getAllPicSelectedSize();
        if (getActivity() == null) {
            return;
        }
        // The extras are read by key name on the receiving side, so these keys and value types
        // must stay in step with CleanProgressActivity.
        Intent intent = new Intent(getActivity(), CleanProgressActivity.class);
        intent.putExtra("garbageSize",allPicSelectedSize);
        intent.putExtra("pic_clean_num", PicCacheManager.getInstance().getAllPicSelectedNum());
        // A null or empty comeFrom falls back to "clean_comefrom_pic_cache".
        intent.putExtra("clean_comefrom", TextUtils.isEmpty(comeFrom) ? "clean_comefrom_pic_cache" : comeFrom);
        intent.putExtra("clean_content", "clean_content_pic_cache");
        startActivity(intent);
        getActivity().finish();
        // The deletion callback still runs after the host has been finished above, so its
        // callbacks must not touch this fragment's views.
        PicCacheManager.getInstance().deleteCheckedFileFake(getContext(), new PicCacheScanner.DeleteCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onDeleteOne(CleanPicCacheInfo info) {
                FileUtils.deleteFileAndFolder(new File(info.getFilePath()));
            }

            @Override
            public void onDeleteFinish() {
                // Guards against a host that is gone or already finishing before it calls finish
                // again.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                getActivity().finish();
            }
        });
    }

    /**
     * Starts or stops the shimmer over the clean button, and is called whenever the button's
     * enabled state may have changed.
     */
    public final void updateShimmer(boolean isStart) {
        if (isStart) {
            shimmerView.startShimmerAnimation();
        } else {
            shimmerView.stopShimmerAnimation();
        }
    }

    /**
     * Each section ends in one of three states. An empty list shows the not-found text, hides the
     * checkbox while keeping its space, and makes the container unclickable. A list with selected
     * items shows the selected count in dark gray. A list with nothing selected shows the total
     * count in the tip color.
     */
    public final void updateSelectionViews() {
        if (PicCacheManager.getInstance().getNoExtensionData().size() > 0) {
            checkboxContainer1.setClickable(true);
            if (PicCacheManager.getInstance().getNoExtensionDataSeletedNum() > 0) {
                checkBox1.setChecked(true);
                checkedSizeText1.setText(getString(R.string.clean_pic_cache_checked_count, PicCacheManager.getInstance().getNoExtensionDataSeletedNum()));
                checkedSizeText1.setTextColor(getResources().getColor(R.color.color_666666));
            } else {
                checkBox1.setChecked(false);
                checkedSizeText1.setText(getString(R.string.clean_pic_cache_all_count, PicCacheManager.getInstance().getNoExtensionData().size()));
                checkedSizeText1.setTextColor(getResources().getColor(R.color.chat_tip_color));
            }
        } else {
            checkBox1.setChecked(false);
            checkboxContainer1.setClickable(false);
            checkedSizeText1.setText(getString(R.string.clean_pic_cache_not_found));
            checkedSizeText1.setTextColor(getResources().getColor(R.color.chat_tip_color));
            checkBox1.setVisibility(View.INVISIBLE);
        }
        if (PicCacheManager.getInstance().getCachePicData().size() > 0) {
            checkboxContainer2.setClickable(true);
            if (PicCacheManager.getInstance().getCachePicDataSelectedNum() > 0) {
                checkBox2.setChecked(true);
                checkedSizeText2.setText(getString(R.string.clean_pic_cache_checked_count, PicCacheManager.getInstance().getCachePicDataSelectedNum()));
                checkedSizeText2.setTextColor(getResources().getColor(R.color.color_666666));
            } else {
                checkBox2.setChecked(false);
                checkedSizeText2.setText(getString(R.string.clean_pic_cache_all_count, PicCacheManager.getInstance().getCachePicData().size()));
                checkedSizeText2.setTextColor(getResources().getColor(R.color.chat_tip_color));
            }
        } else {
            checkBox2.setChecked(false);
            checkboxContainer2.setClickable(false);
            checkedSizeText2.setText(getString(R.string.clean_pic_cache_not_found));
            checkedSizeText2.setTextColor(getResources().getColor(R.color.chat_tip_color));
            checkBox2.setVisibility(View.INVISIBLE);
        }
        // The button label shows the selected count even while scanning, but the button is enabled
        // only once the scan is finished. With 3 selected mid-scan, the label shows 3 while the
        // button stays disabled.
        if (PicCacheManager.getInstance().getAllPicSelectedNum() > 0) {
            if (PicCacheManager.getInstance().isFinish()) {
                cleanButton.setEnabled(true);
            } else {
                cleanButton.setEnabled(false);
            }
            cleanButtonText.setText(getString(R.string.clean_pic_cache_fast_count, PicCacheManager.getInstance().getAllPicSelectedNum()));
        } else {
            cleanButton.setEnabled(false);
            cleanButtonText.setText(R.string.clean_pic_cache_oneclean);
        }
        updateShimmer(cleanButton.isEnabled());
    }

    /**
     * The large number is the picture count, not a size. The formatted total size appears only
     * inside the finished tip text.
     */
    public final void updateTopStats() {
        String size = AppUtils.formetSizeThreeNumber(PicCacheManager.getInstance().getAllTotalSize());
        int num = PicCacheManager.getInstance().getAllPicNum();
        sizeText.setText("" + num);
        // sizeText is set before this check; getString needs an attached context, so a detached
        // fragment returns here with only the count updated.
        if (getContext() == null) {
            return;
        }
        if (PicCacheManager.getInstance().isFinish()) {
            tipText.setText(getString(R.string.clean_pic_cache_tip2, size));
            sizeUnitText.setText(getString(R.string.clean_pic_cache_count2));
            // While scanning, emptyClearText shows a literal in-progress string instead of the
            // resource text.
            emptyClearText.setText(R.string.emptymanager_bottom_text_7);
        } else {
            tipText.setText(getString(R.string.clean_pic_cache_tip));
            sizeUnitText.setText(getString(R.string.clean_pic_cache_count));
            emptyClearText.setText("分析中...");
        }
        if (num > 1000 && !largeCountShown) {
            largeCountShown = true;
        }
    }


    /**
     * Returning from the detail page, where selections may have changed, triggers a full refresh.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        adapterNotify();
    }

    /**
     * Refreshes the labels first and then the grids. The visibility of each grid follows whether
     * its list is empty, and it is changed only when that state flips.
     */
    public void adapterNotify() {
        updateTopStats();
        updateSelectionViews();
        final boolean finish = PicCacheManager.getInstance().isFinish();
        // Mid-scan, once a section had more than 4 items at its last full refresh, only position 3
        // is redrawn, and the recorded size stays frozen until the scan finishes. Sizes 2, 6 and 9
        // arriving in turn give a full refresh at 2 and at 6, then a refresh of position 3 only at
        // 9.
        if (finish || lastNoExtensionCount <= 4) {
            lastNoExtensionCount = PicCacheManager.getInstance().getNoExtensionData().size();
            adapter1.notifyDataSetChanged();
        } else {
            adapter1.notifyItemChanged(3);
        }

        // Same rule for the cache-picture grid, using lastCachePicCount.
        if (finish || lastCachePicCount <= 4) {
            lastCachePicCount = PicCacheManager.getInstance().getCachePicData().size();
            adapter2.notifyDataSetChanged();
        } else {
            adapter2.notifyItemChanged(3);
        }
        // A grid appears when its list gains an item and hides when its list becomes empty.
        if (recyclerView1.getVisibility() == View.GONE) {
            if (PicCacheManager.getInstance().getNoExtensionData().size() > 0) {
                recyclerView1.setVisibility(View.VISIBLE);
            }
        } else {
            if (PicCacheManager.getInstance().getNoExtensionData().size() == 0) {
                recyclerView1.setVisibility(View.GONE);
            }
        }
        if (recyclerView2.getVisibility() == View.GONE) {
            if (PicCacheManager.getInstance().getCachePicData().size() > 0) {
                recyclerView2.setVisibility(View.VISIBLE);
            }
        } else {
            if (PicCacheManager.getInstance().getCachePicData().size() == 0) {
                recyclerView2.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Drops pending handler messages and stops the shimmer when the views are torn down.
        super.onDestroyView();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (shimmerView != null) {
            shimmerView.stopShimmerAnimation();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resyncs with the singleton, which may have changed while the fragment was in the
        // background.
        adapterNotify();
    }

    @Override
    public void onDestroy() {
        // Stops the spinners, cancels both header animators and the wave, and force-stops the
        // bubble animation. Each one is null-checked, because loadDataComplete may never have run.
        super.onDestroy();
        if (loadingDrawable1 != null) {
            loadingDrawable1.stop();
            loadingDrawable1 = null;
        }
        if (loadingDrawable2 != null) {
            loadingDrawable2.stop();
            loadingDrawable2 = null;
        }
        if (headerAnimator != null) {
            headerAnimator.cancel();
        }
        if (textSizeAnimator != null) {
            textSizeAnimator.cancel();
        }
        if (bubbleView != null) {
            bubbleView.stopAnimForce();
        }
        if (waveAnimation != null) {
            waveAnimation.cancel();
        }
    }

}
