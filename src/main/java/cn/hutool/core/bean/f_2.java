package cn.hutool.core.bean;

import com.adtiny.core.AdsHost;
import com.adtiny.core.b;
import com.artifex.mupdfdemo.MuPDFReaderView;

import java.util.Map;

import adtype.AdType;
import docreader.lib.edit.ui.activity.EditPDFActivity;

/**
 * Callbacks of several owners; the case id says whose.
 */
public final class f_2 implements AdsHost.Callback, MuPDFReaderView.SaveSignCallback {
    public final int kind;
    public final Object a;
    public final Object b;

    public f_2(int kind, Object a, Object b) {
        this.kind = kind;
        this.a = a;
        this.b = b;
    }

    /** Kind 4: the app-open ad closed; the ad listeners hear it with its scene and impression. */
    @Override
    public void onAdEvent(b.c_2 listener) {
        if (kind == 4) {
            listener.c(AdType.AppOpen, (String) a, (String) b);
        }
    }

    /** Kind 11: the shown signature is written into the page; then the document is saved. */
    @Override
    public void onSave() {
        if (kind == 11) {
            ((EditPDFActivity) a).saveDocument(false, (Map) b);
        }
    }
}
