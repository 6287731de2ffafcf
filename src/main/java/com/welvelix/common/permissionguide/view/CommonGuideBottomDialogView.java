package com.welvelix.common.permissionguide.view;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The bottom panel of a permission guide: an optional guide layout, the message under it and one
 * button that closes the guide.
 */
public class CommonGuideBottomDialogView extends LinearLayout {
    public final FrameLayout contentContainer;
    public final TextView messageView;
    public final Button primaryButton;

    public CommonGuideBottomDialogView(Context context) {
        this(context, null);
    }

    public CommonGuideBottomDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        contentContainer = new FrameLayout(context);
        addView(contentContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        messageView = new TextView(context);
        addView(messageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        primaryButton = new Button(context);
        primaryButton.setText(android.R.string.ok);
        addView(primaryButton, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnPrimaryButtonClicked(View.OnClickListener listener) {
        primaryButton.setOnClickListener(listener);
    }

    /** Inflates the caller's guide layout, or returns null when no layout id is given. */
    public View inflateLayout(int layoutResId) {
        if (layoutResId <= 0) {
            return null;
        }
        return LayoutInflater.from(getContext()).inflate(layoutResId, contentContainer, false);
    }

    /** Shows the guide layout, if any, above the message (HTML). */
    public void setContent(View layout, String message) {
        contentContainer.removeAllViews();
        if (layout != null) {
            contentContainer.addView(layout);
        }
        messageView.setText(message == null ? null : Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY));
    }

    public String getString(int resId, Object... formatArgs) {
        return getContext().getString(resId, formatArgs);
    }
}
