package bits;

/** An encoded barcode: ZXing's matrix of set and unset modules. */
public final class BitMatrix {
    public final com.google.zxing.common.BitMatrix matrix;

    public BitMatrix(com.google.zxing.common.BitMatrix matrix) {
        this.matrix = matrix;
    }
}
