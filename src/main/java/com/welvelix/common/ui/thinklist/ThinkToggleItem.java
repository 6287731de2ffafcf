package com.welvelix.common.ui.thinklist;

import android.content.Context;
import android.view.View;

/**
 * A row with a title, a comment and a switch. A click on the row or the switch asks the listener
 * whether to toggle, then toggles and tells it the new state.
 */
public class ThinkToggleItem extends TextItem {

    /**
     * Asked before a switch toggles, and told after.
     */
    public interface ToggleButtonClickListener {
        default boolean onToggleButtonClicked(int id, boolean isOn) {
            return true;
        }

        void onToggleButtonSwitched(int id, boolean isOn);
    }

    public final ThinkToggleButton toggleButton;
    public ToggleButtonClickListener toggleListener;

    public ThinkToggleItem(Context context, int id, String title, boolean on) {
        super(context, id, title);
        toggleButton = new ThinkToggleButton(context);
        toggleButton.setChecked(on);
        toggleButton.setClickable(false);
        rowView.addView(toggleButton);
        setOnClickListener(view -> toggle());
    }

    public void setToggleButtonClickListener(ToggleButtonClickListener listener) {
        toggleListener = listener;
    }

    public boolean isToggleButtonOn() {
        return toggleButton.isOn();
    }

    private void toggle() {
        boolean newState = !toggleButton.isOn();
        if (toggleListener != null && !toggleListener.onToggleButtonClicked(itemId, !newState)) {
            return;
        }
        toggleButton.setChecked(newState);
        if (toggleListener != null) {
            toggleListener.onToggleButtonSwitched(itemId, newState);
        }
    }

    @Override
    public void onClick(View view) {
        toggle();
    }
}
