/*
 * Wraps dialog display in a fragment: callers use showSafely or its two same-acting aliases, and
 * all showing and dismissing is handed to one DialogShowDismissDelegate bound to this fragment.
 * Dialog content comes from the nested Builder, whose public fields are set directly or through
 * its setters and read once by create. The created AlertDialog carries a show listener and, for
 * lists, an item click listener; both are given the builder, so they can read fields such as the
 * button colours and dismissOnPositiveClick that create does not apply itself.
 */
package com.welvelix.common.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import app.ui.dialog.DialogItemClickListener;
import app.ui.dialog.DialogOnShowListener;
import app.common.MainThread;
import app.ui.dialog.DialogShowDismissDelegate;
import pdf.reader.editor.office.R;

/**
 * Base of the app's dialogs: a DialogFragment shown and dismissed safely around the host's saved
 * state, whose dialog is made by its Builder.
 */
public class ThinkDialogFragment extends DialogFragment {

    public final DialogShowDismissDelegate delegate = new DialogShowDismissDelegate(this);

    public final void showSafely(FragmentActivity activity, String tag) {
        delegate.showSafely(activity, tag);
    }

    /**
     * Overloads DialogFragment's show with an activity argument and goes through the delegate just
     * like showSafely.
     */
    public final void show(FragmentActivity activity, String tag) {
        showSafely(activity, tag);
    }

    public final void showDialog(FragmentActivity activity, String tag) {
        showSafely(activity, tag);
    }

    public final void dismissSafely(FragmentActivity activity) {
        delegate.dismissSafely(activity);
    }

    // A dialog with nothing in it, for when the real one cannot be built (no host or arguments).
    public final Dialog createEmptyDialog() {
        // Before the fragment is attached getActivity is null, so the application context is used
        // to still produce a dialog.
        Context context = getActivity() != null ? getActivity() : MainThread.application;
        return new Dialog(context);
    }

    /**
     * A dialog fragment shown by one kind of host activity.
     */
    public static class ActivityDialogFragment<H> extends ThinkDialogFragment {
    }

    /**
     * One row of a list dialog.
     */
    public static class ListItem {
        public final CharSequence text;

        public ListItem(CharSequence text) {
            this.text = text;
        }

        @Override
        public String toString() {
            // ArrayAdapter shows each row through toString, so this is the row text; a null text
            // shows as "null".
            return String.valueOf(text);
        }
    }

    /**
     * Fills a custom title view inflated from Builder.titleLayoutResId.
     */
    public interface TitleViewBinder {
        void bindTitleView(View titleView);
    }

    /**
     * Makes the AlertDialog: title (text, or a custom title layout), icon or title image,
     * message, custom view or list, and the buttons with their colours.
     */
    public static class Builder {

        /**
         * Told when a row of a settings-style list is clicked: its position and its id.
         */
        public interface OnItemClickListener {
            void h(int position, int id);
        }

        public final Context context;
        public CharSequence title;
        public CharSequence message;
        public Drawable icon;
        public Drawable titleImage;
        public View customView;
        public View contentView;
        public int titleLayoutResId;
        public TitleViewBinder titleViewBinder;
        public int titleMode;
        public int headerType;
        public int titleVisibility = View.VISIBLE;
        public List<ListItem> listItems;
        public DialogInterface.OnClickListener listItemClickListener;
        public DialogInterface.OnClickListener itemClickListener;
        public CharSequence positiveText;
        public DialogInterface.OnClickListener positiveClickListener;
        public CharSequence negativeText;
        public DialogInterface.OnClickListener negativeClickListener;
        public boolean dismissOnPositiveClick = true;
        public boolean hasPositiveButtonColor;
        public int positiveButtonColor;
        public boolean hasNegativeButtonColor;
        public int negativeButtonColor;
        public int defaultNegativeButtonColor;

        public Builder(Context context) {
            this.context = context;
            // Resolved once here from the builder's context; create itself does not read it.
            this.defaultNegativeButtonColor = ContextCompat.getColor(context, R.color.th_text_gray);
        }

        public final Builder setTitle(int resId) {
            title = context.getString(resId);
            return this;
        }

        public final Builder setMessage(int resId) {
            message = context.getString(resId);
            return this;
        }

        public final Builder setPositiveButton(int resId, DialogInterface.OnClickListener listener) {
            positiveText = context.getString(resId);
            positiveClickListener = listener;
            return this;
        }

        public final Builder setNegativeButton(int resId, DialogInterface.OnClickListener listener) {
            negativeText = context.getString(resId);
            negativeClickListener = listener;
            return this;
        }

        public final AlertDialog create() {
            AlertDialog.Builder b = new AlertDialog.Builder(context);
            // A custom title layout wins over the text title, and titleVisibility only hides the
            // text title: with a layout id set, title and titleVisibility are ignored.
            if (titleLayoutResId != 0) {
                View titleView = LayoutInflater.from(context).inflate(titleLayoutResId, null);
                if (titleViewBinder != null) {
                    titleViewBinder.bindTitleView(titleView);
                }
                b.setCustomTitle(titleView);
            } else if (titleVisibility == View.VISIBLE && title != null) {
                b.setTitle(title);
            }
            // The icon wins; titleImage is used only when icon is null.
            if (icon != null) {
                b.setIcon(icon);
            } else if (titleImage != null) {
                b.setIcon(titleImage);
            }
            if (message != null) {
                b.setMessage(message);
            }
            // customView takes precedence over contentView; only one of them is passed to the
            // dialog.
            View view = customView != null ? customView : contentView;
            if (view != null) {
                b.setView(view);
            }
            // Either listener field may carry the row click handler; itemClickListener is kept
            // when both are set.
            if (itemClickListener == null) {
                itemClickListener = listItemClickListener;
            }
            ListView listView = null;
            // A non-empty list is set as the view after the custom view, so it replaces it; the
            // items are copied, so later changes to listItems do not reach the adapter.
            if (listItems != null && !listItems.isEmpty()) {
                listView = new ListView(context);
                listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<>(listItems)));
                b.setView(listView);
            }
            // Buttons appear only for non-null texts; a null listener still gives a button, which
            // just closes the dialog.
            if (positiveText != null) {
                b.setPositiveButton(positiveText, positiveClickListener);
            }
            if (negativeText != null) {
                b.setNegativeButton(negativeText, negativeClickListener);
            }
            AlertDialog dialog = b.create();
            // The row click listener is attached after b.create because it is given the built
            // dialog.
            if (listView != null) {
                listView.setOnItemClickListener(new DialogItemClickListener(this, dialog));
            }
            // Set on every dialog; the listener gets the builder and the dialog once the dialog is
            // shown.
            dialog.setOnShowListener(new DialogOnShowListener(this, dialog));
            return dialog;
        }
    }
}
