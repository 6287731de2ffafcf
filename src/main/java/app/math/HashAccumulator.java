/*
 * Builds a running hash over a sequence of doubles, starting from 1 and using a multiplier of 31.
 */
package app.math;

public final class HashAccumulator {
    public int hash = 1;

    public final void accumulate(double value) {
        long d = Double.doubleToLongBits(value);
        // Folds the high and low 32 bits together the way Double.hashCode does. Int overflow wraps
        // around silently.
        this.hash = this.hash * 31 + (int) (d ^ (d >>> 32));
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return this.hash;
    }
}
