/*
 * UPC-A writer giving ZXing's UPCAWriter to LibraryWriter to encode with.
 */
package oned;

import barcode.writer.LibraryWriter;

public final class UPCAWriter extends LibraryWriter {
    public UPCAWriter() {
        super(new com.google.zxing.oned.UPCAWriter());
    }
}
