/*
 * Compound row view that inflates widget_more_row into itself and shows an icon, a title, an
 * optional notice badge, optional content text and an optional right arrow. Attributes from the
 * MoreRowView styleable are read before inflation so initView can apply them. The code-only
 * constructor skips them, which leaves the layout's title, no image resource and all three
 * optional parts hidden. Callers then change the notice and content through the setters.
 */
package com.health.aimanager.manager.mainmanager.activity;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.health.aimanager.igoodluck.R;

public class MoreRowView extends RelativeLayout {
    public String titleText;
    public int imageResId;
    public boolean noticeVisible;
    public boolean contentVisible;
    public boolean arrowVisible;
    public TextView titleView;
    public TextView noticeView;
    public TextView contentView;
    public ImageView imageView;

    public MoreRowView(Context context) {
        super(context);
        initView(context);
    }

    public MoreRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        initView(context);
    }

    public MoreRowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
        initView(context);
    }

    /**
     * Reads by index into the styleable array: 4 title, 0 image, 3 notice, 2 content, 1 arrow. A
     * missing boolean becomes false, and a missing image becomes 0, which initView treats as no
     * image.
     */
    public final void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MoreRowView);
        titleText = a.getString(4);
        imageResId = a.getResourceId(0, 0);
        noticeVisible = a.getBoolean(3, false);
        contentVisible = a.getBoolean(2,
                false);
        arrowVisible = a.getBoolean(1,
                false);
        // Values are copied into fields before recycle, because the TypedArray must not be read
        // after it.
        a.recycle();
    }

    public final void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.widget_more_row, this, true);

        imageView = (ImageView) findViewById(R.id.row_image);
        titleView = (TextView) findViewById(R.id.row_title);
        noticeView = (TextView) findViewById(R.id.row_notice_num);
        contentView = (TextView) findViewById(R.id.row_content);
        ImageView arrowView = (ImageView) findViewById(R.id.row_right_arrow);

        // The layout's own title and image stay when the title is empty or the image id is 0.
        if (!TextUtils.isEmpty(titleText)) {
            titleView.setText(titleText);
        }
        if (0 != imageResId) {
            imageView.setImageResource(imageResId);
        }
        noticeView.setVisibility(noticeVisible ? View.VISIBLE : View.GONE);
        contentView.setVisibility(contentVisible ? View.VISIBLE : View.GONE);
        arrowView.setVisibility(arrowVisible ? View.VISIBLE : View.GONE);
        // The image is made visible whether or not an image id was given.
        imageView.setVisibility(View.VISIBLE);
    }

    public void hideNotice() {
        noticeView.setVisibility(View.GONE);
    }

    public void setContent(CharSequence content) {
        contentView.setText(content);
    }

    public void setContent(SpannableString content) {
        contentView.setText(content);
    }

    public void setContentColor(int color) {
        contentView.setTextColor(color);
    }

    /**
     * 判断提示是否可见
     *
     * @return true可见
     */
    public boolean isNoticeVisible() {
        // Both GONE and INVISIBLE count as not visible.
        if (noticeView.getVisibility() == VISIBLE) {
            return true;
        }
        return false;
    }

    public void setLayoutParmars() {
        // Clears the title margins in place; the title's parent in widget_more_row must be a
        // LinearLayout, or the cast fails.
        LinearLayout.LayoutParams layoutPar = (LinearLayout.LayoutParams) titleView.getLayoutParams();
        layoutPar.setMargins(0, 0, 0, 0);
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    public void showNotice(String numStr) {
        // Shows the badge and sets its text together, so a badge hidden by XML or by hideNotice
        // becomes visible again.
        noticeView.setVisibility(View.VISIBLE);
        noticeView.setText(numStr);
    }
}
