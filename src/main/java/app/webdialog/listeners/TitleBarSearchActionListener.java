/*
 * Handles the editor action from the title bar search field. On the IME search action or an Enter
 * key event, it clears the field's focus, passes the full current text to the TitleBar's
 * SearchListener if one is set, and hides the soft keyboard. Any other action is left unconsumed.
 */
package app.webdialog.listeners;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.welvelix.common.ui.view.TitleBar;

/**
 * 标题栏搜索框动作监听器。
 */
public final class TitleBarSearchActionListener implements TextView.OnEditorActionListener {
    public final TitleBar titleBar;
    public final TitleBar.SearchViews searchInput;

    public TitleBarSearchActionListener(TitleBar titleBar, TitleBar.SearchViews searchInput) {
        this.titleBar = titleBar;
        this.searchInput = searchInput;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        TitleBar titleBar = this.titleBar;
        TitleBar.SearchViews searchInput = this.searchInput;
        int num = TitleBar.DEFAULT_VALUE;
        titleBar.getClass();
        boolean shouldHide = false;
        // actionId 3 is EditorInfo.IME_ACTION_SEARCH and key code 66 is KeyEvent.KEYCODE_ENTER.
        // The null check matters because soft keyboards often send a null event.
        if (actionId == 3 || (event != null && event.getKeyCode() == 66)) {
            // Focus is cleared before the listener runs, so the listener sees a field that is no
            // longer being edited.
            searchInput.searchEditText.clearFocus();
            TitleBar.SearchListener searchListener = titleBar.searchListener;
            if (searchListener != null) {
                String string =
                        searchInput.searchEditText.getText().toString();
                // The listener gets the whole field text, which may be an empty string.
                searchListener.onSearchTextChanged(string);
            }
            InputMethodManager imm =
                    (InputMethodManager) titleBar.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(titleBar.getApplicationWindowToken(), 0);
                shouldHide = true;
            }
        }
        // Returns true only when the search action ran and an InputMethodManager was available to
        // hide the keyboard. If the manager is null, false is returned even though the search ran.
        return shouldHide;
    }
}
