/*
 * Shows a guide dialog as an activity: a title plus a content view placed into the fl_container
 * frame. A positive SayWhat extra selects a built-in guide, and only 129, the clear-default-reader
 * guide, is handled. Otherwise the Title and LayoutResId extras supply the content. Back presses
 * are swallowed, and finish suppresses the exit animation.
 */
package docreader.lib.main.ui.activity;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.common.ThLogger;

import compat.ColorCompat;

import listeners.IndexedClickListener;

import pdf.reader.editor.office.R;

public class GuideDialogActivity extends AppCompatActivity {
    public static final ThLogger logger = new ThLogger("GuideDialogActivity");
    public FrameLayout container;
    public TextView titleView;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fades this screen in and gives the outgoing screen no exit animation.
        overridePendingTransition(R.anim.guide_dialog_fade_in, 0);
        setContentView(R.layout.activity_guide_dialog);
        this.titleView = (TextView) findViewById(R.id.tv_dialog_title);
        this.container = (FrameLayout) findViewById(R.id.fl_container);
        ((Button) findViewById(R.id.btn_confirm)).setOnClickListener(new IndexedClickListener(this, 13));
        // The default of -1, and 0, route to the generic Title/LayoutResId branch.
        int sayWhat = getIntent().getIntExtra("SayWhat", -1);
        if (sayWhat > 0) {
            // A positive value other than 129 leaves the layout's default title and content in
            // place.
            switch (sayWhat) {
                case 129:
                    String titleText = getString(R.string.dialog_title_clear_default_reader_guide);
                    this.titleView.setText(titleText);
                    View guideView = inflateGuideView(R.layout.view_clear_default_reader_guide_content);
                    if (guideView != null) {
                        TextView stepOne = (TextView) guideView.findViewById(R.id.tv_step_1_content);
                        TextView stepTwo = (TextView) guideView.findViewById(R.id.tv_step_2_content);
                        String keyword = getString(R.string.clear_default_step_1_target);
                        String text = getString(R.string.clear_default_step_1_select, keyword);
                        StyleSpan spanBold = new StyleSpan(1);
                        SpannableString styledText = new SpannableString(text);
                        // Each step text must end with its keyword. With a 30-character text and a
                        // 6-character keyword, the colour and bold spans cover indices 24 to 30.
                        // Flag 34 is SPAN_EXCLUSIVE_INCLUSIVE.
                        styledText.setSpan(new ForegroundColorSpan(ColorCompat.getColor(this, R.color.colorPrimary)), text.length() - keyword.length(), text.length(), 34);
                        styledText.setSpan(spanBold, text.length() - keyword.length(), text.length(), 34);
                        stepOne.setText(styledText);
                        String keyword2 = getString(R.string.clear_default_step_2_target);
                        String text2 = getString(R.string.clear_default_step_2_click, keyword2);
                        SpannableString styledText2 = new SpannableString(text2);
                        styledText2.setSpan(new ForegroundColorSpan(ColorCompat.getColor(this, R.color.colorPrimary)), text2.length() - keyword2.length(), text2.length(), 34);
                        // The same bold StyleSpan instance is attached to both strings, and each
                        // Spannable keeps its own range for it.
                        styledText2.setSpan(spanBold, text2.length() - keyword2.length(), text2.length(), 34);
                        stepTwo.setText(styledText2);
                        // Clears whatever the layout placed in the container so that only the
                        // guide content remains.
                        this.container.removeAllViews();
                        this.container.addView(guideView);
                    }
                    break;
                default:
                    break;
            }
        } else {
            String title = getIntent().getStringExtra("Title");
            // A missing or empty Title extra keeps the layout's default title.
            if (!TextUtils.isEmpty(title)) {
                this.titleView.setText(title);
            }
            int layoutResId = getIntent().getIntExtra("LayoutResId", -1);
            // Without LayoutResId the container keeps its layout content.
            if (layoutResId != -1) {
                View layoutView = inflateGuideView(layoutResId);
                if (layoutView != null) {
                    this.container.removeAllViews();
                    this.container.addView(layoutView);
                }
            }
        }
        // The back key is blocked for as long as the guide is shown.
        getOnBackPressedDispatcher().addCallback(this, new GuideBackCallback());
    }

    @Override
    public final void finish() {
        super.finish();
        com.adtiny.core.b.e();
        com.adtiny.core.b.g();
        // Passing zero for both animations removes the exit transition.
        overridePendingTransition(0, 0);
    }

    /**
     * Returns null for -1 or when inflation throws, for example on an invalid resource id, and
     * logs the error. Inflating with a null parent drops the root's layout_* attributes, so the
     * view takes FrameLayout's match_parent defaults when it is added.
     */
    @Nullable
    public final View inflateGuideView(int layoutRes) {
        if (layoutRes == -1) {
            return null;
        }
        try {
            View guideView = LayoutInflater.from(this).inflate(layoutRes, null);
            return guideView;
        } catch (Exception e) {
            logger.error("Fail to inflate guideViewLayout: " + e, null);
            return null;
        }
    }
}
