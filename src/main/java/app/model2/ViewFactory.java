package app.model2;

import android.content.Context;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

import app.epub.delegate.PageDelegate;
import app.epub.page.PageView;
import docreader.lib.epub.ui.book.read.page.ReadView;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * One Function0 class whose behaviour is picked by caseId. The type that target must have depends
 * on that id.
 */
public final class ViewFactory implements Function0 {
    public final int caseId;
    public final Object target;

    public ViewFactory(Object obj, int i) {
        this.caseId = i;
        this.target = obj;
    }

    // Each case id selects one of the factories sharing this class.
    @Override
    public final Object invoke() {
        switch (this.caseId) {
            // Case 0 runs the wrapped provider, if there is one, and discards its result.
            case 0:
                Function0 provider = (Function0) this.target;
                if (provider != null) {
                    provider.invoke();
                }
                return Unit.INSTANCE;
            case 1:
                Context context = (Context) this.target;
                int pageAnim = ReadView.defaultPageAnim;
                return new PageView(context);
            // Any id other than 0 or 1 expects a PageDelegate target and builds a Scroller with a
            // linear interpolator from its view's context.
            default:
                PageDelegate delegate = (PageDelegate) this.target;
                return new Scroller(delegate.view.getContext(), new LinearInterpolator());
        }
    }
}
