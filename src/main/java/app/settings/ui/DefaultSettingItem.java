/*
 * Builds one settings row from the item_set_default layout. The row shows a title and either a
 * hint or a button, depending on whether the app is already the default for this row.
 */
package app.settings.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import pdf.reader.editor.office.R;

public final class DefaultSettingItem {
    public interface ItemCallback {

    }

    public final View itemView;
    public ItemCallback callback;
    public final String key;

    public DefaultSettingItem(final Context context, final LinearLayout parent, final String title,
            final boolean isDefaultApp, final String key) {
        // attachToRoot is false, so the caller has to add itemView to the parent itself.
        this.itemView = LayoutInflater.from(context).inflate(R.layout.item_set_default, parent, false);
        this.key = key;

        final TextView titleText = this.itemView.findViewById(R.id.tv_title);
        final TextView btn = this.itemView.findViewById(R.id.btn);
        final View hint = this.itemView.findViewById(R.id.hint);

        titleText.setText(title);
        // Only a row that is not yet the default gets a click listener. A default row shows the
        // hint and gets no click handling from this code.
        if (isDefaultApp) {
            hint.setVisibility(View.VISIBLE);
            btn.setVisibility(View.GONE);
        } else {
            btn.setVisibility(View.VISIBLE);
            hint.setVisibility(View.GONE);

            this.itemView.setOnClickListener(new com.applovin.impl.mediation.debugger.ui.testmode.c_2(this, 23));
        }
    }
}
