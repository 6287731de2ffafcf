/*
 * Writes Data Matrix codes by handing ZXing's Data Matrix writer to LibraryWriter.
 */
package datamatrix;

import barcode.writer.LibraryWriter;

public final class DataMatrixWriter extends LibraryWriter {
    public DataMatrixWriter() {
        super(new com.google.zxing.datamatrix.DataMatrixWriter());
    }
}
