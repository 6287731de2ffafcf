/*
 * Modular arithmetic on 224-bit numbers, stored as seven little-endian 32-bit words, works modulo
 * ORDER, whose words 1, 0, 0 and four all-ones words make 2^224 − 2^96 + 1. This class also holds
 * a sample source with no data, a pointer-event helper and an instance factory. Products and
 * squares pass through a 14-word buffer into reduceWide. Sums and differences get one correction
 * each, with decrement as the shared subtract-ORDER step, so inputs must already be below ORDER.
 */
package reader;

import android.view.MotionEvent;

import arith.IntArith;

import callback.ProgressListener;

import app.common.PreferenceStore;

import decoder.InputBuffer;

import deps.Dependency;

import di.DependencyContainer;
import di.InstanceFactory;

import format.FormatInput;

import geometry.PackedOffset;

import instances.ProvidedInstance;

import media.SampleSource;

import pointer.InternalTouchEvent;
import pointer.TouchEvent;

public final class EmptySampleStream implements SampleSource, InstanceFactory {
    
    // Modulus as little-endian 32-bit words.
    public static final int[] ORDER;
    public static final int[] ORDER_EXT;
    public static final int[] ORDER_SMALL;
    /**
     * Shared instance; the sample-source and factory methods keep no per-object state.
     */
    public static final EmptySampleStream INSTANCE;
    public static final PreferenceStore CONFIG = new PreferenceStore("ReaderConfig");

    static {
        ORDER = new int[]{1, 0, 0, 0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF};
        ORDER_EXT = new int[]{1, 0, 0, 0xFFFFFFFE, 0xFFFFFFFF, 0xFFFFFFFF, 0, 2, 0, 0, 0xFFFFFFFE, 0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF};
        ORDER_SMALL = new int[]{0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF, 1, 0, 0, 0xFFFFFFFF, 0xFFFFFFFD, 0xFFFFFFFF, 0xFFFFFFFF, 1};
        INSTANCE = new EmptySampleStream();
    }

    /**
     * Modular addition: z = x + y, then ORDER is subtracted once if the add returned nonzero or z
     * is at least ORDER. The comparison with ORDER only runs when z[6] is all ones, because any
     * seven-word value at least ORDER must have that top word. With x and y below ORDER the sum is
     * below 2·ORDER, so one subtraction is enough.
     */
    public static void reduceAfterCompare(int[] x, int[] y, int[] z) {
        if (IntArith.add(x, y, z) != 0 || z[6] == 0xFFFFFFFF && IntArith.isAtLeast(z, ORDER)) {
            decrement(z);
        }
    }

    /**
     * Adds 2^96 − 1 in place, which modulo 2^224 is the same as subtracting ORDER. Word 0 loses 1,
     * and any borrow moves through words 1 and 2. Word 3 then gains 1 and passes its carry on
     * through IntArith.incrementAt. Example: x = ORDER turns word 0 from 1 into 0 with no borrow,
     * and word 3 wraps from all ones to 0 with a carry into the upper words.
     */
    public static void decrement(int[] x) {
        long t = (x[0] & 0xFFFFFFFFL) - 1L;
        x[0] = (int) t;
        t >>= 0x20;
        // A borrow makes t equal −1 here; with no borrow t is 0 and words 1 and 2 stay untouched.
        if (t != 0L) {
            t += x[1] & 0xFFFFFFFFL;
            x[1] = (int) t;
            t >>= 0x20;
            t += x[2] & 0xFFFFFFFFL;
            x[2] = (int) t;
            t >>= 0x20;
        }
        t += (x[3] & 0xFFFFFFFFL) + 1L;
        x[3] = (int) t;
        if ((t >> 0x20) != 0L) {
            IntArith.incrementAt(7, 4, x);
        }
    }

    /**
     * Modular multiply: the full 14-word product goes into a scratch array, then reduceWide writes
     * the reduced result into z.
     */
    public static void multiplyReduce(int[] x, int[] y, int[] z) {
        int[] t = new int[14];
        IntArith.multiply(x, y, t);
        reduceWide(t, z);
    }

