/*
 * Shows the icon and label of the app with the given package name, plus a button that resets the
 * default reader and a "later" link that only dismisses. The package name comes from the arguments
 * set by the one-argument constructor. The no-argument constructor lets the framework recreate the
 * fragment, which then gets its saved arguments back.
 */
package app.bottomsheet;

import android.content.pm.PackageItemInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;

import app.ui.dialog.DelegatingDialogFragment;
import app.common.ThLogger;

import pdf.reader.editor.office.R;

public final class ResetDefaultReaderBottomSheet extends DelegatingDialogFragment {

    public static final ThLogger LOG = new ThLogger("ResetDefaultReaderBottomSheet");
    public String packageName;

    public ResetDefaultReaderBottomSheet() {
        super();
    }

    public ResetDefaultReaderBottomSheet(String packageName) {
        super();
        this.packageName = packageName;
        // Kept in the arguments too, so a sheet that the system makes again still knows the package.
        Bundle args = new Bundle();
        args.putString("package_name", packageName);
        setArguments(args);
    }

    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bottom_sheet_dialog_reset_default_reader, container);
        if(getContext()==null) return view;
        // requireArguments throws IllegalStateException if the sheet was made with the no-argument
        // constructor and never given arguments.
        packageName = requireArguments().getString("package_name");

        PackageItemInfo appInfo = null;
        Drawable applicationIcon = null;
        PackageManager pm = getContext().getPackageManager();
        try {
            appInfo = pm.getApplicationInfo(packageName, 0);
            applicationIcon = pm.getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e){
            LOG.error("Fail to get app info of package: " + packageName, null);
        }

        if (Objects.isNull(appInfo) && Objects.isNull(applicationIcon)){
            return view;
        }
        ImageView ivDefaultReader = (ImageView) view.findViewById(R.id.iv_default_reader);
        ivDefaultReader.setImageDrawable(applicationIcon);
        TextView tvDefaultReader = (TextView) view.findViewById(R.id.tv_default_reader);

        String appName = appInfo.loadLabel(pm).toString();
        // The layout's text is replaced only when the loaded label is non-empty.
        if (!TextUtils.isEmpty(appName)){
            tvDefaultReader.setText(appName);
        }

        view.findViewById(R.id.btn_reset_default)
                .setOnClickListener(new com.applovin.impl.mediation.debugger.ui.testmode.c_2(this, 22));
        view.findViewById(R.id.tv_later).setOnClickListener((v) -> dismiss());
        return view;
    }
}
