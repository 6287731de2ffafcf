package barcode.writer;

import java.util.EnumMap;

import bits.BitMatrix;

/**
 * Interface implemented by the barcode writers.
 */
public interface Writer2 {
  /**
   * Encodes a barcode.
   *
   * @param contents The contents to encode in the barcode
   * @param format The barcode format to generate
   * @param hints A map of encoding hints
   *
   * @return A {@link BitMatrix} representing the encoded barcode
   * @throws WriterException if the contents cannot be encoded
   */
  BitMatrix encode(String contents,
                         BarcodeFormat format,
                         EnumMap hints) throws WriterException;
}
