/*
 * Multi-select screen for the documents of one type, opened through startSelect with a single
 * document already selected. startSelect puts that document in TempObjectCache under "pre_select",
 * and onCreate takes it back and gives it to the adapter as the starting selection. The adapter's
 * selectedModels collection is handed to the presenter, and the SelectView methods receive the
 * file list and the enabled state of the share, merge and delete buttons. After a delete, the
 * removed paths go back to the caller with result code 227. The title bar shows the selection
 * count with a select-all or deselect-all button, and the permission prompt is checked again in
 * onCreate and onResume.
 */
package docreader.lib.main.ui.activity;

import resources.DrawableUtils;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.t_2;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.list3.FileListAdapter2;

import dp.BaseActivity;

import app.device.TempObjectCache;

import cn.hutool.core.lang.k_2;
import cn.hutool.core.map.y_2;

import com.applovin.impl.q9_2;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;

import docreader.lib.main.ui.presenter.SelectPresenter;
import docreader.lib.model.DocumentModel;

import app.files2.FileUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import app.common.AppLogger;

import mvp.BindPresenter;

import pdf.reader.editor.office.R;

import resources.DrawableUtils;

import select.SelectPresenterContract;
import select.SelectView;

import store.FileStateStore;

@BindPresenter(SelectPresenter.class)
public class SelectActivity extends BaseActivity<SelectPresenterContract> implements SelectView {
    public static final AppLogger LOG = new AppLogger("SelectActivity");
    public TitleBar titleBar;
    public FileListAdapter2 adapter;
    /**
     * Read from the "fragment_tag" extra; it decides whether the merge button is shown and is
     * returned to the presenter through getFragmentTag.
     */
    public String fragmentTag;
    public ThinkRecyclerView fileList;
    public View shareButton;
    public View mergeButton;
    public View deleteButton;
    /**
     * Set in onCreate from the list that startSelect stored, and passed to the adapter as its
     * third constructor argument.
     */
    public List<DocumentModel> preSelectedFiles;
    public TextView shareText;
    public TextView mergeText;
    public TextView deleteText;
    public ImageView shareImage;
    public ImageView mergeImage;
    public ImageView deleteImage;
    public View noFilesView;
    public View noPermissionView;

    /**
     * Installed as the adapter's listener in onCreate.
     */
    public final y_2 itemListener = new y_2(this, 23);

    /**
     * The model goes through TempObjectCache rather than the intent, so onCreate must take it with
     * the same "pre_select" key. Request code 227 is the same value that onFilesDeleted uses as
     * its result code, and the zero transitions turn off the enter animation.
     */
    public static void startSelect(FragmentActivity activity, String fragmentTag, DocumentModel model) {
        Intent intent = new Intent(activity, SelectActivity.class);
        intent.putExtra("fragment_tag", fragmentTag);
        ArrayList<DocumentModel> models = new ArrayList<>();
        models.add(model);
        TempObjectCache.getInstance().put(models, "pre_select");
        activity.startActivityForResult(intent, 227);
        activity.overridePendingTransition(0, 0);
    }

    /**
     * The paths are copied into a new ArrayList because putStringArrayListExtra needs an
     * ArrayList. They go back under the "delete" key with code 227, and then the screen closes.
     */
    @Override
    public final void onFilesDeleted(List<String> paths) {
        Intent data = new Intent();
        data.putStringArrayListExtra("delete", new ArrayList<String>(paths));
        setResult(227, data);
        finish();
    }

    @Override
    public final String getFragmentTag() {
        return fragmentTag;
    }

    /**
     * Turns off the exit animation so that closing matches the animation-free start in
     * startSelect.
     */
    @Override
    public final void finish() {
        super.finish();
        this.overridePendingTransition(0, 0);
    }

    /**
     * A null list is treated as empty. The adapter keeps this same list object, so the in-place
     * sort by FileUtils.sortFiles changes the order it displays before the first notify.
     */
    @Override
    public final void setFileList(List<DocumentModel> files) {
        FileListAdapter2 fileAdapter = adapter;
        List<DocumentModel> models = files;
        if (files == null) {
            models = new ArrayList<>();
        }

        fileAdapter.models = models;
        FileUtils.sortFiles(t_2.d(fileAdapter.context), models);
        fileAdapter.notifyListener();
        fileAdapter.notifyDataSetChanged();
        FileListAdapter2 storedAdapter = adapter;
        // The starred set is cleared and then filled again from FileStateStore on every call, so
        // entries that were unstarred since the last call do not remain.
        ArrayList storedItems = FileStateStore.getInstance(this).items;
        storedAdapter.starredModels.clear();
        storedAdapter.starredModels.addAll(storedItems);
        storedAdapter.notifyDataSetChanged();
    }

