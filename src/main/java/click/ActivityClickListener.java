/*
 * Dispatches clicks for the image-to-PDF screens on kind. Kind 4 sends the edit screen's current
 * pages to the image picker, and kind 5 opens the page settings sheet over the preview screen. The
 * owner is cast to the activity its kind expects, so each instance must be built with the matching
 * owner. Any other kind does nothing.
 */
package click;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;

import app.analytics.AnalyticsManager;
import docreader.lib.convert.models.PreviewPageModel;
import docreader.lib.convert.ui.activity.AllImageActivity;
import docreader.lib.convert.ui.activity.PDFEditPictureActivity;
import docreader.lib.convert.ui.activity.PDFPreviewActivity;

/**
 * Click listeners of the image-to-PDF screens; kind says which one.
 */
public final class ActivityClickListener implements View.OnClickListener {
    public final Object owner;
    public final int kind;

    public ActivityClickListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 4: {
                // "Add": the picture picker opens with the pages already chosen; its result comes
                // back as request 103.
                PDFEditPictureActivity activity = (PDFEditPictureActivity) owner;
                // A new ArrayList is built from the adapter's pages, because
                // putParcelableArrayListExtra takes an ArrayList.
                ArrayList<PreviewPageModel> pages = new ArrayList<>(activity.pageAdapter.pages);
                Intent intent = new Intent(activity, AllImageActivity.class);
                intent.putParcelableArrayListExtra("image_model", pages);
                activity.startActivityForResult(intent, 103);
                // The event is sent after the picker has been started, with a newly created
                // parameter set.
                AnalyticsManager.getInstance().sendEvent("CLK_AddPhotos", new AnalyticsManager.EventParams().map);
                break;
            }
            case 5: {
                // "Edit page": the page settings sheet opens with the current size, orientation
                // and margin.
                PDFPreviewActivity activity = (PDFPreviewActivity) owner;
                Bundle bundle = new Bundle();
                // The sheet's three argument keys are filled from the preview activity's
                // currentPage, totalPages and progressStep fields.
                bundle.putInt("page_size", activity.currentPage);
                bundle.putInt("page_orientation", activity.totalPages);
                bundle.putInt("page_margin", activity.progressStep);
                PDFPreviewActivity.PreviewDelegate sheet = new PDFPreviewActivity.PreviewDelegate();
                // Arguments are set before the sheet is shown, so the fragment keeps them if it is
                // re-created.
                sheet.setArguments(bundle);
                sheet.showSafely(activity, "EditPageSheet");
                break;
            }
            default:
                break;
        }
    }
}
