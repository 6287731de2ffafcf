package docreader.lib.main.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.activity.helpers.DeveloperDoorLongClickListener;
import app.activity.helpers.PasswordDialogShowListener;
import app.ads.AppInfoHelper;
import dp.BaseActivity;
import compat.ColorCompat;
import prefs.AppPreferences;
import app.presenter.Presenter;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.common.ui.view.TitleBar;

import pdf.reader.editor.office.R;

public class AboutActivity extends BaseActivity<Presenter> {
    public static final int defaultCode = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_about);

        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.a_2 configure = titleBar.getConfigure();
        configure.b(R.string.about);
        configure.e(new com.applovin.impl.mediation.debugger.ui.testmode.d_2(this, 17));
        configure.a();

        TextView versionTextView = findViewById(R.id.tv_version);
        Context context = getApplicationContext();
        String versionName = AppInfoHelper.getVersionName(context);
        int code = AppInfoHelper.getVersionCode(context);
        // The layout's own text for this view is kept as a prefix, then a space and the version
        // name follow; only in developer mode is a further suffix, built from "-" and the version
        // code, added.
        String version = versionTextView.getText() + " " + versionName
                + (AppPreferences.isDeveloperMode(this) ? android.support.v4.media.session.a_2.e("-", code) : "");

        versionTextView.setText(version);

        ImageView iconImageView = findViewById(R.id.iv_icon);
        // The icon is made clickable but gets no listener here.
        iconImageView.setClickable(true);

        TextView copyRightTextView = findViewById(R.id.tv_copy_right);
        copyRightTextView.setClickable(true);
        copyRightTextView.setOnLongClickListener(new DeveloperDoorLongClickListener(this));
    }

    /**
     * Dialog fragment whose host activity type is AboutActivity.
     */
    public static class HelloDialog extends ThinkDialogFragment.ActivityDialogFragment<AboutActivity> {
        public static final int defaultCode = 0;

        @NonNull
        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            // 创建输入框
            final MaterialEditText etPassword = new MaterialEditText(getActivity());
            etPassword.setMetTextColor(ColorCompat.getColor(getContext(), R.color.th_dialog_content_text));
            etPassword.setFloatingLabel(2);
            etPassword.setHint("Hello?");
            etPassword.setFloatingLabelText(null);
            etPassword.setSingleLine(true);

            // The left and right margins use the horizontal content padding and the top and bottom
            // margins use the vertical one, matching the dialog's content padding dimensions.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(
                    getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_horizontal),
                    getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_vertical),
                    getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_horizontal),
                    getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_vertical));

            etPassword.setLayoutParams(layoutParams);
            // The password variation masks the typed characters.
            etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

            ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(getActivity());
            builder.title = "Should I open the door for you?";
            builder.customView = etPassword;
            // OK gets a null listener here, and no negative button is added.
            builder.setPositiveButton(R.string.ok, null);

            final androidx.appcompat.app.AlertDialog dialog = builder.create();
            // The show listener receives this fragment, the dialog and the field, and it runs only
            // once the dialog is on screen, after the dialog's buttons exist.
            dialog.setOnShowListener(new PasswordDialogShowListener(this, dialog, etPassword));
            return dialog;
        }
    }
}
