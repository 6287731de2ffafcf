package split;

/**
 * Its log tag is registered by PqcUtil.registerClassNames; nothing else refers to it.
 */
public final class PageSelector {
}
