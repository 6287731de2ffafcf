package pdf.text;

/** The font of a piece of text: the document's default. */
public class Font {
}
