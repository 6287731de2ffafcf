package guide;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import pdf.reader.editor.office.R;

/**
 * Content of a "tap this, then that" guide: the message (tv_desc) and the two words to tap
 * (tv_tap_one, tv_tap_two), which pulse in turn once the view is laid out.
 */
public class GuideContentView extends LinearLayout {
    public final TextView descView;
    public final TextView tapOneView;
    public final TextView tapTwoView;

    public GuideContentView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        descView = addText(context, R.id.tv_desc);
        tapOneView = addText(context, R.id.tv_tap_one);
        tapTwoView = addText(context, R.id.tv_tap_two);
    }

    private TextView addText(Context context, int id) {
        TextView textView = new TextView(context);
        textView.setId(id);
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return textView;
    }

    /** Pulses the first word to tap, then the second. */
    public void playGuide() {
        tapOneView.setAlpha(0.3f);
        tapOneView.animate().alpha(1f).setDuration(600).withEndAction(() -> {
            tapTwoView.setAlpha(0.3f);
            tapTwoView.animate().alpha(1f).setDuration(600).start();
        }).start();
    }
}
