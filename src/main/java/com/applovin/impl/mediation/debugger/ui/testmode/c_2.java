package com.applovin.impl.mediation.debugger.ui.testmode;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import androidx.activity.ComponentActivity;

import app.bottomsheet.ResetDefaultReaderBottomSheet;
import app.list2.PhotoPickerAdapter;
import docreader.lib.edit.ui.activity.HandDrawActivity;
import docreader.lib.main.ui.activity.RecycleBinActivity;
import docreader.lib.metadata.ui.activity.EditMetaDataActivity;
import docreader.ui.widget.ListCallback;
import java.util.Locale;
import docreader.lib.main.ui.activity.developer.DeveloperActivity;
import prefs.AppPreferences;

/**
 * Click listener shared by many screens; the case id says which screen's button it serves.
 */
public final class c_2 implements View.OnClickListener {
    public final Object owner;
    public final int kind;

    public c_2(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 4:
            case 6:
            case 7:
                // A tap on the bare root outside the content closes the screen.
                ((Activity) owner).finish();
                break;
            case 9:
            case 11:
            case 15:
            case 19:
            case 20:
            case 24:
                // Title back: the screen's own back handling.
                ((ComponentActivity) owner).getOnBackPressedDispatcher().onBackPressed();
                break;
            case 12: {
                // Zoom: the photo opens full size.
                PhotoPickerAdapter.PhotoViewHolder holder = (PhotoPickerAdapter.PhotoViewHolder) owner;
                PhotoPickerAdapter adapter = (PhotoPickerAdapter) holder.getBindingAdapter();
                int position = holder.getBindingAdapterPosition();
                if (adapter != null && adapter.itemListener != null && position >= 0) {
                    docreader.ui.widget.ZoomTransitionController zoom = ((ListCallback) adapter.itemListener).owner;
                    // The pager pages through the gallery's pictures, opened at the tapped one.
                    zoom.itemSource.setItems(adapter.items);
                    zoom.expand(adapter.items.get(position).path, holder.image, false);
                }
                break;
            }
            case 13: {
                // Palette: shows or hides the colours; the stroke panel hides.
                HandDrawActivity activity = (HandDrawActivity) owner;
                activity.strokeLayout.setVisibility(View.GONE);
                activity.paletteContainer.setVisibility(
                        activity.paletteContainer.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            }
            case 18: {
                // Close: leaves selection mode.
                RecycleBinActivity activity = (RecycleBinActivity) owner;
                activity.adapter.setSelectionMode(false);
                activity.updateTitleAndSelectState();
                break;
            }
            case 22: {
                // Reset: the current default reader's app page, where its defaults are cleared.
                ResetDefaultReaderBottomSheet sheet = (ResetDefaultReaderBottomSheet) owner;
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.parse("package:" + sheet.packageName));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                sheet.requireContext().startActivity(intent);
                sheet.dismissAllowingStateLoss();
                break;
            }
            case 23: {
                // A type whose default is not this app: the default-reader flow.
                app.settings.ui.DefaultSettingItem item = (app.settings.ui.DefaultSettingItem) owner;
                app.document.DefaultReaderHelper.checkDefaultReader((androidx.fragment.app.FragmentActivity) item.itemView.getContext());
                break;
            }
            case 25: {
                EditMetaDataActivity activity = (EditMetaDataActivity) owner;
                activity.getPresenter().updateMetaData(activity.document,
                        activity.titleEdit.getText().toString(), activity.authorEdit.getText().toString(),
                        activity.creatorEdit.getText().toString(), activity.producerEdit.getText().toString(),
                        activity.subjectEdit.getText().toString(), activity.keywordsEdit.getText().toString());
                break;
            }
            case 21: {
                // The developer screen's fake region: an entered country code is kept and the
                // list shows it; an empty field keeps the dialog open.
                DeveloperActivity.FakeRegionDialog dialog = (DeveloperActivity.FakeRegionDialog) owner;
                String code = dialog.getCountryCodeInput().getText().toString().trim();
                DeveloperActivity activity = (DeveloperActivity) dialog.getActivity();
                if (code.isEmpty() || activity == null) {
                    break;
                }
                AppPreferences.store.putString(activity, "fake_region", code.toUpperCase(Locale.ROOT));
                dialog.dismiss();
                activity.buildCommonItems();
                break;
            }
            default:
                break;
        }
    }
}
