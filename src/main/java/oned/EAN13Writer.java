/*
 * EAN-13 writer: LibraryWriter wraps ZXing's EAN13Writer, which does the encoding.
 */
package oned;

import barcode.writer.LibraryWriter;

public final class EAN13Writer extends LibraryWriter {
    public EAN13Writer() {
        super(new com.google.zxing.oned.EAN13Writer());
    }
}
