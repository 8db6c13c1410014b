package com.health.aimanager.assist.picclean;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.health.aimanager.igoodluck.R;

import app.analytics.AppUtils;
import app.piccache.PicCacheList;
import app.torredor.PicCacheManager;
import app.torredor.TorreDorFragment;

/**
 * One kind of cached pictures in a grid (TorreDorFragment): 1 those without a file extension,
 * 2 the small cached pictures. The title shows how many there are and their size.
 */
public class PicCacheDetailActivity extends BaseCleanActivity {
    public int type;
    public TextView titleText;
    public TextView sizeText;

    public static void start(Fragment fragment, int type) {
        Intent intent = new Intent(fragment.getContext(), PicCacheDetailActivity.class);
        intent.putExtra("type", type);
        fragment.startActivityForResult(intent, type);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dp_pic_cache_detail;
    }

    @Override
    public void initPresenter() {
        type = getIntent().getIntExtra("type", 1);
        setResult(RESULT_OK);
    }

    @Override
    public void initView() {
        findViewById(R.id.rl_back).setOnClickListener(v -> finish());
        titleText = findViewById(R.id.tv_title);
        titleText.setText(type == 1 ? R.string.clean_pic_cache_no_extension : R.string.clean_pic_cache_small);
        sizeText = findViewById(R.id.tv_size);
        updateSize();
        getSupportFragmentManager().beginTransaction().replace(R.id.container, TorreDorFragment.getInstance(type)).commit();
    }

    public void updateSize() {
        PicCacheList list = type == 1 ? PicCacheManager.getInstance().getNoExtensionDataWrapper()
                : PicCacheManager.getInstance().getCachePicDataWrapper();
        sizeText.setText(getString(R.string.clean_pic_cache_all_count, list.getPicList().size())
                + " " + AppUtils.formetFileSize(list.getTotalSize(), false));
    }
}
