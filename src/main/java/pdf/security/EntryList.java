/*
 * Adds a list of entries to the inherited key length, which starts at 40.
 */
package pdf.security;

import java.util.ArrayList;

public final class EntryList extends KeyLengthBase {

    public final ArrayList entries = new ArrayList<>();
}
