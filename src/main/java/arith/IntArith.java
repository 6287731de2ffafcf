package arith;

import org.bouncycastle.math.raw.Nat;
import org.bouncycastle.math.raw.Nat224;

/** BouncyCastle's arithmetic on 7-word little-endian numbers (224 bits), and on runs of words of a longer one. */
public abstract class IntArith extends Nat224 {
    public static boolean isAtLeast(int[] x, int[] y) {
        return gte(x, y);
    }

    public static void multiply(int[] x, int[] y, int[] product) {
        mul(x, y, product);
    }

    public static int subtract(int[] x, int[] y, int[] z) {
        return sub(x, y, z);
    }

    /** Adds 1 to the len-word number z from word pos on; returns the carry out of its top word. */
    public static int incrementAt(int len, int pos, int[] z) {
        return Nat.incAt(len, z, pos);
    }

    /** Subtracts 1 from the len-word number z from word pos on; returns the borrow out of its top word (0 or -1). */
    public static int decrementAt(int len, int pos, int[] z) {
        return Nat.decAt(len, z, pos);
    }
}
