/*
 * Builds a delete-confirmation bottom sheet that also hosts a native ad. The target path comes
 * from the "path" argument and is handed to the OK handler, while the cancel handler gets only the
 * sheet. The ad part runs in a fixed order: the placeholder is shown or hidden by license state, a
 * callback bound to the placeholder and the ad container is registered, the ad card's visibility
 * is set from a check on the "N_BottomSheetDialog" placement, and then the follow-up call is made
 * with the same type and placement.
 */
package app.bottomsheet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import adtype.AdType;
import app.core3.LicenseStatusReceiver;
import app.ui.dialog.DelegatingDialogFragment;
import ads.max.CallbackAdapter;

import com.applovin.impl.p8_2;
import com.ironsource.cx_2;

import java.io.File;

import pdf.reader.editor.office.R;

public class DeleteConfirmSheet<T extends FragmentActivity>
        extends DelegatingDialogFragment.HostDialogFragment<T> {

    public static final int MODE_DEFAULT =
            0;
    /**
     * Reassigned from the ad call on every onCreateView, so a recreated view replaces the earlier
     * handle.
     */
    public com.adtiny.core.b.k_2 nativeAdHandle;

    @Override
    @Nullable
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bottom_sheet_delete_confirm, container);

        // Without arguments, or without a "path" key, path stays null and the OK handler receives
        // null.
        String path = null;
        Bundle args = getArguments();
        if (args != null) {
            path = args.getString("path");
        }

        TextView descView = view.findViewById(R.id.tv_sheet_desc);
        descView.setText(getString(R.string.desc_delete_recycle_bin));

        view.findViewById(R.id.btn_cancel).setOnClickListener(new p8_2(this, 20));
        view.findViewById(R.id.btn_ok).setOnClickListener(new cx_2(3, this, path));

        RelativeLayout nativeAdPlaceholder = view.findViewById(R.id.rl_native_ad_placeholder_1);

        getContext();
        // Licensed users get the placeholder hidden (GONE); everyone else sees it.
        nativeAdPlaceholder.setVisibility(
                LicenseStatusReceiver.isLicensed() ? View.GONE : View.VISIBLE);

        LinearLayout nativeAdContainer1 = view.findViewById(R.id.ll_ad_container);

        nativeAdHandle = com.adtiny.core.b.e().f(
                new CallbackAdapter(6, this, nativeAdPlaceholder, nativeAdContainer1)
        );

        View adCardWrapper = view.findViewById(R.id.card_ad_wrapper);
        adCardWrapper.setVisibility(
                com.adtiny.core.b.e().i(AdType.Native, "N_BottomSheetDialog")
                        ? View.VISIBLE : View.GONE
        );
        com.adtiny.core.b.e().d(AdType.Native, "N_BottomSheetDialog");

        return view;
    }

    /**
     * Both methods have empty default bodies, so an implementer overrides only the events it
     * needs.
     */
    public interface Callback {
        
        default void onFileChosen(File file) {}

        default void onCancelled() {}

    }

}
