/*
 * Wraps an IME input connection so that content committed by the keyboard is first offered to a
 * view through ViewCompat.performReceiveContent. The view is taken from the dispatcher's `target`.
 * Content the view does not fully consume goes to the wrapped connection.
 */
package app.input;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;

public final class ContentCommitConnection extends InputConnectionWrapper {

    public final CommitContentListener owner;

    public ContentCommitConnection(InputConnection theTarget, CallbackDispatcher callbackDispatcher) {
        super(theTarget, false);
        owner = callbackDispatcher;
    }

    /**
     * Hands content committed by the IME to the target view, requesting read permission first when the
     * IME asks for it; falls back to the wrapped connection when the view does not consume it.
     */
    @Override
    public final boolean commitContent(InputContentInfo inputContentInfo, int flags, Bundle opts) {
        ContentInfoWrapper wrapper = inputContentInfo == null ? null : new ContentInfoWrapper(new ContentInfoWrapper.PlatformContentInfo(inputContentInfo));
        CallbackDispatcher callbackDispatcher = ((CallbackDispatcher) owner);
        View target = (View) callbackDispatcher.target;

        boolean supported = false;
        // The do/while(false) block lets a failed permission request `break` out to the fallback
        // call below, skipping the receive step.
        do {
            final int InputConnectionCompat_INPUT_CONTENT_GRANT_READ_URI_PERMISSION = 0x1;
            Bundle extras;
            if ((flags & InputConnectionCompat_INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {

                try {
                    ((ContentInfoWrapper.PlatformContentInfo) wrapper.impl).requestPermission();
                } catch (Exception e) {
                    Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                    break;
                }

                final Object inputContentInfoPlatform = ((ContentInfoWrapper.PlatformContentInfo) wrapper.impl).info;
                // The caller's bundle is copied rather than changed, and the platform
                // InputContentInfo is added so the receiver can reach the original object.
                final Bundle optsInputContentInfo = opts == null ? new Bundle() : new Bundle(opts);
                optsInputContentInfo.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", (InputContentInfo) inputContentInfoPlatform);
                extras = optsInputContentInfo;
            } else {
                // Without the grant flag, the caller's bundle is passed through as is and no
                // permission is requested.
                extras = opts;
            }

            final ContentInfoWrapper.PlatformContentInfo contentInfoPlatformImpl = (ContentInfoWrapper.PlatformContentInfo) wrapper.impl;
            // The clip holds a single item built from the content URI, carrying the description
            // the IME gave.
            ClipData clip = new ClipData(contentInfoPlatformImpl.info.getDescription(), new ClipData.Item(contentInfoPlatformImpl.info.getContentUri()));
            ContentInfoCompat.Builder builder = new ContentInfoCompat.Builder(clip, ContentInfoCompat.SOURCE_INPUT_METHOD);

            final Uri linkUri = ((ContentInfoWrapper.PlatformContentInfo) wrapper.impl).info.getLinkUri();
            builder.setLinkUri(linkUri);
            builder.setExtras(extras);

            // performReceiveContent returns the part the view did not consume; null means all of
            // it was taken, so the commit counts as handled.
            if (ViewCompat.performReceiveContent(target, builder.build()) == null) {
                supported = true;
            }
        } while (false);
        if (supported) {
            return true;
        }
        // Reached when the permission request failed or when the view left some content
        // unconsumed.
        return super.commitContent(inputContentInfo, flags, opts);
    }
}
