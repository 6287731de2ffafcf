/*
 * Builds the Tools screen from two AdvancedToolsGridView grids, a common one and a security one,
 * plus the summary and scan entries. onCreateView inflates the layout, finds both grids and the
 * two containers, and sets the container click listeners. onViewCreated then fills each grid with
 * tool items and attaches one shared toolsListener to both. Each item has a key string, a color
 * from AdvancedToolsGridView.COLORS, an icon and a label. onViewCreated uses the grids found in
 * onCreateView, so it relies on that earlier step having found them.
 */
package app.files;

import android.content.Context;
import app.tabs.TabFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import dp.BaseActivity;

import app.common.AppLogger;

import docreader.lib.main.ui.presenter.AllFilesTabFragmentPresenter;
import docreader.lib.main.ui.view.AdvancedToolsGridView;

import pdf.reader.editor.office.R;

import mvp.BindPresenter;

import presenterfragment.PresenterFragment;

import tabcontract.AllFilesTabContract;

@BindPresenter(AllFilesTabFragmentPresenter.class)
public class ToolsTabFragment extends PresenterFragment<AllFilesTabContract> implements TabFragment {

    /**
     * Tagged with the simple class name.
     */
    public static final AppLogger LOG = new AppLogger(ToolsTabFragment.class.getSimpleName());

    /**
     * Assigned only in onCreateView when both a context and an activity exist; otherwise they
     * remain null.
     */
    public AdvancedToolsGridView commonToolsGrid;
    public AdvancedToolsGridView securityToolsGrid;

    public View summaryContainer;
    public View scanContainer;

    /**
     * One instance created with the fragment and is later given to both grids.
     */
    public final cn.hutool.core.bean.copier.c_2 toolsListener = new cn.hutool.core.bean.copier.c_2(this, 24);

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tools, container, false);
        Context context = getContext();
        FragmentActivity activity = getActivity();
        // With no context or activity the layout comes back with no grids found and no container
        // listeners.
        if (context != null && activity != null) {
            commonToolsGrid = view.findViewById(R.id.tools_grid_view_common);
            securityToolsGrid = view.findViewById(R.id.tools_grid_view_security);

            summaryContainer = view.findViewById(R.id.rl_summary_container);
            summaryContainer.setOnClickListener(new com.applovin.impl.mediation.debugger.ui.testmode.e_2(this, 22));

            scanContainer = view.findViewById(R.id.rl_scan_container);
            scanContainer.setOnClickListener(new com.google.android.material.datepicker.n_2(this, 20));
        }
        return view;
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        BaseActivity activity = (BaseActivity) getActivity();
        // A detached fragment returns here before any tool items are added.
        if (activity == null) {
            return;
        }

        // Common tools
        int[] colors = AdvancedToolsGridView.COLORS;
        // Each call passes the grid's own inflater and a label read through that grid's context.
        // The colors index into COLORS, and index 6 below requires COLORS to hold at least seven
        // entries.
        commonToolsGrid.addPDFMergerToolItem(commonToolsGrid.inflater, "merge", colors[0], R.drawable.ic_vector_merge_pdf_tools, commonToolsGrid.getContext().getString(R.string.merge_pdf));
        commonToolsGrid.addPDFMergerToolItem(commonToolsGrid.inflater, "split", colors[3], R.drawable.ic_vector_split_pdf_tools, commonToolsGrid.getContext().getString(R.string.split_pdf));
        commonToolsGrid.addPDFMergerToolItem(commonToolsGrid.inflater, "compress", colors[4], R.drawable.ic_vector_compress_pdf, commonToolsGrid.getContext().getString(R.string.compress_pdf));
        commonToolsGrid.addPDFMergerToolItem(commonToolsGrid.inflater, "images_pdf", colors[2], R.drawable.ic_vector_image_to_pdf_tools, commonToolsGrid.getContext().getString(R.string.images_to_pdf));
        commonToolsGrid.addPDFMergerToolItem(commonToolsGrid.inflater, "pdf_images", colors[0], R.drawable.ic_vector_pdf_to_image_tools, commonToolsGrid.getContext().getString(R.string.pdf_to_images));
        commonToolsGrid.addPDFMergerToolItem(commonToolsGrid.inflater, "edit", colors[1], R.drawable.ic_vector_edit_pdf, commonToolsGrid.getContext().getString(R.string.edit_pdf));
        commonToolsGrid.addPDFMergerToolItem(commonToolsGrid.inflater, "sign", colors[6], R.drawable.ic_vector_sign_pdf, commonToolsGrid.getContext().getString(R.string.sign_pdf));

        // The security grid gets five items, built the same way as the common ones.
        securityToolsGrid.addPDFMergerToolItem(securityToolsGrid.inflater, "lock", colors[3], R.drawable.ic_vector_lock_pdf_tools, securityToolsGrid.getContext().getString(R.string.lock_pdf));
        securityToolsGrid.addPDFMergerToolItem(securityToolsGrid.inflater, "unlock", colors[6], R.drawable.ic_vector_unlock_pdf_tools, securityToolsGrid.getContext().getString(R.string.unlock_pdf));
        securityToolsGrid.addPDFMergerToolItem(securityToolsGrid.inflater, "file_manager", colors[4], R.drawable.ic_vector_file_manager, securityToolsGrid.getContext().getString(R.string.title_file_manager));
        securityToolsGrid.addPDFMergerToolItem(securityToolsGrid.inflater, "edit_meta_data", colors[1], R.drawable.ic_vector_edit_meta_data, securityToolsGrid.getContext().getString(R.string.edit_meta_data));
        securityToolsGrid.addPDFMergerToolItem(securityToolsGrid.inflater, "recycle_bin", colors[0], R.drawable.ic_vector_recycle_bin_tools, securityToolsGrid.getContext().getString(R.string.recycle_bin));

        // Attached after all items are added, and the same object serves both grids.
        cn.hutool.core.bean.copier.c_2 tgl = toolsListener;
        securityToolsGrid.setAdvancedToolsGridViewListener(tgl);
        commonToolsGrid.setAdvancedToolsGridViewListener(tgl);

    }
}
