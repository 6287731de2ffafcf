/*
 * Prefixed logger with a shared static level threshold and three output paths. forClass builds an
 * instance whose prefix is either the XOR-decoded tag registered for the class or the class's
 * simple name. Each log method first compares the static level with a fixed Android Log priority
 * and returns early when the level is higher. It then prefixes the message and sends it to the
 * holder's Logger, to LogCenter's default logger when the holder has none, or to android.util.Log
 * under defaultTag while initialized is false. setLevel changes the threshold and, once
 * initialized, rebuilds the holder's Logger.
 */
package app.common;

import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import logging.LogCenter;
import logging.Logger;
import util.ImportsManager;

public class AppLogger {

    /**
     * Tag shown in brackets before each message by withPrefix.
     */
    public final String prefix;

    public AppLogger(String prefix) {
        this.prefix = prefix;
    }

    // XOR key used to decode the registered class tags.
    public static final String xorKey =
            new String(hexToBytes("676F6F645F6776"));

    /**
     * Stores the tag as given, and forClass decrypts it, so it must already be in the hex XOR
     * form. A second registration for the same class replaces the first.
     */
    public static void registerTag(Class<?> clazz, String tag) {
        classTags.put(clazz, tag);
    }

    // Tags are registered hex-encoded and XOR-encrypted.
    public static final HashMap classTags = new HashMap<>();

    /**
     * Switches output from android.util.Log to the Logger path; no method in this class sets it.
     */
    public static volatile boolean initialized = false;

    /**
     * Android log tag for every message written before initialization.
     */
    public static String defaultTag = "ThApp";

    /**
     * When true, forClass refuses classes with no registered tag.
     */
    public static boolean debugEnabled = false;

    /**
     * Gate for all four methods: debug logs only when level ≤ VERBOSE (2), info when ≤ DEBUG (3),
     * warn when ≤ INFO (4), error when ≤ WARN (5). With the default of ERROR (6), every call
     * returns early until setLevel lowers it.
     */
    public static volatile int level = Log.ERROR;

    /**
     * Holds the shared Logger and the Builder it came from; setLevel replaces both, and each log
     * call reads logger afresh.
     */
    public static final SearchHistoryStore loggerHolder = new SearchHistoryStore();

    /**
     * Unregistered classes throw NullPointerException when debugEnabled is set; otherwise they get
     * a logger named after the class.
     */
    public static AppLogger forClass(final Class<?> clazz) {
        String tag = (String) classTags.get(clazz);

        if (tag == null) {
            if (debugEnabled) {
                throw new NullPointerException("You must define the ThLogTag of the class, " + clazz.getName());
            }
            return new AppLogger(clazz.getSimpleName());
        }
        tag = decrypt(tag);
        return new AppLogger(tag);
    }

    public static void setLevel(int level) {
        AppLogger.level = level;

        // Before initialization only the static field changes. Afterwards an existing Builder is
        // reused, so its other settings survive, its log level is set from toLogLevel, and a new
        // Logger replaces the old one.
        if (initialized) {
            SearchHistoryStore holder = loggerHolder;
            int logLevel = SearchHistoryStore.toLogLevel(level);

            Logger.Builder builder = holder.builder;
            if (builder != null) {
                builder.logLevel = logLevel;
            } else {
                builder = new Logger.Builder();
                builder.logLevel = logLevel;
            }

            holder.builder = builder;
            holder.logger = new Logger(holder.builder);
        }
    }

    // Decodes the hex string and XORs it with the key.
    public static String decrypt(String cipherHex) {
        final byte[] cipherData = hexToBytes(cipherHex);
        // getBytes() uses the platform default charset, while the result is decoded as UTF-8.
        final byte[] keyBytes = xorKey.getBytes();
        final byte[] oriData = new byte[cipherData.length];
        for (int i = 0; i < cipherData.length; i++) {
            // The key repeats: byte i uses key byte i mod key length, so with a 7-byte key, byte 9
            // uses key byte 2.
            oriData[i] = (byte) (cipherData[i] ^ keyBytes[i % keyBytes.length]);
        }
        return new String(oriData, StandardCharsets.UTF_8);
    }

