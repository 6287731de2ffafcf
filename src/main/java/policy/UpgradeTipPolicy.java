package policy;

import java.util.Collections;
import java.util.List;

/**
 * The app opens (counted from 0) at which the license upgrade screen is offered on start. The
 * first commit does not carry the counts, so none is listed and the start offers no upgrade.
 */
public final class UpgradeTipPolicy {
    public final List<Integer> openTimes = Collections.emptyList();
}
