package dialog;

/**
 * Its log tag is registered by PqcUtil.registerClassNames; nothing else in the tree refers to it.
 */
public final class DialogHost {
}
