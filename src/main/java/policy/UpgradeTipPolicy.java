package policy;

import java.util.Collections;
import java.util.List;

/**
 * The app opens (counted from 0) at which the license upgrade screen is offered on start: none is
 * listed, so the start offers no upgrade.
 */
public final class UpgradeTipPolicy {
    public final List<Integer> openTimes = Collections.emptyList();
}
