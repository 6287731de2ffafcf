/*
 * Republishes eight commons-text EntityArrays maps under other names, as escape and unescape
 * pairs; callers get the same map objects.
 */
package translate;

import java.util.Map;

import org.apache.commons.text.translate.EntityArrays;

/** Commons-text's escape tables: basic XML, apostrophe, ISO-8859-1 and HTML 4 entities, Java control characters. */
public final class EntityMaps extends EntityArrays {
    /**
     * The EXTRA pair is the apostrophe map, and the plain ENTITY pair is ISO-8859-1 rather than
     * HTML 4; the HTML 4 extras are in the EXTENDED pair.
     */
    public static final Map<CharSequence, CharSequence> EXTRA_ESCAPE = APOS_ESCAPE;
    public static final Map<CharSequence, CharSequence> EXTRA_UNESCAPE = APOS_UNESCAPE;
    public static final Map<CharSequence, CharSequence> ENTITY_ESCAPE = ISO8859_1_ESCAPE;
    public static final Map<CharSequence, CharSequence> ENTITY_UNESCAPE = ISO8859_1_UNESCAPE;
    public static final Map<CharSequence, CharSequence> EXTENDED_ENTITY_ESCAPE = HTML40_EXTENDED_ESCAPE;
    public static final Map<CharSequence, CharSequence> EXTENDED_ENTITY_UNESCAPE = HTML40_EXTENDED_UNESCAPE;
    public static final Map<CharSequence, CharSequence> CONTROL_ESCAPE = JAVA_CTRL_CHARS_ESCAPE;
    public static final Map<CharSequence, CharSequence> CONTROL_UNESCAPE = JAVA_CTRL_CHARS_UNESCAPE;
}
