// Stand-in for com.kyle.radiogrouplib, which no registry serves: the radio layout placed (at any depth) in a NestedRadioGroup.
package com.kyle.radiogrouplib;

import android.content.Context;
import android.util.AttributeSet;

public class NestedRadioLayout extends BaseRadioLayout {
    public NestedRadioLayout(Context context) {
        super(context);
    }

    public NestedRadioLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
