/*
 * Lists PDF files for the user to pick for editing, or for signing when the launching intent
 * carries "sign_pdf" set to true. onCreate builds the list with a FileListAdapter and a
 * ChoosePdfCallback, and configures a title bar with a search button, a search listener and a back
 * button. onFilesLoaded receives the loaded documents, leaves out encrypted ones and reapplies any
 * active search keyword. Storage permission is checked again on every resume, and after results
 * for requests 1433 or 199, which reload files through the presenter once permission is granted.
 */
package docreader.lib.edit.ui.activity;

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

import dp.BaseActivity;

import mvp.BindPresenter;

import contract.ChoosePDFPresenterInterface;
import contract.ChoosePDFView;

import app.ui.ActionClickListener;

import cn.hutool.core.lang.k_2;

import com.artifex.mupdfdemo.g_2;
import com.welvelix.common.ui.view.TitleBar;

import docreader.lib.compress.ui.presenter.ChoosePDFPresenter;
import docreader.lib.model.DocumentModel;

import docreader.filelist.FileFilter;
import docreader.filelist.FileListAdapter;

import app.files2.FileUtils;

import edit.listener.ChoosePdfCallback;
import edit.listener.TitleSearchListener;

import java.util.ArrayList;
import java.util.List;

import pdf.reader.editor.office.R;

/**
 * 选择PDF界面
 */
@BindPresenter(ChoosePDFPresenter.class)
public class EditChoosePDFActivity extends BaseActivity<ChoosePDFPresenterInterface> implements ChoosePDFView {


    public static final int defaultCode = 0;


    public View loadingView;
    public View noFilesView;
    public View noPermissionView;
    public TitleBar titleBar;

    public FileListAdapter fileAdapter;
    /**
     * Picks between the sign and edit titles; it defaults to false when the extra is missing.
     */
    public boolean signMode = false;

    /**
     * When this is non-empty, onFilesLoaded filters each newly loaded list by it.
     */
    public String searchKeyword = null;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent()!=null){
            signMode = getIntent().getBooleanExtra("sign_pdf",false);
        }
        setContentView(R.layout.activity_choose_pdf);

        loadingView = findViewById(R.id.rl_loading_files);
        noFilesView = findViewById(R.id.rl_no_files);
        RecyclerView fileList = findViewById(R.id.rv_file_list);
        noPermissionView = findViewById(R.id.rl_no_permission);
        Button button = findViewById(R.id.btn_require_permission);
        button.setOnClickListener(new g_2(this, 6));
        fileList.setVisibility(View.VISIBLE);
        // Tells RecyclerView that content changes do not alter the list's own size.
        fileList.setHasFixedSize(true);
        fileAdapter = new FileListAdapter(this,new ChoosePdfCallback(this));
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        fileList.setLayoutManager(layoutManager);
        fileList.setAdapter(fileAdapter);

        titleBar = findViewById(R.id.title_bar);
        ArrayList<TitleBar.TitleButtonInfo> titleButtonInfos = new ArrayList<>();
        titleButtonInfos.add(new TitleBar.TitleButtonInfo
                (new TitleBar.IconHolder(R.drawable.th_ic_vector_search), new TitleBar.NameHolder(R.string.search), new k_2(this, 18)));
        TitleBar.Configure configure = titleBar.getConfigure();
        // The buttons and search listener are set directly on the title bar before refresh, so the
        // refresh shows them.
        titleBar.viewButtons = titleButtonInfos;
        titleBar.searchListener = new TitleSearchListener(this);
        configure.setTitleText(getString(signMode ? R.string.sign_pdf:R.string.edit_pdf));
        configure.setLeftButton(R.drawable.ic_vector_reader_title_back, new ActionClickListener(this,7));
        configure.refresh();
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public final void handleOnBackPressed() {
                // Back first leaves search mode and only a second back closes the screen.
                if (titleBar.getTitleMode() == TitleBar.TitleMode.Search) {
                    titleBar.setTitleMode(TitleBar.TitleMode.View);
                } else {
                    finish();
                }
            }
        });
    }


    @Override
    public final Context getContext() {
        return this;
    }

    @Override
    public final void onFilesLoaded(List<DocumentModel> files) {
        // A null list changes nothing, so the loading view stays visible.
        if (files == null) {
            return;
        }
        loadingView.setVisibility(View.GONE);
        if (files.isEmpty()) {
            noFilesView.setVisibility(View.VISIBLE);
            // An empty result still calls the adapter with an empty list, clearing any earlier
            // files.
            fileAdapter.updateFiles(t_2.d(this), new ArrayList<>());
        } else {
            noFilesView.setVisibility(View.GONE);

            List<DocumentModel> modelList = new ArrayList<>();
            for (DocumentModel file : files) {
                // Encrypted documents are left out of this list.
                if (!file.encrypted){
                    modelList.add(file);
                }
            }
            // The no-files view also appears when every file is encrypted; three encrypted files
            // give an empty modelList.
            if (modelList.isEmpty()) noFilesView.setVisibility(View.VISIBLE);
            fileAdapter.updateFiles(t_2.d(this), modelList);
            // The keyword is applied again so a refreshed list stays narrowed to the current
            // search.
            if (!TextUtils.isEmpty(searchKeyword)) {
                new FileFilter(fileAdapter).filter(searchKeyword);
            }
        }
    }






    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes get the same handling and reload files only if permission is now
        // held.
        if (requestCode == 1433) {
            if (FileUtils.hasStoragePermission(this)) {
                getPresenter().loadFiles();
            }
        } else if (requestCode == 199) {
            if (FileUtils.hasStoragePermission(this)) {
                getPresenter().loadFiles();
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Checked on every resume, so the overlay follows permission changes made while the screen
        // was in the background.
        boolean hasStoragePermission = FileUtils.hasStoragePermission(this);
        if (hasStoragePermission) {
            noPermissionView.setVisibility(View.GONE);
        }else {
            noPermissionView.setVisibility(View.VISIBLE);
        }
    }
}
