package cn.hutool.core.text.csv;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.appopen.AppOpenAd;

import ads.max.CallbackAdapter;
import ads.max.MaxAppOpenAdProvider;
import adtype.AdType;
import app.ads.admob.AdmobHelper;
import app.list2.SingleSelectHelper;
import app.page.sheet.EditPageSheet;
import docreader.ui.widget.ViewUpdater;

/**
 * Callbacks of several owners; the case id says whose.
 */
public final class c_2 implements OnPaidEventListener, SingleSelectHelper.SelectionListener, ViewUpdater<View> {
    public final int kind;
    public final Object owner;
    public final Object arg;

    public c_2(int kind, Object owner, Object arg) {
        this.kind = kind;
        this.owner = owner;
        this.arg = arg;
    }

    /**
     * Kind 2: the AdMob app-open ad earned revenue; it is reported with the scene and impression
     * of the show that the loader's callback holds.
     */
    @Override
    public void onPaidEvent(AdValue value) {
        if (kind != 2) {
            return;
        }
        MaxAppOpenAdProvider.AdmobAppOpenAdLoader loader = (MaxAppOpenAdProvider.AdmobAppOpenAdLoader) owner;
        AppOpenAd ad = (AppOpenAd) arg;
        if (loader.loadCallback instanceof CallbackAdapter) {
            CallbackAdapter callback = (CallbackAdapter) loader.loadCallback;
            MaxAppOpenAdProvider provider = (MaxAppOpenAdProvider) callback.target;
            AdmobHelper.reportPaidEvent(loader.context, AdType.AppOpen, ad.getAdUnitId(), ad.getResponseInfo(), value,
                    (String) callback.extra, (String) callback.extra2, provider.adsConfig);
        }
    }

    /**
     * Kind 6: a row of the page settings sheet was chosen (ids 1-2 size, 3-4 orientation, 5-6
     * margin); the host hears the three settings.
     */
    public void onSelected(int id) {
        if (kind != 6) {
            return;
        }
        EditPageSheet<?> sheet = (EditPageSheet<?>) owner;
        if (id <= 2) {
            sheet.pageSize = id;
        } else if (id <= 4) {
            sheet.pageOrientation = id;
        } else {
            sheet.pageMargin = id;
        }
        FragmentActivity activity = (FragmentActivity) arg;
        if (activity instanceof EditPageSheet.PageSettingsListener) {
            ((EditPageSheet.PageSettingsListener) activity).onSettingsChanged(sheet.pageSize, sheet.pageOrientation, sheet.pageMargin);
        }
    }

    /** Kind 7: the picked pictures' strip fades in with the animation. */
    @Override
    public void update(View view, float value) {
        if (kind == 7) {
            view.setAlpha(value);
        }
    }
}