    // Reduces a 14-word value modulo ORDER into r.
    public static void reduceWide(int[] c, int[] r) {
        long cc10 = c[10] & 0xFFFFFFFFL;
        long cc11 = c[11] & 0xFFFFFFFFL;
        long cc12 = c[12] & 0xFFFFFFFFL;
        long cc13 = c[13] & 0xFFFFFFFFL;
        
        // Uses 2^224 ≡ 2^96 − 1 modulo ORDER, so each high word c[7+i] is added at word 3+i and
        // subtracted at word i. Words 11–13 fold twice, which is why a0–a2 pair them with words
        // 7–9.
        long a0 = (c[7] & 0xFFFFFFFFL) + cc11 - 1L;
        long a1 = (c[8] & 0xFFFFFFFFL) + cc12;
        long a2 = (c[9] & 0xFFFFFFFFL) + cc13;

        // The longs may go negative; the arithmetic shift >> carries a borrow of −1, or a carry,
        // into the next word.
        long t0 = (c[0] & 0xFFFFFFFFL) - a0;
        long r0 = t0 & 0xFFFFFFFFL;
        long t1 = (c[1] & 0xFFFFFFFFL) - a1 + (t0 >> 0x20);
        int r1 = r[1] = (int) t1;
        long t2 = (c[2] & 0xFFFFFFFFL) - a2 + (t1 >> 0x20);
        int r2 = r[2] = (int) t2;
        long t3 = (c[3] & 0xFFFFFFFFL) + a0 - cc10 + (t2 >> 0x20);
        long t4 = (c[4] & 0xFFFFFFFFL) + a1 - cc11 + (t3 >> 0x20);
        r[4] = (int) t4;
        long t5 = (c[5] & 0xFFFFFFFFL) + a2 - cc12 + (t4 >> 0x20);
        r[5] = (int) t5;
        long t6 = (c[6] & 0xFFFFFFFFL) + cc10 - cc13 + (t5 >> 0x20);
        r[6] = (int) t6;
        // Folds the overflow past word 6 back the same way: t·2^224 is taken from word 0 and added
        // at word 3. The −1 inside a0 added 1 at word 0 and took 1 from word 3, a net −(2^96 − 1),
        // and the +1 here cancels that exactly.
        long t = (t6 >> 0x20) + 1L;
        // Word 3 stays in s3 until the borrow from this second fold through words 0–2 is known.
        long s3 = (t3 & 0xFFFFFFFFL) + t;
        long s = r0 - t;
        r[0] = (int) s;
        s >>= 0x20;
        if (s != 0L) {
            s += r1 & 0xFFFFFFFFL;
            r[1] = (int) s;
            s >>= 0x20;
            s += r2 & 0xFFFFFFFFL;
            r[2] = (int) s;
            s3 += s >> 0x20;
        }
        r[3] = (int) s3;
        // A carry out of word 3 moves on to words 4–6; if that overflows, or r is at least ORDER,
        // ORDER is subtracted once.
        if ((s3 >> 0x20) != 0L && IntArith.incrementAt(7, 4, r) != 0 || r[6] == 0xFFFFFFFF && IntArith.isAtLeast(r, ORDER)) {
            decrement(r);
        }
    }

    /**
     * Adds x·2^224 reduced modulo ORDER, that is x·(2^96 − 1): x is taken from word 0 and added at
     * word 3, with borrows and carries in between, then one subtract-ORDER correction follows.
     * With x = 0 only that final check runs.
     */
    public static void addSmall(int x, int[] z) {
        long c = 0L;
        if (x != 0) {
            long yVal = x & 0xFFFFFFFFL;
            c = (z[0] & 0xFFFFFFFFL) - yVal + c;
            z[0] = (int) c;
            c >>= 0x20;
            if (c != 0L) {
                c = (z[1] & 0xFFFFFFFFL) + c;
                z[1] = (int) c;
                c >>= 0x20;
                c = (z[2] & 0xFFFFFFFFL) + c;
                z[2] = (int) c;
                c >>= 0x20;
            }
            c = ((z[3] & 0xFFFFFFFFL) + yVal) + c;
            z[3] = (int) c;
            c >>= 0x20;
        }
        if (c != 0L && IntArith.incrementAt(7, 4, z) != 0 || z[6] == 0xFFFFFFFF && IntArith.isAtLeast(z, ORDER)) {
            decrement(z);
        }
    }

