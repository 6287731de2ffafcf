/*
 * Lists encrypted documents the user can pick for unlocking, with a search mode in the title bar.
 * showFiles receives each file list, keeps only models with encrypted set and hides the loading
 * view. It then either shows the no-files panel or fills LockFileAdapter and reapplies the current
 * searchKeyword through LockFileFilter. onResume shows or hides the no-permission panel.
 * onActivityResult calls p2().loadFiles() when request 1433 or 199 returns with storage permission
 * granted. Back first leaves search mode, and finishes the activity only from view mode.
 */
package docreader.lib.unlock.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.lifecycle.t_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import contract.IUnlockSelectPresenter;
import contract.IUnlockSelectView;
import app.files2.FileUtils;
import app.unlock.SearchTextListener;
import app.common.ThLogger;

import com.applovin.impl.q9_2;
import com.welvelix.common.ui.view.TitleBar;

import docreader.lib.model.DocumentModel;
import docreader.lib.unlock.ui.presenter.UnlockSelectPresenter;

import dp.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import pdf.reader.editor.office.R;

import lockfiles.LockFileAdapter;
import lockfiles.LockFileFilter;

import mvp.BindPresenter;

@BindPresenter(UnlockSelectPresenter.class)
public class UnlockSelectActivity extends BaseActivity<IUnlockSelectPresenter> implements IUnlockSelectView {

    public static final ThLogger LOG = new ThLogger("UnLockSelectActivity");

    public LockFileAdapter fileAdapter;
    public View noFilesView;
    public View noPermissionView;
    public RelativeLayout loadingView;
    /**
     * Starts null. When it is non-empty, showFiles applies it to every new list, so a reload keeps
     * the filter that was showing.
     */
    public String searchKeyword = null;
    public TitleBar titleBar;

    /**
     * A null list returns early and leaves the loading view as it is. Only models with encrypted set
     * are listed.
     */
    @Override
    public final void showFiles(List<DocumentModel> fileList) {
        if (fileList == null) {
            return;
        }

        List<DocumentModel> lockedFiles = new ArrayList<>();
        // For example, 5 models of which 2 have encrypted set produce a 2-item list, and only
        // those 2 reach the adapter.
        for (DocumentModel file : fileList) {
            if (file.encrypted) {
                lockedFiles.add(file);
            }
        }

        LOG.debug("Unlock showPdf :" + lockedFiles.size());
        // The loading view is hidden for both empty and non-empty results, but not for a null
        // list.
        loadingView.setVisibility(View.GONE);
        // An empty result clears the list, shows the no-files view and returns.
        if (lockedFiles.isEmpty()) {
            fileAdapter.setData(t_2.d(this), lockedFiles);
            noFilesView.setVisibility(View.VISIBLE);
            return;
        }
        noFilesView.setVisibility(View.GONE);

        fileAdapter.setData(t_2.d(this), lockedFiles);
        // The filter runs after setData, so it narrows the new rows rather than the old ones.
        if (!TextUtils.isEmpty(searchKeyword)) {
            new LockFileFilter(fileAdapter).filter(searchKeyword);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unlock_select);

        titleBar = findViewById(R.id.title_bar);
        ArrayList<TitleBar.TitleButtonInfo> buttonList = new ArrayList<>();
        TitleBar.TitleButtonInfo searchButtonInfo = new TitleBar.TitleButtonInfo(
                // Icon của Button
                new TitleBar.IconHolder(R.drawable.th_ic_vector_search),
                // Chữ của Button
                new TitleBar.NameHolder(R.string.search),
                // Sự kiện click vào Button
                new cn.hutool.core.io.b(this, 18)
        );
        buttonList.add(searchButtonInfo);
        TitleBar.a_2 configure = titleBar.getConfigure();
        SearchTextListener searchListener = new SearchTextListener(this);

        // The search listener and buttons are stored on the title bar that owns the configure
        titleBar.searchListener = searchListener;
        titleBar.viewButtons = buttonList;
        configure.setTitleText(getString(R.string.unlock_pdf));
        configure.setLeftButton(R.drawable.ic_vector_reader_title_back, v ->
                finish());
        configure.a();

        noPermissionView = findViewById(R.id.rl_no_permission);
        loadingView = findViewById(R.id.rl_loading_files);
        noFilesView = findViewById(R.id.rl_no_files);
        ((TextView)noFilesView.findViewById(R.id.tv_no_files)).setText(getString(R.string.no_locked_files));
        noFilesView.findViewById(R.id.tv_no_files_desc).setVisibility(View.GONE);
        RecyclerView fileRv = findViewById(R.id.rv_file_list);
        fileRv.setVisibility(View.VISIBLE);
        fileRv.setHasFixedSize(true);
        fileAdapter = new LockFileAdapter(this, new cn.hutool.core.text.csv.b(this, 21));

        // A vertical list that is not reversed, so the first locked file appears at the top.
        LinearLayoutManager rvLayoutMgr = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        fileRv.setLayoutManager(rvLayoutMgr);
        fileRv.setAdapter(fileAdapter);

        Button requirePermissionBtn = findViewById(R.id.btn_require_permission);
        requirePermissionBtn.setOnClickListener(new q9_2(this, 27));

        // Registered with this activity as lifecycle owner, so the dispatcher drops the callback
        // when the activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // In search mode, back only returns the title bar to view mode and keeps the
                // activity open.
                if (titleBar.getTitleMode() == TitleBar.TitleMode.Search) {
                    titleBar.setTitleMode(TitleBar.TitleMode.View);
                } else {
                    finish();
                }
            }
        });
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
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes reload only when permission is now granted. Any other code, or a
        // return without permission, leaves the current list unchanged.
        if (requestCode == 1433 && FileUtils.hasStoragePermission(this)) {
            p2().loadFiles();
        } else if (requestCode == 199) {
            if (FileUtils.hasStoragePermission(this))
                p2().loadFiles();
        }
    }

    @Override
    public final Context getContext() {
        return this;
    }

}
