package docreader.lib.main.ui.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An edit text that tells one listener about each change of its text and another about each
 * change of its focus, and gives its text as a String.
 */
public class XEditText extends AppCompatEditText {

    /**
     * Told before, during and after each change of the text.
     */
    public interface OnXTextChangeListener {
        void beforeTextChanged();

        void onTextChanged();

        void afterTextChanged();
    }

    /**
     * Told when the field gains or loses focus.
     */
    public interface OnXFocusChangeListener {
        void onFocusChange(View v, boolean hasFocus);
    }

    /**
     * What the focus listener (app.settings.ui.EditTextFocusListener) tells after each focus change.
     */
    public interface Listener {
        void onFocusChanged();
    }

    public OnXTextChangeListener xTextChangeListener;
    public Listener listener;
    public boolean focused;

    public XEditText(Context context) {
        this(context, null);
    }

    public XEditText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (xTextChangeListener != null) {
                    xTextChangeListener.beforeTextChanged();
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (xTextChangeListener != null) {
                    xTextChangeListener.onTextChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (xTextChangeListener != null) {
                    xTextChangeListener.afterTextChanged();
                }
            }
        });
        setOnFocusChangeListener(new app.settings.ui.EditTextFocusListener(this));
    }

    public void setOnXFocusChangeListener(OnXFocusChangeListener focusChangeListener) {
        listener = focusChangeListener == null ? null : () -> focusChangeListener.onFocusChange(this, focused);
    }

    /**
     * Redraws the field for its current focus.
     */
    public void updateState() {
        refreshDrawableState();
    }

    public void setOnXTextChangeListener(OnXTextChangeListener listener) {
        xTextChangeListener = listener;
    }

    /**
     * The text, never null.
     */
    public String getTextEx() {
        Editable text = getText();
        return text == null ? "" : text.toString();
    }
}
