/*
 * Stores surrounding text and selection bounds in an EditorInfo's extras under the
 * EditorInfoCompat keys, so IMEs that read those keys see the text around the cursor.
 */
package app.input;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.inputmethod.EditorInfo;

@SuppressLint("PrivateConstructorForUtilityClass")
public final class EditorInfoHelper {
    public static void setSurroundingText(EditorInfo editorInfo, CharSequence surroundingText, int selectionStart, int selectionEnd) {
        // Extras may be null on a fresh EditorInfo, so a bundle is created before anything is
        // written.
        if (editorInfo.extras == null) {
            editorInfo.extras = new Bundle();
        }
        SpannableStringBuilder builder = null;
        // The text is copied, keeping its spans; null text is stored as a null entry under the
        // same key.
        if (surroundingText != null) {
            builder = new SpannableStringBuilder(surroundingText);

        }
        editorInfo.extras.putCharSequence("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SURROUNDING_TEXT", builder);
        editorInfo.extras.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_HEAD", selectionStart);
        editorInfo.extras.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_END", selectionEnd);
    }
}
