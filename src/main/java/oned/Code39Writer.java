/*
 * Code 39 writer; encoding is done by ZXing's Code39Writer inside LibraryWriter.
 */
package oned;

import barcode.writer.LibraryWriter;

public final class Code39Writer extends LibraryWriter {
    public Code39Writer() {
        super(new com.google.zxing.oned.Code39Writer());
    }
}
