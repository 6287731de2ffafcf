package format;

/** Where a sample source puts the format of what it reads. */
public class FormatInput {
}
