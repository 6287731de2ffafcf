/*
 * Removes the password from one document, using the model that startUnlock puts in TempObjectCache
 * under the key "unlockFile". onCreate reads that model back and finishes if none is there, so the
 * screen must be opened through startUnlock. The unlock outcome arrives through the IUnlockView
 * methods. onUnlockSuccess logs an event and runs the "I_Unlock" interstitial check, and
 * InterstitialAdCallback then continues with the output path and name. onUnlockFailed shows a
 * ResultFailSheet for the current document. onRenameConfirmed checks the chosen output name and
 * then starts the unlock.
 */
package docreader.lib.unlock.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;

import app.ui.ActionClickListener;
import app.ads.InterstitialUtil;
import adtype.AdType;
import app.analytics.AnalyticsManager;
import contract.IUnlockPresenter;
import contract.IUnlockView;
import app.bottomsheet.RenameDialog;
import app.bottomsheet.ResultFailSheet;
import app.files2.FileUtils;
import app.unlock.InterstitialAdCallback;
import app.unlock.UnlockScanListener;
import app.common.ThLogger;
import app.document.PreferenceStore;
import app.device.TempObjectCache;

import com.welvelix.common.ui.view.TitleBar;

import docreader.lib.main.ui.view.XEditText;
import docreader.lib.model.DocumentModel;
import docreader.lib.unlock.ui.presenter.UnlockPresenter;

import dp.BaseActivity;

import pdf.reader.editor.office.R;

import mvp.BindPresenter;

@BindPresenter(UnlockPresenter.class)
public class UnlockActivity extends BaseActivity<IUnlockPresenter> implements IUnlockView, RenameDialog.RenameListener {

    public static final ThLogger LOG = ThLogger.forClass(UnlockActivity.class);

    @SuppressWarnings("FieldCanBeLocal")
    public XEditText passwordInput;
    public View errorHintView;
    public String password;
    public View noPermissionView;
    public DocumentModel documentModel;

    /**
     * The model travels through TempObjectCache instead of the intent, so it is stored before the
     * activity starts and read back in onCreate.
     */
    public static void startUnlock(Activity activity, @NonNull DocumentModel documentModel) {
        Intent intent = new Intent(activity, UnlockActivity.class);
        TempObjectCache.getInstance().put(documentModel, "unlockFile");
        activity.startActivity(intent);
    }

    /**
     * Without storage permission the activity finishes and nothing is scanned.
     */
    public static void scanAndOpen(@NonNull UnlockActivity activity, @NonNull String filePath, String password) {

        if (!FileUtils.hasStoragePermission(activity)) {
            activity.finish();
            return;
        }

        // The path is recorded in PreferenceStore before the scan is requested. UnlockScanListener
        // receives the scan result together with the path and password.
        PreferenceStore.getInstance().lastPath = filePath;
        // Show hệ thống scan file
        MediaScannerConnection.scanFile(activity, new String[]{filePath}, null,
                new UnlockScanListener(activity, filePath, password));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_unlock);

        // A null intent ends the screen before any view is wired.
        if (getIntent() == null) {
            finish();
            return;
        }

        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.a_2 configure = titleBar.getConfigure();
        configure.c(getString(R.string.unlock_pdf));
        // The title bar's back icon and the cancel button both only finish the activity.
        configure.d(R.drawable.ic_vector_reader_title_back, v -> finish());
        configure.a();

        noPermissionView = findViewById(R.id.rl_no_permission);

        passwordInput = findViewById(R.id.xtv_input_password);
        passwordInput.setOnXTextChangeListener(passwordChangeListener);

        Button cancelBtn = findViewById(R.id.btn_cancel);
        Button okBtn = findViewById(R.id.btn_ok);
        errorHintView = findViewById(R.id.error_hint);
        okBtn.setOnClickListener(new ActionClickListener(this, 24));
        cancelBtn.setOnClickListener(v -> finish());
        Button requirePermissionBtn = findViewById(R.id.btn_require_permission);
        requirePermissionBtn.setOnClickListener(new com.applovin.impl.mediation.debugger.ui.testmode.b(this, 28));

        // If the cache holds no model under "unlockFile", the activity finishes before the ad call
        // below runs.
        documentModel = (DocumentModel) TempObjectCache.getInstance().take("unlockFile");
        if (documentModel == null) {
            finish();
            return;
        }

        com.adtiny.core.b.e().d(AdType.Interstitial, "I_Unlock");
    }

    @Override
    public final void showErrorHint() {
        errorHintView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onUnlockSuccess(String filePath, String name) {

        AnalyticsManager.getInstance().sendEvent("CLK_RemovePwdSuccess", null);

        // Uses the same "I_Unlock" slot name as the ad call at the end of onCreate.
        InterstitialUtil.checkAndShow(this, "I_Unlock",
                new InterstitialAdCallback(this, filePath, name));
    }

    @Override
    public final void onUnlockFailed() {

        AnalyticsManager.getInstance().sendEvent("CLK_RemovePwdFailed", null);

        String msg = getString(R.string.unlock_fail);

        // The sheet reports the failure against the current document's name and path, so
        // documentModel must be non-null here; onCreate guarantees that.
        ResultFailSheet resultFailSheet = ResultFailSheet.newInstance(msg,
                documentModel.name, documentModel.path);
        resultFailSheet.showSafely(this, "unlock_fail");
    }

    public final XEditText.OnXTextChangeListener passwordChangeListener = new XEditText.OnXTextChangeListener() {
        @Override
        public final void beforeTextChanged() {
            // All three callbacks hide the error hint, so any edit to the password clears a hint
            // shown by showErrorHint.
            errorHintView.setVisibility(View.GONE);
        }

        @Override
        public final void onTextChanged() {
            errorHintView.setVisibility(View.GONE);
        }

        @Override
        public final void afterTextChanged() {
            errorHintView.setVisibility(View.GONE);
        }
    };

    @Override
    public final void onResume() {
        super.onResume();

        // Checked on every resume, so the no-permission panel updates when the user grants access
        // elsewhere and comes back.
        if (FileUtils.hasStoragePermission(this)) {
            noPermissionView.setVisibility(View.GONE);
        } else {
            noPermissionView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fixes RenameDialog's type parameter to UnlockActivity.
     */
    public static class NewNameDialogFragment extends RenameDialog<UnlockActivity> {
    }

    @Override
    public final void onRenameConfirmed(String newName, RenameDialog<?> renameDialog) {
        // An existing name keeps the dialog open and shows an error. Only a name not yet in use
        // dismisses the dialog, logs "unlock_start" and starts the unlock.
        if (p2().hasUnlockedFile(newName)) {
            renameDialog.showError(getString(R.string.file_already_exist));
            return;
        }

        renameDialog.dismiss();

        AnalyticsManager.getInstance().sendEvent("unlock_start", null);
        // The unlock gets the chosen output name, the source path from documentModel and the
        // password field, in that order.
        p2().unlockWithPassword(newName, documentModel.path, password);
    }

    @Override
    public final Context getContext() {
        return this;
    }

}
