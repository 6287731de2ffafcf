package pdf.text;

/** A document refused an element. */
public class DocumentException extends Exception {
}
