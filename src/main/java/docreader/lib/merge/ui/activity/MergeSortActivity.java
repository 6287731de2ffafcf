/*
 * Shows the documents chosen for a merge in order and runs the merge with progress feedback.
 * onCreate takes the list from TempObjectCache under "merge_confirm_list". When a name is
 * confirmed in the rename dialog, onRenameConfirmed hands that name and the adapter's items to the
 * presenter. The presenter then calls showProgress, onSizeChanged, showError and hideLoading,
 * which share progressFinished, mergeSucceeded and filePath with the loop animation's callbacks.
 * Back sends the list to the screen it came from.
 */
package docreader.lib.merge.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import prefs.AppPreferences;
import app.ads.InterstitialUtil;
import adtype.AdType;
import app.analytics.AnalyticsManager;
import dp.BaseActivity;
import app.bottomsheet.RenameDialog;
import app.bottomsheet.ResultFailSheet;
import app.common.AppLogger;
import app.device.TempObjectCache;
import app.docs.PdfFileListPresenter;
import app.docs.ProgressView;
import app.settings.ui.SwipeTouchCallback;
import app.helpers.ExtractorProvider;
import app.files2.FileUtils;
import app.input.CallbackDispatcher;
import app.quatalix.LoopAnimationController;
import mvp.BindPresenter;
import app.tasks.RunnableTask;

import com.airbnb.lottie.LottieAnimationView;
import com.welvelix.common.ui.view.HorizontalProgressBar;
import com.welvelix.common.ui.view.TitleBar;

import docreader.adapter.MergeSortAdapter;
import docreader.lib.main.ui.activity.SelectActivity;
import docreader.lib.merge.ui.presenter.MergeSortPresenter;
import docreader.lib.model.DocumentModel;

import edit.listener.MediaScanFinishListener;

import java.util.ArrayList;
import java.util.List;

import pdf.reader.editor.office.R;

