/*
 * Hands ZXing's QR code writer to the LibraryWriter it extends.
 */
package qrcode;

import barcode.writer.LibraryWriter;

public final class QRCodeWriter extends LibraryWriter {
    public QRCodeWriter() {
        super(new com.google.zxing.qrcode.QRCodeWriter());
    }
}
