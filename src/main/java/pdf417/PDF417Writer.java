/*
 * Adapts ZXing's PDF417 barcode writer to the app's LibraryWriter base.
 */
package pdf417;

import barcode.writer.LibraryWriter;

public final class PDF417Writer extends LibraryWriter {
    public PDF417Writer() {
        super(new com.google.zxing.pdf417.PDF417Writer());
    }
}
