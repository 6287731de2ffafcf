/*
 * UPC-E writer; LibraryWriter wraps ZXing's UPCEWriter, which performs the encoding.
 */
package oned;

import barcode.writer.LibraryWriter;

public final class UPCEWriter extends LibraryWriter {
    public UPCEWriter() {
        super(new com.google.zxing.oned.UPCEWriter());
    }
}
