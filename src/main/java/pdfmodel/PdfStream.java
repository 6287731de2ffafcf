package pdfmodel;

import com.tom_roush.pdfbox.cos.COSName;
import com.tom_roush.pdfbox.cos.COSStream;

import java.io.IOException;
import java.io.InputStream;

/** A stream value: its dictionary and its data as stored, still encoded with its filters. */
public final class PdfStream extends PdfObject {
    public final COSStream stream;

    public PdfStream(COSStream stream) {
        super(stream);
        this.stream = stream;
    }

    public ASN1Encodable getItem(PdfKey key) {
        return get(key);
    }

    public InputStream openStream() throws IOException {
        return stream.createRawInputStream();
    }

    public InputStream getRawStream() throws IOException {
        return openStream();
    }

    /** Writes data as stored; the Filter entry copied in after it tells how to decode it. */
    public PdfStreamWriter openWriter() throws IOException {
        return new PdfStreamWriter(stream.createRawOutputStream());
    }

    /** Writes data already encoded with the given filters, and records them as the stream's filters. */
    public PdfFilteredWriter openFilteredWriter(ASN1Encodable filters) throws IOException {
        stream.setItem(COSName.FILTER, cosOf(filters));
        return new PdfFilteredWriter(stream.createRawOutputStream());
    }
}
