/*
 * Declares a keyed store of ReferenceValue entries with get, put, remove and access to the whole
 * map, plus an id, the holder's own key and an inline flag.
 */
package app.holder;

import java.util.HashMap;

import reference.ReferenceKey;
import reference.ReferenceValue;
import resource.ResourceId;

public interface ResourceHolder {
    ReferenceValue get(ReferenceKey key);

    ResourceId getId();

    ReferenceKey getKey();

    HashMap<ReferenceKey, ReferenceValue> getMap();

    boolean isInline();

    void put(ReferenceKey key, ReferenceValue value);

    void remove(ReferenceKey key);
}