    @Override
    public final Context getContext() {
        return this;
    }

    /**
     * Turning merge off changes the text color and swaps in a disabled icon as well as clearing
     * the enabled flag. Share and delete follow the same pattern.
     */
    @Override
    public final void setMergeEnabled(boolean isEnabled) {
        if (isEnabled) {
            mergeButton.setEnabled(true);
            mergeText.setTextColor(getColor(R.color.text_main));
            mergeImage.setImageDrawable(DrawableUtils.getDrawable(this, R.drawable.ic_vector_select_button_merge));
        } else {
            mergeButton.setEnabled(false);
            mergeText.setTextColor(getColor(R.color.mergeDisable));
            mergeImage.setImageDrawable(DrawableUtils.getDrawable(this, R.drawable.ic_vector_select_button_merge_disable));
        }
    }

    /**
     * Every view is looked up before the adapter is built and before updatePermissionView runs,
     * because those steps use the fields set here.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select);
        this.titleBar = (TitleBar)this.findViewById(R.id.title_bar);
        TitleBar.Configure configure = this.titleBar.getConfigure();
        configure.setTitle(R.string.app_name);
        configure.setLeftButton(R.drawable.ic_vector_reader_title_back,
                new com.applovin.impl.mediation.debugger.ui.testmode.b(this, 19));
        configure.refresh();
        // With no launch intent the activity finishes at once and sets up no views.
        if (this.getIntent() != null) {
            this.fragmentTag = this.getIntent().getStringExtra("fragment_tag");
            // Takes the list that startSelect stored under the same key.
            this.preSelectedFiles = (List)TempObjectCache.getInstance().take("pre_select");
            this.noFilesView = this.findViewById(R.id.rl_no_files);
            this.noPermissionView = this.findViewById(R.id.rl_no_permission);
            this.fileList = (ThinkRecyclerView)this.findViewById(R.id.rv_file_list);
            this.mergeButton = this.findViewById(R.id.rl_merge);
            this.mergeImage = (ImageView)this.findViewById(R.id.iv_merge);
            this.mergeText = (TextView)this.findViewById(R.id.tv_merge);
            this.shareButton = this.findViewById(R.id.rl_share);
            this.shareImage = (ImageView)this.findViewById(R.id.iv_share);
            this.shareText = (TextView)this.findViewById(R.id.tv_share);
            this.deleteButton = this.findViewById(R.id.rl_delete);
            this.deleteImage = (ImageView)this.findViewById(R.id.iv_delete);
            this.deleteText = (TextView)this.findViewById(R.id.tv_delete);
            ((Button)this.findViewById(R.id.btn_require_permission))
                    .setOnClickListener(new com.applovin.impl.mediation.debugger.ui.testmode.d_2(this, 20));
            this.mergeButton.setOnClickListener(new com.applovin.impl.mediation.debugger.ui.testmode.e_2(this, 18));
            this.deleteButton.setOnClickListener(new com.google.android.material.datepicker.n_2(this, 16));
            this.shareButton.setOnClickListener(new q9_2(this, 17));
            // The adapter starts with an empty list; setFileList fills it later.
            this.adapter = new FileListAdapter2(this, new ArrayList(), this.preSelectedFiles);
            this.adapter.listener = this.itemListener;
            this.adapter.notifyEnabled = true;
            this.fileList.setLayoutManager(new LinearLayoutManager(this, 1, false));
            this.fileList.setAdapter(this.adapter);
            // Runs once the adapter is attached, so the title shows the count of the selection the
            // adapter starts with.
            this.updateTitle();
            // The presenter receives the adapter's own selectedModels collection rather than a
            // list built here.
            this.getPresenter().setSelectedModels(this.adapter.selectedModels);
            // The tag maps to a type: "doc" gives 0, "ppt" keeps the starting value 1, "xls" gives
            // 2, "epub" gives 3, and any other tag gives -1. For example, a "pdf" tag gives -1,
            // and so its merge button stays visible.
            int tagType = 1;
            switch (this.fragmentTag) {
                case "doc":
                    tagType = 0;
                    break;
                case "ppt":
                    break;
                case "xls":
                    tagType = 2;
                    break;
                case "epub":
                    tagType = 3;
                    break;
                default:
                    tagType = -1;
                    break;
            }

            // Merging is hidden for these document types
            switch (tagType) {
                case 0:
                case 1:
                case 2:
                case 3:
                    // The merge button stays visible only for tags that map to -1.
                    this.mergeButton.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }

            // Applies the current storage permission state once the layout is ready.
            this.updatePermissionView(FileUtils.hasStoragePermission(this));
        } else {
            this.finish();
        }

    }

    /**
     * Checks the permission again on each resume, so a permission granted while the screen was
     * hidden removes the prompt.
     */
    @Override
    public final void onResume() {
        super.onResume();
        this.updatePermissionView(FileUtils.hasStoragePermission(this));
    }

