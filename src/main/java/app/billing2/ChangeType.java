/*
 * Classifies how a license changed: an upgrade, several downgrade causes, a data-only change or no
 * change.
 */
package app.billing2;

public enum ChangeType {
    UPGRADE,
    DOWNGRADE_LIFE_TIME_TO_FREE,
    DOWNGRADE_SUBS_PAUSED,
    DOWNGRADE_SUBS_EXPIRED,
    DOWNGRADE_OTHER_REASON,
    DATA_CHANGE,
    NO_CHANGE
}
