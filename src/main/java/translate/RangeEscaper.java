package translate;

import java.io.IOException;
import java.io.Writer;

import org.apache.commons.text.translate.CodePointTranslator;
import org.apache.commons.text.translate.NumericEntityEscaper;

/** Writes each code point in the given range, both ends included, as a numeric entity. */
public class RangeEscaper extends CodePointTranslator {
    private final NumericEntityEscaper escaper;

    public RangeEscaper(int from, int to) {
        escaper = NumericEntityEscaper.between(from, to);
    }

    @Override
    public boolean translate(int codePoint, Writer writer) throws IOException {
        return escaper.translate(codePoint, writer);
    }
}
