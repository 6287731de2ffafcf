/*
 * Aztec codes encoded through ZXing's own Aztec writer, via LibraryWriter.
 */
package aztec;

import barcode.writer.LibraryWriter;

public final class AztecWriter extends LibraryWriter {
    public AztecWriter() {
        super(new com.google.zxing.aztec.AztecWriter());
    }
}
