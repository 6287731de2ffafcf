/*
 * Shows the result of an image extraction or conversion. It takes the image path list from
 * TempObjectCache and shows the same sorted paths in three places: a grid, a horizontal candidate
 * strip and a zoomable pager. refreshAdapters is where imagePaths is pushed into all three
 * adapters through DiffUtil; it runs at creation and after a permission result. The pager's page
 * callback keeps the strip's highlight, its scroll position and the preview checkbox in step with
 * the current page. finish controls leaving: it closes the preview first, asks through a bottom
 * sheet when nothing was saved, and after a save stores a SplitRequest on ReaderSession before
 * closing.
 */
package docreader.lib.extract.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import com.adtiny.core.b;
import com.applovin.impl.p8_2;
import com.applovin.impl.q9_2;
import com.google.android.material.appbar.AppBarLayout;
import com.welvelix.common.ui.view.TitleBar;

import docreader.lib.convert.ui.view.AdjustLinearLayoutManager;
import docreader.lib.extract.ui.presenter.ExtractSuccessPresenter;

import app.extract.ImageGridAdapter;
import app.extract.ImageListAdapter;
import app.extract.PhotoPagerAdapter;
import app.ads.InterstitialUtil;
import adtype.AdType;
import dp.BaseActivity;
import contract.ExtractSuccessPresenterContract;
import contract.ExtractSuccessView;
import app.common.AppLogger;
import docreader.ui.widget.HorizontalSpacingDecoration;
import docreader.ui.widget.SpacingItemDecoration;
import extract.SuccessBaseHolder;
import extract.SuccessCallbackStub;
import extract.SuccessItemClickListener;
import app.files2.FileUtils;
import handlers.ActionClickListener;
import app.split.model.SplitRequest;
import mvp.BindPresenter;
import pdf.reader.editor.office.R;
import androidx.core.content.res.ResourcesCompat;
import app.document.ReaderSession;
import sheet.BaseBottomSheet;
import app.privilio.NullsFirstStringComparator;
import ui.market.TouchAreaHelper;
import app.device.DensityUtils;
import app.device.LocaleHelper;
import app.device.TempObjectCache;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Objects;

/**
 * Image Extract Success Page
 */
@BindPresenter(ExtractSuccessPresenter.class)
public class ExtractSuccessActivity extends BaseActivity<ExtractSuccessPresenterContract> implements ExtractSuccessView, BaseBottomSheet.Callback {

    /**
     * Used by onSaveFailed to record the failure message.
     */
    public static final AppLogger LOG = AppLogger.forClass(ExtractSuccessActivity.class);

    /**
     * Bottom sheet that finish shows under the tag SaveRemindSheet when nothing has been saved
     * yet; it adds no behaviour of its own to BaseBottomSheet.
     */
    public static class SaveRemindSheet extends BaseBottomSheet<ExtractSuccessActivity> {
    }

    /**
     * Main-thread handler; onDestroy removes all of its pending callbacks and messages so none run
     * after the activity is gone.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Paths read once in onCreate; refreshAdapters copies them into each adapter and sorts only
     * those copies, so this list keeps its original order.
     */
    public final ArrayList imagePaths = new ArrayList();
    public TextView descView;
    public TitleBar titleBar;
    public View previewView;
    public View contentView;
    public View permissionView;
    public Button doneButton;
    public Button saveButton;
    public ImageButton shareButton;
    public View loadingView;
    /**
     * Becomes true only in onImagesSaved; finish uses it to choose between closing and showing the
     * reminder sheet.
     */
    public boolean saved = false;
    /**
     * While true, finish closes the zoomed preview instead of the activity, and page changes
     * rewrite the title as a counter.
     */
    public boolean selectionMode = false;
    public boolean pending = false;
    /**
     * Number of saved images, which finish passes into the SplitRequest; onImagesSaved replaces
     * the default of 1.
     */
    public int savedCount = 1;

    /**
     * Paths reported by onImagesSaved, handed on through ReaderSession when the activity finishes.
     */
    public final ArrayList savedPaths = new ArrayList();
    public PhotoPagerAdapter pagerAdapter;
    public ViewPager2 pager;
    public RecyclerView candidateRecycler;
    public ImageListAdapter candidateAdapter;
    public RelativeLayout checkboxContainer;
    public ImageView checkboxView;
    public ImageGridAdapter gridAdapter;
    public ImageView selectAllView;
    /**
     * A value of 1 picks the convert wording for the description; any other value picks the
     * extract wording.
     */
    public int extractMode = 1;

