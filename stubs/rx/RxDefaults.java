// Stand-in for RxJava3's Flowable.bufferSize() default (not served).
package rx;

public final class RxDefaults {
    public static final int bufferSize = 128;
}
