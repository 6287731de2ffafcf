/*
 * Runs the compress step for one PDF. launch puts the document in TempObjectCache under
 * "compress_file", and onCreate reads it back, shows its name, size and date, and preselects the
 * medium level of a three-item selector. Once a rename is confirmed, the presenter's compressPdf
 * starts the work, which then reports through startProgress, updateProgress and onCompressSuccess
 * or onCompressFailed. A Handler on the main looper ties timing together: a 4 s delay after start
 * sets resumed, which decides whether success shows an interstitial or scans the output file 200
 * ms later. onDestroy cancels the animation, the compression and any pending delayed runnables.
 */
package docreader.lib.compress.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.ads.InterstitialUtil;
import app.analytics.AnalyticsManager;
import app.bottomsheet.RenameDialog;
import app.ui.ActionClickListener;
import app.bottomsheet.ResultFailSheet;
import app.common.ThLogger;
import app.device.LocaleHelper;
import app.device.TempObjectCache;
import app.document.PreferenceStore;
import app.files2.FileUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.welvelix.common.ui.view.HorizontalProgressBar;
import com.welvelix.common.ui.view.TitleBar;

import docreader.filelist.SingleSelectGroup;
import docreader.lib.compress.ui.presenter.CompressPDFPresenter;
import docreader.lib.model.DocumentModel;

import dp.BaseActivity;

import callbacks.InterstitialAdCallback;
import callbacks.MediaScanListener;
import callbacks.ScanCompleteListener;

import java.io.File;
import java.text.DateFormat;
import java.util.Date;

import contract.CompressPDFPresenterInterface;
import contract.CompressPDFView;

import pdf.reader.editor.office.R;

import mvp.BindPresenter;

import adtype.AdType;

