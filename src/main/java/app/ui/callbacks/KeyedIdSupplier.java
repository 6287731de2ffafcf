/*
 * Lets an implementer expose its identifier as a non-null Long.
 */
package app.ui.callbacks;

import androidx.annotation.NonNull;

public interface KeyedIdSupplier<KT> {
    @NonNull
    Long getId();
}
