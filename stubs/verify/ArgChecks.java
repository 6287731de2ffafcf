// Stand-in name for RxJava 3's argument check (ObjectHelper.verifyPositive, served), which it hands on to.
package verify;

import io.reactivex.rxjava3.internal.functions.ObjectHelper;

public final class ArgChecks {
    public static int requirePositive(int value, String name) {
        return ObjectHelper.verifyPositive(value, name);
    }
}
