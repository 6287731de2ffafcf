/*
 * Posts the result of a star tap: it swaps the star icon and reports the new favorite flag to the
 * host activity. Kind 0 reports through MainMenuDialog.MainMenuListener.setStarred. Any other kind
 * reports through OfficeMenuDialog.OfficeMenuListener.onFavoriteToggled. The starred field is the
 * state before the tap, so the icon and the reported flag both use its inverse.
 */
package app.bottomsheet;

import android.content.Context;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import compat.ColorCompat;
import app.dialog.sheet.OfficeMenuDialog;

import pdf.reader.editor.office.R;

/**
 * Swaps the star icon to the toggled state and tells the host about the new
 * favorite flag. {@code kind} 0 serves {@link MainMenuDialog}, any other value
 * serves {@link OfficeMenuDialog}.
 */
public final class StarToggler implements Runnable {
    public final int kind;
    public final ImageView icon;
    /**
     * State before the toggle; true means the document was starred when tapped.
     */
    public final boolean starred;
    public final Context context;
    public final FragmentActivity host;

    /**
     * Kind comes last in the argument list, after the host.
     */
    public StarToggler(ImageView icon,
                       boolean starred,
                       Context context,
                       FragmentActivity host,
                       int kind) {
        this.kind = kind;
        this.icon = icon;
        this.starred = starred;
        this.context = context;
        this.host = host;
    }

    @Override
    public void run() {
        // Only 0 is tested, so any other value, such as 1, takes the OfficeMenuDialog branch.
        switch (kind) {
            case 0: {
                int menuKind = MainMenuDialog.KIND;
                // Example: starred true shows the unstarred icon and reports false; starred false
                // shows the starred icon and reports true.
                this.icon.setImageDrawable(this.starred ? ColorCompat.getDrawable(this.context, R.drawable.ic_vector_unstarred) : ColorCompat.getDrawable(this.context, R.drawable.ic_vector_starred));
                // A host that is not a MainMenuListener still gets the icon change but no
                // callback.
                if (this.host instanceof MainMenuDialog.MainMenuListener) {
                    ((MainMenuDialog.MainMenuListener) this.host).setStarred(!this.starred);
                }
                return;
            }
            default: {
                int officeKind = OfficeMenuDialog.defaultValue;
                this.icon.setImageDrawable(this.starred ? ColorCompat.getDrawable(this.context, R.drawable.ic_vector_unstarred) : ColorCompat.getDrawable(this.context, R.drawable.ic_vector_starred));
                // The same inversion reaches the office menu host, only when it implements
                // OfficeMenuListener.
                if (this.host instanceof OfficeMenuDialog.OfficeMenuListener) {
                    ((OfficeMenuDialog.OfficeMenuListener) this.host).onFavoriteToggled(!this.starred);
                }
            }
        }

    }
}
