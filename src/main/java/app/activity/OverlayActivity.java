/*
 * Shows a borderless, full-screen frame with no open or close animation, then lets a subclass fill
 * it through initContent.
 */
package app.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import com.applovin.impl.mediation.debugger.ui.testmode.c_2;

import app.presenter.Presenter;

public abstract class OverlayActivity<P extends Presenter> extends InitActivity<P>
{
    public static final int NO_TRANSITION;

    static
    {
        NO_TRANSITION = 0;
    }
    
    @Override
    public final void finish ()
    {
        super.finish ();
        // Runs after super.finish so the zero resource ids replace the exit animation.
        overridePendingTransition (NO_TRANSITION, NO_TRANSITION);
    }
    
    @Override
    public final void onCreate (Bundle savedInstanceState)
    {
        overridePendingTransition (NO_TRANSITION, NO_TRANSITION);
        super.onCreate (savedInstanceState);
        // Requested before setContentView, since window features cannot be added once content is
        // set.
        requestWindowFeature (Window.FEATURE_NO_TITLE);
        View container = new FrameLayout (this);
        container.setLayoutParams (new FrameLayout.LayoutParams (FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        container.setOnClickListener (new c_2 (this, 7));
        setContentView (container);
        // Called only after the frame is installed as the content view.
        initContent ();
    }
    
    public abstract void initContent ();
}
