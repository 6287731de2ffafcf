/*
 * Code 93 writer backed by ZXing's Code93Writer through LibraryWriter's constructor.
 */
package oned;

import barcode.writer.LibraryWriter;

public final class Code93Writer extends LibraryWriter {
    public Code93Writer() {
        super(new com.google.zxing.oned.Code93Writer());
    }
}
