/*
 * Shows the storage files that carry no encryption flag in a list with a title-bar search, and
 * keeps a banner up while storage permission is missing. The presenter hands its files to
 * showFiles. showFiles drops the encrypted ones, switches between the loading, empty and list
 * states, and applies the current search text again to the new data. When the permission flow
 * returns with access granted, onActivityResult asks the presenter to load again.
 */
package docreader.lib.lock.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.lifecycle.t_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.AppLogger;
import app.files2.FileUtils;
import app.lock.LockSelectPresenterContract;
import app.lock.LockSelectView;
import app.lock.ui.LockSelectTitleListener;

import cn.hutool.core.map.y_2;

import com.welvelix.common.ui.view.TitleBar;

import docreader.lib.lock.ui.presenter.LockSelectPresenter;
import docreader.lib.model.DocumentModel;

import dp.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import lockfiles.LockFileAdapter;
import lockfiles.LockFileFilter;

import mvp.BindPresenter;

import pdf.reader.editor.office.R;

/**
 * Lists the PDFs that are not locked yet; a tap opens LockSetPasswordActivity for that file.
 */
@BindPresenter(LockSelectPresenter.class)
public class LockSelectActivity extends BaseActivity<LockSelectPresenterContract> implements LockSelectView {

    public static final AppLogger LOG = AppLogger.forClass(LockSelectActivity.class);

    public LockFileAdapter adapter;
    public View noFilesView;
    public View noPermissionView;
    public RelativeLayout loadingView;
    /**
     * The title bar's search text; null means no filter.
     */
    public String searchQuery = null;
    public TitleBar titleBar;

    /**
     * Only files that are not encrypted can be locked.
     */
    @Override
    public final void showFiles(List<DocumentModel> fileList) {
        // A null list leaves the screen as it is, loading indicator included.
        if (fileList == null) {
            return;
        }

        List<DocumentModel> openFiles = new ArrayList<>();
        for (DocumentModel file : fileList) {
            if (!file.encrypted) {
                openFiles.add(file);
            }
        }

        LOG.debug("Lock showFiles :" + openFiles.size());
        loadingView.setVisibility(View.GONE);
        // The adapter still gets the empty list, so rows from an earlier load disappear behind the
        // empty view.
        if (openFiles.isEmpty()) {
            adapter.setData(t_2.d(this), openFiles);
            noFilesView.setVisibility(View.VISIBLE);
            return;
        }
        noFilesView.setVisibility(View.GONE);

        adapter.setData(t_2.d(this), openFiles);
        // New data arrives unfiltered, so a query typed earlier is applied again. With searchQuery
        // null or empty, the full list stays.
        if (!TextUtils.isEmpty(searchQuery)) {
            new LockFileFilter(adapter).filter(searchQuery);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unlock_select);

        titleBar = findViewById(R.id.title_bar);
        ArrayList<TitleBar.TitleButtonInfo> buttonList = new ArrayList<>();
        // This is the only view-mode button. Tapping it puts the title bar in search mode, which
        // the Back callback below undoes.
        buttonList.add(new TitleBar.TitleButtonInfo(new TitleBar.IconHolder(R.drawable.th_ic_vector_search),
                new TitleBar.NameHolder(R.string.search), () -> titleBar.setTitleMode(TitleBar.TitleMode.Search)));
        titleBar.searchListener = new LockSelectTitleListener(this);
        titleBar.viewButtons = buttonList;
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitleText(getString(R.string.lock_pdf));
        configure.setLeftButton(R.drawable.ic_vector_reader_title_back, v -> finish());
        configure.refresh();

        noPermissionView = findViewById(R.id.rl_no_permission);
        loadingView = findViewById(R.id.rl_loading_files);
        noFilesView = findViewById(R.id.rl_no_files);
        // Only the empty view's description line is hidden; the rest of that view shows when no
        // file qualifies.
        noFilesView.findViewById(R.id.tv_no_files_desc).setVisibility(View.GONE);
        RecyclerView fileRv = findViewById(R.id.rv_file_list);
        fileRv.setVisibility(View.VISIBLE);
        // Fixed size lets the list skip measuring itself again when rows change, since its size
        // comes from the layout.
        fileRv.setHasFixedSize(true);
        adapter = new LockFileAdapter(this, new y_2(this, 0));
        fileRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        fileRv.setAdapter(adapter);

        findViewById(R.id.btn_require_permission).setOnClickListener(v -> requestStoragePermission());

        // In search mode Back returns the title bar to view mode; in view mode it finishes.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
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
        // Checked on every resume, since permission can be granted or revoked in system settings
        // while the screen is away.
        noPermissionView.setVisibility(FileUtils.hasStoragePermission(this) ? View.GONE : View.VISIBLE);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1433 and 199 come back from the storage-permission flow.
        if ((requestCode == 1433 || requestCode == 199) && FileUtils.hasStoragePermission(this)) {
            // Reloads only when the permission is now held. After a denied request, the banner is
            // left to onResume.
            getPresenter().loadData();
        }
    }

    @Override
    public final Context getContext() {
        // The activity itself is the context the presenter asks the view for.
        return this;
    }
}
