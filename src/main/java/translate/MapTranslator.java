package translate;

import java.util.Map;

import org.apache.commons.text.translate.LookupTranslator;

/** Replaces each key of the map found in the input with its value, the longest key first. */
public class MapTranslator extends LookupTranslator {
    public MapTranslator(Map<CharSequence, CharSequence> lookupMap) {
        super(lookupMap);
    }
}
