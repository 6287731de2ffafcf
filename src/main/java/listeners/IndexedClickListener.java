package listeners;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

import app.dialog.sheet.ViewModeSheet;
import document.DocumentSelectionManager;
import prefs.AppPreferences;

/**
 * One click handler for several views; kind picks what a click does: 3 the vertical discontinuous
 * row of ViewModeSheet, 4 a row of DocumentSelectionManager, 13 the confirm button of a guide
 * screen.
 */
public final class IndexedClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object argument;

    public IndexedClickListener(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    public IndexedClickListener(Object target, int kind) {
        this(kind, target, null);
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 3: {
                // Same as the other view-mode rows: the mode is stored before the host is told,
                // and the sheet closes whether or not the host listens.
                ViewModeSheet<?> sheet = (ViewModeSheet<?>) target;
                FragmentActivity activity = (FragmentActivity) argument;
                if (activity instanceof ViewModeSheet.ViewModeListener) {
                    AppPreferences.store.putString(sheet.getContext(), "view_mode", "vertical_discontinue");
                    ((ViewModeSheet.ViewModeListener) activity).onViewModeChanged();
                }
                sheet.dismiss();
                return;
            }
            case 4: {
                // Single choice: the tapped row is drawn selected and every other row unselected.
                DocumentSelectionManager manager = (DocumentSelectionManager) target;
                DocumentSelectionManager.SelectableItemHolder holder = (DocumentSelectionManager.SelectableItemHolder) argument;
                for (DocumentSelectionManager.SelectableItemHolder item : (ArrayList<DocumentSelectionManager.SelectableItemHolder>) manager.selectedItems) {
                    manager.updateSelection(item, item == holder);
                }
                if (manager.listener != null) {
                    manager.listener.onSelected(holder.index);
                }
                return;
            }
            case 13:
                ((Activity) target).finish();
                return;
        }
    }
}
