/*
 * CodaBar writer that delegates all encoding to ZXing's CodaBarWriter via LibraryWriter.
 */
package oned;

import barcode.writer.LibraryWriter;

public final class CodaBarWriter extends LibraryWriter {
    public CodaBarWriter() {
        super(new com.google.zxing.oned.CodaBarWriter());
    }
}
