/*
 * Shows a transient message bar over the activity's content. Builder collects a Params and show()
 * inflates params.layoutRes into the content frame. It then fills whichever of tv_content,
 * action_text and iv_close the layout has, sets the offset as the top or bottom margin, starts the
 * enter animation and schedules the timeout. dismiss() takes effect once: it clears the view field
 * before removing the view, so the timer, the action, the close button and a tap on the bar can
 * all call it.
 */
package snackbar;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import pdf.reader.editor.office.R;

/**
 * A message bar shown over the activity's content at the top or bottom, made from a layout with
 * a message (tv_content), an optional action button (action_text) and an optional close button
 * (iv_close). It slides in and out with the given animations and hides itself after its duration.
 */
public final class CustomSnackBar {

    /**
     * What the bar shows and how.
     */
    public static final class Params {
        public int layoutRes;
        public CharSequence message;
        public CharSequence actionText;
        public View.OnClickListener actionListener;
        public boolean showActionButton;
        public boolean showCloseButton;
        public boolean ensureInside;
        /**
         * Margin in pixels from the bar's edge: topMargin for top gravity, bottomMargin otherwise.
         */
        public int offset;
        public boolean autoHide;
        /**
         * Milliseconds before the bar dismisses itself; zero or less keeps it until it is tapped
         * or closed.
         */
        public long duration;
        /**
         * The four animation ids are picked by edge, and 0 means no animation.
         */
        public int enterAnimTop;
        public int enterAnimBottom;
        public int exitAnimTop;
        public int exitAnimBottom;
        /**
         * When true, a tap anywhere on the bar dismisses it.
         */
        public boolean cancelable = true;
        /**
         * Only the vertical bits decide the edge: TOP|START counts as top, while BOTTOM or
         * CENTER_VERTICAL counts as bottom.
         */
        public int gravity = Gravity.BOTTOM;
    }

    public static final class Builder {
        public final Activity activity;
        public final Params params = new Params();

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setMessage(int resId) {
            params.message = activity.getString(resId);
            return this;
        }

        public CustomSnackBar show() {
            // The builder's Params object is handed over as it is, so the bar and the builder
            // share it.
            CustomSnackBar bar = new CustomSnackBar(activity, params);
            bar.show();
            return bar;
        }
    }

    public final Activity activity;
    public final Params params;
    public View view;

    public CustomSnackBar(Activity activity, Params params) {
        this.activity = activity;
        this.params = params;
    }

    private boolean isTop() {
        return (params.gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.TOP;
    }

    public void show() {
        ViewGroup root = activity.findViewById(android.R.id.content);
        // With no content frame or a finishing activity nothing is inflated and view stays null,
        // so a later dismiss() does nothing.
        if (root == null || activity.isFinishing()) {
            return;
        }
        // The layout is inflated against root without attaching it, so its own layout attributes
        // resolve; it is added below with FrameLayout params.
        view = LayoutInflater.from(activity).inflate(params.layoutRes, root, false);
        TextView messageView = view.findViewById(R.id.tv_content);
        if (messageView != null) {
            messageView.setText(params.message);
        }
        View actionView = view.findViewById(R.id.action_text);
        if (actionView != null) {
            if (params.actionText != null && actionView instanceof TextView) {
                ((TextView) actionView).setText(params.actionText);
            }
            // The action shows when showActionButton is set or a listener exists; action text
            // alone leaves it hidden.
            actionView.setVisibility(params.showActionButton || params.actionListener != null ? View.VISIBLE : View.GONE);
            // Any tap on the action runs the listener, if there is one, and then closes the bar.
            actionView.setOnClickListener(v -> {
                if (params.actionListener != null) {
                    params.actionListener.onClick(v);
                }
                dismiss();
            });
        }
        View closeView = view.findViewById(R.id.iv_close);
        if (closeView != null) {
            closeView.setVisibility(params.showCloseButton ? View.VISIBLE : View.GONE);
            closeView.setOnClickListener(v -> dismiss());
        }
        if (params.cancelable) {
            view.setOnClickListener(v -> dismiss());
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, params.gravity);
        if (isTop()) {
            lp.topMargin = params.offset;
        } else {
            lp.bottomMargin = params.offset;
        }
        root.addView(view, lp);
        int enterAnim = isTop() ? params.enterAnimTop : params.enterAnimBottom;
        if (enterAnim != 0) {
            view.startAnimation(AnimationUtils.loadAnimation(activity, enterAnim));
        }
        if (params.duration > 0) {
            // If the bar was closed earlier, this delayed call finds view null and returns.
            view.postDelayed(this::dismiss, params.duration);
        }
    }

    public void dismiss() {
        View v = view;
        // Returns when the bar was never shown, was already dismissed, or no longer has a parent.
        if (v == null || !(v.getParent() instanceof ViewGroup)) {
            return;
        }
        // Cleared before removal so a second call, such as the timer after a tap, stops at the
        // check above.
        view = null;
        int exitAnim = isTop() ? params.exitAnimTop : params.exitAnimBottom;
        if (exitAnim != 0) {
            v.startAnimation(AnimationUtils.loadAnimation(activity, exitAnim));
        }
        ((ViewGroup) v.getParent()).removeView(v);
    }
}
