/*
 * Hosts the EPUB reader screen: it takes the book path from the launching intent, wires toolbar
 * buttons to the presenter, registers itself as the static BookLoader callback and then asks the
 * presenter to load the book. Load, layout and bookmark events come back through the callback
 * interfaces and either update the toolbar icons or call the presenter, with layout results posted
 * to the main thread through a lazily created handler. Closing saves reading progress to
 * ProgressRecorder and, in portrait once loading has finished, goes through an interstitial whose
 * callbacks call finishAndClose; in landscape it only switches to portrait. The paused and loaded
 * flags decide when interstitials may appear.
 */
package docreader.lib.epub.ui.activity;

import resources.DrawableUtils;
import adtype.AdType;

import app.ads.AppInfoHelper;
import app.ads.InterstitialUtil;

import app.analytics.AnalyticsManager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.t_2;

import dp.BaseActivity;

import book.BookLoader;

import com.adtiny.core.b;

import app.common.BackgroundExecutor;
import app.common.ThLogger;


import epub.ReadEpubContract;
import epub.ReadEpubView;

import app.epub.delegate.PageDelegate;

import docreader.lib.epub.ui.book.read.page.ContentTextView;
import docreader.lib.epub.ui.book.read.page.ReadView;
import docreader.lib.epub.ui.book.read.page.entities.TextPage;
import docreader.lib.epub.ui.presenter.ReadEpubPresenter;
import docreader.lib.main.ui.activity.AppLicenseUpgradeActivity;

import factory.TextPageFactory;

import app.listeners.EmptyResultTask;
import app.listeners.HideLayoutAdListener;
import app.listeners.InterstitialShownCallback;

import mvp.BindPresenter;

import pdf.reader.editor.office.R;

import prefs.AppPreferences;

import epub.cache.ProgressRecorder;


@BindPresenter(ReadEpubPresenter.class)
public class ReadEpubActivity extends BaseActivity<ReadEpubContract> implements ContentTextView.Callback, BookLoader.Callback, ReadView.Callback, ReadEpubView {
    public static final ThLogger log = ThLogger.forClass(ReadEpubActivity.class);
    /**
     * Created on first use by onConfigurationChanged or onLayoutPageCompleted and shared by both;
     * its pending callbacks are dropped in onDestroy.
     */
    public Handler handler;
    public View toolbar;
    public ReadView readView;
    public ImageView bookmarkIcon, pageBookmarkIcon, starIcon;
    /**
     * Starts empty and is replaced by the "path" extra in onCreate, which can be null if the extra
     * is absent.
     */
    public String path = "";
    public b.e_2 bannerAd;
    // True between onPause and onResume.
    public boolean paused = false;
    /**
     * Set only in onLoadFinished; until then finish skips the close interstitial.
     */
    public boolean loaded = false;

    @Override
    public final String getFilePath() {
        return path;
    }

    @Override
    public final void showMissingFile() {
        finishAndClose();
    }

    @Override
    @NonNull
    public final TextPageFactory getPageFactory() {
        return readView.getPageFactory();
    }

    @Nullable
    @Override
    public final PageDelegate getPageDelegate() {
        return readView.getPageDelegate();
    }

    @Override
    public final void onLayoutCompleted() {
    }

    @Override
    public final void onLayoutStarted() {
    }

    @Override
    public final void onScrollFinished() {
    }

    @Override
    public final int getHeaderHeight() {
        return readView.getCurPage().getHeaderHeight();
    }

