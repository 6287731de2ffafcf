package dialog;

/**
 * XML bytes handed to XmlDocumentParser, with the encoding to read them in (null: UTF-8).
 */
public final class PasswordDialog {
    public final byte[] data;
    public final String encoding;

    public PasswordDialog(byte[] data, String encoding) {
        this.data = data;
        this.encoding = encoding;
    }

    public final byte[] getData() {
        return data;
    }
}
