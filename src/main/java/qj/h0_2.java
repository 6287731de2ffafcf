package qj;

import com.tom_roush.pdfbox.cos.COSBase;
import com.tom_roush.pdfbox.cos.COSName;
import com.tom_roush.pdfbox.cos.COSStream;

/**
 * A stream object of a PDF file; C(name) reads an entry of its dictionary.
 */
public final class h0_2 extends c2_2 {
    public final COSStream stream;

    public h0_2(COSStream stream) {
        super(stream);
        this.stream = stream;
    }

    @Override
    public boolean x() {
        return true;
    }

    public c2_2 C(w1_2 key) {
        COSBase value = stream.getDictionaryObject((COSName) key.base);
        return value == null ? null : new c2_2(value);
    }
}
