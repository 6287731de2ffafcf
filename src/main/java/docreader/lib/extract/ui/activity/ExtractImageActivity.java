/*
 * Shows a document's name, size and last-modified date and lets the user pick one of two
 * extraction modes. start parks the document in TempObjectCache under "extractImage" and launches
 * the screen with request 1109. loadDocumentInfo reads it with take and keeps any non-null result
 * in documentModel, so a later call that gets null falls back to the kept document. A
 * SingleSelectManager with items 1 and 2 starts on item 1, and onResume shows a permission panel
 * while storage permission is missing. A result on request 1110 either closes the screen or shows
 * a load-failed sheet.
 */
package docreader.lib.extract.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import dp.BaseActivity;

import app.bottomsheet.ResultFailSheet;

import cn.hutool.core.bean.copier.c_2;

import com.applovin.impl.mediation.debugger.ui.testmode.e_2;
import com.applovin.impl.p8_2;
import com.google.android.material.datepicker.n_2;
import com.welvelix.common.ui.view.TitleBar;

import app.common.ThLogger;

import app.device.LocaleHelper;
import app.device.TempObjectCache;

import docreader.lib.model.DocumentModel;

import app.extract.SingleSelectManager;

import app.files2.FileUtils;

import java.io.File;
import java.text.DateFormat;
import java.util.Date;

import pdf.reader.editor.office.R;

import app.presenter.Presenter;

/**
 * Lets the user choose between converting the pages of a document to images and extracting its images.
 */
public class ExtractImageActivity extends BaseActivity<Presenter> {

    public static final int DEFAULT_CODE;

    public DocumentModel documentModel;
    public View noPermissionView;
    public TextView nameView;
    public TextView dateView;
    public TextView sizeView;


    /**
     * Starts at 1, the same value as the page-to-image item that onCreate selects first.
     */
    public int pageMode = 1;

    static {
        DEFAULT_CODE = 0;
        ThLogger.forClass(ExtractImageActivity.class);
    }

    public static void start(Activity activity, DocumentModel document) {
        Intent intent = new Intent(activity, ExtractImageActivity.class);
        TempObjectCache.getInstance().put(document, "extractImage");
        // Request code 1109 is the one ExtractPDFActivity checks in onActivityResult to decide
        // whether it closes as well.
        activity.startActivityForResult(intent, 1109);
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extract_image);

        Intent intent = getIntent();
        // Without a launching intent the screen closes before any view is looked up.
        if (intent == null) {
            finish();
            return;
        }

        initTitle();

        noPermissionView = findViewById(R.id.rl_no_permission);
        Button permissionButton = findViewById(R.id.btn_ok);
        this.nameView = findViewById(R.id.tv_name);
        this.dateView = findViewById(R.id.tv_date);
        this.sizeView = findViewById(R.id.tv_size);

        permissionButton.setOnClickListener(new e_2(this, 13));

        Button button = findViewById(R.id.btn_require_permission);
        button.setOnClickListener(new n_2(this, 12));

        // The two rows form a single choice, keyed 1 and 2, and updateSelection(1) marks the first
        // row as chosen from the start.
        SingleSelectManager manager = new SingleSelectManager(this);
        manager.addItem(new SingleSelectManager.SelectableItem(findViewById(R.id.rl_page_to_image),
                null,
                findViewById(R.id.iv_page_to_image_checkbox),
                1));
        manager.addItem(new SingleSelectManager.SelectableItem(findViewById(R.id.rl_extract_image),
                null,
                findViewById(R.id.iv_extract_image_checkbox),
                2));
        manager.listener = new c_2(this, 20);
        manager.updateSelection(1);


        // The info is filled in even without storage permission, and the permission results below
        // load it again once access is granted.
        loadDocumentInfo();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Checked on every resume, so the panel follows permission changes made while the screen
        // was in the background.
        if (FileUtils.hasStoragePermission(this)) {
            noPermissionView.setVisibility(View.GONE);
        } else {
            noPermissionView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Requests 1433 and 199 both reload the document info once permission is granted; 1433
        // returns at once, while 199 goes on to the checks below, which do not match it.
        if (requestCode == 1433) {
            if (FileUtils.hasStoragePermission(this)) {
                loadDocumentInfo();
            }
            return;
        } else if (requestCode == 199) {
            if (FileUtils.hasStoragePermission(this)) {
                loadDocumentInfo();
            }
        }

        if (requestCode == 1110 && intent != null) {
            // A true extractResult closes this screen; otherwise the same extra is read as an int,
            // and code 11 shows a load-failed sheet.
            boolean result = intent.getBooleanExtra("extractResult", false);
            if (result) {
                finish();
            } else {
                int resultCode2 = intent.getIntExtra("extractResult", 0);
                if (resultCode2 == 11) {
                    ResultFailSheet.newInstance(this.getString(R.string.load_failed), "", "").showDialog(this, "LoadPageFailure");
                }
            }
        }
    }


    private void initTitle() {
        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitleText(this.getString(R.string.pdf_to_images));
        configure.setLeftButton(R.drawable.ic_vector_reader_title_back, new p8_2(this, 11));
        configure.refresh();
    }

    public final void loadDocumentInfo() {
        // A null result keeps the earlier document, and if there never was one, the screen closes.
        DocumentModel document = (DocumentModel) TempObjectCache.getInstance().take("extractImage");
        if (document != null) {
            this.documentModel = document;
        }

        document = this.documentModel;
        if (document == null) {
            finish();
            return;
        }
        String documentPath = document.path;
        String documentName = document.name;

        this.nameView.setText(documentName);

        File file = new File(documentPath);
        // File.length and lastModified return 0 for a missing file, so such a document shows a
        // zero size and the epoch date rather than failing.
        long fileSize = file.length();
        this.sizeView.setText(FileUtils.formatFileSize(fileSize));

        // The long date style follows the locale that LocaleHelper supplies.
        DateFormat format = DateFormat.getDateInstance(DateFormat.LONG, LocaleHelper.getOverrideLocale());
        String date = format.format(new Date(file.lastModified()));
        this.dateView.setText(date);

        // The loading indicator is hidden only after the name, size and date are filled in.
        findViewById(R.id.cpb_loading).setVisibility(View.GONE);
    }

}
