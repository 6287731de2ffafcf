package com.ironsource;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DiffUtil;

import java.io.File;
import java.util.ArrayList;

import app.bottomsheet.DeleteConfirmSheet;
import app.bottomsheet.SortTypeDialog;
import app.dialog.sheet.InputPasswordDialog;
import app.dialog.sheet.ViewModeSheet;
import app.list2.SingleSelectHelper;
import docreader.adapter.MergeSortAdapter;
import edit.listener.PenColorCallback;
import entity.LoadRequest;
import prefs.AppPreferences;
import ui.adapter.SignCandidateAdapter;

/**
 * Click listener of several owners; the case id says whose.
 */
public final class cx_2 implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object arg;

    public cx_2(int kind, Object owner, Object arg) {
        this.kind = kind;
        this.owner = owner;
        this.arg = arg;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 1: {
                // A row of a single-choice list: it becomes the one checked.
                SingleSelectHelper helper = (SingleSelectHelper) owner;
                int position = ((SingleSelectHelper.ItemHolder) arg).position;
                helper.updateSelection(position);
                if (helper.listener instanceof cn.hutool.core.text.csv.c_2) {
                    ((cn.hutool.core.text.csv.c_2) helper.listener).onSelected(position);
                }
                break;
            }
            case 2: {
                // A saved signature's delete mark: the edit screen's presenter removes it.
                SignCandidateAdapter adapter = (SignCandidateAdapter) owner;
                if (adapter.listener instanceof PenColorCallback) {
                    ((PenColorCallback) adapter.listener).activity.getPresenter().showSignatureInfo((LoadRequest) arg);
                }
                break;
            }
            case 3: {
                // Delete confirmed: the host deletes the file.
                DeleteConfirmSheet<?> sheet = (DeleteConfirmSheet<?>) owner;
                FragmentActivity host = sheet.getActivity();
                if (arg != null && host instanceof DeleteConfirmSheet.Callback) {
                    ((DeleteConfirmSheet.Callback) host).onFileChosen(new File((String) arg));
                }
                sheet.dismissAllowingStateLoss();
                break;
            }
            case 4:
                // Sort by time, oldest first.
                ((SortTypeDialog<?>) owner).applySort((View) arg, "time ASC");
                break;
            case 5: {
                // A file's remove mark in the merge list: it leaves the list.
                MergeSortAdapter adapter = (MergeSortAdapter) owner;
                ArrayList oldItems = new ArrayList(adapter.items);
                adapter.items.remove(arg);
                DiffUtil.calculateDiff(new MergeSortAdapter.MergeDiffCallback(oldItems, adapter.items)).dispatchUpdatesTo(adapter);
                break;
            }
            case 6: {
                // Password dialog "Cancel": it closes and the host hears so.
                InputPasswordDialog<?> dialog = (InputPasswordDialog<?>) owner;
                dialog.dismissAllowingStateLoss();
                if (arg instanceof InputPasswordDialog.InputPasswordListener) {
                    ((InputPasswordDialog.InputPasswordListener) arg).onCancelled();
                }
                break;
            }
            case 7: {
                // View mode: horizontal, page by page. The mode is stored, the host told, and the
                // sheet closes.
                ViewModeSheet<?> sheet = (ViewModeSheet<?>) owner;
                if (arg instanceof ViewModeSheet.ViewModeListener) {
                    AppPreferences.store.putString(sheet.getContext(), "view_mode", "horizontal_discontinue");
                    ((ViewModeSheet.ViewModeListener) arg).onViewModeChanged();
                }
                sheet.dismiss();
                break;
            }
            default:
                break;
        }
    }
}
