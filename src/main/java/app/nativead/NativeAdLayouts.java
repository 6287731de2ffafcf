package app.nativead;

import app.screen.NativeAdLayout;
import pdf.reader.editor.office.R;

/** The native ad layouts the screens use. */
public final class NativeAdLayouts {
    /** The list-row native ad layout, used where a screen names none. */
    public static NativeAdLayout createDefault() {
        NativeAdLayout.Builder builder = new NativeAdLayout.Builder(R.layout.view_ads_native_6);
        builder.mediaViewContainerId = R.id.v_mediaViewContainer;
        builder.iconId = R.id.iv_icon;
        builder.titleId = R.id.tv_title;
        builder.bodyId = R.id.tv_body;
        builder.optionsId = R.id.v_options;
        builder.ctaId = R.id.btn_cta;
        return builder.build();
    }
}
