package models;

/**
 * The result ActionResultHandler expects from its input. It reads nothing from it.
 */
public final class ProfileResult {
}
