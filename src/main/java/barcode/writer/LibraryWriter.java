package barcode.writer;

import java.util.EnumMap;
import java.util.Map;

import bits.BitMatrix;

/**
 * Encodes through ZXing's writer for the format, at the smallest size the format allows; each hint is handed on
 * under ZXing's key of the same name.
 */
public abstract class LibraryWriter implements Writer2 {
    private final com.google.zxing.Writer writer;

    protected LibraryWriter(com.google.zxing.Writer writer) {
        this.writer = writer;
    }

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, EnumMap hints) throws WriterException {
        Map<com.google.zxing.EncodeHintType, Object> libraryHints = new EnumMap<>(com.google.zxing.EncodeHintType.class);
        if (hints != null) {
            ((Map<Enum<?>, Object>) hints).forEach((key, value) ->
                    libraryHints.put(com.google.zxing.EncodeHintType.valueOf(key.name()), value));
        }
        try {
            return new BitMatrix(writer.encode(contents, com.google.zxing.BarcodeFormat.valueOf(format.name()), 0, 0,
                    libraryHints));
        } catch (com.google.zxing.WriterException e) {
            throw new WriterException(e.getMessage());
        }
    }
}
