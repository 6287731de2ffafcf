package app.helpers;

import android.net.Uri;

import asn1.ObjectIdentifier;

import be.SearchHistoryStore;

import com.applovin.mediation.MaxAdFormat;
import com.explorestack.protobuf.DescriptorProtos;

import config.Settings;

import docreader.lib.reader.office.common.bg.BackgroundAndFill;
import docreader.lib.reader.office.ss.util.ColorUtil;

import extractor.Extractor;
import extractor.ExtractorsFactory;

import java.util.List;

import messaging.MessageDispatcher;
import messaging.MessageTarget;
import messaging.StatusMessage;

import options.OptionsSource;

import playback.AnalyticsListener;

/**
 * Serves as both an event callback and an extractor factory, and keeps no state for either role.
 */
public final class UtilityFunctions implements SearchHistoryStore.Event, ExtractorsFactory {
    /**
     * All three arguments are ignored.
     */
    public UtilityFunctions(AnalyticsListener.EventTime eventTime, boolean flag, int value) {
    }

    /**
     * getClass() only makes a null listener throw a NullPointerException; nothing else happens for
     * the event.
     */
    @Override
    public final void invoke(Object obj) {
        ((AnalyticsListener) obj).getClass();
    }

    @Override
    public final Extractor[] createExtractors() {
        // An empty array means this factory supplies no extractors.
        return new Extractor[0];
    }

    /**
     * Types 4 and 5 are terminal and 1 to 3 are not; any other value throws a NullPointerException
     * through throw null.
     */
    public static boolean isTerminalType(int type) {
        if (type == 1) {
            return false;
        }
        if (type == 2) {
            return false;
        }
        if (type == 3) {
            return false;
        }
        if (type == 4) {
            return true;
        }
        if (type != 5) {
            throw null;
        }
        return true;
    }

    public static float scaleAndDivide(float f, float f2, float f3, float f4) {
        // Multiplies before dividing, e.g. 2, 3, 4, 6 gives 24 / 6 = 4; a zero divisor gives
        // infinity or NaN rather than an exception.
        return (f * f2) * f3 / f4;
    }

    public static int hashCombine(int value, int offset, int factor) {
        // Integer.hashCode returns the value itself, so 5, 1, 3 gives (5 + 1) * 3 = 18.
        return (Integer.hashCode(value) + offset) * factor;
    }

    public static Object getDescriptorMessageType(int i) {
        return DescriptorProtos.getDescriptor().getMessageTypes().get(i);
    }

    public static Object getWrappedItem(List list, int offset) {
        // The offset counts back from the end: -1 returns the last item, while 0 or any positive
        // offset is out of range.
        return list.get(list.size() + offset);
    }

    public static String appendChar(String text, char c) {
        return new StringBuilder(text).append(c).toString();
    }

    public static String buildString4(String first, int second, String third, int fourth) {
        return new StringBuilder(first).append(second).append(third).append(fourth).toString();
    }

    public static String appendUri(String prefix, Uri uri) {
        return new StringBuilder(prefix).append(uri).toString();
    }

    public static StringBuilder appendErrorMessage(Throwable th, com.mbridge.msdk.video.bt.component.a_2 component, Object obj, String str) {
        // The message goes to the component; the returned builder holds only str, not the message.
        component.a(obj, th.getMessage());
        return new StringBuilder(str);
    }

    public static Settings wrapAction(OptionsSource source, Settings.Builder builder) {
        builder.setOptions(source.getOptions());
        return builder.build();
    }

    public static void postMessage(int code, MessageDispatcher dispatcher, MessageTarget target) {
        dispatcher.dispatch(target, new StatusMessage(code));
    }

    public static void appendFormatLabel(MaxAdFormat format, StringBuilder builder, String suffix) {
        builder.append(format.getLabel());
        builder.append(suffix);
    }

    public static void copyForeground(BackgroundAndFill source, ColorUtil colorUtil, double tint, BackgroundAndFill target) {
        target.setForegroundColor(colorUtil.getColorWithTint(source.getForegroundColor(), tint));
    }

    public static void writeFourStrings(ObjectIdentifier identifier, String first, String second, String third, String fourth) {
        identifier.branch(first);
        identifier.branch(second);
        identifier.branch(third);
        identifier.branch(fourth);
    }

    public static String operatorName(int token) {
        // Codes 1 to 13 map to token names; anything else gives the text "null".
        return token == 1 ? "NONE" : token == 2 ? "STRING" : token == 3 ? "NAME" : token == 4 ? "LITERAL" : token == 5 ? "REAL" : token == 6 ? "INTEGER" : token == 7 ? "START_ARRAY" : token == 8 ? "END_ARRAY" : token == 9 ? "START_PROC" : token == 10 ? "END_PROC" : token == 11 ? "START_DICT" : token == 12 ? "END_DICT" : token == 13 ? "CHARSTRING" : "null";
    }
}