    @Override
    public final void finish() {
        if (readView != null) {
            // Saves the loader's static chapter index and position together with the current
            // page's progress, before any ad or rotation branch, so progress is kept even when the
            // screen does not close yet.
            ProgressRecorder.getInstance(this).saveProgress(BookLoader.chapterIndex, BookLoader.chapterPosition, path, readView.getCurPage().getSavedProgress());
        }
        int rotation = getWindowManager().getDefaultDisplay().getRotation();
        // Rotations 0 and 180 count as portrait; 90 and 270 fall through to the orientation change
        // below.
        if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) {
            if (!loaded) {
                log.debug("don't show ad if loading not completed before finish");
                finishAndClose();
                return;
            }
            // The screen closes from onClosed or onFailed. onShown does not close it,
            // because the ad's close callback follows.
            InterstitialUtil.checkAndShow(this, "I_CloseFile", new InterstitialUtil.InterstitialCallback() {
                @Override
                public void onClosed(Activity activity) {
                    // Records when the close ad was dismissed, under "interstitial_ad_shown_time",
                    // before the screen closes.
                    AppPreferences.store.putLong(activity, "interstitial_ad_shown_time", System.currentTimeMillis());
                    finishAndClose();
                }

                @Override
                public void onShown(Activity activity) {
                    AppInfoHelper.saveInterstitialCount(activity);
                    int count = AppPreferences.store.getInt(activity, 0, "shown_interstitial_count");
                    boolean hasShownFirst = AppPreferences.store.getBoolean(activity, "has_shown_first_interstitial", false);
                    // The upgrade screen opens once: with count 5 and the flag unset, 6 and true
                    // are stored and the screen launches; later calls see the flag and skip it.
                    if (count >= 5 && !hasShownFirst) {
                        AppPreferences.store.putInt(activity, count + 1, "shown_interstitial_count");
                        AppPreferences.store.putBoolean(activity, "has_shown_first_interstitial", true);
                        AppLicenseUpgradeActivity.launch(activity, "AfterInterstitial");
                    }
                }

                @Override
                public void onFailed() {
                    finishAndClose();
                }
            });
            return;
        }
        // in landscape, leaving first turns the screen back to portrait
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public final void onCreate(Bundle saved) {
        super.onCreate(saved);
        Intent intent = getIntent();
        if (intent != null) {
            path = intent.getStringExtra("path");
        } else {
            finish();
        }

        setContentView(R.layout.activity_read_epub);
        findViewById(R.id.iv_back).setOnClickListener(view -> finish());

        // Request code 5733 is what onActivityResult matches to handle the table-of-contents
        // result.
        findViewById(R.id.iv_toolbar_chapter).setOnClickListener(view -> startActivityForResult(new Intent(ReadEpubActivity.this, TocEpubActivity.class), 5733));

        findViewById(R.id.iv_toolbar_share).setOnClickListener(view -> getPresenter().shareBook(path));

        findViewById(R.id.iv_toolbar_orientation).setOnClickListener(view -> getPresenter().toggleOrientation());

        pageBookmarkIcon = findViewById(R.id.iv_page_bookmark);
        bookmarkIcon = findViewById(R.id.iv_toolbar_bookmark);
        // Toggles the bookmark; the icon is updated later through onBookmarkStateChanged.
        bookmarkIcon.setOnClickListener(view -> {
            if (getPresenter().isBookmarked()) {
                getPresenter().removeBookmark();
            } else {
                getPresenter().addBookmark();
            }
        });
        starIcon = findViewById(R.id.iv_toolbar_star);
        starIcon.setOnClickListener(view -> getPresenter().toggleStar());

        RelativeLayout bannerContainer = findViewById(R.id.banner_container);
        RelativeLayout bannerPlaceholder = findViewById(R.id.banner_placeholder);
        readView = findViewById(R.id.read_view);
        toolbar = findViewById(R.id.toolbar);
        if (b.e().i(AdType.Banner, "B_ReadFile")) {
            bannerAd = b.e().j(this, bannerContainer, "B_ReadFile", new HideLayoutAdListener(bannerPlaceholder));
        } else {
            bannerContainer.setVisibility(View.GONE);
            bannerPlaceholder.setVisibility(View.GONE);
        }
        // Keep-screen-on defaults to true when the preference was never set.
        if (t_2.c.getBoolean(this, "keep_screen_on", true)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        // The presenter gets the path and bookmarks first, and the callback is registered before
        // loadBook so load events reach this activity.
        getPresenter().setPath(path);
        getPresenter().reloadBookmarks();
        BookLoader.callback = this;
        getPresenter().loadBook(path);
        b.e().d(AdType.Interstitial, "I_ReadFile");
        b.e().d(AdType.Interstitial, "I_CloseFile");
        b.e().d(AdType.Interstitial, "B_ReadFile");
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 5733) {
            // Bookmarks are reloaded even when the result carries no data, since they may have
            // changed in the contents screen.
            getPresenter().reloadBookmarks();
            if (data != null) {
                int chapterIndex = data.getIntExtra("toc_jump_chapter", -1);
                int position = data.getIntExtra("toc_jump_pos", -1);
                // Either extra missing leaves its -1 default, and a jump needs both values, so
                // nothing happens.
                if (chapterIndex == -1 || position == -1) {
                    return;
                }
                BookLoader.INSTANCE.jumpTo(chapterIndex, position, new EmptyResultTask(0));
            }
        }
    }

