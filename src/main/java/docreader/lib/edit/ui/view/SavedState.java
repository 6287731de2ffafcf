/*
 * Carries a view's position, scale, color, stroke width and radius through a Parcel, next to the
 * superclass state.
 */
package docreader.lib.edit.ui.view;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public class SavedState extends View.BaseSavedState
{
    public static final android.os.Parcelable.Creator<SavedState> CREATOR = new android.os.Parcelable.Creator() {

        @Override
        public SavedState createFromParcel(Parcel parcel)
        {
            return new SavedState(parcel);
        }

        @Override
        public SavedState[] newArray(int size)
        {
            return new SavedState[size];
        }
    };
    public float posX;
    public float posY;
    public float scale;
    public int color;
    public float  strokeWidth;
    public float radius;

    /**
     * Reads the fields in the order writeToParcel writes them; the two must change together, or
     * values land in the wrong fields.
     */
    public SavedState(Parcel parcel)
    {
        super(parcel);
        posX = parcel.readFloat();
        posY = parcel.readFloat();
        scale = parcel.readFloat();
        color = parcel.readInt();
        strokeWidth = parcel.readFloat();
        radius = parcel.readFloat();
    }

    /**
     * Wraps the superclass state; the fields stay zero until set.
     */
    public SavedState(Parcelable parcelable)
    {
        super(parcelable);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags)
    {
        super.writeToParcel(parcel, flags);
        parcel.writeFloat(posX);
        parcel.writeFloat(posY);
        parcel.writeFloat(scale);
        parcel.writeInt(color);
        parcel.writeFloat(strokeWidth);
        parcel.writeFloat(radius);
    }
}
