/*
 * Routes clicks from many screens through one listener: each instance pairs an owner object with a
 * case id fixed at construction, and onClick casts the owner to the type that case expects and
 * acts on it. The selection cases copy the old selection before changing it, so DiffUtil can
 * compare before and after and send only the changed rows to the adapter. Other cases hand the
 * work to a presenter, an activity or a launch helper. A case id with no matching case does
 * nothing.
 */
package com.applovin.impl.mediation.debugger.ui.testmode;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import app.core3.FeatureRouter;
import docreader.lib.convert.ui.activity.PDFEditPictureActivity;
import docreader.lib.edit.ui.activity.EditPDFActivity;
import docreader.lib.main.ui.activity.AppLicenseUpgradeActivity;
import docreader.lib.summary.ui.activity.SummaryGenerationActivity;
import dp.BaseActivity;
import pdf.reader.editor.office.R;
import java.util.ArrayList;
import androidx.recyclerview.widget.DiffUtil;
import com.artifex.mupdfdemo.SignPath;
import app.extract.ImageGridAdapter;
import app.preview.DocumentStateHolder;
import docreader.lib.convert.models.PreviewPageModel;
import docreader.lib.convert.ui.activity.AllImageActivity;
import docreader.lib.edit.ui.activity.HandDrawActivity;
import docreader.lib.extract.ui.activity.ExtractSuccessActivity;
import docreader.lib.main.ui.activity.SelectActivity;
import docreader.lib.merge.ui.activity.MergeMainActivity;
import models.PhotoImage;
import docreader.ui.widget.ZoomTransitionController;
import app.list2.PhotoPickerAdapter;

/**
 * Click listener shared by many screens; the case id says which screen's button it serves.
 */
public final class e_2 implements View.OnClickListener {
    /**
     * The object the click acts on; its real type must match what the case for kind casts it to,
     * or onClick throws ClassCastException.
     */
    public final Object owner;
    /**
     * Picks the branch in onClick and never changes after construction.
     */
    public final int kind;

