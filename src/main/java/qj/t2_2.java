/*
 * Loads a whole PDF with PDFBox and gives its indirect objects by position: q() counts the wrapped
 * object list and i(n) resolves the n-th entry, wrapping a stream as h0_2, whose x() is true, and
 * any other object as c2_2. The document stays loaded until close().
 */
package qj;

import com.tom_roush.pdfbox.cos.COSBase;
import com.tom_roush.pdfbox.cos.COSObject;
import com.tom_roush.pdfbox.cos.COSStream;
import com.tom_roush.pdfbox.pdmodel.PDDocument;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * A PDF file read whole: h holds its indirect objects, q() counts them and i(n) gives one.
 */
public final class t2_2 implements Closeable {
    public final PDDocument document;
    public final a_2 h;

    public t2_2(String path) throws IOException {
        document = PDDocument.load(new File(path));
        h = new a_2(document.getDocument().getObjects());
    }

    public int q() {
        return h.b_3.size();
    }

    public c2_2 i(int index) {
        // getObject() resolves the indirect reference, and List.get throws for an index outside 0
        // to q()-1.
        COSBase base = h.b_3.get(index).getObject();
        if (base instanceof COSStream) {
            return new h0_2((COSStream) base);
        }
        // A reference that resolves to nothing yields null, not a wrapper.
        return base == null ? null : new c2_2(base);
    }

    @Override
    public void close() throws IOException {
        document.close();
    }

    /**
     * The file's cross-reference: its indirect objects.
     */
    public static final class a_2 {
        public final List<COSObject> b_3;

        public a_2(List<COSObject> objects) {
            this.b_3 = objects;
        }
    }
}
