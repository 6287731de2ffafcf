/*
 * Sets the MediaParser parameter that overrides in-band caption declarations to the supplied
 * Boolean.
 */
package app.permission;

import android.media.MediaParser;

public final class MediaParserUtils {

    public static void setOverrideInBandCaptionDeclarations(
            MediaParser mediaParser, Boolean override) {
        mediaParser.setParameter(
                "android.media.mediaParser.overrideInBandCaptionDeclarations", override);
    }
}
