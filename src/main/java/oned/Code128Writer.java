/*
 * Code 128 writer passing ZXing's Code128Writer to LibraryWriter for encoding.
 */
package oned;

import barcode.writer.LibraryWriter;

public final class Code128Writer extends LibraryWriter {
    public Code128Writer() {
        super(new com.google.zxing.oned.Code128Writer());
    }
}
