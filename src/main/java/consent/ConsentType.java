package consent;

import com.tom_roush.pdfbox.pdmodel.graphics.color.PDColorSpace;
import com.tom_roush.pdfbox.pdmodel.graphics.color.PDDeviceRGB;

/** The colour space of a colour: device RGB. */
public enum ConsentType {
    DEFAULT(PDDeviceRGB.INSTANCE);

    public final PDColorSpace space;

    ConsentType(PDColorSpace space) {
        this.space = space;
    }
}
