/*
 * Image picker screen that shows device photos in a grid, with a zoomable pager and a candidate
 * strip, all driven by one ZoomTransitionController. onCreate reads any preset pages from the
 * "image_model" extra, wires the controller to this activity's views and builds its adapters.
 * onResume and permission results ask the presenter to load images, which come back through
 * showImages and showAlbums. A return with request 104 replaces the selection with items left in
 * DocumentStateHolder, and finish collapses the zoomed view before the activity may close.
 */
package docreader.lib.convert.ui.activity;

import app.list2.AlbumAdapter;
import app.list2.ImageCandidateAdapter;
import app.list2.PhotoPickerAdapter;
import app.list2.ZoomPageAdapter;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import dp.BaseActivity;

import mvp.BindPresenter;

import com.applovin.impl.q9_2;
import com.artifex.mupdfdemo.g_2;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.common.ui.view.TitleBar;

import common.AppLogger;

import contract.ConvertContract;
import contract.ConvertView;

import docreader.ui.widget.VerticalSpacingDecoration;

import app.ui.dialog.DelegatingDialogFragment;

import docreader.lib.convert.models.PreviewPageModel;
import docreader.lib.convert.ui.presenter.AllImagePresenter;
import docreader.lib.convert.ui.view.AdjustLinearLayoutManager;

import app.files2.FileUtils;

import models.PhotoAlbum;
import models.PhotoImage;
import models.PhotoThumbnail;

import docreader.ui.widget.ExpandCallback;
import docreader.ui.widget.HorizontalSpacingDecoration;
import docreader.ui.widget.ListCallback;
import docreader.ui.widget.SpacingItemDecoration;
import docreader.ui.widget.ZoomTransitionController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import pdf.reader.editor.office.R;

import app.document.ReaderJumpState;

import app.preview.DocumentStateHolder;

import app.device.DensityUtils;
import app.device.TempObjectCache;

@BindPresenter(AllImagePresenter.class)
public class AllImageActivity extends BaseActivity<ConvertContract> implements ConvertView {
    public static final int DEFAULT_MODE = 0;

    static {
        AppLogger.forClass(AllImageActivity.class);
    }

    public TextView titleText;
    public View albumSelectorView;
    public RelativeLayout deleteContainer;
    public RelativeLayout checkBoxContainer;
    public ImageView checkBoxImage;
    public ViewPager2 pagesPager;
    public View expandedView;
    public Button nextButton;
    public View bottomBar;
    public View emptyView;
    public RecyclerView imagesRecyclerView;
    public RecyclerView candidateRecyclerView;
    public View loadingView;
    public View noPermissionView;
    /**
     * Maps each album thumbnail shown in the album dialog to its PhotoAlbum; it is rebuilt on
     * every showAlbums call.
     */
    public final HashMap albumImageMap = new HashMap();

    /**
     * Set once an image list has been shown.
     */
    public boolean dataLoaded = false;

    /**
     * True when the launching intent supplied pages; it switches the title icon to close and picks
     * the next-button listener.
     */
    public boolean hasPresetImages = false;
    /**
     * Paths of the preset pages, copied into the controller's item list in onCreate.
     */
    public final ArrayList selectedPaths = new ArrayList();

    public ZoomTransitionController imageController;

    @Override
    public void showImages(List<PhotoImage> photos) {
        this.bottomBar.setVisibility(View.VISIBLE);

        int emptyVis;
        // An empty result shows the empty view, while the bottom bar above stays visible either
        // way.
        if (photos.isEmpty()) {
            emptyVis = View.VISIBLE;
        } else {
            emptyVis = View.GONE;
        }

        this.emptyView.setVisibility(emptyVis);
        this.loadingView.setVisibility(View.GONE);
        this.imageController.updateList(photos);
        this.dataLoaded = true;
    }


