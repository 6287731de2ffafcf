package escape;

import translate.CompositeTranslator;
import translate.EntityMaps;
import translate.ExtraTranslators;
import translate.MapTranslator;
import translate.NonAsciiEscaper;
import translate.NumericUnescaper;
import translate.OctalSequenceUnescaper;
import translate.RangeEscaper;
import translate.SurrogateRemover;
import translate.TextTranslator;
import translate.UnicodeSequenceUnescaper;

import java.io.IOException;
import java.io.StringWriter;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class Escapers {

    public static final CompositeTranslator ESCAPER;

    static {
        HashMap jsonMap = com.adjust.sdk.network.a_2.l("\"", "\\\"", "\\", "\\\\");
        new CompositeTranslator(new MapTranslator(Collections.unmodifiableMap(jsonMap)), new MapTranslator(EntityMaps.CONTROL_ESCAPE), new NonAsciiEscaper(0x7F));

        HashMap quoteMap = com.adjust.sdk.network.a_2.l("'", "\\'", "\"", "\\\"");
        quoteMap.put("\\", "\\\\");
        quoteMap.put("/", "\\/");
        new CompositeTranslator(new MapTranslator(Collections.unmodifiableMap(quoteMap)), new MapTranslator(EntityMaps.CONTROL_ESCAPE), new NonAsciiEscaper(0x7F));

        HashMap slashMap = com.adjust.sdk.network.a_2.l("\"", "\\\"", "\\", "\\\\");
        slashMap.put("/", "\\/");
        new CompositeTranslator(new MapTranslator(Collections.unmodifiableMap(slashMap)), new MapTranslator(EntityMaps.CONTROL_ESCAPE), new NonAsciiEscaper(0x7E));

        HashMap controlMap = com.adjust.sdk.network.a_2.l("\u0000", "", "\u0001", "");
        controlMap.put("\u0002", "");
        controlMap.put("\u0003", "");
        controlMap.put("\u0004", "");
        controlMap.put("\u0005", "");
        controlMap.put("\u0006", "");
        controlMap.put("\u0007", "");
        controlMap.put("\b", "");
        controlMap.put("\u000b", "");
        controlMap.put("\f", "");
        controlMap.put("\u000e", "");
        controlMap.put("\u000f", "");
        controlMap.put("\u0010", "");
        controlMap.put("\u0011", "");
        controlMap.put("\u0012", "");
        controlMap.put("\u0013", "");
        controlMap.put("\u0014", "");
        controlMap.put("\u0015", "");
        controlMap.put("\u0016", "");
        controlMap.put("\u0017", "");
        controlMap.put("\u0018", "");
        controlMap.put("\u0019", "");
        controlMap.put("\u001a", "");
        controlMap.put("\u001b", "");
        controlMap.put("\u001c", "");
        controlMap.put("\u001d", "");
        controlMap.put("\u001e", "");
        controlMap.put("\u001f", "");
        controlMap.put("\ufffe", "");
        controlMap.put("\uffff", "");
        new CompositeTranslator(new MapTranslator(EntityMaps.BASIC_ESCAPE), new MapTranslator(EntityMaps.EXTRA_ESCAPE),
                new MapTranslator(Collections.unmodifiableMap(controlMap)),
                new RangeEscaper(0x7F, 0x84), new RangeEscaper(0x86, 0x9F), new SurrogateRemover());

        HashMap xmlControlMap = com.adjust.sdk.network.a_2.l("\u0000", "", "\u000b", "&#11;");
        xmlControlMap.put("\f", "&#12;");
        xmlControlMap.put("\ufffe", "");
        xmlControlMap.put("\uffff", "");
        new CompositeTranslator(new MapTranslator(EntityMaps.BASIC_ESCAPE), new MapTranslator(EntityMaps.EXTRA_ESCAPE),
                new MapTranslator(Collections.unmodifiableMap(xmlControlMap)), new RangeEscaper(1, 8), new RangeEscaper(14, 31),
                new RangeEscaper(0x7F, 0x84), new RangeEscaper(0x86, 0x9F), new SurrogateRemover());

        new CompositeTranslator(new MapTranslator(EntityMaps.BASIC_ESCAPE), new MapTranslator(EntityMaps.ENTITY_ESCAPE));

        new CompositeTranslator(new MapTranslator(EntityMaps.BASIC_ESCAPE), new MapTranslator(EntityMaps.ENTITY_ESCAPE), new MapTranslator(EntityMaps.EXTENDED_ENTITY_ESCAPE));

        new ExtraTranslators.Escaper();

        Map<CharSequence, CharSequence> unixControl = new HashMap<>();
        unixControl.put("|", "\\|");
        unixControl.put("&", "\\&");
        unixControl.put(";", "\\;");
        unixControl.put("<", "\\<");
        unixControl.put(">", "\\>");
        unixControl.put("(", "\\(");
        unixControl.put(")", "\\)");
        unixControl.put("$", "\\$");
        unixControl.put("`", "\\`");
        unixControl.put("\\", "\\\\");
        unixControl.put("\"", "\\\"");
        unixControl.put("'", "\\'");
        unixControl.put(" ", "\\ ");
        unixControl.put("\t", "\\\t");
        unixControl.put("\r\n", "");
        unixControl.put("\n", "");
        unixControl.put("*", "\\*");
        unixControl.put("?", "\\?");
        unixControl.put("[", "\\[");
        unixControl.put("#", "\\#");
        unixControl.put("~", "\\~");
        unixControl.put("=", "\\=");
        unixControl.put("%", "\\%");
        new MapTranslator(Collections.unmodifiableMap(unixControl));

        HashMap unescapeMap = com.adjust.sdk.network.a_2.l("\\\\", "\\", "\\\"", "\"");
        unescapeMap.put("\\'", "'");
        unescapeMap.put("\\", "");
        new CompositeTranslator(new OctalSequenceUnescaper(), new UnicodeSequenceUnescaper(), new MapTranslator(EntityMaps.CONTROL_UNESCAPE),
                new MapTranslator(Collections.unmodifiableMap(unescapeMap)));

        new CompositeTranslator(new MapTranslator(EntityMaps.BASIC_UNESCAPE), new MapTranslator(EntityMaps.ENTITY_UNESCAPE), new NumericUnescaper());

        ESCAPER = new CompositeTranslator(new MapTranslator(EntityMaps.BASIC_UNESCAPE), new MapTranslator(EntityMaps.ENTITY_UNESCAPE),
                new MapTranslator(EntityMaps.EXTENDED_ENTITY_UNESCAPE), new NumericUnescaper());

        new CompositeTranslator(
                new MapTranslator(EntityMaps.BASIC_UNESCAPE),
                new MapTranslator(EntityMaps.EXTRA_UNESCAPE),
                new NumericUnescaper());
        
        new ExtraTranslators.Unescaper();

        new XsiUnescaper();
    }

    public static final class XsiUnescaper extends TextTranslator {
        /**
         * Writes the whole input with each backslash removed; the character after a
         * backslash is always kept.
         *
         * @return the number of code points in the input.
         * @throws IllegalStateException if {@code index != 0}.
         */
        @Override
        public final int translate(String input, int index, StringWriter writer) throws IOException {
            if (index != 0) {
                throw new IllegalStateException("XsiUnescaper should never reach the [1] index");
            }

            final String str = input.toString();
            int lastOutIndex = 0;
            while (true) {
                final int slashIndex = str.indexOf('\\', index /* fromIndex */);
                if (slashIndex == -1) {
                    break;
                } else {
                    if (slashIndex > lastOutIndex) {
                        writer.write(str.substring(lastOutIndex, slashIndex));
                    }
                    lastOutIndex = index = slashIndex + 1;
                    index++;
                }
            }
            if (lastOutIndex < str.length()) {
                writer.write(str.substring(lastOutIndex));
            }
            return Character.codePointCount(input, 0, input.length());
        }
    }
}
