/*
 * Validates the page number typed into JumpToPageDialog: the text must be digits only after
 * trimming and lie in 1..maxPage. On failure, an error is set on the input and the dialog stays
 * open. On success, the host's onPageSelected receives the number and the dialog closes.
 */
package app.dialog.sheet;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import docreader.lib.main.ui.view.XEditText;

import pdf.reader.editor.office.R;

/**
 * OK button of {@link JumpToPageDialog}: parses the trimmed digit string,
 * accepts 0 < n <= maxPage and passes it to the host, otherwise shows an
 * error on the input.
 */
public final class JumpToPageOkListener implements View.OnClickListener {

    public final FragmentActivity host;
    public final JumpToPageDialog dialog;
    public final int maxPage;
    public final XEditText pageInput;

    public JumpToPageOkListener(JumpToPageDialog dialog, XEditText pageInput,
                               int maxPage, FragmentActivity host) {
        this.dialog = dialog;
        this.pageInput = pageInput;
        this.maxPage = maxPage;
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        int defaultValue = JumpToPageDialog.defaultValue;
        JumpToPageDialog dialog = this.dialog;
        Context context = dialog.getContext();
        // A null context means the fragment is detached; the dialog closes and no page is
        // reported.
        if (context == null) {
            dialog.dismiss();
            return;
        }
        XEditText pageInput = this.pageInput;
        // Null or empty raw text fails at once, before any trimming.
        if (pageInput.getText() == null
                || pageInput.getText().toString().isEmpty()) {
            pageInput.setError(context.getString(R.string.invalid_page_number));
            return;
        }
        // Trimming lets " 12 " parse as 12; text made only of spaces becomes empty and fails in
        // the next check.
        String text = pageInput.getText().toString().trim();
        boolean valid;
        // isDigitsOnly rejects signs and separators, so "-3" and "1.5" fail without being parsed.
        if (TextUtils.isEmpty(text) || !TextUtils.isDigitsOnly(text)) {
            valid = false;
        } else {
            try {
                // Digit-only text can still overflow int, for example "99999999999"; the
                // NumberFormatException is caught and counts as invalid.
                int page = Integer.parseInt(text);
                // Pages count from 1. With maxPage 10, "0" fails, "10" passes and "11" fails.
                valid = page > 0 && page <= this.maxPage;
            } catch (Exception e) {
                e.printStackTrace();
                valid = false;
            }
        }
        // An invalid entry leaves the dialog open with the error shown on the field.
        if (!valid) {
            pageInput.setError(context.getString(R.string.invalid_page_number));
            return;
        }
        FragmentActivity hostActivity = this.host;
        if (hostActivity instanceof JumpToPageDialog.JumpToPageListener) {
            ((JumpToPageDialog.JumpToPageListener) hostActivity).onPageSelected(
                    Integer.parseInt(pageInput.getText().toString().trim()));
        }
        // The dialog is dismissed only for a valid page, whether or not the host implements
        // JumpToPageListener.
        dialog.dismiss();
    }
}
