/*
 * EAN-8 writer, handing ZXing's EAN8Writer to LibraryWriter for encoding.
 */
package oned;

import barcode.writer.LibraryWriter;

public final class EAN8Writer extends LibraryWriter {
    public EAN8Writer() {
        super(new com.google.zxing.oned.EAN8Writer());
    }
}
