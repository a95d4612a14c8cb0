/*
 * Manages the "new_email" notification channel. prepareChannel stores a high-importance channel
 * that newChannel hands back, and setupChannel only sets a description.
 */
package notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;

public final class NotificationChannels {
    private static NotificationChannel prepared;

    public static NotificationChannel findChannel(NotificationManager nm) {
        return nm.getNotificationChannel("new_email");
    }

    public static void prepareChannel() {
        prepared = new NotificationChannel("new_email", "New email", NotificationManager.IMPORTANCE_HIGH);
    }

    public static NotificationChannel newChannel() {
        // Null until prepareChannel has run; each prepareChannel call replaces the stored channel.
        return prepared;
    }

    public static void setupChannel(NotificationChannel ch) {
        ch.setDescription("New mail and its verification codes");
    }
}
