/*
 * ITF writer whose encoding comes from ZXing's ITFWriter, wrapped by LibraryWriter.
 */
package oned;

import barcode.writer.LibraryWriter;

public final class ITFWriter extends LibraryWriter {
    public ITFWriter() {
        super(new com.google.zxing.oned.ITFWriter());
    }
}
