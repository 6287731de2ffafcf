/*
 * Puts a platform InputContentInfo behind an interface, and callers cast `impl` back to
 * PlatformContentInfo to reach it.
 */
package app.input;

import android.view.inputmethod.InputContentInfo;

import androidx.annotation.NonNull;

public final class ContentInfoWrapper {

    public final ContentInfoImpl impl;

    public ContentInfoWrapper(@NonNull PlatformContentInfo inputContentInfoCompatImpl) {
        this.impl = inputContentInfoCompatImpl;
    }

    public interface ContentInfoImpl {
    }

    public static final class PlatformContentInfo implements ContentInfoImpl {

        @NonNull
        public final InputContentInfo info;

        /**
         * The argument is cast at construction, so anything other than an InputContentInfo fails
         * here rather than on later use.
         */
        public PlatformContentInfo(@NonNull Object contentInfo) {
            this.info = (InputContentInfo) contentInfo;
        }

        /**
         * Passes through to the platform call; ContentCommitConnection catches any exception it
         * throws.
         */
        public final void requestPermission() {
            this.info.requestPermission();
        }
    }
}
