package translate;

import org.apache.commons.text.translate.AggregateTranslator;
import org.apache.commons.text.translate.CharSequenceTranslator;

/** Runs its translators in turn at each place: the first that consumes input wins. */
public class CompositeTranslator extends AggregateTranslator {
    public CompositeTranslator(CharSequenceTranslator... translators) {
        super(translators);
    }
}
