/*
 * Creates the shared PdfCacheHolder instance once, before the presenter activity's own onCreate
 * runs.
 */
package app.activity;

import android.os.Bundle;

import mvp.PresenterActivity;
import app.nordetix.PdfCacheHolder;
import app.presenter.Presenter;

public abstract class InitActivity<P extends Presenter> extends PresenterActivity<P>
{
    @Override
    public void onCreate (Bundle savedInstanceState)
    {
        if (PdfCacheHolder.instance == null)
        {
            synchronized (PdfCacheHolder.class)
            {
                // Rechecked under the lock so two threads passing the outer check create only one
                // holder.
                if (PdfCacheHolder.instance == null)
                {
                    PdfCacheHolder.instance = new PdfCacheHolder ();
                }
            }
        }
        super.onCreate (savedInstanceState);
    }
}
