/*
 * Lists PDF documents for the user to pick, backed by ExtractPDFPresenter. After a permission
 * result the presenter's loadFiles is called, and lists come back through showDocuments.
 * showDocuments drops encrypted documents, sorts by the stored sort type, applies the change to
 * the adapter with DiffUtil and then reapplies any active search. The title bar offers a search
 * mode, and back first leaves that mode before closing. A result on request 1109, the code
 * ExtractImageActivity.start uses, closes this screen when ReaderSession holds a session.
 */
package docreader.lib.extract.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.activity.OnBackPressedCallback;
import androidx.lifecycle.t_2;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dp.BaseActivity;

import mvp.BindPresenter;

import cn.hutool.core.io.watch.a_2;
import cn.hutool.core.lang.k_2;

import com.welvelix.common.ui.view.TitleBar;

import app.common.ThLogger;

import docreader.lib.extract.ui.presenter.ExtractPDFPresenter;
import docreader.lib.model.DocumentModel;

import app.extract.DocumentFilter;
import app.extract.DocumentListAdapter;

import app.files2.FileUtils;

import java.util.ArrayList;
import java.util.List;

import extract.ExtractPdfContract;
import extract.ExtractPdfView;

import pdf.reader.editor.office.R;

import extract.PdfSearchListener;

import app.document.ReaderSession;

import app.ui.ActionClickListener;

/**
 * Lists the PDF documents to choose one for converting to images.
 */
@BindPresenter(ExtractPDFPresenter.class)
public class ExtractPDFActivity extends BaseActivity<ExtractPdfContract> implements ExtractPdfView {
    public static final int DEFAULT_CODE;

    /**
     * Current search text; when it is non-empty, showDocuments filters each new list by it, and
     * null or empty means no filtering.
     */
    public String searchQuery = null;
    public TitleBar titleBar;
    public DocumentListAdapter fileAdapter;
    public View loadingView;
    public View noPermissionView;
    public View emptyView;

    static {
        DEFAULT_CODE = 0;
        ThLogger.forClass(ExtractPDFActivity.class);
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_choose_pdf);

        this.loadingView = findViewById(R.id.rl_loading_files);
        this.emptyView = findViewById(R.id.rl_no_files);

        RecyclerView fileListView = findViewById(R.id.rv_file_list);
        fileListView.setVisibility(View.VISIBLE);
        // Tells RecyclerView that adapter changes do not alter the list view's own size, so it can
        // skip relayout of the view itself.
        fileListView.setHasFixedSize(true);
        this.fileAdapter = new DocumentListAdapter(this, new k_2(this, 20));
        fileListView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        fileListView.setAdapter(fileAdapter);


        noPermissionView = findViewById(R.id.rl_no_permission);
        Button permissionButton = findViewById(R.id.btn_require_permission);
        permissionButton.setOnClickListener(new ActionClickListener(this, 11));

        ArrayList<TitleBar.TitleButtonInfo> buttons = new ArrayList<>();
        TitleBar.TitleButtonInfo button = new TitleBar.TitleButtonInfo(
                new TitleBar.IconHolder(R.drawable.th_ic_vector_search),
                new TitleBar.NameHolder(R.string.search), new a_2(this, 19));
        buttons.add(button);

        // Setup title
        this.titleBar = findViewById(R.id.title_bar);
        TitleBar.Configure configure = this.titleBar.getConfigure();
        // The search button is the only view-mode button, and searchListener receives the search
        // input of the title bar.
        this.titleBar.viewButtons = buttons;
        this.titleBar.searchListener = new PdfSearchListener(this);
        configure.setTitleText(this.getString(R.string.pdf_to_images));
        configure.setLeftButton(R.drawable.ic_vector_reader_title_back,
                new com.applovin.impl.mediation.debugger.ui.testmode.b(this, 10));
        configure.refresh();

        // Registered with the activity as lifecycle owner, so the callback is active only while
        // the activity is started and is removed when it is destroyed.
        getOnBackPressedDispatcher().addCallback(this, new OnBack());
    }


    @Override
    public final void onResume() {
        super.onResume();

        if (FileUtils.hasStoragePermission(this)) {
            noPermissionView.setVisibility(View.GONE);
        } else {
            noPermissionView.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Requests 1433 and 199 reload the list once permission is granted; only 1433 returns
        // before the 1109 check.
        if (requestCode == 1433) {
            if (FileUtils.hasStoragePermission(this)) {
                getPresenter().loadFiles();
            }
            return;
        } else if (requestCode == 199) {
            if (FileUtils.hasStoragePermission(this)) {
                getPresenter().loadFiles();
            }
        }

        if (requestCode == 1109) {
            // A non-null session in ReaderSession is the signal to close; neither the result code
            // nor the intent is looked at.
            boolean finish = ReaderSession.getInstance().session != null;
            if (finish) {
                finish();
            }
        }
    }

    @Override
    public final Context getContext() {
        return this;
    }


    @Override
    public final void showDocuments(List<DocumentModel> allFiles) {
        // A null list leaves the screen as it is, the loading view included.
        if (allFiles == null) {
            return;
        }

        this.loadingView.setVisibility(View.GONE);


        // On an empty result the empty view shows and the adapter's previous items are cleared.
        if (allFiles.isEmpty()) {
            this.emptyView.setVisibility(View.VISIBLE);
            this.fileAdapter.allItems.clear();
            this.fileAdapter.items.clear();
            this.fileAdapter.notifyDataSetChanged();
            return;
        }
        this.emptyView.setVisibility(View.GONE);

        List<DocumentModel> items = new ArrayList<>();
        for (DocumentModel item : allFiles) {
            // Encrypted documents are left out of this list.
            boolean encrypted = item.encrypted;
            if (!encrypted) {
                items.add(item);
            }
        }

        // Show
        DocumentListAdapter adapter = this.fileAdapter;
        // The sort type from t_2.d is also stored in the adapter's query field.
        String sortType = t_2.d(this);
        ArrayList<DocumentModel> allDocuments = adapter.allItems;
        allDocuments.clear();
        allDocuments.addAll(items);
        adapter.query = sortType;
        // allItems keeps the full sorted list, and items is the shown list that the diff is taken
        // against before it is replaced.
        FileUtils.sortFiles(sortType, allDocuments);
        ArrayList<DocumentModel> documents = adapter.items;
        // The diff is calculated from the old shown items to the new list before items is
        // overwritten, since DiffUtil needs both. dispatchUpdatesTo then sends inserts, removals
        // and moves to the adapter instead of a full refresh.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DocumentListAdapter.DocumentDiffCallback(documents, allDocuments));
        documents.clear();
        documents.addAll(allDocuments);
        FileUtils.sortFiles(sortType, documents);
        diffResult.dispatchUpdatesTo(adapter);
        // With a search active, the fresh list is filtered again so the shown items still match
        // the query.
        if (!TextUtils.isEmpty(this.searchQuery)) {
            DocumentFilter filter = new DocumentFilter(this.fileAdapter);
            filter.filter(this.searchQuery);
        }
    }

    /**
     * Leaves the search mode of the title bar first, otherwise closes the screen.
     */
    class OnBack extends OnBackPressedCallback {
        public OnBack() {
            super(true);
        }

        @Override
        public final void handleOnBackPressed() {
            if (ExtractPDFActivity.this.titleBar.getTitleMode() == TitleBar.TitleMode.Search) {
                ExtractPDFActivity.this.titleBar.setTitleMode(TitleBar.TitleMode.View);

            } else {
                // finish closes the activity directly, without passing the back press on to other
                // callbacks.
                finish();
            }
        }
    }
}
