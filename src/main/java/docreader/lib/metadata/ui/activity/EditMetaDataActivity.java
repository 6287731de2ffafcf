/*
 * Shows a document's file details and lets the user edit its PDF metadata fields. onCreate wires
 * the views, takes the DocumentModel stored under "editMetaData" in TempObjectCache, shows name,
 * size and date from disk, and asks the presenter to load the metadata. The presenter answers
 * through showMetaData, which fills the fields and enables OK. A save request comes back as
 * saveMetaData, which runs the interstitial check and, once the ad fails or closes, hands the file
 * to MediaScannerConnection with MetaDataSaveListener as the callback. onResume keeps the
 * no-permission overlay in step with the storage permission.
 */
package docreader.lib.metadata.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.applovin.impl.mediation.debugger.ui.testmode.c_2;
import com.applovin.impl.mediation.debugger.ui.testmode.d_2;
import com.applovin.impl.mediation.debugger.ui.testmode.e_2;
import com.google.android.material.datepicker.n_2;
import com.welvelix.common.ui.view.TitleBar;

import app.ads.InterstitialUtil;
import adtype.AdType;
import app.analytics.AnalyticsManager;
import dp.BaseActivity;
import mvp.BindPresenter;
import app.common.ThLogger;
import contract.MetaDataView;
import contract.MetaDataViewContract;
import app.device.LocaleHelper;
import app.device.TempObjectCache;
import app.files2.FileUtils;
import app.metadata.ui.MetaDataSaveListener;
import prefs.AppPreferences;
import docreader.lib.main.ui.view.XEditText;
import docreader.lib.metadata.ui.presenter.MetaDataPresenter;
import docreader.lib.model.DocumentModel;

import java.io.File;
import java.text.DateFormat;
import java.util.Date;

import pdf.reader.editor.office.R;