    @Override
    public void finish() {
        // While the controller is animating, a finish request collapses the zoomed view instead,
        // so the activity only ends on a later call.
        if (this.imageController.animating) {
            this.imageController.collapse();
        } else {
            super.finish();
        }
    }


    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);

        // Returning from either permission request reloads images only if storage permission is
        // now granted, since the user may have declined.
        if (i == 1433) {
            if (FileUtils.hasStoragePermission(this)) {
                getPresenter().loadImages();
            }
        } else {
            if (i == 199 && FileUtils.hasStoragePermission(this)) {
                getPresenter().loadImages();
            }
            // With a pending reader jump the screen closes at once, and any handed-back items stay
            // in DocumentStateHolder.
            if (i == 104 && ReaderJumpState.getInstance().hasPending()) {
                finishAndClose();
                return;
            }
            if (i == 104) {
                // Items handed back by the previous screen; a null or empty list leaves the
                // current selection untouched.
                List pendingItems = (List) DocumentStateHolder.getInstance().mutex.value;
                if (pendingItems != null && !pendingItems.isEmpty()) {
                    List selectedItems = (List) DocumentStateHolder.getInstance().mutex.value;
                    ArrayList selectedPhotos = getPresenter().toPhotoImages(selectedItems);
                    ZoomTransitionController controller = this.imageController;
                    controller.listAdapter.submitItems(selectedPhotos);
                    PhotoPickerAdapter selectionModel = controller.selectionModel;
                    // Copied before the clear, so the diff below compares the old selection with
                    // the new one rather than one emptied list.
                    ArrayList previousSelection = new ArrayList(selectionModel.selectedItems);
                    selectionModel.selectedItems.clear();
                    selectionModel.selectedItems.addAll(selectedPhotos);
                    selectionModel.sourceItems.clear();
                    // The same item list is passed as old and new, together with the previous and
                    // current selections, and the result is dispatched to the grid adapter.
                    DiffUtil.calculateDiff(new PhotoPickerAdapter.PhotoDiffCallback(
                            selectionModel.items,
                            selectionModel.items, previousSelection,
                            selectionModel.selectedItems)).dispatchUpdatesTo(selectionModel);
                    selectionModel.updateImportButton();
                    // Cleared so the handed-back items are applied once and not again on a later
                    // result.
                    DocumentStateHolder.getInstance().mutex.value = null;
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_all_image);
        selectedPaths.clear();
        List parcelableArrayListExtra = getIntent().getParcelableArrayListExtra("image_model");
        // A null or empty extra leaves hasPresetImages false and selectedPaths empty.
        if (parcelableArrayListExtra != null && !parcelableArrayListExtra.isEmpty()) {
            hasPresetImages = true;
            Iterator it = parcelableArrayListExtra.iterator();
            while (it.hasNext()) {
                selectedPaths.add(((PreviewPageModel) it.next()).path);
            }
        }

        albumSelectorView = LayoutInflater.from(this).inflate(R.layout.view_title_seletor, null);
        titleText = albumSelectorView.findViewById(R.id.tv_selector);
        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.a_2 titleConfigure = titleBar.getConfigure();
        // The inflated selector becomes the title bar's middle view, and its v_root gets a click
        // listener below.
        titleBar.customMiddleView = albumSelectorView;

        // Close icon when pages were preset, back arrow otherwise.
        titleConfigure.d(hasPresetImages ? R.drawable.ic_close_black_24dp : R.drawable.ic_vector_reader_title_back,
                new g_2(this, 4));

        titleConfigure.a();
        titleText.setText(R.string.recently);
        albumSelectorView.findViewById(R.id.v_root).setOnClickListener(
                new com.applovin.impl.mediation.debugger.ui.testmode.b(this, 6));


        imageController = new ZoomTransitionController(this);
        imageController.startListener = new v6.e_2(this, 11);

        pagesPager = findViewById(R.id.vp_pages);

        checkBoxImage = findViewById(R.id.iv_checkbox);
        checkBoxContainer = (RelativeLayout) findViewById(R.id.rl_checkbox_container);
        deleteContainer = (RelativeLayout) findViewById(R.id.rl_delete_container);


        noPermissionView = findViewById(R.id.rl_no_permission);
        loadingView = findViewById(R.id.cpb_loading);

        expandedView = findViewById(R.id.rl_expanded);
        emptyView = findViewById(R.id.v_empty_view);
        bottomBar = findViewById(R.id.v_bottom_bar);

        nextButton = findViewById(R.id.btn_next);

        imagesRecyclerView = findViewById(R.id.rv_images);
        candidateRecyclerView = findViewById(R.id.rv_candidate);

        findViewById(R.id.btn_require_permission).setOnClickListener(
                new com.applovin.impl.mediation.debugger.ui.testmode.d_2(this, 11));

        ZoomTransitionController controller = imageController;

        // controller.items is emptied and refilled with the preset paths, and this same list is
        // later handed to PhotoPickerAdapter.
        ArrayList selectedItems = controller.items;
        selectedItems.clear();

        controller.items.addAll(selectedPaths);

        controller.actionButton = nextButton;

        controller.multiSelectLayout = deleteContainer;
        controller.singleSelectLayout = checkBoxContainer;

        controller.pager = pagesPager;
        controller.overlayView = expandedView;

        controller.checkIcon = checkBoxImage;
        controller.containerView = imagesRecyclerView;
        controller.thumbnailList = candidateRecyclerView;

        controller.toolbarView = albumSelectorView;

        // Only the first missing view is reported
        boolean isValidConfig = false;
        if (controller.toolbarView == null) {
            ZoomTransitionController.LOG.error("  vAlbumSelector is null", null);
        } else if (controller.actionButton == null) {
            ZoomTransitionController.LOG.error("  btnImport is null", null);
        } else if (controller.multiSelectLayout == null) {
            ZoomTransitionController.LOG.error("  rlDeleteBoxContainer is null", null);
        } else if (controller.singleSelectLayout == null) {
            ZoomTransitionController.LOG.error("  rlCheckBoxContainer is null", null);
        } else if (controller.pager == null) {
            ZoomTransitionController.LOG.error("  vpZoom is null", null);
        } else if (controller.overlayView == null) {
            ZoomTransitionController.LOG.error("  gridImageAdapter is null", null);
        } else if (controller.checkIcon == null) {
            ZoomTransitionController.LOG.error("  ivCheckBox is null", null);
        } else if (controller.containerView == null) {
            ZoomTransitionController.LOG.error("  rvImages is null", null);
        } else if (controller.thumbnailList == null) {
            ZoomTransitionController.LOG.error("  rvCandidates is null", null);
        } else {
            isValidConfig = true;
        }

        // When a view is missing nothing below is wired: no adapters, pager setup, listeners or
        // layout managers. The next button still gets its listener afterwards.
        if (isValidConfig) {

            // ZoomPageAdapter feeds the pager, ImageCandidateAdapter the horizontal candidate
            // strip and PhotoPickerAdapter the grid.
            controller.itemSource = new ZoomPageAdapter();
            controller.listAdapter = new ImageCandidateAdapter(controller.context);
            controller.selectionModel = new PhotoPickerAdapter(selectedItems);
            controller.selectionModel.notifyEnabled = true;

            controller.pager.setAdapter(controller.itemSource);
            // 0 is ViewPager2.ORIENTATION_HORIZONTAL, so pages swipe sideways with a 10 dp gap
            // from the MarginPageTransformer.
            controller.pager.setOrientation(0);

            ViewPager2.PageTransformer pagerTransformer =
                    new MarginPageTransformer(DensityUtils.dpToPx(10.0F));

            controller.pager.setPageTransformer(pagerTransformer);
            controller.pager.registerOnPageChangeCallback(controller.pageListener);
            controller.multiSelectLayout.setOnClickListener(
                    new com.applovin.impl.mediation.debugger.ui.testmode.e_2(controller, 10));
            controller.singleSelectLayout.setOnClickListener(
                    new com.google.android.material.datepicker.n_2(controller, 10));

            AdjustLinearLayoutManager layoutManager = new AdjustLinearLayoutManager(this, 4);
            controller.layoutManager = layoutManager;

            layoutManager.scrollMode = 0;
            layoutManager.fadeLength = 500.0F;
            // With no item animator, grid changes apply without RecyclerView's default change
            // animations.
            controller.containerView.setItemAnimator(null);

            SpacingItemDecoration gridSpacing = new SpacingItemDecoration(DensityUtils.dpToPx(1.0F));
            controller.containerView.addItemDecoration(gridSpacing);
            // Tells RecyclerView the grid's own size does not depend on adapter contents, which
            // spares a full relayout on each item change.
            controller.containerView.setHasFixedSize(true);
            controller.containerView.setLayoutManager(controller.layoutManager);
            controller.containerView.setAdapter(controller.selectionModel);
            // ListCallback and ExpandCallback both take the controller, so grid and candidate
            // events go back to it.
            controller.selectionModel.itemListener = new ListCallback(controller);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            controller.thumbnailList.setLayoutManager(linearLayoutManager);
            controller.thumbnailList.setAdapter(controller.listAdapter);

            HorizontalSpacingDecoration horizontalSpacing = new HorizontalSpacingDecoration(DensityUtils.dpToPx(5.0F));
            controller.thumbnailList.addItemDecoration(horizontalSpacing);
            controller.listAdapter.candidateListener = new ExpandCallback(controller);
        }

        // Preset pages and a fresh pick get different next-button listeners.
        if (hasPresetImages) {
            nextButton.setOnClickListener(
                    new com.applovin.impl.mediation.debugger.ui.testmode.e_2(this, 6));
        } else {
            nextButton.setOnClickListener(
                    new com.google.android.material.datepicker.n_2(this, 7));
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Without permission the checkbox and delete controls are hidden behind the no-permission
        // view. With it that view is hidden and images reload on every resume.
        if (FileUtils.hasStoragePermission(this)) {
            noPermissionView.setVisibility(View.GONE);
        } else {
            checkBoxContainer.setVisibility(View.GONE);
            deleteContainer.setVisibility(View.GONE);
            noPermissionView.setVisibility(View.VISIBLE);
        }

        if (FileUtils.hasStoragePermission(this)) {
            getPresenter().loadImages();
        }
    }


    @Override
    public void showLoading() { this.loadingView.setVisibility(View.VISIBLE); }

    @Override
    public void showAlbums(ArrayList list) {
        // One PhotoThumbnail per album, holding its name, cover photo and item count.
        ArrayList thumbnailList = new ArrayList();
        albumImageMap.clear();
        PhotoThumbnail t;
        Iterator it = list.iterator();
        while (it.hasNext()) {
            PhotoAlbum album = (PhotoAlbum) it.next();
            t = new PhotoThumbnail(album.name, album.photo, album.items.size());
            albumImageMap.put(t, album);
            thumbnailList.add(t);
        }
        // With no albums, or an empty first album, the dialog opens without this call storing a
        // list under album_list.
        if (list.isEmpty() || ((PhotoAlbum) list.get(0)).items.isEmpty()) {
            AlbumListDialogFragment dialog = new AlbumListDialogFragment();
            dialog.setArguments(new Bundle());
            dialog.showDialog(this, "AlbumDialogFragment");
            return;
        }

        AlbumListDialogFragment dialog = new AlbumListDialogFragment();
        Bundle bundle = new Bundle();
        // The thumbnails travel through TempObjectCache under album_list while the arguments
        // Bundle stays empty; the dialog reads them back with take in onCreateView.
        TempObjectCache.getInstance().put(thumbnailList, "album_list");
        dialog.setArguments(bundle);
        dialog.showDialog(this, "AlbumDialogFragment");
    }

    public static class AlbumListDialogFragment extends DelegatingDialogFragment.HostDialogFragment<AllImageActivity> {
        @Override
        @Nullable
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.dialog_album_list, container, false);
            getArguments();

            View emptyView = rootView.findViewById(R.id.v_empty_view);
            RecyclerView albumsRecyclerView = (RecyclerView) rootView.findViewById(R.id.rv_albums);

            // A null or empty list shows the dialog's empty view, and no adapter is set.
            List albumThumbnails = (List) TempObjectCache.getInstance().take("album_list");

            if (albumThumbnails != null && !albumThumbnails.isEmpty()) {
                // The first thumbnail's photo goes to AlbumAdapter as its default.
                PhotoImage defaultAlbumPhoto = ((PhotoThumbnail) albumThumbnails.get(0)).photo;

                getContext();
                albumsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

                int spacing = DensityUtils.dpToPx(4.0F);
                albumsRecyclerView.addItemDecoration(new VerticalSpacingDecoration(spacing));

                AlbumAdapter albumAdapter = new AlbumAdapter(albumThumbnails, defaultAlbumPhoto);
                // Album clicks reach this fragment through AllImageListener.
                albumAdapter.listener = new AllImageListener(this);
                albumsRecyclerView.setAdapter(albumAdapter);
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }

            return rootView;
        }
    }

    public static class ImageSizeWarningDialogFragment extends ThinkDialogFragment.ActivityDialogFragment<AllImageActivity> {
        public static final int DEFAULT_REQUEST_CODE = 0;

        @Override
        @NonNull
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            getArguments().getBoolean("should_finish_if_cancel", false);

            // The dialog uses this custom view with its title hidden, and the OK button gets its
            // own listener.
            View dialogView = View.inflate(getContext(), R.layout.dialog_waring_image_size_limit, null);
            dialogView.findViewById(R.id.btn_ok).setOnClickListener(
                    new q9_2(this, 7));

            ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(getContext());
            builder.titleVisibility = View.GONE;
            builder.customView = dialogView;
            return builder.create();
        }
    }
}
