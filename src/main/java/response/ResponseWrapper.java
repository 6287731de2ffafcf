/*
 * Exposes a COSDictionary through PDFBox's COSObjectable, returning the same dictionary it was
 * given as its COS object.
 */
package response;

import com.tom_roush.pdfbox.cos.COSBase;
import com.tom_roush.pdfbox.cos.COSDictionary;

import com.tom_roush.pdfbox.pdmodel.common.COSObjectable;

public final class ResponseWrapper
        implements COSObjectable {
    public final COSDictionary body;

    public ResponseWrapper(COSDictionary body) {
        this.body = body;
    }

    @Override
    public final COSBase getCOSObject() {
        return body;
    }
}