@BindPresenter(MetaDataPresenter.class)
public class EditMetaDataActivity extends BaseActivity<MetaDataView>
        implements MetaDataViewContract {

    public static final ThLogger logger = ThLogger.forClass(EditMetaDataActivity.class);

    public XEditText titleEdit;
    public XEditText authorEdit;
    public XEditText creatorEdit;
    public XEditText producerEdit;
    public XEditText subjectEdit;
    public XEditText keywordsEdit;
    public XEditText createdDateEdit;
    public XEditText modifiedDateEdit;
    public Button okButton;
    public TextView nameView;
    public TextView sizeView;
    public TextView dateView;
    public View loadingView;
    public View noPermissionView;
    /**
     * Document being edited; it comes from TempObjectCache in onCreate, and the activity finishes
     * when none is there.
     */
    public DocumentModel document;

    @Override
    public final void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.activity_edit_metadata);

        // With no intent the activity closes and returns before any view is looked up or any
        // listener is set.
        if (getIntent() == null) {
            finish();
            return;
        }

        // Title Bar
        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.a_2 configure = titleBar.getConfigure();
        configure.c(getString(R.string.edit_meta_data));
        configure.d(R.drawable.ic_vector_reader_title_back, new n_2(this, 23));
        configure.a();

        // No permission
        noPermissionView = findViewById(R.id.rl_no_permission);

        Button cancelButton = findViewById(R.id.btn_cancel);
        okButton = findViewById(R.id.btn_ok);
        // OK stays disabled until showMetaData has filled the fields, so nothing can be saved
        // before the metadata is loaded.
        okButton.setEnabled(false);

        loadingView = findViewById(R.id.cpb_loading);
        nameView = findViewById(R.id.tv_name);
        dateView = findViewById(R.id.tv_date);
        sizeView = findViewById(R.id.tv_size);

        titleEdit = findViewById(R.id.xtv_title);
        authorEdit = findViewById(R.id.xtv_author);
        creatorEdit = findViewById(R.id.xtv_creator);
        producerEdit = findViewById(R.id.xtv_producer);
        subjectEdit = findViewById(R.id.xtv_subject);
        keywordsEdit = findViewById(R.id.xtv_keywords);
        createdDateEdit = findViewById(R.id.xtv_created_date);
        modifiedDateEdit = findViewById(R.id.xtv_modified_date);

        okButton.setOnClickListener(new c_2(this, 25));
        cancelButton.setOnClickListener(new d_2(this, 24));

        Button grantButton = findViewById(R.id.btn_require_permission);
        grantButton.setOnClickListener(new e_2(this, 25));

        // Initialization
        document = (DocumentModel) TempObjectCache.getInstance().take("editMetaData");
        // take uses the key "editMetaData", so the caller must have stored the document there
        // before starting this activity; if nothing is found the activity finishes.
        if (document == null) {
            finish();
            return;
        }
        // Name, size and date come straight from the file, while the metadata fields wait for the
        // presenter.
        presentDocument(document);
        getPresenter().loadDetails(document);
        com.adtiny.core.b.e().d(AdType.Interstitial, "I_EditMeta");
    }

    @Override
    public final void onResume() {
        super.onResume();

        // This runs on every resume, so coming back after granting access hides the overlay
        // without a restart.
        if (FileUtils.hasStoragePermission(this)) {
            noPermissionView.setVisibility(View.GONE);
        } else {
            noPermissionView.setVisibility(View.VISIBLE);
        }
    }

    private void presentDocument(DocumentModel doc) {
        final String path = doc.path;
        final String name = doc.name;
        nameView.setText(name);

        File file = new File(path);
        // File.length returns 0 for a missing file, and the size then shows as a formatted zero.
        final long size = file.length();
        sizeView.setText(FileUtils.formatFileSize(size));

        // Set dates
        final DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.LONG, LocaleHelper.getOverrideLocale());
        dateView.setText(dateFormat.format(new Date(file.lastModified())));
    }

    @Override
    public final void showMetaData(
            String title, String author, String creator, String producer, String subject,
            String keywords, String createdDate, String modifiedDate) {
        titleEdit.setText(title);
        authorEdit.setText(author);
        creatorEdit.setText(creator);
        producerEdit.setText(producer);
        subjectEdit.setText(subject);
        keywordsEdit.setText(keywords);
        // The loading view is hidden here and nowhere else in this class, once the metadata has
        // arrived.
        loadingView.setVisibility(View.GONE);
        okButton.setEnabled(true);

        // Raw date strings from the metadata are shown only after the presenter's formatDate.
        createdDateEdit.setText(getPresenter().formatDate(createdDate));
        modifiedDateEdit.setText(getPresenter().formatDate(modifiedDate));
    }

    @Override
    public final Context getContext() {
        return this;
    }

    @Override
    public final void saveMetaData(String filePath, String album) {
        // saveTo runs only from onFailed, with sendCallback false, or from onClosed, with true, so
        // the scan starts only after the ad flow has ended.
        InterstitialUtil.checkAndShow(this, "I_EditMeta",
                new InterstitialUtil.InterstitialCallback() {
                    @Override
                    public final void onShown(Activity activity) {
                        final long currentTime = System.currentTimeMillis();
                        // Stores the time the ad was shown under "interstitial_ad_shown_time".
                        AppPreferences.prefs.putLong(activity, "interstitial_ad_shown_time", currentTime);
                    }

                    @Override
                    public final void onFailed() {
                        logger.debug("onFailToShow");
                        EditMetaDataActivity.this.saveTo(filePath, album, false);
                    }

                    @Override
                    public final void onClosed(Activity activity) {
                        // Reads the count with default 0, adds one and writes it back, so the
                        // first close stores 1.
                        AppPreferences.store.putInt(activity,
                                AppPreferences.store.getInt(activity, 0, "shown_interstitial_count") + 1,
                                "shown_interstitial_count");
                        EditMetaDataActivity.this.saveTo(filePath, album, true);
                    }
                }
        );
        // Send event
        AnalyticsManager.getInstance().sendEvent("OTH_EditMetadataFinish",
                new AnalyticsManager.EventParams().map);
    }

    // Save to
    private void saveTo(String path, String album, boolean sendCallback) {
        // Make sure has permission
        if (!FileUtils.hasStoragePermission(this)) {
            // Without storage permission the activity closes and the file is not scanned.
            finish();
            return;
        }

        final EditMetaDataActivity activity = this;
        // The single path is scanned with null MIME types, so the type is worked out from the
        // file, and completion goes to MetaDataSaveListener with the path, album and sendCallback.
        MediaScannerConnection.scanFile(activity,
                new String[] { path }, null,
                new MetaDataSaveListener(activity, path, album, sendCallback));
    }

}