    /**
     * Modular square: same path as multiplyReduce, with IntArith.square filling the 14-word
     * buffer.
     */
    public static void squareReduce(int[] x, int[] z) {
        int[] t = new int[14];
        IntArith.square(x, t);
        reduceWide(t, z);
    }

    /**
     * Modular subtraction for x and y below ORDER: when IntArith.subtract returns nonzero, ORDER
     * is added back as +1 at word 0 and −1 at word 3, which equals ORDER modulo 2^224; a borrow
     * out of word 3 goes on through IntArith.decrementAt.
     */
    public static void subtractReduce(int[] x, int[] y, int[] z) {
        if (IntArith.subtract(x, y, z) != 0) {
            long t = (z[0] & 0xFFFFFFFFL) + 1L;
            z[0] = (int) t;
            t >>= 0x20;
            if (t != 0L) {
                t += z[1] & 0xFFFFFFFFL;
                z[1] = (int) t;
                t >>= 0x20;
                t += z[2] & 0xFFFFFFFFL;
                z[2] = (int) t;
                t >>= 0x20;
            }
            t += (z[3] & 0xFFFFFFFFL) - 1L; 
            z[3] = (int) t;
            if ((t >> 0x20) != 0L) {
                IntArith.decrementAt(7, 4, z);
            }
        }
    }

    // Hands the event's MotionEvent to the consumer shifted by the given offset
    // (as a cancel if requested), then restores its location and action.
    public static final void transformPointerEvent(TouchEvent event, long dragAmount, ProgressListener consumer, boolean reason) {
        MotionEvent motionEvent = null;
        InternalTouchEvent firstChange = event.internalEvent;
        if (firstChange != null) {
            motionEvent = firstChange.source.motionEvent;
        }

        // Throws both when the event has no internal event and when that event's source holds no
        // MotionEvent.
        if (motionEvent == null) {
            throw new IllegalArgumentException("The PointerEvent receiver cannot have a null MotionEvent.".toString());
        }

        // The original action is saved so the caller's MotionEvent comes back with the same action
        // after the consumer runs.
        int originalAction = motionEvent.getAction();
        if (reason) {
            // Action 3 is MotionEvent.ACTION_CANCEL.
            motionEvent.setAction(3);
        }

        // Shifts by minus the x and y parts of dragAmount, read through PackedOffset, so the
        // consumer sees coordinates relative to that offset; the shift is undone as soon as the
        // consumer returns.
        motionEvent.offsetLocation(-PackedOffset.x(dragAmount), -PackedOffset.y(dragAmount));
        consumer.invoke(motionEvent);
        motionEvent.offsetLocation(PackedOffset.x(dragAmount), PackedOffset.y(dragAmount));
        motionEvent.setAction(originalAction);
    }

    @Override // media.SampleSource
    public int readData(FormatInput formatInput, InputBuffer buffer, int i) {
        // Never reads formatInput; each call sets flag 4 on the buffer and returns −4, whatever
        // the input.
        buffer.flags = 4;
        return -4;
    }

    @Override // media.SampleSource
    public boolean isReady() {
        return true;
    }

    @Override // media.SampleSource
    public void maybeThrowError() {}

    @Override // media.SampleSource
    public int skipData(long j) {
        // There is no data to skip, so it reports zero for any j.
        return 0;
    }

    @Override // di.InstanceFactory
    public Object create(DependencyContainer container) {
        Dependency type = container.get(Dependency.class);
        // Each call returns a new ProvidedInstance.
        return new ProvidedInstance();
    }

}
