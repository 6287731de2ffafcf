/*
 * Shows the details of the file passed in the "path" extra, lets the user pick a summary mode and
 * language, and displays summaries held by the SummaryManager singleton, with page arrows between
 * them. On create, one of three things happens: a loading state resumes if the presenter is
 * already generating for this file, a stored result is shown if SummaryManager holds summaries for
 * the same path, or the path is registered as the presenter's current key. Text appears either at
 * once through showResult or character by character through typeNextChunk, which reposts itself
 * via handler every 13 ms. The finished and charIndex fields are shared by both paths, and
 * showResult sets finished so any running typewriter stops.
 */
package docreader.lib.summary.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.airbnb.lottie.LottieAnimationView;
import com.applovin.impl.p8_2;
import com.applovin.impl.q9_2;
import com.google.android.material.datepicker.n_2;
import com.welvelix.common.ui.view.TitleBar;

import docreader.lib.summary.ui.presenter.SummaryGeneratePresenter;

import app.bottomsheet.ResultFailSheet;

import summary.SummaryManager;

import app.model.PathLabelIndex;

import app.common.ThLogger;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import app.dialog.sheet.LanguageSheet;

import pdf.reader.editor.office.R;

import markdown.SpannedSummary;

import app.files2.FileUtils;

import app.device.LocaleHelper;

import app.ads.InterstitialUtil;

import app.ui.ActionClickListener;

import app.callback.SelectionCallback;

import document.DocumentSelectionManager;

import summary.listener.SummaryLayoutListener;
import summary.listener.SummaryTypewriterTask;
import summary.listener.SummaryLanguageDialog;

import adtype.AdType;

import compat.ColorCompat;

import dp.BaseActivity;

import summary.contract.SummaryGeneratePresenter2;
import summary.contract.SummaryGenerateView;

import mvp.BindPresenter;

@BindPresenter(SummaryGeneratePresenter.class)
public class SummaryGenerationActivity extends BaseActivity<SummaryGeneratePresenter2> implements SummaryGenerateView, LanguageSheet.LanguageListener {
    public static final ThLogger LOG = ThLogger.forClass(SummaryGenerationActivity.class);
    /**
     * When true, typeNextChunk stops at its next run. showResult and the end of typing set it;
     * startTyping clears it.
     */
    public boolean finished = false;
    /**
     * typeNextChunk shows the first charIndex characters. Here it is only read and reset to 0; it
     * is advanced outside this class.
     */
    public int charIndex = 0;
    /**
     * Main-looper handler that carries the 13 ms typewriter steps. startTyping and onDestroy clear
     * it, so only one animation's steps are queued at a time.
     */
    public Handler handler;
    public View settingContainer;
    public ImageView leftArrow;
    public ImageView rightArrow;
    public TextView summaryText;
    public TextView languageText;
    public View loadingProgress;
    public TextView pageText;
    public View pageContainer;
    public View buttonsLayout;
    public View resultContainer;
    public TextView titleText;
    public TextView nameText;
    public TextView dateText;
    public TextView sizeText;
    public View loadingContainer;
    public LottieAnimationView loadingAnimation;
    /**
     * The 30 s loading countdown. startLoading replaces it and onDestroy cancels it.
     */
    public CountDownTimer timer;
    public NestedScrollView contentScrollView;
    public String filePath;
    public File file;
    public View stopButton;

