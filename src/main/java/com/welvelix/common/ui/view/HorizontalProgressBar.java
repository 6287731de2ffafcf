/*
 * Builds a ProgressBar whose default style attribute is always the platform's horizontal bar
 * style, whether it is made in code or inflated from layout XML.
 */
package com.welvelix.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A horizontal progress bar.
 */
public class HorizontalProgressBar extends ProgressBar {

    public HorizontalProgressBar(Context context) {
        // Passes no attributes, so the horizontal style alone decides the look.
        super(context, null, android.R.attr.progressBarStyleHorizontal);
    }

    public HorizontalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }
}
