/*
 * Looks up the ReferenceValue stored for a given ReferenceKey.
 */
package app.holder;

import reference.ReferenceKey;
import reference.ReferenceValue;

public interface Resolver {
    ReferenceValue resolve(ReferenceKey referenceKey);
}
