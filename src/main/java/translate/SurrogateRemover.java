package translate;

import org.apache.commons.text.translate.UnicodeUnpairedSurrogateRemover;

/** Drops each unpaired surrogate. */
public class SurrogateRemover extends UnicodeUnpairedSurrogateRemover {
}
