/*
 * Runs in steps. launch stores the model in TempObjectCache and starts the screen, and onCreate
 * takes the model back or closes at once. The OK button goes to onPasswordEntered, which checks
 * the password and opens the name sheet with a suggested name. onRenameConfirmed rejects names the
 * presenter reports as taken, then starts encryption. onEncryptSuccess continues through an
 * interstitial check, and onEncryptFailed shows a failure sheet.
 */
package docreader.lib.lock.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import app.ads.InterstitialUtil;
import app.analytics.AnalyticsManager;
import app.bottomsheet.RenameDialog;
import app.bottomsheet.ResultFailSheet;
import app.common.AppLogger;
import app.device.TempObjectCache;
import app.document.PreferenceStore;
import app.files2.FileUtils;
import app.lock.LockSetPasswordPresenterContract;
import app.lock.LockSetPasswordView;
import app.lock.ui.InterstitialAdCallback;
import app.lock.ui.ScanCompleteListener;

import com.welvelix.common.ui.view.TitleBar;

import docreader.lib.lock.ui.presenter.LockSetPassWordPresenter;
import docreader.lib.main.ui.view.XEditText;
import docreader.lib.model.DocumentModel;

import dp.BaseActivity;

import java.io.File;

import mvp.BindPresenter;

import pdf.reader.editor.office.R;

/**
 * Takes a password for one PDF and a name for the locked copy, which the presenter writes to the
 * locked folder. The model comes through TempObjectCache under "lockFile".
 */
@BindPresenter(LockSetPassWordPresenter.class)
public class LockSetPasswordActivity extends BaseActivity<LockSetPasswordPresenterContract>
        implements LockSetPasswordView, RenameDialog.RenameListener {

    public static final AppLogger LOG = AppLogger.forClass(LockSetPasswordActivity.class);

    public XEditText passwordInput;
    public View errorHintView;
    /**
     * Set in onPasswordEntered and read in onRenameConfirmed. It holds the password the user
     * entered before choosing the name.
     */
    public String password;
    public View noPermissionView;
    public DocumentModel documentModel;

    public static void start(Activity activity, @NonNull DocumentModel documentModel) {
        launch(activity, documentModel);
    }

    /**
     * The model travels through TempObjectCache rather than the Intent, under the same "lockFile"
     * key that onCreate reads. start only forwards here.
     */
    public static void launch(Activity activity, @NonNull DocumentModel documentModel) {
        TempObjectCache.getInstance().put(documentModel, "lockFile");
        activity.startActivity(new Intent(activity, LockSetPasswordActivity.class));
    }

    /**
     * Remembers the locked file as the last path and has the media scanner index it; the scan
     * listener then queues the jump to it and finishes this screen.
     */
    public static void scanLockedFile(@NonNull LockSetPasswordActivity activity, String filePath, String name, boolean resetOnSave) {
        PreferenceStore.getInstance().lastPath = filePath;
        MediaScannerConnection.scanFile(activity, new String[]{filePath}, null,
                new ScanCompleteListener(activity, filePath, name, resetOnSave));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unlock);

        // Without a model under "lockFile" there is nothing to lock. The screen closes before any
        // view is wired up, so no handler later sees a null model.
        documentModel = (DocumentModel) TempObjectCache.getInstance().take("lockFile");
        if (documentModel == null) {
            finish();
            return;
        }

        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitleText(getString(R.string.lock_pdf));
        configure.setLeftButton(R.drawable.ic_vector_reader_title_back, v -> finish());
        configure.refresh();

        noPermissionView = findViewById(R.id.rl_no_permission);
        errorHintView = findViewById(R.id.error_hint);
        passwordInput = findViewById(R.id.xtv_input_password);
        // Each stage of an edit hides the error hint, so it disappears as soon as the user types
        // after an empty submit.
        passwordInput.setOnXTextChangeListener(new XEditText.OnXTextChangeListener() {
            @Override
            public void beforeTextChanged() {
                errorHintView.setVisibility(View.GONE);
            }

            @Override
            public void onTextChanged() {
                errorHintView.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged() {
                errorHintView.setVisibility(View.GONE);
            }
        });

        findViewById(R.id.btn_cancel).setOnClickListener(v -> finish());
        findViewById(R.id.btn_ok).setOnClickListener(v -> onPasswordEntered());
        findViewById(R.id.btn_require_permission).setOnClickListener(v -> requestStoragePermission());

        // Uses the same "I_Lock" placement name that onEncryptSuccess passes to InterstitialUtil.
        com.adtiny.core.b.e().d(adtype.AdType.Interstitial, "I_Lock");
    }

    /**
     * An empty password shows the error hint; otherwise the name sheet opens with
     * "encrypted_<name>".
     */
    public final void onPasswordEntered() {
        String input = passwordInput.getTextEx();
        // Only an empty field is rejected; a password made of spaces passes as typed.
        if (input.isEmpty()) {
            errorHintView.setVisibility(View.VISIBLE);
            return;
        }
        password = input;
        String name = documentModel.name;
        // Cuts the extension at the last dot, so "report.v2.pdf" becomes "report.v2". A name whose
        // only dot is its first character, such as ".pdf", has dot 0 and is kept whole.
        int dot = name.lastIndexOf(".");
        String newName = getString(R.string.encrypted) + "_" + (dot > 0 ? name.substring(0, dot) : name);
        NewNameDialogFragment fragment = new NewNameDialogFragment();
        Bundle args = new Bundle();
        args.putString("newName", newName);
        fragment.setArguments(args);
        // The sheet gets the suggested name through its "newName" argument, and the name the user
        // confirms comes back in onRenameConfirmed.
        fragment.showSafely(this, "nameNewEncryptedFile");
    }

    @Override
    public final void onRenameConfirmed(String newName, RenameDialog<?> renameDialog) {
        // A taken name shows an error in the open sheet and leaves the sheet up, so the user can
        // edit the name.
        if (getPresenter().lockedFileExists(newName)) {
            renameDialog.showError(getString(R.string.file_already_exist));
            return;
        }
        renameDialog.dismiss();
        AnalyticsManager.getInstance().sendEvent("lock_start", null);
        // Encrypts the original file at documentModel.path under the confirmed name, using the
        // password stored in onPasswordEntered.
        getPresenter().encryptFile(new File(documentModel.path), newName, password);
    }

    @Override
    public final void onEncryptSuccess(String name, String path) {
        AnalyticsManager.getInstance().sendEvent("CLK_AddPwdSuccess", null);
        // The callback receives the locked file's path and name, so the steps after the ad have
        // them.
        InterstitialUtil.checkAndShow(this, "I_Lock", new InterstitialAdCallback(this, path, name));
    }

    @Override
    public final void onEncryptFailed() {
        AnalyticsManager.getInstance().sendEvent("CLK_AddPwdFailed", null);
        // The failure sheet names the source file, not the name chosen for the locked copy.
        ResultFailSheet.newInstance(getString(R.string.lock_fail), documentModel.name, documentModel.path)
                .showSafely(this, "lock_fail");
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Checked again on each resume, because permission can change while the screen is in the
        // background.
        noPermissionView.setVisibility(FileUtils.hasStoragePermission(this) ? View.GONE : View.VISIBLE);
    }

    @Override
    public final Context getContext() {
        return this;
    }

    /**
     * A named subclass bound to this activity type, shown under the tag "nameNewEncryptedFile".
     */
    public static class NewNameDialogFragment extends RenameDialog<LockSetPasswordActivity> {
    }
}
