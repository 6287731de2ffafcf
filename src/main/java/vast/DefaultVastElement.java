/*
 * Subclass of h_2 whose no-argument constructor always passes 0 to its base.
 */
package vast;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.h_2;

public final class DefaultVastElement extends h_2 {

    public DefaultVastElement() {
        super(0);
    }

}