    // Restarts the typewriter animation of the given summary text.
    public static void startTyping(SummaryGenerationActivity activity, String text, int currentPage, int totalPages) {
        // Steps queued by an earlier animation are removed before restarting, so two typewriters
        // cannot write into summaryText in turn.
        activity.charIndex = 0;
        activity.finished = false;
        Handler handler = activity.handler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        // finished was just set to false, so this branch runs on every call.
        if (!activity.finished) {
            if (activity.handler == null) {
                activity.handler = new Handler(Looper.getMainLooper());
            }
            // The action buttons stay hidden until typeNextChunk reaches the end of the text and
            // shows them again.
            activity.contentScrollView.fullScroll(View.FOCUS_UP);
            activity.resultContainer.setVisibility(View.VISIBLE);
            activity.buttonsLayout.setVisibility(View.GONE);
            // The text is passed through resolveLanguage and then render, each on a fresh
            // pipeline, the same way showResult builds the full text.
            SpannedSummary summary = SummaryManager.getInstance().buildPipeline(activity).resolveLanguage(text);
            activity.typeNextChunk(SummaryManager.getInstance().buildPipeline(activity).render(summary), currentPage, totalPages);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_summary);

        // Without an intent the activity finishes before any view is looked up.
        if (getIntent() == null) {
            finish();
            return;
        }
        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.a_2 configure = titleBar.getConfigure();
        configure.c(getString(R.string.ai_summary));
        configure.d(R.drawable.ic_vector_reader_title_back, new com.applovin.impl.mediation.debugger.ui.testmode.b(this, 27));
        configure.a();

        // Created here so typeNextChunk can post on it even when startTyping is never called.
        handler = new Handler(Looper.getMainLooper());
        DocumentSelectionManager selectionManager = new DocumentSelectionManager(this);
        selectionManager.listener = new SelectionCallback(this, 18);
        selectionManager.addItem(new DocumentSelectionManager.SelectableItemHolder(findViewById(R.id.rl_brief), findViewById(R.id.tv_brief), findViewById(R.id.iv_brief), findViewById(R.id.iv_brief_checkbox), 1));
        selectionManager.addItem(new DocumentSelectionManager.SelectableItemHolder(findViewById(R.id.rl_detailed), findViewById(R.id.tv_detailed), findViewById(R.id.iv_detailed), findViewById(R.id.iv_detailed_checkbox), 2));
        selectionManager.addItem(new DocumentSelectionManager.SelectableItemHolder(findViewById(R.id.rl_key_points), findViewById(R.id.tv_key_points), findViewById(R.id.iv_key_points), findViewById(R.id.iv_key_points_checkbox), 3));

        stopButton = findViewById(R.id.btn_stop);
        stopButton.setOnClickListener(new com.applovin.impl.mediation.debugger.ui.testmode.d_2(this, 28));

        // Ticks only the item whose index matches the stored mode; the indexes are 1 brief,
        // 2 detailed, 3 key points.
        int mode = SummaryManager.getInstance().mode;
        for (DocumentSelectionManager.SelectableItemHolder item : (ArrayList<DocumentSelectionManager.SelectableItemHolder>) selectionManager.selectedItems) {
            selectionManager.updateSelection(item, item.index == mode);
        }

        loadingProgress = findViewById(R.id.cpb_loading);
        pageContainer = findViewById(R.id.rl_page_container);
        pageText = findViewById(R.id.tv_page);
        loadingContainer = findViewById(R.id.rl_loading_container);
        loadingAnimation = findViewById(R.id.lottie_animation);
        resultContainer = findViewById(R.id.rl_result_container);
        summaryText = findViewById(R.id.tv_content);
        leftArrow = findViewById(R.id.iv_left_arrow);
        rightArrow = findViewById(R.id.iv_right_arrow);
        titleText = findViewById(R.id.tv_title);
        settingContainer = findViewById(R.id.rl_setting_container);
        nameText = findViewById(R.id.tv_name);
        dateText = findViewById(R.id.tv_date);
        sizeText = findViewById(R.id.tv_size);
        View regenerateButton = findViewById(R.id.btn_regenerate);
        View copyButton = findViewById(R.id.btn_copy);
        buttonsLayout = findViewById(R.id.ll_buttons);
        View generateButton = findViewById(R.id.btn_generate);

        languageText = findViewById(R.id.tv_language);
        View rightButton = findViewById(R.id.rl_language);
        contentScrollView = findViewById(R.id.nsv_content);
        rightButton.setOnClickListener(new com.applovin.impl.mediation.debugger.ui.testmode.e_2(this, 29));
        generateButton.setOnClickListener(new n_2(this, 26));
        leftArrow.setOnClickListener(new q9_2(this, 24));
        rightArrow.setOnClickListener(new p8_2(this, 26));
        summaryText.addOnLayoutChangeListener(new SummaryLayoutListener(this));
        regenerateButton.setOnClickListener(new ActionClickListener(this, 23));
        copyButton.setOnClickListener(new com.artifex.mupdfdemo.g_2(this, 20));

        // If the extra is empty or the file does not exist, the name, size, date and language
        // fields are left untouched and no summary state is loaded.
        filePath = getIntent().getStringExtra("path");
        if (!TextUtils.isEmpty(filePath)) {
            file = new File(this.filePath);
            if (file.exists()) {
                // The name is the text after the last '/'. For example, "/docs/report.pdf" gives
                // "report.pdf", and a path with no '/' gives the whole path, since lastIndexOf
                // returns -1.
                String name = file.getPath().substring(file.getPath().lastIndexOf("/") + 1);
                nameText.setText(name);
                long size = file.length();
                String formattedSize = FileUtils.formatFileSize(size);
                sizeText.setText(formattedSize);

                // The date shows day, abbreviated month and year in the override locale, taken
                // from the file's last-modified time.
                SimpleDateFormat format = new SimpleDateFormat("dd/MMM/yyyy", LocaleHelper.getOverrideLocale());
                String date = format.format(new Date(new File(String.valueOf(file)).lastModified()));
                dateText.setText(date);

                // The stored language code is written back to the presenter unchanged. An empty
                // code shows the "auto" label instead of a localized name.
                String code = getPresenter().getLanguage();
                getPresenter().setLanguage(code);
                String defaultLang = TextUtils.isEmpty(code) ? getString(R.string.auto) : getPresenter().getLocalizedText(code);
                languageText.setText(defaultLang);

                showSettings();
                loadingProgress.setVisibility(View.GONE);

                // Check pending operation for this file
                if (getPresenter().isGeneratingFor(filePath)) {
                    startLoading();
                } else {
                    SummaryManager instance = SummaryManager.getInstance();
                    // A stored result is shown only when it belongs to this same path. The
                    // selected summary's index is 0-based, so index 0 of 3 summaries shows "1/3".
                    if (!instance.summaries.isEmpty() && instance.documentPath.equals(filePath)) {
                        hideLoading();
                        hideSettings();

                        PathLabelIndex item = SummaryManager.getInstance().getSelectedSummary();
                        updatePageIndicator(item.index + 1, SummaryManager.getInstance().summaries.size(), true);
                        String title = SummaryManager.getInstance().getSummaryTitle(SummaryManager.getInstance().selectedIndex, this);
                        showTitle(title);
                        showResult(item.path);
                    } else {
                        // With no result or generation running for this path, the path becomes the
                        // presenter's current key.
                        getPresenter().setCurrentKey(filePath);
                    }
                }
            }
        }

        com.adtiny.core.b.e().d(AdType.Interstitial, "I_Summary");
    }

