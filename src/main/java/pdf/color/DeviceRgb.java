package pdf.color;

import com.tom_roush.pdfbox.pdmodel.graphics.color.PDDeviceRGB;

/** The device RGB colour space. */
public final class DeviceRgb {
    public static final PDDeviceRGB instance = PDDeviceRGB.INSTANCE;
}
