package translate;

import java.io.IOException;
import java.io.Writer;

import org.apache.commons.text.StringEscapeUtils;
import org.apache.commons.text.translate.CharSequenceTranslator;

/** A CSV field's escaper and unescaper (quotes around a field that holds a comma, quote or line break). */
public final class ExtraTranslators {
    public static final class Escaper extends CharSequenceTranslator {
        @Override
        public int translate(CharSequence input, int index, Writer writer) throws IOException {
            return StringEscapeUtils.ESCAPE_CSV.translate(input, index, writer);
        }
    }

    public static final class Unescaper extends CharSequenceTranslator {
        @Override
        public int translate(CharSequence input, int index, Writer writer) throws IOException {
            return StringEscapeUtils.UNESCAPE_CSV.translate(input, index, writer);
        }
    }
}