    public static byte[] hexToBytes(String hexString) {
        // Odd-length input drops its last character: "ABC" yields one byte. A pair that fails to
        // parse is printed and left as 0, and decoding goes on. Values above 7F wrap through
        // byteValue, e.g. "FF" becomes -1.
        final int byteLen = hexString.length() / 2;
        final byte[] bytes = new byte[byteLen];
        for (int i = 0; i < bytes.length; i++) {
            final int start = i * 2;
            try {
                bytes[i] = Integer.valueOf(hexString.substring(start, start + 2), 16).byteValue();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bytes;
    }

    public void debug(String message) {
        if (AppLogger.level > Log.VERBOSE)
            return;
        String prefixedMessage = withPrefix(message);
        // Routing used by every method: the holder's Logger when set, else LogCenter's default
        // logger after ensureInitialized, else android.util.Log while uninitialized.
        if (initialized) {
            Logger logger = loggerHolder.logger;
            if (logger != null) {
                logger.log(Log.DEBUG, prefixedMessage);
            } else {
                LogCenter.ensureInitialized();
                LogCenter.defaultLogger.log(Log.DEBUG, prefixedMessage);
            }
        } else {
            Log.i(defaultTag, prefixedMessage);
        }
    }

    public void error(String message, Throwable tr) {
        if (AppLogger.level > Log.WARN)
            return;
        // Four cases by which arguments are null. Both null logs the prefix alone; only a
        // throwable logs it without any prefix; only a message logs the prefixed message; both
        // logs the prefixed message with the throwable.
        if (message == null && tr == null) {
            String prefixedMessage = withPrefix(null);
            if (initialized) {
                Logger logger = loggerHolder.logger;
                if (logger != null) {
                    logger.log(Log.ERROR, prefixedMessage);
                } else {
                    LogCenter.ensureInitialized();
                    LogCenter.defaultLogger.log(Log.ERROR, prefixedMessage);
                }
            } else {
                Log.e(defaultTag, prefixedMessage);
            }
        } else if (message == null) {
            if (initialized) {
                Logger logger = loggerHolder.logger;
                if (logger != null) {
                    logger.logThrowable(Log.ERROR, tr);
                } else {
                    LogCenter.ensureInitialized();
                    LogCenter.defaultLogger.logThrowable(Log.ERROR, tr);
                }
            } else {
                Log.e(defaultTag, "", tr);
            }
        } else if (tr == null) {
            String prefixedMessage = withPrefix(message);
            if (initialized) {
                Logger logger = loggerHolder.logger;
                if (logger != null) {
                    logger.log(Log.ERROR, prefixedMessage);
                } else {
                    LogCenter.ensureInitialized();
                    LogCenter.defaultLogger.log(Log.ERROR, prefixedMessage);
                }
            } else {
                Log.e(defaultTag, prefixedMessage);
            }
        } else {
            String prefixedMessage = withPrefix(message);
            if (initialized) {
                Logger logger = loggerHolder.logger;
                if (logger != null) {
                    logger.logWithThrowable(Log.ERROR, prefixedMessage, tr);
                } else {
                    LogCenter.ensureInitialized();
                    LogCenter.defaultLogger.logWithThrowable(Log.ERROR, prefixedMessage, tr);
                }
            } else {
                Log.e(defaultTag, prefixedMessage, tr);
            }
        }
    }

    public String withPrefix(String message) {
        // Hands ImportsManager.appendThree a builder holding "[" together with the prefix, "] "
        // and the message, and returns its result.
        return ImportsManager.appendThree(new StringBuilder("["), prefix, "] ", message);
    }

    /**
     * Writes at INFO priority but is gated on DEBUG, so it runs only when level ≤ DEBUG.
     */
    public void info(String message) {
        if (AppLogger.level > Log.DEBUG)
            return;
        String prefixedMessage = withPrefix(message);
        if (initialized) {
            Logger logger = loggerHolder.logger;
            if (logger != null) {
                logger.log(Log.INFO, prefixedMessage);
            } else {
                LogCenter.ensureInitialized();
                LogCenter.defaultLogger.log(Log.INFO, prefixedMessage);
            }
        } else {
            Log.i(defaultTag, prefixedMessage);
        }
    }

    /**
     * Same four null cases as error, written at WARN priority and gated on level ≤ INFO.
     */
    public void warn(String message, Exception e) {
        if (AppLogger.level > Log.INFO)
            return;
        if (message == null && e == null) {
            String prefixedMessage = withPrefix(null);
            if (initialized) {
                Logger logger = loggerHolder.logger;
                if (logger != null) {
                    logger.log(Log.WARN, prefixedMessage);
                } else {
                    LogCenter.ensureInitialized();
                    LogCenter.defaultLogger.log(Log.WARN, prefixedMessage);
                }
            } else {
                Log.w(defaultTag, prefixedMessage);
            }
        } else if (message == null) {
            if (initialized) {
                Logger logger = loggerHolder.logger;
                if (logger != null) {
                    logger.logThrowable(Log.WARN, e);
                } else {
                    LogCenter.ensureInitialized();
                    LogCenter.defaultLogger.logThrowable(Log.WARN, e);
                }
            } else {
                Log.w(defaultTag, "", e);
            }
        } else if (e == null) {
            String prefixedMessage = withPrefix(message);
            if (initialized) {
                Logger logger = loggerHolder.logger;
                if (logger != null) {
                    logger.log(Log.WARN, prefixedMessage);
                } else {
                    LogCenter.ensureInitialized();
                    LogCenter.defaultLogger.log(Log.WARN, prefixedMessage);
                }
            } else {
                Log.w(defaultTag, prefixedMessage);
            }
        } else {
            String prefixedMessage = withPrefix(message);
            if (initialized) {
                Logger logger = loggerHolder.logger;
                if (logger != null) {
                    logger.logWithThrowable(Log.WARN, prefixedMessage, e);
                } else {
                    LogCenter.ensureInitialized();
                    LogCenter.defaultLogger.logWithThrowable(Log.WARN, prefixedMessage, e);
                }
            } else {
                Log.w(defaultTag, prefixedMessage, e);
            }
        }
    }
}
