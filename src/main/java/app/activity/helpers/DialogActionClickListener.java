/*
 * One click listener serves four unrelated dialogs and lists, choosing its behaviour by the type
 * code given at construction. The three Object slots are cast to different classes in each branch,
 * so the arguments must match the branch their code selects. Code 0 checks the developer password,
 * 1 handles a tap on a recycle bin row, and 2 is the details action of the main document menu. Any
 * other code validates a typed file name and forwards it as lock or unlock.
 */
package app.activity.helpers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import app.ads.SdkKeyInit;
import app.bottomsheet.MainMenuDialog;
import app.bottomsheet.RenameDialog;
import app.common.ThLogger;
import app.device.HexUtils;
import app.files2.FileUtils;
import app.list3.RecycleBinAdapter;
import prefs.AppPreferences;

import com.rengwuxian.materialedittext.MaterialEditText;

import docreader.lib.main.ui.activity.AboutActivity;
import docreader.lib.main.ui.activity.RecycleBinActivity;
import docreader.lib.main.ui.activity.RecycleBinActivityListener;
import docreader.lib.main.ui.activity.developer.DeveloperActivity;
import docreader.lib.model.DocumentModel;
import docreader.lib.reader.activity.PDFViewerActivity;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import pdf.reader.editor.office.R;

public final class DialogActionClickListener implements View.OnClickListener {
    public final int type;
    public final Object provider;
    public final Object extra;
    public final Object provider2;

    /**
     * The second argument goes into provider2 and the third into extra, and onClick reads them
     * back the same way, so each branch receives its arguments in constructor order.
     */
    public DialogActionClickListener(int bit, Object first, Object second, Object third) {
        this.type = bit;
        this.provider = first;
        this.provider2 = second;
        this.extra = third;
    }

