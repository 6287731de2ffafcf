/*
 * Blocking helpers over a ParcelFileDescriptor built on android.system.Os: a loop that reads an
 * exact byte count, an absolute seek, and a skip clamped to the file size. Each one wraps
 * ErrnoException in an IOException with the same message, so callers handle only IOException.
 */
package app.io;

import android.os.ParcelFileDescriptor;
import android.system.ErrnoException;
import android.system.Os;
import android.system.OsConstants;

import java.io.EOFException;
import java.io.IOException;

public final class IoUtils {
    public static final byte[] scratch = new byte[8];

    /**
     * Fills buffer[0..in_count) from the current position. The do-while runs once even for
     * in_count 0, where the read returns 0 and the loop exits without error.
     */
    public static void readFully(ParcelFileDescriptor parcel, byte[] buffer, int in_count) throws IOException {
        int in_offset = 0;
        
        do {
            int read_count;
            try {
                // Each pass asks only for the bytes still missing; for example, in_count 8 with a
                // first read of 5 asks for 3 more at offset 5.
                read_count = Os.read(parcel.getFileDescriptor(), buffer, in_offset, in_count - in_offset);
            } catch (ErrnoException parcelFileDescriptor) {
                throw new IOException(parcelFileDescriptor.getMessage(), parcelFileDescriptor);
            }
            if (read_count < 0) {
                throw new EOFException();
            } else if (read_count == 0) {
                // Os.read returns 0 once the end of the file is reached
                if (in_offset < in_count) {
                    throw new EOFException();
                }
                continue;
            } else {
                in_offset += read_count;
            }
        } while (in_offset < in_count);
    }

    public static void seek(ParcelFileDescriptor parcelFileDescriptor, long out) throws IOException {
        try {
            Os.lseek(parcelFileDescriptor.getFileDescriptor(), out, OsConstants.SEEK_SET);
        } catch (ErrnoException e) {
            throw new IOException(e.getMessage(), e);
        }
    }

    /**
     * Moves forward by at most i bytes and returns how far it moved; an i of zero or less returns
     * 0 without touching the descriptor.
     */
    public static int skip(ParcelFileDescriptor parcelFileDescriptor, int i) throws IOException {
        if (i <= 0) {
            return 0;
        }
        try {
            long offset = Os.lseek(parcelFileDescriptor.getFileDescriptor(), 0L, OsConstants.SEEK_CUR);
            try {
                long size = Os.fstat(parcelFileDescriptor.getFileDescriptor()).st_size;
                // Example: offset 90, size 100 and i 20 give newPos 110, which is clamped to 100,
                // so the seek goes to 100 and 10 is returned.
                long newPos = offset + ((long) i);
                // never move past the end of the file
                if (newPos <= size) {
                    size = newPos;
                }
                IoUtils.seek(parcelFileDescriptor, size);
                return (int) (size - offset);
            } catch (ErrnoException e) {
                throw new IOException(e.getMessage(), e);
            }
        } catch (ErrnoException e) {
            throw new IOException(e.getMessage(), e);
        }
    }
}
