/*
 * Click handler that picks one of two dialog actions by kind. The four stored objects are cast by
 * position, so the constructor argument order must match the kind. Kind 1 queues a task on
 * BackgroundExecutor.executor and closes the dialog at once when a context exists. Other kinds
 * queue their task only when a context exists and otherwise just close the dialog.
 */
package widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.applovin.impl.la_2;

import app.bottomsheet.MainMenuDialog;
import app.common.BackgroundExecutor;
import app.dialog.sheet.OfficeMenuDialog;
import docreader.lib.model.DocumentModel;

public final class ClickActionListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object first;
    public final Object second;
    public final Object third;

    public ClickActionListener(int i, Object a, Object b, Object c, Object d) {
        this.kind = i;
        this.owner = a;
        this.first = b;
        this.second = c;
        this.third = d;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Object owner = this.owner;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (this.kind) {
            case 1:
                // For kind 1, owner, first, second and third must be a MainMenuDialog, a String, a
                // FragmentActivity and a DocumentModel; a mismatch throws ClassCastException on
                // click.
                MainMenuDialog mainMenuDialog = (MainMenuDialog) owner;
                String text = (String) first;
                androidx.fragment.app.FragmentActivity host = (androidx.fragment.app.FragmentActivity) second;
                DocumentModel documentModel = (DocumentModel) third;
                int dialogKind = MainMenuDialog.KIND;
                // Without a context nothing runs, and the dialog stays open.
                if (mainMenuDialog.getContext() != null) {
                    BackgroundExecutor.executor.execute(new com.applovin.impl.mediation.o_2(3, mainMenuDialog, text, host, documentModel));
                    mainMenuDialog.dismiss();
                    return;
                }
                return;
            default:
                // Every other kind expects an OfficeMenuDialog, a String, an ImageView and a
                // FragmentActivity, in that order.
                OfficeMenuDialog officeMenuDialog = (OfficeMenuDialog) owner;
                String text2 = (String) first;
                ImageView imageView = (ImageView) second;
                androidx.fragment.app.FragmentActivity host2 = (androidx.fragment.app.FragmentActivity) third;
                int defaultValue = OfficeMenuDialog.defaultValue;
                Context context = officeMenuDialog.getContext();
                if (context == null) {
                    officeMenuDialog.dismiss();
                    return;
                }
                // The captured context is handed to the task, and the dialog is not dismissed on
                // this path.
                BackgroundExecutor.executor.execute(new la_2(2, officeMenuDialog, text2, imageView, context, host2));
                return;
        }
    }
}
