package pdf.text;

import java.util.HashMap;
import java.util.Map;

/** A piece of text in one font, with named attributes. */
public class Chunk {
    public final StringBuilder content;
    public Font font;
    public final Map<String, Object> attributes = new HashMap<>();

    public Chunk(String content, Font font) {
        this.content = new StringBuilder(content);
        this.font = font;
    }

    public Chunk setAttribute(Object value, String name) {
        attributes.put(name, value);
        return this;
    }
}
