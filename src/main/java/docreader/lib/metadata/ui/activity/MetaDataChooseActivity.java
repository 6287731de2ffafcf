/*
 * Lists documents so the user can pick one whose metadata to edit. onCreate sets up a RecyclerView
 * with FileListAdapter and a title bar carrying a search button and a TitleBarSearchListener, plus
 * back handling. The presenter delivers documents through showData, which hides loading, leaves
 * out encrypted documents and reapplies the current search keyword. onActivityResult reloads
 * through loadMetaData after request codes 1433 and 199 once permission is held, and finishes
 * after 1102 when ReaderJumpState has a pending jump.
 */
package docreader.lib.metadata.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.activity.OnBackPressedCallback;
import androidx.lifecycle.t_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.hutool.core.lang.k_2;

import com.applovin.impl.p8_2;
import com.welvelix.common.ui.view.TitleBar;

import app.common.ThLogger;
import app.document.ReaderJumpState;
import app.files2.FileUtils;
import app.metadata.ui.MetaDataChooseCallback;
import app.metadata.ui.TitleBarSearchListener;
import app.ui.ActionClickListener;
import contract.MetaDataChooseContract;
import contract.MetaDataChooseView;
import dp.BaseActivity;
import docreader.filelist.FileFilter;
import docreader.filelist.FileListAdapter;
import docreader.lib.metadata.ui.presenter.MetaDataChoosePresenter;
import docreader.lib.model.DocumentModel;
import mvp.BindPresenter;

import java.util.ArrayList;
import java.util.List;

import pdf.reader.editor.office.R;

@BindPresenter(MetaDataChoosePresenter.class)
public class MetaDataChooseActivity extends BaseActivity<MetaDataChooseContract>
        implements MetaDataChooseView {

    public static final int defaultValue = 0;

    static {
        ThLogger.forClass(MetaDataChooseActivity.class);
    }

    public android.view.View loadingView;
    public android.view.View noFilesView;
    public android.view.View noPermissionView;
    public TitleBar titleBar;
    public FileListAdapter adapter;
    /**
     * Current search text, where null or empty means no filter; showData reapplies it after every
     * reload.
     */
    public String searchKeyword = null;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_pdf_metadata);

        noPermissionView = findViewById(R.id.rl_no_permission);
        loadingView = findViewById(R.id.rl_loading_files);
        noFilesView = findViewById(R.id.rl_no_files);

        RecyclerView recyclerView = findViewById(R.id.rv_file_list);
        recyclerView.setVisibility(android.view.View.VISIBLE);
        recyclerView.setHasFixedSize(true);
        adapter = new FileListAdapter(this, new MetaDataChooseCallback(this, recyclerView));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);

        Button requestGrantButton = findViewById(R.id.btn_require_permission);
        requestGrantButton.setOnClickListener(new p8_2(this, 22));

        ArrayList<TitleBar.TitleButtonInfo> buttons = new ArrayList<>();
        buttons.add(new TitleBar.TitleButtonInfo(new TitleBar.IconHolder(R.drawable.th_ic_vector_search),
                new TitleBar.NameHolder(R.string.search),
                new k_2(this, 28)
        ));
        titleBar = findViewById(R.id.title_bar);

        //config titleBar
        TitleBar.a_2 configure = titleBar.getConfigure();
        // Buttons and search listener are set on the title bar before configure.a() applies the
        // configuration.
        titleBar.viewButtons = buttons;
        titleBar.searchListener = new TitleBarSearchListener(this);
        configure.setTitle(R.string.edit_meta_data);
        configure.setLeftButton(R.drawable.ic_vector_reader_title_back,
                new ActionClickListener(this, 21)
        );
        configure.a();

        // The callback is enabled from the start: in search mode the first back only returns to
        // view mode, and a second back finishes.
        this.getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public final void handleOnBackPressed() {
                MetaDataChooseActivity activity = MetaDataChooseActivity.this;

                if (activity.titleBar.getTitleMode() == TitleBar.TitleMode.Search) {
                    activity.titleBar.setTitleMode(TitleBar.TitleMode.View);
                } else {
                    activity.finish();
                }
            }
        });
    }

    @Override
    public final void onResume() {
        super.onResume();

        if (FileUtils.hasStoragePermission(this)) {
            noPermissionView.setVisibility(android.view.View.GONE);
        } else {
            noPermissionView.setVisibility(android.view.View.VISIBLE);
        }
    }

    @Override
    public final void showData(List<DocumentModel> documents) {
        // A null list is ignored and the loading view stays visible.
        if (documents == null) return;

        loadingView.setVisibility(android.view.View.GONE);

        // An empty list shows the empty view and clears the adapter.
        if (documents.isEmpty()) {
            adapter.updateFiles(t_2.d(this), new ArrayList<>());
            noFilesView.setVisibility(android.view.View.VISIBLE);
            return;
        }
        noFilesView.setVisibility(android.view.View.GONE);

        ArrayList<DocumentModel> allDocuments = new ArrayList<>();
        for (DocumentModel document : documents) {
            // Encrypted documents are left out; a list with only encrypted documents shows noFilesView.
            if (!document.encrypted) allDocuments.add(document);
        }
        // If all 3 documents are encrypted, allDocuments is empty, noFilesView shows and the
        // adapter gets an empty list.
        if (allDocuments.isEmpty()) noFilesView.setVisibility(android.view.View.VISIBLE);

        adapter.updateFiles(t_2.d(this), allDocuments);
        // The filter is reapplied so that a reload during a search keeps showing only the matching
        // files.
        if (!TextUtils.isEmpty(searchKeyword)) {
            new FileFilter(adapter).filter(searchKeyword);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 1102 does not return here, but it matches neither later check and so ends at the
        // 199 test.
        if (requestCode == 1102) {
            if (ReaderJumpState.getInstance().hasPending()){
                ReaderJumpState.getInstance().clear();
                finish();
            }
        }

        // Reload files if permission granted
        if (requestCode == 1433) {
            if (FileUtils.hasStoragePermission(this)) {
                getPresenter().loadMetaData();
            }
            return;
        }

        if (requestCode != 199) return;

        // Make sure if the permission was granted
        final boolean granted = FileUtils.hasStoragePermission(this);
        if (!granted) return;

        // Load the files
        getPresenter().loadMetaData();
    }

    @Override
    public final Context getContext() {
        return this;
    }

}
