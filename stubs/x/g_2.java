// Stand-in for AndroidX's NotificationCompat.Action (compiled name g_2).
package x;

import android.app.PendingIntent;

/**
 * Keeps only the icon, title and intent, without AndroidX's extras or remote inputs.
 */
public final class g_2 {
    final int icon;
    final CharSequence title;
    final PendingIntent intent;

    public g_2(int icon, CharSequence title, PendingIntent intent) {
        this.icon = icon;
        this.title = title;
        this.intent = intent;
    }
}