    @Override
    public final void onClick(View view) {
        int bit = this.type;
        Object third = this.extra;
        Object second = this.provider2;
        Object first = this.provider;
        switch (bit) {
            // PasswordDialogShowListener builds this case with the dialog fragment, the password
            // field and the AlertDialog, in that order.
            case 0: {
                AboutActivity.HelloDialog helloDialog = (AboutActivity.HelloDialog) first;
                MaterialEditText materialEditText = (MaterialEditText) second;
                AlertDialog alertDialog = (AlertDialog) third;
                int bit2 = AboutActivity.HelloDialog.defaultCode;
                helloDialog.getClass();
                String text = materialEditText.getText().toString();
                boolean booleanTextUtils = TextUtils.isEmpty(text);
                // Empty input skips hashing and falls through to the shake animation below, just
                // as a wrong password does.
                if (!booleanTextUtils) {
                    // The entered password is compared as hex(SHA-1) + hex(MD5)
                    String algorithm = null;
                    ThLogger thLogger = SdkKeyInit.logger;
                    try {
                        if (text != null) {
                            byte[] domain = text.getBytes();
                            // algorithm is set before each getInstance call so the catch can
                            // report which digest was unavailable.
                            algorithm = "SHA-1";
                            MessageDigest messageDigest = MessageDigest.getInstance(algorithm);
                            byte[] sha = messageDigest.digest(domain);
                            algorithm = "MD5";
                            messageDigest = MessageDigest.getInstance(algorithm);
                            byte[] mess = messageDigest.digest(domain);
                            // A SHA-1 digest is 20 bytes and an MD5 digest 16. At two hex
                            // characters per byte the joined string is 40 + 32 = 72 characters,
                            // the same length as the constant it is compared with. That comparison
                            // is case-sensitive.
                            String shaHex = HexUtils.bytesToHex(sha);
                            String md5Hex = HexUtils.bytesToHex(mess);
                            text = shaHex + md5Hex;
                        }
                    }
                    catch (NoSuchAlgorithmException noSuchAlgorithmException) {
                        String message = "Failed to encode string because of missing algorithm: ";
                        message = androidx.appcompat.widget.c_2.c(message, algorithm);
                        thLogger.error(message, null);
                        text = null;
                    }
                    boolean matches = text.equals("D2145DBF69B4138D5909B1339BE6DEB3CB984DD881E5730A9597D6668436216208411595");
                    // On a match the flag checked by DeveloperDoorLongClickListener is stored, so
                    // later long presses skip this dialog. The code then opens DeveloperActivity,
                    // dismisses the dialog and finishes the host activity.
                    if (matches) {
                        FragmentActivity fragmentActivity = helloDialog.getActivity();
                        AppPreferences.store.putBoolean(fragmentActivity, "developer_door_opened", true);
                        Intent intent = new Intent(helloDialog.getActivity(), DeveloperActivity.class);
                        helloDialog.startActivity(intent);
                        alertDialog.dismiss();
                        helloDialog.getActivity().finish();
                        return;
                    }
                }
                // Reached on empty input or a mismatch. The field shakes, and the dialog is not
                // dismissed here, so the user can try again.
                Context context = helloDialog.getActivity();
                Animation animation = AnimationUtils.loadAnimation(context, R.anim.shake);
                materialEditText.startAnimation(animation);
                return;
            }
            // Arguments are the adapter, the row's view holder and the row's file. The adapter's
            // listener is cast to RecycleBinActivityListener, so this branch needs that listener
            // type.
            case 1: {
                RecycleBinAdapter recycleBinAdapter = (RecycleBinAdapter) first;
                RecycleBinAdapter.FileViewHolder fileViewHolder = (RecycleBinAdapter.FileViewHolder) second;
                File file = (File) third;
                int bit3 = RecycleBinAdapter.DEFAULT_ID;
                boolean multiSelect = recycleBinAdapter.notifyEnabled;
                if (multiSelect) {
                    // getBindingAdapterPosition gives the row's position at click time, which
                    // stays correct after items above it move.
                    recycleBinAdapter.refreshItem(fileViewHolder.getBindingAdapterPosition());
                    RecycleBinAdapter.RecycleBinListener recycleBinListener = recycleBinAdapter.listener;
                    RecycleBinActivityListener recycleBinListener2 = (RecycleBinActivityListener) recycleBinListener;
                    recycleBinListener2.getClass();
                    ThLogger thLogger2 = RecycleBinActivity.LOG;
                    recycleBinListener2.activity.updateTitleAndSelectState();
                    return;
                }
                // Outside selection mode, a tap opens a confirm sheet for just this file, passing
                // its path under "path".
                RecycleBinAdapter.RecycleBinListener recycleBinListener3 = recycleBinAdapter.listener;
                RecycleBinActivityListener recycleBinListener4 = (RecycleBinActivityListener) recycleBinListener3;
                recycleBinListener4.getClass();
                RecycleBinActivity.EmptyRecycleBinConfirmSheet emptyRecycleBinConfirmSheet = new RecycleBinActivity.EmptyRecycleBinConfirmSheet();
                Bundle bundle = new Bundle();
                String path = file.getPath();
                bundle.putString("path", path);
                emptyRecycleBinConfirmSheet.setArguments(bundle);
                RecycleBinActivity recycleBinActivity = recycleBinListener4.activity;
                emptyRecycleBinConfirmSheet.showSafely(recycleBinActivity, "RecycleBinMenuBottomSheet");
                return;
            }
            case 2: {
                MainMenuDialog mainMenuDialog = (MainMenuDialog) first;
                FragmentActivity hostActivity = (FragmentActivity) second;
                DocumentModel documentModel = (DocumentModel) third;
                // Only a host that implements MainMenuListener receives onDetails; the menu is
                // dismissed in every case.
                boolean isListener = hostActivity instanceof MainMenuDialog.MainMenuListener;
                if (isListener) {
                    MainMenuDialog.MainMenuListener mainMenuListener = (MainMenuDialog.MainMenuListener) hostActivity;
                    mainMenuListener.onDetails(documentModel);
                }
                mainMenuDialog.dismiss();
                return;
            }
            default: {
                // Every code other than 0, 1 and 2 lands here, with the rename dialog, an action
                // string and the host activity.
                PDFViewerActivity.RenameFileDialog renameFileDialog = (PDFViewerActivity.RenameFileDialog) first;
                String action = (String) second;
                FragmentActivity hostActivity = (FragmentActivity) third;
                int bit2 = PDFViewerActivity.RenameFileDialog.defaultCode;
                Context context = renameFileDialog.getContext();
                // If the context, the field text or the action is missing, the dialog is simply
                // dismissed.
                if (context != null && renameFileDialog.renameField.getText() != null && action != null) {
                    String newName = renameFileDialog.renameField.getText().toString();
                    boolean booleanTextUtils2 = newName.isEmpty();
                    // Example: an empty name, or one that FileUtils.isValidFileName rejects, keeps
                    // the dialog open with an error on the field.
                    if (!booleanTextUtils2 && FileUtils.isValidFileName(newName)) {
                        // A valid name does nothing if the host is not a RenameCallback, and the
                        // dialog stays open.
                        boolean isCallback = hostActivity instanceof RenameDialog.RenameCallback;
                        if (isCallback) {
                            RenameDialog.RenameCallback renameCallback = (RenameDialog.RenameCallback) hostActivity;
                            // "lock" goes to onRenameAccepted and "unlock" to onRenameRejected,
                            // each receiving the dialog. Any other action just dismisses it.
                            boolean booleanEquals = action.equals("lock");
                            if (booleanEquals) {
                                String lockName = renameFileDialog.renameField.getText().toString();
                                renameCallback.onRenameAccepted(lockName, renameFileDialog);
                                return;
                            }
                            boolean booleanEquals2 = action.equals("unlock");
                            if (booleanEquals2) {
                                String unlockName = renameFileDialog.renameField.getText().toString();
                                renameCallback.onRenameRejected(unlockName, renameFileDialog);
                                return;
                            }
                            renameFileDialog.dismiss();
                        }
                        return;
                    }
                    renameFileDialog.renameField.setError(context.getString(R.string.invalid_file_name));
                    return;
                }
                renameFileDialog.dismiss();
                return;
            }
        }
    }
}
