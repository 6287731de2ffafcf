// Stand-in for RxJava3's ObjectHelper.verifyPositive (not served).
package verify;

public final class ArgChecks {
    public static int requirePositive(int value, String name) {
        if (value <= 0) {
            throw new IllegalArgumentException(name + " > 0 required but it was " + value);
        }
        return value;
    }
}