    public e_2(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        // Each case casts owner on its own, so one owner type can serve several case ids.
        switch (kind) {
            case 4:
                ((DialogFragment) owner).dismissAllowingStateLoss();
                break;
            case 7: {
                // Select all pages.
                PDFEditPictureActivity activity = (PDFEditPictureActivity) owner;
                // The whole page list joins the selection; the full rebind then redraws every
                // row's check, and updateBottomBar runs after it, on the new selection.
                activity.pageAdapter.selectedPages.addAll(activity.pageAdapter.pages);
                activity.pageAdapter.notifyDataSetChanged();
                activity.pageAdapter.updateBottomBar();
                break;
            }
            case 8: {
                // The watermark toggle is for paying users: the upgrade screen.
                Activity activity = ((Fragment) owner).getActivity();
                // getActivity is null once the fragment is detached, and the click is then
                // dropped.
                if (activity != null) {
                    AppLicenseUpgradeActivity.launch(activity, "RemoveWaterMarkButton");
                }
                break;
            }
            case 11: {
                // Undo the current page's last added annotation.
                EditPDFActivity activity = (EditPDFActivity) owner;
                // Only the current page is affected; updateActionButtons follows so the buttons
                // match the changed annotation state.
                activity.readerView.withdrawAnnotation(activity.currentPage);
                activity.updateActionButtons();
                break;
            }
            case 13: {
                // Extract screen's OK: the document goes on to the page screen in the chosen mode.
                docreader.lib.extract.ui.activity.ExtractImageActivity a = (docreader.lib.extract.ui.activity.ExtractImageActivity) owner;
                // The document model goes into the shared cache under "extractPage" before the
                // launch; only the mode travels in the intent.
                app.device.TempObjectCache.getInstance().put(a.documentModel, "extractPage");
                // The result comes back to this activity under request code 1110.
                a.startActivityForResult(new android.content.Intent(a, docreader.lib.extract.ui.activity.ExtractPagesActivity.class).putExtra("extractMode", a.pageMode), 1110);
                break;
            }
            case 24:
            case 25:
                ((BaseActivity<?>) owner).requestStoragePermission();
                break;
            case 21:
                ((BaseActivity<?>) ((Fragment) owner).requireActivity()).requestStoragePermission();
                break;
            case 14:
            case 17:
            case 20:
            case 26:
                ((ComponentActivity) owner).getOnBackPressedDispatcher().onBackPressed();
                break;
            case 19:
                ((Activity) owner).finish();
                break;
            case 22: {
                Activity activity = ((Fragment) owner).getActivity();
                if (activity != null) {
                    // The route runs only while the fragment is attached.
                    FeatureRouter.routeFeature(activity, "summaryPDF");
                }
                break;
            }
            case 29: {
                // Language: the summary language sheet.
                SummaryGenerationActivity activity = (SummaryGenerationActivity) owner;
                SummaryGenerationActivity.ActivityRef sheet = new SummaryGenerationActivity.ActivityRef();
                Bundle args = new Bundle();
                // The sheet ticks the row whose code this is: the language now chosen.
                args.putString("language_title", activity.getPresenter().getLanguage());
                sheet.setArguments(args);
                sheet.showSafely(activity, "LanguageSheet");
                break;
            }
            case 6: {
                // Picture editor's gallery: the chosen pictures go back to the editor as pages.
                AllImageActivity activity = (AllImageActivity) owner;
                ArrayList<PreviewPageModel> pages = new ArrayList<>();
                // Each selected item is cast to PhotoImage, so the selection may hold nothing
                // else; pages keep the selection's iteration order.
                for (Object photo : activity.imageController.selectionModel.selectedItems) {
                    pages.add(new PreviewPageModel((PhotoImage) photo));
                }
                // The new list replaces the session's pages outright rather than adding to them,
                // and the caller is then told RESULT_OK.
                DocumentStateHolder.getInstance().editSession.pages = pages;
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
                break;
            }
            case 12: {
                // Hand drawing "clear": the drawn strokes go.
                HandDrawActivity activity = (HandDrawActivity) owner;
                // A fresh SignPath replaces the drawing and the undo stack is emptied, so undo
                // cannot bring the strokes back; drawEmpty marks the canvas blank and invalidate
                // redraws it.
                activity.paintView.draw = new SignPath();
                activity.paintView.undoStack.clear();
                activity.paintView.drawEmpty = true;
                activity.paintView.invalidate();
                break;
            }
            case 15: {
                // Extracted images "select all": every image is chosen, or none when all were.
                ExtractSuccessActivity activity = (ExtractSuccessActivity) owner;
                ImageGridAdapter adapter = activity.gridAdapter;
                // Copied before any change so the diff can compare the old selection with the new
                // one.
                ArrayList<String> oldSelection = new ArrayList<>(adapter.selectedImages);
                // Read before the clear, which would change the answer. With 3 images all
                // selected, the selection ends empty; with 2 of 3 selected, it is cleared and then
                // all 3 are added.
                boolean allSelected = adapter.isAllSelected();
                adapter.selectedImages.clear();
                if (!allSelected) {
                    adapter.selectedImages.addAll(adapter.images);
                }
                // The same image list is passed as both old and new, so only selection differences
                // make rows change.
                DiffUtil.calculateDiff(new ImageGridAdapter.ImageDiffCallback(adapter.images, adapter.images,
                        oldSelection, adapter.selectedImages)).dispatchUpdatesTo(adapter);
                adapter.refreshToolbar();
                break;
            }
            case 18: {
                // Select screen "merge": the chosen documents go to the merge screen.
                SelectActivity activity = (SelectActivity) owner;
                // The merge screen gets a copy of the selection as it stands at the tap.
                MergeMainActivity.start(activity, new ArrayList<>(activity.adapter.selectedModels));
                break;
            }
            case 10: {
                // The zoomed picture's check: the picture shown joins or leaves the selection.
                ZoomTransitionController controller = (ZoomTransitionController) owner;
                int index = controller.pager.getCurrentItem();
                // An index outside the item list, as with an empty list, leaves the selection
                // alone.
                if (index < 0 || index >= controller.items.size()) {
                    break;
                }
                PhotoImage photo = (PhotoImage) controller.items.get(index);
                PhotoPickerAdapter adapter = controller.selectionModel;
                ArrayList<PhotoImage> oldSelection = new ArrayList<>(adapter.selectedItems);
                // remove returns false when the photo was not selected, and only then is it added,
                // so each tap flips the photo's state.
                if (!adapter.selectedItems.remove(photo)) {
                    adapter.selectedItems.add(photo);
                }
                DiffUtil.calculateDiff(new PhotoPickerAdapter.PhotoDiffCallback(adapter.items, adapter.items,
                        oldSelection, adapter.selectedItems)).dispatchUpdatesTo(adapter);
                // Runs after the diff so the import button follows the new selection.
                adapter.updateImportButton();
                break;
            }
            default:
                break;
        }
    }
}
