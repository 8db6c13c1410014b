package com.health.aimanager.manager.mainmanager.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The header view type the empty-folder screen keeps a field of; it is given no content.
 */
public class MainManagerView extends View {

    public MainManagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
