package pdf.color;

import com.tom_roush.pdfbox.pdmodel.graphics.color.PDDeviceGray;

/** The device gray colour space. */
public final class DeviceGray {
    public static final PDDeviceGray instance = PDDeviceGray.INSTANCE;
}
