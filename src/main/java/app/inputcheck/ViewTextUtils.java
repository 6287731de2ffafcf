package app.inputcheck;

import android.widget.TextView;

/**
 * Reads what a text field shows.
 */
public final class ViewTextUtils {
    /**
     * The view's current text as a string, "" when it has none.
     */
    public static String getText(TextView textView) {
        CharSequence text = textView.getText();
        return text == null ? "" : text.toString();
    }
}
