package navigation;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.dialog.sheet.OfficeMenuDialog;

/**
 * A menu sheet's "go to page" row; kind says whose. 1: the office viewer's menu, which closes and
 * lets the host open its jump sheet (OfficeMenuListener.onDismissed).
 */
public final class GoToPageClickListener implements View.OnClickListener {
    public final Object dialog;
    public final FragmentActivity activity;
    public final int kind;

    public GoToPageClickListener(Object dialog, FragmentActivity activity, int kind) {
        this.dialog = dialog;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 1) {
            ((OfficeMenuDialog<?>) dialog).dismiss();
            if (activity instanceof OfficeMenuDialog.OfficeMenuListener) {
                ((OfficeMenuDialog.OfficeMenuListener) activity).onDismissed();
            }
        }
    }
}
