package barcode.writer;

import java.io.UnsupportedEncodingException;

/**
 * Thrown when contents cannot be encoded by a writer.
 */
public final class WriterException extends Exception {

  public WriterException() {
  }

  public WriterException(String message) {
    super(message);
  }

  /**
   * Keeps the character set failure as the cause.
   */
  public WriterException(UnsupportedEncodingException e) {
    super(e);
  }
}