    @Override
    public final void onDestroy() {
        if (bannerAd != null) {
            bannerAd.destroy();
            bannerAd = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        // Cleared only while it still points here, so a callback registered by a newer reader
        // instance is kept.
        if (BookLoader.callback == this) {
            BookLoader.callback = null;
        }
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        paused = true;
        if (bannerAd != null) {
            bannerAd.pause();
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        paused = false;
        if (bannerAd != null) {
            bannerAd.resume();
        }
    }

    @Override
    public final void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        // Bookmarks and the page are refreshed 100 ms after the configuration change rather than
        // at once.
        handler.postDelayed(() -> {
            getPresenter().reloadBookmarks();
            getPresenter().refreshPage();
        }, 100);
    }

    @Override
    public final void onLayoutPageCompleted(int index, @NonNull TextPage page) {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        // Posting to the main looper makes the presenter see laid-out pages on the main thread
        // whatever thread reports them; the page's own index is passed alongside the layout index.
        handler.post(() -> getPresenter().onPageLaidOut(index, page.getIndex()));
    }

    @Override
    public final void showStarred(boolean isStarred) {
        starIcon.setImageDrawable(isStarred ? DrawableUtils.getDrawable(this, R.drawable.ic_vector_starred) : DrawableUtils.getDrawable(this, R.drawable.ic_vector_unstarred));
    }

    @Override
    public final void onBookmarkStateChanged() {
        boolean isMarked = getPresenter().isBookmarked();
        bookmarkIcon.setImageDrawable(isMarked ? DrawableUtils.getDrawable(this, R.drawable.ic_vector_bookmark_enable) : DrawableUtils.getDrawable(this, R.drawable.ic_vector_bookmark));
        // INVISIBLE rather than GONE keeps the page bookmark icon's space in the layout.
        if (isMarked) pageBookmarkIcon.setVisibility(View.VISIBLE);
        else pageBookmarkIcon.setVisibility(View.INVISIBLE);
    }

    @Override
    public final boolean isScrolling() {
        return readView.scrolling;
    }

    @Override
    public final boolean refreshPage() {
        return getPresenter().refreshPage();
    }

    /** Shows or hides the banner area. */
    @Override
    public final void updateAdViews(boolean show) {
        findViewById(R.id.banner_container).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void onLoadFailed() {
        AnalyticsManager.getInstance().sendEvent("ACT_LoadEpubFailed", null);
        finishAndClose();
    }

    @Override
    public final Context getContext() {
        return this;
    }

    @Override
    public final void onPageChanged() {
    }

    @Override
    public final void onPageTurned() {
    }

    @Override
    public final void onChapterChanged() {
    }

    @Override
    public final void toggleToolbar() {
        // Each call flips toolbar visibility and also resyncs both bookmark icons with the
        // presenter's current state.
        boolean isVis = toolbar.getVisibility() == View.VISIBLE;
        toolbar.setVisibility(isVis ? View.GONE : View.VISIBLE);
        boolean isMarked = getPresenter().isBookmarked();
        bookmarkIcon.setImageDrawable(isMarked ? DrawableUtils.getDrawable(this, R.drawable.ic_vector_bookmark_enable) : DrawableUtils.getDrawable(this, R.drawable.ic_vector_bookmark));
        pageBookmarkIcon.setVisibility(isMarked ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public final void onContentUpdated() {
    }

    @Override
    public final void onLoadFinished() {
        AnalyticsManager.getInstance().sendEvent("ACT_LoadEpubFinished", null);
        loaded = true;
        // The first page is reported as laid out and refreshed on the background executor, not on
        // the calling thread.
        BackgroundExecutor.executor.execute(() -> {
            getPresenter().onPageLaidOut(0, 0);
            getPresenter().refreshPage();
        });
        // The read interstitial is shown only when the screen is in the foreground, not closing,
        // and was opened with from_app set to true.
        if (!paused && !isFinishing()) {
            Intent intent = getIntent();
            if (intent != null && intent.getBooleanExtra("from_app", false)) {
                InterstitialUtil.checkAndShow(this, "I_ReadFile", new InterstitialShownCallback());
            }
        }
    }

    @Override
    public final void onLayoutException(@NonNull Throwable e) {
    }
}
