package com.welvelix.common.ui.thinklist;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

/**
 * An on/off switch turned on or off by the code (with or without animation).
 */
public class ThinkToggleButton extends SwitchCompat {

    public ThinkToggleButton(Context context) {
        super(context);
    }

    public ThinkToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void turnOn(boolean animate) {
        setChecked(true);
    }

    public void turnOff(boolean animate) {
        setChecked(false);
    }

    public boolean isOn() {
        return isChecked();
    }
}
