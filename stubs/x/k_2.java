// Stand-in for AndroidX's NotificationCompat.Builder (compiled name k_2).
package x;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

import java.util.ArrayList;

public final class k_2 {
    public final Notification t = new Notification();
    public int p;
    public CharSequence e;
    public boolean k;
    public int j;
    public String n;
    public PendingIntent g;
    public final ArrayList<g_2> b = new ArrayList<>();
    private final Notification.Builder builder;

    public k_2(Context context, String channelId) {
        builder = new Notification.Builder(context, channelId);
    }

    /**
     * Returns the text unchanged, whereas AndroidX cuts text longer than 5120 characters.
     */
    public static CharSequence b(CharSequence text) {
        return text;
    }

    public void e(j_2 style) {
        builder.setStyle(new Notification.BigTextStyle().setBigContentTitle(style.b).bigText(style.c));
    }

    public void c(boolean autoCancel) {
        builder.setAutoCancel(autoCancel);
    }

    public Notification a() {
        builder.setSmallIcon(t.icon).setColor(p).setContentText(e).setShowWhen(k).setPriority(j)
                .setCategory(n).setContentIntent(g);
        for (g_2 action : b) {
            builder.addAction(new Notification.Action.Builder(action.icon, action.title, action.intent).build());
        }
        return builder.build();
    }
}
