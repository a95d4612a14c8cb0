// Stand-in for AndroidX's NotificationManagerCompat (compiled name q).
package x;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

public final class q {
    public final NotificationManager b;

    public q(Context context) {
        b = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void a(String tag, Notification notification) {
        b.notify(tag, 0, notification);
    }
}