    @Override
    public void onDestroy() {
        // Stopping the countdown and the pending typewriter steps keeps them from touching views
        // after the activity is destroyed.
        if (timer != null) {
            timer.cancel();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    public final Context getContext() {
        return this;
    }

    @Override
    public final void showSettings() {
        settingContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public final void startLoading() {
        // Any earlier countdown is cancelled so only one runs. The stop button stays hidden until
        // this 30000 ms timer finishes; the 1000 ms ticks do nothing.
        if (timer != null) {
            timer.cancel();
        }

        stopButton.setVisibility(View.GONE);

        loadingContainer.setVisibility(View.VISIBLE);
        loadingAnimation.setImageAssetsFolder("lottie/summary/images");
        loadingAnimation.setAnimation("lottie/summary/data.json");
        loadingAnimation.playAnimation();

        timer = new CountDownTimer(30000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                stopButton.setVisibility(View.VISIBLE);
                LOG.debug("waiting time up");
            }
        };

        timer.start();
    }

    @Override
    public final void hideSettings() {
        settingContainer.setVisibility(View.GONE);
    }

    @Override
    public final void onConvertClick(int mode, int code, String path) {
        // The chosen mode, language code and path are wrapped in a SummaryLanguageDialog and
        // handed to InterstitialUtil.checkAndShow under the "I_Summary" key.
        InterstitialUtil.checkAndShow(this, "I_Summary", new SummaryLanguageDialog(this, path, mode, code));
    }

    @Override
    public final void hideLoading() {
        loadingAnimation.cancelAnimation();
        loadingContainer.setVisibility(View.GONE);
    }

    @Override
    public final void onSummaryResult(String filePath) {
        SummaryManager singleton = SummaryManager.getInstance();
        String id = this.filePath;
        // Success is judged by whether SummaryManager now holds summaries for this activity's own
        // path, not by the argument. The parameter shadows the field and is used only for the
        // error log.
        boolean flag = !singleton.summaries.isEmpty() && singleton.documentPath.equals(id);
        if (flag) {
            hideLoading();
            hideSettings();

            PathLabelIndex item = SummaryManager.getInstance().getSelectedSummary();
            updatePageIndicator(item.index + 1, SummaryManager.getInstance().summaries.size(), true);
            String title = SummaryManager.getInstance().getSummaryTitle(SummaryManager.getInstance().selectedIndex, this);
            showTitle(title);
            showResult(item.path);
        } else {
            hideResult();
            showSettings();

            PathLabelIndex item = SummaryManager.getInstance().getSelectedSummary();
            // On failure there may be no selected summary, in which case the indicator shows 0 as
            // the current page.
            updatePageIndicator((item != null) ? (item.index + 1) : 0, SummaryManager.getInstance().summaries.size(), true);

            String title = getString(R.string.summary_fail);
            ResultFailSheet.newInstance(title, "", "").showDialog(this, "convert_fail");
            LOG.error(filePath, null);
        }
    }

    @Override
    public final void hideResult() {
        resultContainer.setVisibility(View.GONE);
    }

    @Override
    public final void showTitle(String title) {
        titleText.setText(title);
    }

    @Override
    public final void showResult(String text) {
        resultContainer.setVisibility(View.VISIBLE);
        contentScrollView.fullScroll(View.FOCUS_UP);
        // Setting finished makes any typewriter step still queued return without overwriting the
        // full text.
        finished = true;

        SpannedSummary builtText = SummaryManager.getInstance().buildPipeline(this).resolveLanguage(text);
        Spanned final2 = SummaryManager.getInstance().buildPipeline(this).render(builtText);
        summaryText.setText(final2, TextView.BufferType.SPANNABLE);

        buttonsLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Each call shows the first charIndex characters and posts a SummaryTypewriterTask 13 ms
     * later. item and position go to updatePageIndicator as current and total page once typing
     * ends.
     */
    public final void typeNextChunk(Spanned text, int item, int position) {
        if (finished) {
            charIndex = 0;
            return;
        }

        // Typing ends only when charIndex passes the length. For a 5-character text, charIndex 5
        // shows all of it once, and the call with 6 shows the buttons and enables the arrows.
        if (charIndex > text.length()) {
            finished = true;
            charIndex = 0;
            buttonsLayout.setVisibility(View.VISIBLE);
            updatePageIndicator(item, position, true);

            return;
        }

        CharSequence visibleText = text.subSequence(0, charIndex);
        if (summaryText != null) {
            summaryText.setText(visibleText, TextView.BufferType.SPANNABLE);
        } else {
            finished = true;
            charIndex = 0;
            return;
        }

        handler.postDelayed(new SummaryTypewriterTask(this, text, item, position), 13);
    }

    @Override
    public final void updatePageIndicator(int currentPage, int totalPages, boolean isEnable) {
        // The indicator shows current over total, for example "2/3", formatted in the override
        // locale.
        this.pageText.setText(String.format(LocaleHelper.getOverrideLocale(), "%d/%d", currentPage, totalPages));
        pageText.setTextColor(getColor(isEnable ? R.color.text_main : R.color.bottom_sheet_sub_title));

        // On page 1 of 3 only the right arrow is enabled, and on page 3 of 3 only the left. With
        // one page both arrows are off and the container is hidden. isEnable false turns both
        // arrows off and greys the text.
        boolean isLeftEnabled = totalPages > 1 && currentPage > 1;
        boolean isRightEnabled = totalPages > 1 && currentPage < totalPages;

        isLeftEnabled = isLeftEnabled && isEnable;
        isRightEnabled = isRightEnabled && isEnable;

        rightArrow.setEnabled(isRightEnabled);
        leftArrow.setEnabled(isLeftEnabled);
        rightArrow.setImageDrawable(ColorCompat.getDrawable(this, isRightEnabled ? R.drawable.ic_vector_next_page_arrow : R.drawable.ic_vector_next_page_arrow_disabled));
        leftArrow.setImageDrawable(ColorCompat.getDrawable(this, isLeftEnabled ? R.drawable.ic_vector_prev_page_arrow : R.drawable.ic_vector_prev_page_arrow_disabled));

        pageContainer.setVisibility((totalPages > 1) ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void onLanguageSelected(String code) {
        // The choice is stored through the presenter first, so the label shows the localized name
        // of the code just saved.
        getPresenter().setLanguage(code);
        languageText.setText(getPresenter().getLocalizedText(code));
    }

    /**
     * An empty subclass that binds LanguageSheet to this activity type.
     */
    public static class ActivityRef extends LanguageSheet<SummaryGenerationActivity> {

    }
}
