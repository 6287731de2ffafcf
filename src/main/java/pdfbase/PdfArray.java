/*
 * A PDFBox array whose elements field is a List view over the array itself.
 */
package pdfbase;

import com.tom_roush.pdfbox.cos.COSArray;
import com.tom_roush.pdfbox.cos.COSBase;

import java.util.AbstractList;
import java.util.List;

/** An array entry; elements is a live view of its items. */
public class PdfArray extends COSArray {
    /**
     * get, size and remove go straight to the array, so changes show both ways. add and set
     * through the view throw UnsupportedOperationException.
     */
    public final List<COSBase> elements = new AbstractList<COSBase>() {
        @Override
        public COSBase get(int index) {
            return PdfArray.this.get(index);
        }

        @Override
        public int size() {
            return PdfArray.this.size();
        }

        @Override
        public COSBase remove(int index) {
            return PdfArray.this.remove(index);
        }
    };
}
