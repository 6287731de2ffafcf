package handlers;

import android.view.View;

import app.bottomsheet.DefaultReaderRequestSheet;
import app.files2.FileUtils;

/**
 * Click listeners of the bottom sheets; kind says which one.
 */
public final class ViewClickHandler implements View.OnClickListener {
    public final Object owner;
    public final int kind;

    public ViewClickHandler(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 19: {
                // "Set as default": the welcome PDF is opened, so the system asks which app opens
                // PDFs; the landing screen then reports whether this app was chosen.
                DefaultReaderRequestSheet sheet = (DefaultReaderRequestSheet) owner;
                FileUtils.openWelcomeFile(view.getContext(), "pdf");
                sheet.dismiss();
                break;
            }
            default:
                break;
        }
    }
}
