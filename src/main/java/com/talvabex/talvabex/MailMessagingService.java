/*
 * Turns push messages of type new_email into a notification for one address. onMessageReceived
 * reads the data map, fills defaults for an empty title or body, and creates the notification
 * channel on Android O and later if it is missing. It then builds a notification that opens
 * MainActivity with the address and, when a code is present, adds a copy action handled by
 * CopyCodeReceiver. Once a message passes the type and address checks, every path ends by posting
 * an AddressRunnable for the address to the main looper.
 */
package com.talvabex.talvabex;

import tasks.AddressRunnable;

import notifications.NotificationChannels;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.z;
import com.talvabex.app.R;

import java.util.HashMap;

import x.g_2;
import x.j_2;
import x.k_2;
import x.q;

public final class MailMessagingService extends FirebaseMessagingService {

    public static final int DEFAULT_ID = 0;

    @Override
    public final void onNewToken(String token) {
    }

    @Override
    public final void onMessageReceived(z remoteMessage) {
        HashMap<String, String> data = remoteMessage.a();
        // A missing type compares unequal to new_email, so such messages are dropped here as well.
        if (!kotlin.jvm.internal.Intrinsics.areEqual(data.get("type"), "new_email")) return;

        String address = data.get("address");
        if (address == null) address = "";
        // A missing address becomes empty, and with no address there is nothing to open or tag, so
        // the message is dropped.
        if (address.length() == 0) return;

        Context context = getApplicationContext();

        String fromName = data.get("title");
        if (fromName == null) fromName = "";
        if (fromName.length() == 0) fromName = "New email";

        // The body field is used as the subject, with a placeholder when it is empty or missing.
        String subject = data.get("body");
        if (subject == null) subject = "";
        if (subject.length() == 0) subject = "(no subject)";

        String code = data.get("code");
        // An empty code selects the sender layout below and leaves out the copy action.
        if (code == null) code = "";

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            android.app.NotificationManager nm = context.getSystemService(android.app.NotificationManager.class);
            // The channel is created only when findChannel returns null, using the same steps as
            // MainActivity.onCreate, so whichever runs first creates it.
            if (NotificationChannels.findChannel(nm) == null) {
                NotificationChannels.prepareChannel();
                NotificationChannel ch = NotificationChannels.newChannel();
                NotificationChannels.setupChannel(ch);
                nm.createNotificationChannel(ch);
            }
        }

        q notificationManager = new q(context);
        // With notifications disabled nothing is shown, but the AddressRunnable is still posted,
        // as at the end of the method.
        if (!notificationManager.b.areNotificationsEnabled()) {
            new Handler(Looper.getMainLooper()).post(new AddressRunnable(5, address));
            return;
        }

        // The address hash is the request code for both PendingIntents, so each address gets its
        // own pair, and FLAG_UPDATE_CURRENT refreshes the extras for a repeat address; two
        // addresses with equal hashes would share them.
        int requestCode = address.hashCode();

        Intent openIntent = new Intent(context, MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP lets a running MainActivity receive the address through
        // onNewIntent instead of starting another instance.
        openIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        openIntent.putExtra("open_address", address);

        PendingIntent contentIntent = PendingIntent.getActivity(
                context,
                requestCode,
                openIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );

        // Example: code 123456 with subject Hi gives "Code 123456 · Hi"; with no code, title Shop
        // gives "Shop: Hi".
        String contentText = (code.length() > 0)
                ? ("Code " + code + " · " + subject)
                : (fromName + ": " + subject);

        k_2 builder = new k_2(context, "new_email");
        builder.t.icon = R.drawable.ic_stat_mail;
        builder.p = 0xFF3B82F6;
        builder.e = k_2.b(contentText);
        j_2 style = new j_2();
        // With a code, the style gets the code label and a sender-newline-subject text; without
        // one, it gets the sender and the subject alone.
        if (code.length() > 0) {
            style.b = k_2.b("Code " + code);
            style.c = k_2.b(fromName + "\n" + subject);
        } else {
            style.b = k_2.b(fromName);
            style.c = k_2.b(subject);
        }
        builder.e(style);
        builder.k = true;
        builder.j = Notification.PRIORITY_HIGH;
        builder.n = "email";
        builder.c(true);
        builder.g = contentIntent;

        if (code.length() > 0) {
            Intent copyIntent = new Intent(context, CopyCodeReceiver.class);
            copyIntent.putExtra("code", code);
            copyIntent.putExtra("tag", address);
            // Reusing requestCode causes no clash with contentIntent because this is a broadcast
            // and that one starts an activity.
            PendingIntent copyPending = PendingIntent.getBroadcast(
                    context,
                    requestCode,
                    copyIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
            );
            g_2 action = new g_2(
                    R.drawable.ic_stat_mail,
                    "Copy " + code,
                    copyPending
            );
            builder.b.add(action);
        }

        try {
            // The address is passed first to the post call, the same string CopyCodeReceiver
            // receives as its tag.
            notificationManager.a(address, builder.a());
        } catch (SecurityException ignored) {
        }

        // Posting to the main looper runs AddressRunnable on the main thread after this method
        // returns.
        new Handler(Looper.getMainLooper()).post(new AddressRunnable(5, address));
    }
}
