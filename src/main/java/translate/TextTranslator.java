package translate;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;

import org.apache.commons.text.translate.CharSequenceTranslator;

/** A translator that writes each step of its work to a string writer. */
public abstract class TextTranslator extends CharSequenceTranslator {
    public abstract int translate(String input, int index, StringWriter writer) throws IOException;

    @Override
    public int translate(CharSequence input, int index, Writer writer) throws IOException {
        StringWriter out = new StringWriter();
        int consumed = translate(input.toString(), index, out);
        writer.write(out.toString());
        return consumed;
    }
}
