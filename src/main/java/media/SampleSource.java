package media;

import decoder.InputBuffer;
import format.FormatInput;

/** A stream of media samples a renderer reads from. */
public interface SampleSource {
    /** Reads the next sample or format into buffer or formatInput; returns what was read (-4: a sample). */
    int readData(FormatInput formatInput, InputBuffer buffer, int flags);

    boolean isReady();

    void maybeThrowError();

    /** Skips the samples before the time given in microseconds; returns how many were skipped. */
    int skipData(long timeUs);
}