@BindPresenter(MergeSortPresenter.class)
public class MergeSortActivity extends BaseActivity<PdfFileListPresenter> implements ProgressView,
                                                                                    RenameDialog.RenameListener {
    public static final AppLogger LOG = AppLogger.forClass(MergeSortActivity.class);

    /**
     * Main-thread handler for delayed steps; onDestroy clears every callback posted to it.
     */
    public final  Handler handler = new Handler(Looper.getMainLooper());
    public        View    loadingView;
    /**
     * Read by the loop animation's onFinished to choose between starting the result flow and
     * posting another delayed step.
     */
    public        boolean progressFinished = false;
    /**
     * Set by showError when the output path is recorded and cleared by hideLoading;
     * showInterstitialThenMerge does nothing unless it is true.
     */
    public        boolean mergeSucceeded   = false;
    public        View    noPermissionView;
    public        List<DocumentModel> documents;
    public        MergeSortAdapter    adapter;
    public        TextView            progressText;
    public        String              fileType        = "";
    public        HorizontalProgressBar progressBar;
    public        RecyclerView          fileList;
    public        LottieAnimationView   animationView;
    public        LoopAnimationController mergeTask;
    public        String  filePath;
    public        String  fileName;
    public        TitleBar titleBar;
    /**
     * Taken from the "fromActivity" extra and -1 when the extra is missing. returnToSource opens
     * MergeMainActivity for 2 and SelectActivity for 1.
     */
    public        int      sourceActivity = -1;
    public        Button   mergeButton;

    @Override
    public final Context getContext() {
        return this;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads the list only when the request comes back with storage permission granted.
        if (requestCode == 1433) {
            if (FileUtils.hasStoragePermission(this)) this.updateFileList();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merge_sort);
        this.documents = (List<DocumentModel>) TempObjectCache.getInstance().take("merge_confirm_list");
        // Without a handed-over list there is nothing to merge, so the screen closes before any
        // view is set up.
        if (this.documents == null) {
            this.finish();
            return;
        }
        this.setupTitleBar();

        this.progressText = this.findViewById(R.id.tv_progress);
        this.noPermissionView = this.findViewById(R.id.rl_no_permission);
        this.loadingView = this.findViewById(R.id.rl_loading);
        this.mergeButton = this.findViewById(R.id.merge_button);
        ((ImageButton) this.findViewById(R.id.back_button))
            .setOnClickListener(new com.applovin.impl.mediation.debugger.ui.testmode.c_2(this, 24));
        this.fileList = this.findViewById(R.id.rv_files);
        this.fileList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        this.adapter = new MergeSortAdapter(this);
        this.fileList.setAdapter(this.adapter);
        this.mergeButton.setOnClickListener(new com.applovin.impl.mediation.debugger.ui.testmode.d_2(this, 23));
        ((Button) this.findViewById(R.id.btn_require_permission))
            .setOnClickListener(new com.applovin.impl.mediation.debugger.ui.testmode.e_2(this, 24));
        this.updateFileList();
        // Back notifies the presenter through onEmpty and then returns the current order to the
        // source screen.
        this.getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                getPresenter().onEmpty();
                returnToSource();
            }
        });
        final Intent intent = this.getIntent();
        if (intent == null) return;
        this.sourceActivity = intent.getIntExtra("fromActivity", -1);
        // fileType is needed only to reopen SelectActivity on the matching fragment.
        if (this.sourceActivity == 1) {
            this.fileType = intent.getStringExtra("fileType");
        }
        com.adtiny.core.b.e()
            .d(AdType.Interstitial, "I_Merge");
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (FileUtils.hasStoragePermission(this)) {
            this.noPermissionView.setVisibility(View.GONE);
            return;
        }
        this.noPermissionView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onStoragePermissionResult(final boolean b) {
        // Ignored once the activity is finishing; a denial changes nothing.
        if (this.isFinishing()) {
            return;
        }
        if (b) {
            this.updateFileList();
            AnalyticsManager.getInstance()
                .sendEvent("acquire_storage_permission_success",
                           ExtractorProvider.buildEntry("from", "MergeSortActivity").map);
        }
    }

    public final void updateFileList() {
        // Rebuilds the listener and drag helper on each call, with drag and swipe both off. It
        // then replaces the adapter items with documents and lets DiffUtil work out the changes
        // from the old items.
        this.adapter.listener = new CallbackDispatcher(this, 14);
        final SwipeTouchCallback dragHelper = new SwipeTouchCallback(this.fileList, this.adapter);
        dragHelper.dragEnabled = false;
        dragHelper.swipeEnabled = false;
        this.adapter.dragHelper = dragHelper;

        final List<DocumentModel> list = this.documents;
        // The copy is taken before clearing because the diff needs the old contents.
        final ArrayList oldList = new ArrayList<>(adapter.items);
        adapter.items.clear();
        adapter.items.addAll(list);
        DiffUtil.calculateDiff(new MergeSortAdapter.MergeDiffCallback(oldList, adapter.items))
            .dispatchUpdatesTo(adapter);
    }

    public final void setupTitleBar() {
        titleBar = this.findViewById(R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitleText(this.getString(R.string.merge_pdf));
        configure.setLeftButton(R.drawable.ic_vector_title_close, new com.artifex.mupdfdemo.g_2(this, 17));
        configure.refresh();
    }

    @Override
    public final void showProgress(final int total) {
        // Clears the title-bar buttons and disables the merge button for as long as the merge
        // runs; hideLoading restores both.
        final TitleBar.Configure titleBarConfiguration = titleBar.getConfigure();
        final ArrayList<TitleBar.TitleButtonInfo> buttons = new ArrayList<>();
        titleBar.viewButtons = buttons;
        titleBarConfiguration.refresh();

        this.loadingView.setVisibility(View.VISIBLE);
        this.progressBar = this.findViewById(R.id.progress_bar);
        this.progressBar.setMax(100);
        this.progressBar.setProgress(0);
        this.animationView = this.findViewById(R.id.lottie_animation);
        this.animationView.setImageAssetsFolder("lottie/merge/images");
        this.animationView.setAnimation("lottie/merge/data.json");
        this.animationView.playAnimation();
        this.mergeButton.setEnabled(false);

        this.mergeTask = new LoopAnimationController();
        mergeTask.listener = new LoopAnimationController.LoopProgressListener() {
            @Override
            public void onProgress(final int n) {
                progressBar.setProgress(n);
                progressText.setText(String.format(getString(R.string.merging_with_progress),
                                                   n * total / 100,
                                                   total));
            }

            @Override
            public void onFinished() {
                // With progressFinished set, the result flow begins; otherwise another step is
                // posted with a 200 ms delay.
                if (progressFinished) {
                    showInterstitialThenMerge();
                    return;
                }
                handler.postDelayed(new com.vungle.ads.internal.a_2(MergeSortActivity.this, 7),
                                    200L);
            }
        };
        mergeTask.start();

        this.progressText.setText(String.format(this.getString(R.string.merging_with_progress), 0, total));
        // A further step runs four seconds after the merge display starts.
        final RunnableTask task2 = new RunnableTask(this, 15);
        this.handler.postDelayed(task2, 4000L);
    }

    @Override
    public final void onSizeChanged(final int currentBytes, final int totalBytes) {
        // Real counts from the presenter replace the simulated percentage, so the loop animation
        // is asked to stop.
        mergeTask.requestStop();
        LOG.debug("showProgress " + currentBytes);
        progressText.setText(String.format(getString(R.string.merging_with_progress), currentBytes, totalBytes));
    }

    @Override
    public final void showError(final String fileName, final String filePath) {
        // Records the output name and path and marks the merge as successful, which
        // showInterstitialThenMerge and scanFileAndNotify depend on.
        this.mergeSucceeded = true;
        this.filePath = filePath;
        this.fileName = fileName;
    }

    @Override
    public final void hideLoading() {
        mergeSucceeded = false;
        loadingView.setVisibility(View.GONE);
        final LottieAnimationView animationView = this.animationView;
        if (animationView != null) animationView.cancelAnimation();

        setupTitleBar();
        mergeButton.setEnabled(true);
        ResultFailSheet.newInstance(this.getString(R.string.merge_fail), "", "")
            .showSafely(this, "merge_fail");
        final AnalyticsManager analytics = AnalyticsManager.getInstance();
        final AnalyticsManager.EventParams params = new AnalyticsManager.EventParams();
        params.putInt(adapter.items.size(), "count");
        analytics.sendEvent("merge_fail", params.map);
    }

    @Override
    public final void onDestroy() {
        LottieAnimationView animationView = this.animationView;
        if (animationView != null) animationView.cancelAnimation();

        Handler handler3 = this.handler;
        // A null token removes every pending callback and message, so no delayed step runs after
        // destroy.
        if (handler3 != null) handler3.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public final void onRenameConfirmed(final String merged, final RenameDialog<?> dialog) {
        // A true result is treated as a name already in use: the dialog stays open with an error
        // and no merge starts.
        if (getPresenter().isPdfSupported(merged)) {
            dialog.showError(this.getString(R.string.file_already_exist));
            return;
        }
        dialog.dismiss();
        final AnalyticsManager analytics = AnalyticsManager.getInstance();
        final AnalyticsManager.EventParams params = new AnalyticsManager.EventParams();
        params.putInt(adapter.items.size(), "count");
        analytics.sendEvent("merge_start", params.map);
        getPresenter().onRecordsLoaded(merged, adapter.items);
    }

    public final void showInterstitialThenMerge() {
        // Proceeds only after showError has recorded an output path.
        if (!this.mergeSucceeded) return;
        // Every outcome ends in scanFileAndNotify: closing the ad passes true and failure passes
        // false. A shown ad stores its time, and a close increments the stored count.
        InterstitialUtil.checkAndShow(this, "I_Merge", new InterstitialUtil.InterstitialCallback() {
            @Override
            public void onShown(Activity activity) {
                final long currentTimeMillis = System.currentTimeMillis();
                AppPreferences.store.putLong(activity, "interstitial_ad_shown_time", currentTimeMillis);
            }

            @Override
            public void onClosed(Activity activity) {
                AppPreferences.store.putInt(activity,
                                             AppPreferences.store.getInt(activity, 0, "shown_interstitial_count") + 1,
                                             "shown_interstitial_count");
                MergeSortActivity.scanFileAndNotify(MergeSortActivity.this, true);
            }

            @Override
            public void onFailed() {
                MergeSortActivity.scanFileAndNotify(MergeSortActivity.this, false);
            }
        });
        final AnalyticsManager analytics = AnalyticsManager.getInstance();
        final AnalyticsManager.EventParams params = new AnalyticsManager.EventParams();
        params.putInt(adapter.items.size(), "count");
        analytics.sendEvent("ACT_FileMergeSuccess", params.map);
    }

    public static void scanFileAndNotify(final MergeSortActivity activity, final boolean showToast) {
        // Without storage permission the file is not scanned and the screen simply closes.
        if (!FileUtils.hasStoragePermission(activity)) {
            activity.finish();
            return;
        }

        // The assignment inside the array also stores the output path as PreferenceStore's
        // lastPath.
        MediaScannerConnection.scanFile(activity,
                                        new String[] { app.document.PreferenceStore.getInstance().lastPath = activity.filePath },
                                        null,
                                        new MediaScanFinishListener(activity, showToast, 1));
    }

    public final void returnToSource() {
        // With 2, the current order goes back to MergeMainActivity under "merge_list". With 1, it
        // goes to SelectActivity under "pre_select" along with the saved fileType. Any other
        // value, including -1, leaves this screen open.
        if (sourceActivity == 2) {
            List<DocumentModel> documents = this.adapter.items;
            AppLogger log = MergeMainActivity.LOG;
            Intent intent = new Intent(this, MergeMainActivity.class);
            TempObjectCache cache = TempObjectCache.getInstance();
            cache.put(documents, "merge_list");
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            finish();
        } else if (sourceActivity == 1) {
            String type = this.fileType;
            final List<DocumentModel> documents2 = this.adapter.items;
            AppLogger log2 = SelectActivity.LOG;
            Intent intent2 = new Intent(this, SelectActivity.class);
            intent2.putExtra("fragment_tag", type);
            TempObjectCache cache2 = TempObjectCache.getInstance();
            cache2.put(documents2, "pre_select");
            startActivity(intent2);
            overridePendingTransition(0, 0);
            finish();
        }
    }

    /**
     * Rename dialog typed to this activity, which implements RenameDialog.RenameListener.
     */
    public static class MergeSortDialog extends RenameDialog<MergeSortActivity> {
    }

}
