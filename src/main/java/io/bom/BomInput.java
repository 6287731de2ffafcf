package io.bom;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PushbackReader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Reads text from a stream in the given encoding (null: UTF-8), dropping a leading byte order
 * mark so the XML parser sees the prolog first.
 */
public final class BomInput extends PushbackReader {
    public BomInput(InputStream in, String encoding) throws IOException {
        super(new InputStreamReader(in, encoding == null ? StandardCharsets.UTF_8 : Charset.forName(encoding)));
        int first = read();
        if (first != -1 && first != '\uFEFF') {
            unread(first);
        }
    }
}
