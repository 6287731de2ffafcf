package ui.market;

import android.content.Context;
import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

import app.common.AppLogger;
import app.license.purchase.LicenseRefresher;
import app.model.PathLabelIndex;
import iab.PrefStore;
import summary.SummaryManager;
import summary.presenter.SummaryPresenter;
import summary.view.SummaryView;

/**
 * Runnable shared by several callers; {@link #kind} selects the work done in {@link #run()}.
 */
public final class DeferredTask implements Runnable {
    public final Object target;
    public final Object extra;
    public final int amount;
    public final int kind;

    public DeferredTask(Object target, int amount, int kind, Object extra) {
        this.kind = kind;
        this.target = target;
        this.amount = amount;
        this.extra = extra;
    }

    public DeferredTask(View target, View extra, int amount) {
        this.kind = 0;
        this.target = target;
        this.amount = amount;
        this.extra = extra;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        int amount = this.amount;
        Object extra = this.extra;
        Object target = this.target;

        switch (kind) {
            case 0:
                View viewTarget = (View) target;
                View parent = (View) extra;

                Rect outRect = new Rect();
                viewTarget.getHitRect(outRect);
                outRect.left -= amount;
                outRect.top -= amount;
                outRect.right += amount;
                outRect.bottom += amount;

                TouchDelegate delegate = new TouchDelegate(outRect, viewTarget);
                parent.setTouchDelegate(delegate);
                break;
            case 1:
                PrefStore prefStore = (PrefStore) target;
                String str = (String) extra;
                AppLogger thLogger = LicenseRefresher.logger;
                prefStore.save(amount, str, null);
                break;
            default:
                SummaryPresenter summaryPresenter = (SummaryPresenter) target;
                PathLabelIndex indexModel = (PathLabelIndex) extra;
                SummaryView summaryView = (SummaryView) summaryPresenter.delegate.view;
                if (summaryView != null) {
                    summaryView.hideProgress();
                    summaryView.refreshList();

                    int index = indexModel.index;
                    summaryView.updateProgress(index + 1, amount, true);

                    summaryView.setPath(indexModel.path);

                    SummaryManager summary = SummaryManager.getInstance();
                    Context context = summaryView.getContext();
                    summaryView.setTitle(summary.getSummaryTitle(SummaryManager.getInstance().openCount, context));
                }
                break;
        }
    }
}
