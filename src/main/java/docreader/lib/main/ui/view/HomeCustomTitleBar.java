/*
 * Inflates the home title bar layout straight into this frame when it is constructed and keeps the
 * context; it has no other behaviour.
 */
package docreader.lib.main.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import pdf.reader.editor.office.R;

public class HomeCustomTitleBar extends FrameLayout {
    public Context context;

    public HomeCustomTitleBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        // add views as children
        inflater.inflate(R.layout.home_title_bar, this);
    }
}
