/*
 * Layout container that inflates the center progress layout into itself when constructed and keeps
 * the context it was built with.
 */
package app.settings.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import pdf.reader.editor.office.R;

public final class CenterProgressView extends RelativeLayout {
    public final Context context;

    public CenterProgressView(final Context context) {
        super(context);
        this.context = context;
        LayoutInflater.from(this.context).inflate(R.layout.view_center_progress, this);
    }
}