    @Override
    public final void setDeleteEnabled(boolean isEnabled) {
        if (isEnabled) {
            deleteButton.setEnabled(true);
            deleteImage.setImageDrawable(DrawableUtils.getDrawable(this, R.drawable.ic_vector_select_button_delete));
            deleteText.setTextColor(getColor(R.color.text_main));
        } else {
            deleteButton.setEnabled(false);
            deleteImage.setImageDrawable(DrawableUtils.getDrawable(this, R.drawable.ic_vector_select_button_delete_disable));
            deleteText.setTextColor(getColor(R.color.mergeDisable));
        }
    }

    /**
     * Looks up the no-permission view if the field is still null. When permission is granted, only
     * the prompt is hidden and the title is left alone. When it is missing, the empty-files view
     * is hidden, the prompt is shown, and the title bar goes back to the app name with just a back
     * button.
     */
    public final void updatePermissionView(boolean hasPermission) {
        if (this.noPermissionView == null) {
            this.noPermissionView = this.findViewById(R.id.rl_no_permission);
        }

        if (hasPermission) {
            this.noPermissionView.setVisibility(View.GONE);
        } else {
            this.noFilesView.setVisibility(View.GONE);
            this.noPermissionView.setVisibility(View.VISIBLE);
            TitleBar.Configure configure = this.titleBar.getConfigure();
            configure.setTitle(R.string.app_name);
            // Clearing viewButtons removes the select-all or deselect-all button that updateTitle
            // added.
            this.titleBar.viewButtons = new ArrayList<TitleBar.TitleButtonInfo>();
            configure.setLeftButton(R.drawable.ic_vector_reader_title_back,
                    new com.applovin.impl.mediation.debugger.ui.testmode.c_2(this, 19));
            configure.refresh();
        }

    }

    @Override
    public final void setShareEnabled(boolean isEnabled) {
        if (isEnabled) {
            shareButton.setEnabled(true);
            shareImage.setImageDrawable(DrawableUtils.getDrawable(this, R.drawable.ic_vector_share));
            shareText.setTextColor(getColor(R.color.text_main));
        } else {
            shareButton.setEnabled(false);
            shareImage.setImageDrawable(DrawableUtils.getDrawable(this, R.drawable.ic_vector_share_disable));
            shareText.setTextColor(getColor(R.color.mergeDisable));
        }

    }

    /**
     * The title shows the selected count, and the button is chosen by comparing counts. With 0
     * items there is no button. With 2 of 5 selected it shows "select all". With 5 of 5, or more
     * selected than items, it shows "deselect all".
     */
    public final void updateTitle() {
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitleText(getString(R.string.select_with_count, Integer.valueOf(adapter.selectedModels.size())));
        configure.refresh();
        if (adapter.getItemCount() == 0) {
            TitleBar.Configure emptyConfigure = titleBar.getConfigure();
            titleBar.viewButtons = new ArrayList<TitleBar.TitleButtonInfo>();
            emptyConfigure.refresh();
        } else if (adapter.selectedModels.size() < adapter.getItemCount()) {
            TitleBar.Configure configure2 = titleBar.getConfigure();
            ArrayList<TitleBar.TitleButtonInfo> buttonInfos = new ArrayList<>(1);
            buttonInfos.add(Objects.requireNonNull(new TitleBar.TitleButtonInfo(new TitleBar.NameHolder(R.string.select_all), LayoutInflater.from(this).inflate(R.layout.item_title_button_select_all, null, false), new k_2(this, 24))));
            // Exactly one button is wrapped in an unmodifiable list before it is put on the title
            // bar.
            titleBar.viewButtons = Collections.unmodifiableList(buttonInfos);
            configure2.refresh();
        } else {
            TitleBar.Configure configure2 = titleBar.getConfigure();
            ArrayList<TitleBar.TitleButtonInfo> buttonInfos = new ArrayList<>(1);
            buttonInfos.add(Objects.requireNonNull(new TitleBar.TitleButtonInfo(new TitleBar.NameHolder(R.string.deselect_all), LayoutInflater.from(this).inflate(R.layout.item_title_button_deselect_all, null, false), new androidx.core.app.c_2(this, 19))));
            titleBar.viewButtons = Collections.unmodifiableList(buttonInfos);
            configure2.refresh();
        }

    }
}