@BindPresenter(CompressPDFPresenter.class)
public class CompressPDFActivity extends BaseActivity<CompressPDFPresenterInterface> implements CompressPDFView, SingleSelectGroup.SelectionListener, RenameDialog.RenameListener {
    public static final ThLogger log = ThLogger.forClass(CompressPDFActivity.class);
    public TextView nameText, sizeText, dateText;
    public TextView progressText;
    public Handler handler;
    public DocumentModel document;
    public LottieAnimationView animationView;
    public String outputPath, outputName;
    public long outputSize, compressedSize;
    public HorizontalProgressBar progressBar;
    /**
     * Set true by a runnable posted 4 s after startProgress. onCompressSuccess reads it to choose
     * between the interstitial path and a direct scan.
     */
    public boolean resumed = false;
    /**
     * Starts at 2, the index of the item preselected in onCreate, and is the level passed to
     * compressPdf.
     */
    public int compressionLevel = 2;
    /**
     * Stored so onCompressSuccess can fill the bar to its end.
     */
    public int maxProgress = 0;
    /**
     * Guards showInterstitialAds, so only a successful run reaches it.
     */
    public boolean compressFinished = false;
    public View loadingView;
    public SingleSelectGroup levelSelector;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_compress);
        // 获取传递的文件
        document = (DocumentModel) TempObjectCache.getInstance().take("compress_file");
        if (document == null) {
            finish();
            return;
        }
        // Posting to the main looper keeps the delayed runnables on the UI thread, where they
        // touch views.
        handler = new Handler(Looper.getMainLooper());

        nameText = findViewById(R.id.tv_name);
        sizeText = findViewById(R.id.tv_size);
        dateText = findViewById(R.id.tv_date);
        View compressButton = findViewById(R.id.btn_compress);

        // 初始化包含高中低
        levelSelector = new SingleSelectGroup(this);
        // item1
        levelSelector.addItem(new SingleSelectGroup.SelectableItem
                (findViewById(R.id.rl_high), findViewById(R.id.iv_high_checkbox), 3));
        // item2
        levelSelector.addItem(new SingleSelectGroup.SelectableItem
                (findViewById(R.id.rl_medium), findViewById(R.id.iv_medium_checkbox), 2));
        // item3
        levelSelector.addItem(new SingleSelectGroup.SelectableItem
                (findViewById(R.id.rl_low), findViewById(R.id.iv_low_checkbox), 1));
        levelSelector.listener = this;
        // 点击压缩
        compressButton.setOnClickListener(new ActionClickListener(this, 3));
        // 进度文本
        progressText = findViewById(R.id.tv_progress);
        loadingView = findViewById(R.id.rl_loading);
        // block touches on the loading layer
        loadingView.setOnTouchListener((view, event) -> true);
        // 顶部 Bar
        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.a_2 configure = titleBar.getConfigure();
        configure.c(getString(R.string.compress_pdf));
        configure.d(R.drawable.ic_vector_reader_title_back, v -> {
            finish();
        });
        configure.a();
        // 默认选中中
        if (!levelSelector.items.isEmpty())
            for (SingleSelectGroup.SelectableItem selectableItem : levelSelector.items)
                levelSelector.setItemSelected(selectableItem, selectableItem.index == 2);
        // 文件信息
        DateFormat dateFormat = java.text.DateFormat.getDateInstance(
                java.text.DateFormat.LONG, LocaleHelper.getOverrideLocale());
        File file = new File(document.path);
        // File.length returns 0 for a missing file, and lastModified likewise returns 0, which
        // formats as the epoch date.
        long fileSize = file.length();
        // 更新UI
        nameText.setText(document.name);
        sizeText.setText(FileUtils.formatFileSize(fileSize));
        dateText.setText(dateFormat.format(new Date(file.lastModified())));
        com.adtiny.core.b.e().d(AdType.Interstitial, "I_Compress");
    }

    static public void launch(Activity context, DocumentModel document) {
        // The document must be stored under "compress_file" before the activity starts, because
        // onCreate reads that key.
        TempObjectCache.getInstance().put(document, "compress_file");
        Intent intent = new Intent(context, CompressPDFActivity.class);
        context.startActivity(intent);
    }

    @Override
    public final void startProgress(int maxProgress) {
        loadingView.setVisibility(View.VISIBLE);
        progressBar = findViewById(R.id.progress_bar);
        // 设置最大值
        progressBar.setMax(maxProgress);
        // 给一个初始值
        progressBar.setProgress(1);
        animationView = findViewById(R.id.lottie_animation);
        animationView.setImageAssetsFolder("lottie/merge/images");
        animationView.setAnimation("lottie/merge/data.json");
        animationView.playAnimation();
        String process = String.format("%s%%", String.valueOf(1));
        progressText.setText(process);
        this.maxProgress = maxProgress;
        // After 4 seconds of progress a finished compression may show the interstitial, as in the
        // other tools.
        Runnable runnableCode = () -> resumed = true;
        // This runnable is removed in onDestroy if it has not run yet.
        handler.postDelayed(runnableCode, 4 * 1000L);
    }

    @Override
    public final void updateProgress(int progress, int maxProgress) {
        progressBar.setProgress(progress);
        log.debug("showProgress " + progress);
        // Integer percent: for example, progress 37 of 150 gives 3700 / 150 = 24, shown as "24%".
        // maxProgress must be nonzero or the division throws.
        int percent = (progress * 100) / maxProgress;
        String precentInt = String.format("%s%%", String.valueOf(percent));
        progressText.setText(precentInt);
        this.maxProgress = maxProgress;
    }

    @Override
    public final void onCompressSuccess(String outputName, String outputPath, long size, long outputSize) {
        compressFinished = true;
        this.outputPath = outputPath;
        this.outputName = outputName;
        // outputSize keeps the size argument and compressedSize keeps the outputSize argument.
        this.outputSize = size;
        this.compressedSize = outputSize;
        String process = String.format("%s%%", String.valueOf(100));
        progressText.setText(process);
        // The bar is filled to the maxProgress last stored by startProgress or updateProgress.
        progressBar.setProgress(maxProgress);

        // For example, if compression ends 2 s after start, resumed is still false, so the output
        // is scanned after 200 ms with firstTime true and no interstitial is tried.
        if (resumed) {
            showInterstitialAds();
        } else {
            Runnable runnableCode = () -> scanCompressedFile(this, true);
            handler.postDelayed(runnableCode, 200L);
        }
    }

    @Override
    public final void onCompressFailed(File file) {
        // Clearing compressFinished keeps showInterstitialAds inert. The overlay is hidden so the
        // failure sheet is reachable, and the file passed in is handed to the media scanner.
        compressFinished = false;
        loadingView.setVisibility(View.GONE);
        ResultFailSheet.newInstance(getString(R.string.compress_fail), "", "")
                .showSafely(this, "compress_fail");

        MediaScannerConnection.scanFile(this, new String[]{file.getAbsolutePath()}, null, new MediaScanListener());
        AnalyticsManager.getInstance().sendEvent("compress_pdf_fail", null);
    }

    @Override
    public final void onDestroy() {
        // destory animation
        if (animationView != null) {
            animationView.cancelAnimation();
        }
        CompressPDFPresenterInterface presenter = getPresenter();
        if (presenter != null) {
            // Stops an in-progress compression when the screen goes away.
            presenter.cancelCompress();
        }
        // Passing null drops every pending runnable, both the 4 s flag and the 200 ms scan, so
        // neither runs after destruction.
        if (handler != null) handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public final void finish() {
        super.finish();
    }

    private void showInterstitialAds() {
        // The success event is sent only on this path, not when onCompressSuccess takes the
        // direct-scan branch.
        if (compressFinished) {
            // show interstitial ads
            InterstitialUtil.checkAndShow(this, "I_Compress", new InterstitialAdCallback(this));
            AnalyticsManager.getInstance().sendEvent("compress_pdf_success", null);
        }
    }

    @Override
    public final void onRenameConfirmed(String newName, RenameDialog<?> dialog) {
        // A name that already exists keeps the dialog open with an error. Otherwise the dialog
        // closes and compression starts under the new name at the current compressionLevel.
        if (getPresenter().isFileExists(newName)) {
            dialog.showError(getString(R.string.file_already_exist));
            return;
        }
        dialog.dismiss();
        AnalyticsManager.getInstance().sendEvent("compress_pdf_start", null);
        // 点击重命名确定后同时用户开始压缩
        this.getPresenter().compressPdf(document, newName, compressionLevel);
    }

    public static void scanCompressedFile(CompressPDFActivity activity, boolean firstTime) {
        // Without storage permission the screen closes instead of scanning. Otherwise the output
        // path is recorded as lastPath before scanning, and firstTime is forwarded to
        // ScanCompleteListener.
        if (!FileUtils.hasStoragePermission(activity)) {
            activity.finish();
            return;
        }
        PreferenceStore.getInstance().lastPath = activity.outputPath;
        MediaScannerConnection.scanFile(activity, new String[]{activity.outputPath}, null, new ScanCompleteListener(activity, firstTime));
    }

    /**
     * Binds RenameDialog to this activity type, whose onRenameConfirmed handles the result.
     */
    public static class NewNameDialogFragment extends RenameDialog<CompressPDFActivity> {

    }

}
