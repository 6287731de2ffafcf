/*
 * Carries what a reminder notification shows: a required title and content, icon and logo
 * resources, an optional action label, the feature a tap opens, and whether custom layouts are
 * used.
 */
package notification;

import androidx.annotation.NonNull;

public final class ReminderData {
    @NonNull
    public final CharSequence title;

    @NonNull
    public final CharSequence content;

    public int iconRes;

    public int logoRes;

    public String actionText;

    public String featureName;

    public boolean showCustomLayout = true;

    public ReminderData(@NonNull String title, @NonNull String content) {
        this.title = title;
        this.content = content;
    }
}
