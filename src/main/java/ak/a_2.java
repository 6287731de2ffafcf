package ak;

import android.graphics.Bitmap;

import com.tom_roush.pdfbox.pdmodel.common.PDStream;
import com.tom_roush.pdfbox.pdmodel.graphics.image.PDImageXObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import qj.h0_2;

/**
 * An image stream of a PDF file as a PNG file's bytes (a), whatever its filter (JPEG, Flate...)
 * and colours; an image that can't be decoded gives no bytes.
 */
public final class a_2 {
    public final byte[] a;

    public a_2(h0_2 stream) {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            new PDImageXObject(new PDStream(stream.stream), null).getImage()
                    .compress(Bitmap.CompressFormat.PNG, 100, png);
        } catch (IOException e) {
            png.reset();
        }
        a = png.toByteArray();
    }
}