    /**
     * The pager animation that is running, kept so that exitSelectionMode can cancel it before
     * starting another; it is cleared when that animation ends or is cancelled.
     */
    public Animator currentAnimator;
    /**
     * Scale and bounds that exitSelectionMode animates the pager back to.
     */
    public float scaleFactor;
    public final Rect startRect = new Rect();
    public final Rect tmpRect1 = new Rect();
    public final Rect tmpRect2 = new Rect();
    public final Rect tmpRect3 = new Rect();
    public final Point tmpPoint = new Point();
    /**
     * Registered on the pager in onCreate.
     */
    public final ViewPager2.OnPageChangeCallback pageChangeCallback = new PageChangeListener();

    /**
     * Resets the title bar to an empty title with a back button, which undoes the counter title
     * set by updateTitle.
     */
    public final void setupTitleBar() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);

        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitleText("");
        configure.setLeftButton(R.drawable.ic_vector_reader_title_back,
                new com.applovin.impl.mediation.debugger.ui.testmode.b(this, 11));
        configure.refresh();
    }

    @Override
    public final void finish() {
        // Back first leaves the zoomed preview and keeps the activity open.
        if (selectionMode) {
            exitSelectionMode();
            return;
        }

        // The new SplitRequest replaces any older session, so the next screen reads this save's
        // count, paths and flag.
        if (saved) {
            final ReaderSession instance = ReaderSession.getInstance();
            final boolean isSaved = saved;
            final int n = savedCount;
            if (instance.session != null) {
                instance.session = null;
            }
            instance.session = new SplitRequest(n, savedPaths, isSaved);
            super.finish();
        } else {
            // Without a save the activity stays open and only the sheet appears;
            // closeWithoutSaving is the way to close without this check.
            new SaveRemindSheet().show(this, "SaveRemindSheet");
        }
    }

    /**
     * Calls the base finish directly, so neither the selection-mode check nor the save check in
     * the override runs.
     */
    @Override
    public final void closeWithoutSaving() {
        super.finish();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes lead to the same refresh, and only once storage permission is
        // granted.
        if (requestCode == 1433 && FileUtils.hasStoragePermission(this)) {
            refreshAdapters();
        }
        if (requestCode == 199 && FileUtils.hasStoragePermission(this)) {
            refreshAdapters();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extract_success);
        Intent intent = getIntent();
        // With no intent there are no paths to show, so finish is called; saved is still false, so
        // this shows the reminder sheet.
        if (intent == null) {
            finish();
            return;
        } else {
            extractMode = intent.getIntExtra("extractMode", 1);
            TempObjectCache instance = TempObjectCache.getInstance();
            // The paths come from the shared object cache under the image_path key, not from
            // intent extras.
            imagePaths.addAll((Collection) instance.take("image_path"));
        }

        descView = (TextView) findViewById(R.id.tv_success_desc);
        // The plural form and the number in the text both follow the image count; for example,
        // three paths give the plural wording with 3.
        descView.setText(getResources().getQuantityString(
                extractMode == 1 ? R.plurals.image_convert_with_count : R.plurals.image_extract_with_count,
                imagePaths.size(),
                imagePaths.size()
        ));

        titleBar = (TitleBar) findViewById(R.id.title_bar);
        permissionView = findViewById(R.id.rl_no_permission);
        loadingView = findViewById(R.id.cpb_loading);
        previewView = findViewById(R.id.rl_zoom);
        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);
        // Offset changes of the app bar go to SuccessBaseHolder, which holds this activity.
        appBarLayout.addOnOffsetChangedListener(new SuccessBaseHolder(this));

        pagerAdapter = new PhotoPagerAdapter();
        pager = (ViewPager2) findViewById(R.id.vp_images);
        // Orientation 0 makes the pager horizontal, and pages are separated by a 10dp margin.
        pager.setOrientation(0);
        pager.setPageTransformer(new MarginPageTransformer(DensityUtils.dpToPx(10.0F)));
        pager.setAdapter(pagerAdapter);
        pager.registerOnPageChangeCallback(pageChangeCallback);

        checkboxView = (ImageView) findViewById(R.id.iv_checkbox);
        doneButton = (Button) findViewById(R.id.btn_done);
        doneButton.setOnClickListener(new com.applovin.impl.mediation.debugger.ui.testmode.d_2(this, 15));

        candidateRecycler = (RecyclerView) findViewById(R.id.rv_candidate);
        candidateRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        candidateRecycler.addItemDecoration(new HorizontalSpacingDecoration(DensityUtils.dpToPx(5.0F)));

        candidateAdapter = new ImageListAdapter(this);
        // Item callbacks from the candidate strip reach this activity through SuccessCallbackStub.
        candidateAdapter.listener = new SuccessCallbackStub(this);
        candidateRecycler.setAdapter(candidateAdapter);

        ImageView imageView = (ImageView) findViewById(R.id.iv_select_all);
        selectAllView = imageView;
        imageView.setOnClickListener(new com.applovin.impl.mediation.debugger.ui.testmode.e_2(this, 15));
        // Enlarges the select-all icon's touch target by 10dp.
        TouchAreaHelper.expandTouchArea(DensityUtils.dpToPx(10.0F), selectAllView);

        gridAdapter = new ImageGridAdapter();
        gridAdapter.notifyEnabled = true;
        // Grid item clicks reach this activity through SuccessItemClickListener.
        gridAdapter.listener2 = new SuccessItemClickListener(this);

        checkboxContainer = (RelativeLayout) findViewById(R.id.rl_checkbox_container);
        checkboxContainer.setOnClickListener(new com.google.android.material.datepicker.n_2(this, 13));

        shareButton = (ImageButton) findViewById(R.id.btn_share);
        shareButton.setOnClickListener(new q9_2(this, 12));
        saveButton = (Button) findViewById(R.id.btn_save);
        saveButton.setOnClickListener(new p8_2(this, 13));
        Button button2 = (Button) findViewById(R.id.btn_require_permission);
        button2.setOnClickListener(new ActionClickListener(this, 9));

        //connect to RecyclerView
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_images);
        // With the item animator removed, the DiffUtil updates from refreshAdapters take effect
        // without animation.
        recyclerView.setItemAnimator(null);
        recyclerView.setHasFixedSize(true);
        AdjustLinearLayoutManager adjustLinearLayoutManager = new AdjustLinearLayoutManager(this, 3);
        adjustLinearLayoutManager.scrollMode = 0;
        adjustLinearLayoutManager.fadeLength = 500.0f;
        recyclerView.setLayoutManager(adjustLinearLayoutManager);
        recyclerView.setAdapter(gridAdapter);
        recyclerView.addItemDecoration(new SpacingItemDecoration(DensityUtils.dpToPx(1.0F)));
        setupTitleBar();
        // The listener records the time an ad is shown and counts closed ads in preferences.
        InterstitialUtil.checkAndShow(this, "I_Extract", new InterstitialAdListener());
        // First fill of all three adapters from imagePaths.
        refreshAdapters();
        b.e().d(AdType.Interstitial, "I_Extract");
    }

    @Override
    public final void onDestroy() {
        Handler handler = this.handler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Checked on each resume so the prompt follows permission changes made while the activity
        // was paused; without permission the checkbox container is hidden as well.
        if (FileUtils.hasStoragePermission(this)) {
            permissionView.setVisibility(View.GONE);
        } else {
            permissionView.setVisibility(View.VISIBLE);
            checkboxContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Animates the pager from its zoomed state back to startRect and scaleFactor over 200 ms, then
     * restores the title bar, sets the content to full alpha and hides the preview. When not in
     * selection mode it only resets the title bar.
     */
    public final void exitSelectionMode() {
        if (!selectionMode) {
            setupTitleBar();
            return;
        }
        selectionMode = false;
        // Cancelling a running animation fires its cancel listener, so the views are reset before
        // the new animation starts.
        Animator animator = currentAnimator;
        if (animator != null) {
            animator.cancel();
        }
        checkboxContainer.setVisibility(View.GONE);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(ObjectAnimator.ofFloat(pager, View.X, startRect.left))
                .with(ObjectAnimator.ofFloat(pager, View.Y, startRect.top))
                .with(ObjectAnimator.ofFloat(pager, View.SCALE_X, scaleFactor))
                .with(ObjectAnimator.ofFloat(pager, View.SCALE_Y, scaleFactor));
        animatorSet.setDuration(200);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        // The same reset runs on cancel and on end, so the preview is hidden even when this
        // animation is interrupted; running reset twice leaves the same state.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            private void reset() {
                setupTitleBar();
                contentView.setAlpha(1.0f);
                previewView.setVisibility(View.GONE);
                currentAnimator = null;
            }

            @Override
            public void onAnimationCancel(Animator animator2) {
                reset();
            }

            @Override
            public void onAnimationEnd(Animator animator2) {
                reset();
            }
        });
        animatorSet.start();
        // Stored after start so that a later call can cancel it.
        currentAnimator = animatorSet;
    }

    @Override
    public final void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onSaveFailed(String str) {
        // Only logs the message and hides the spinner; saved stays false, so finish still shows
        // the reminder.
        LOG.error(str, null);
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public final void onImagesSaved(ArrayList arrayList) {
        // Greys out the save button and removes its listener so the images cannot be saved twice,
        // then records the results.
        saveButton.setText(getText(R.string.hint_save_image));
        saveButton.setAlpha(0.2f);
        saveButton.setOnClickListener(null);
        saved = true;
        // For example, four saved files make savedCount 4, replacing the default of 1.
        savedCount = arrayList.size();
        savedPaths.clear();
        savedPaths.addAll(arrayList);
        loadingView.setVisibility(View.GONE);
        // saved is now true, so finish stores the SplitRequest and closes.
        finish();
    }

    @Override
    public final Context getContext() {
        return this;
    }

    /**
     * Replaces the contents of the grid, pager and candidate adapters with imagePaths sorted by
     * NullsFirstStringComparator, and diffs each against a snapshot of its old contents. Every
     * image ends up selected in the grid and checked in the strip, whatever was selected before.
     */
    public final void refreshAdapters() {
        DiffUtil.DiffResult diffResult;
        ImageGridAdapter gridAdapter = this.gridAdapter;
        ArrayList images = imagePaths;
        if (gridAdapter != null) {
            ArrayList currentImages = gridAdapter.images;
            // The snapshots are copied before the live lists are cleared, because the diff needs
            // the old and new contents side by side.
            ArrayList newImages = new ArrayList(currentImages);

            ArrayList selectedImages = gridAdapter.selectedImages;
            ArrayList newSelected = new ArrayList(selectedImages);

            selectedImages.clear();
            currentImages.clear();
            currentImages.addAll(images);
            currentImages.sort(new NullsFirstStringComparator());

            // The selection gets every path in imagePaths order, not in the sorted order of the
            // grid items.
            selectedImages.addAll(images);
            ImageGridAdapter.ImageDiffCallback imageDiffCallback = new ImageGridAdapter.ImageDiffCallback(newImages, currentImages, newSelected, selectedImages);
            diffResult = DiffUtil.calculateDiff(imageDiffCallback);
            diffResult.dispatchUpdatesTo(gridAdapter);
            // Called after the diff so that the toolbar reflects the new full selection.
            gridAdapter.refreshToolbar();
        }
        PhotoPagerAdapter pagerAdapter = this.pagerAdapter;
        if (pagerAdapter != null) {
            ArrayList paths = pagerAdapter.paths;
            ArrayList newPaths = new ArrayList(paths);

            paths.clear();
            paths.addAll(images);
            paths.sort(new NullsFirstStringComparator());

            PhotoPagerAdapter.PhotoDiffCallback photoDiffCallback = new PhotoPagerAdapter.PhotoDiffCallback(newPaths, paths);
            diffResult = DiffUtil.calculateDiff(photoDiffCallback);
            diffResult.dispatchUpdatesTo(pagerAdapter);
        }

        ImageListAdapter candidateAdapter = this.candidateAdapter;
        if (candidateAdapter != null) {
            // The checked set is built from every path, so all candidates appear checked after a
            // refresh.
            HashSet checked = new HashSet(images);

            ArrayList items = candidateAdapter.items;
            ArrayList oldItems = new ArrayList(items);

            HashSet checked2 = candidateAdapter.checked;
            HashSet oldChecked = new HashSet(checked2);

            checked2.clear();
            checked2.addAll(checked);
            items.clear();
            items.addAll(images);
            items.sort(new NullsFirstStringComparator());

            // The selected path is passed as both old and new, so only item and checked changes
            // are diffed here.
            ImageListAdapter.ImageDiffCallback diffCallback = new ImageListAdapter.ImageDiffCallback(oldItems, items, oldChecked, checked2, candidateAdapter.selected, candidateAdapter.selected);
            diffResult = DiffUtil.calculateDiff(diffCallback);
            diffResult.dispatchUpdatesTo(candidateAdapter);
        }

    }

    /**
     * Shows the position as a one-based counter over the grid's item count, formatted with the
     * override locale; for example, index 2 with 5 images gives 3/5. The back button here gets its
     * own handler.
     */
    public static void updateTitle(ExtractSuccessActivity activity, int index) {
        activity.titleBar = (TitleBar) activity.findViewById(R.id.title_bar);
        //title like (count/size)
        final String title = String.format(
                LocaleHelper.getOverrideLocale(),
                "%d/%d",
                index + 1,
                activity.gridAdapter.getItemCount()
        );
        final TitleBar.Configure configure = activity.titleBar.getConfigure();
        configure.setTitleText(title);
        configure.setLeftButton(R.drawable.ic_vector_reader_title_back,
                new com.applovin.impl.mediation.debugger.ui.testmode.c_2(activity, 15));
        configure.refresh();
    }

    /**
     * Moves the pager to the page that shows item, or to page 0 when the path is not in the
     * pager's list. The loop stops at the first equal path, and indexOf returns that same first
     * index.
     */
    public final void scrollToItem(String item, boolean smoothScroll) {
        ArrayList paths = pagerAdapter.paths;
        final ViewPager2 pager = this.pager;
        int indexOfPath = 0;
        Iterator iterator2 = paths.iterator();
        while (true) {
            if (iterator2.hasNext()) {
                String next = (String) iterator2.next();
                if (Objects.equals(next, item)) {
                    int index = paths.indexOf(next);
                    if (index != -1) {
                        indexOfPath = index;
                        break;
                    } else {
                        break;
                    }
                }
            } else {
                break;
            }
        }
        pager.setCurrentItem(indexOfPath, smoothScroll);
    }

    /**
     * Runs on each page selection: it moves the strip's highlight and the checkbox to the new
     * page, and in selection mode it updates the title counter.
     */
    private class PageChangeListener extends ViewPager2.OnPageChangeCallback {

        @Override
        public void onPageSelected(int position) {
            if (candidateAdapter != null) {
                //get path of the current item
                String path = pagerAdapter.getPath(position);
                //select the image at this position in the candidate list
                ImageListAdapter oldAdapter = candidateAdapter;
                String selectedPath = path;
                ArrayList items = oldAdapter.items;
                HashSet checked = oldAdapter.checked;
                // Items and checked are passed unchanged as old and new, so the diff only touches
                // the rows whose selection moves from the previous selected path to this one.
                ImageListAdapter.ImageDiffCallback imageDiffCallback = new ImageListAdapter.ImageDiffCallback(items, items, checked, checked, oldAdapter.selected, selectedPath);
                DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(imageDiffCallback);
                diffResult.dispatchUpdatesTo(oldAdapter);
                // Updated after the diff so that the next page change diffs from this path.
                oldAdapter.selected = selectedPath;
                //scroll the candidate list to the current image
                if (candidateAdapter.items.contains(path)) {
                    int position2 = candidateAdapter.indexOfItem(path);
                    candidateRecycler.scrollToPosition(position2);
                }
                // The preview checkbox shows whether the grid has this page's image selected.
                checkboxView.setImageDrawable(ResourcesCompat.getDrawable(getResources(), gridAdapter.isSelected(pagerAdapter.getPath(position)) ? R.drawable.ic_vector_checkbox_selected : R.drawable.ic_vector_extract_unselected, null));
            }
            if (ExtractSuccessActivity.this.selectionMode) {
                updateTitle(ExtractSuccessActivity.this, position);
            }

        }


    }
}
