/*
 * Drives MainActivity and its messaging service under Robolectric, with the stub BinaryMessenger
 * playing Dart: tests call the handlers it stored by channel name and read the calls it recorded
 * in sent. Every test starts from an activity launched with an open_address extra. Asynchronous
 * work runs by idling the main looper after each message, broadcast or share call. Notification
 * tests read what NotificationManager shows, the clipboard and the latest toast.
 */
package com.talvabex.talvabex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.service.notification.StatusBarNotification;

import com.google.firebase.messaging.z;
import com.talvabex.app.R;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /** Dart's answers; an error as [code, message, details]. */
    static final class Answers extends ArrayList<Object> implements MethodChannel.Result {
        /**
         * Answers are appended in call order, so a test checks both what was answered and how many
         * times.
         */
        public void success(Object result) { add(result); }
        public void error(String code, String message, Object details) { add(Arrays.asList(code, message, details)); }
        public void notImplemented() { add("notImplemented"); }
    }

    /**
     * Kept so tests can deliver new intents and destroy the activity.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private BinaryMessenger dart;
    private NotificationManager nm;
    private ClipboardManager clipboard;

    @Before
    public void launch() {
        // setup() takes the activity through creation and resume, so its engine and channels exist
        // before each test.
        controller = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("open_address", "ann@example.com")).setup();
        activity = controller.get();
        // The stub messenger whose handlers map and sent list stand in for the Dart side.
        dart = activity.getFlutterEngine().getDartExecutor().getBinaryMessenger();
        nm = activity.getSystemService(NotificationManager.class);
        clipboard = activity.getSystemService(ClipboardManager.class);
    }

    @Test
    public void unsignedReleaseBuildFinishesAtOnceWithItsEngineConfigured() {
        // The activity is finishing, yet the notifications handler is already registered.
        assertTrue(activity.isFinishing());
        assertNotNull(dart.handlers.get("talvabex/notifications"));
        // The check comes before open_address is read and the channel is made.
        assertNull(activity.openAddress);
        assertNull(nm.getNotificationChannel("new_email"));
    }

    @Test
    public void getOpenAddressAnswersTheColdStartAddressOnce() {
        // Set by hand, since the launch leaves openAddress null.
        activity.openAddress = "ann@example.com";
        MethodChannel.MethodCallHandler handler = dart.handlers.get("talvabex/notifications");
        Answers answers = new Answers();
        handler.onMethodCall(new MethodCall("getOpenAddress", null), answers);
        handler.onMethodCall(new MethodCall("getOpenAddress", null), answers);
        handler.onMethodCall(new MethodCall("openAddress", null), answers);
        // Trace: the first call answers the address and clears it, the second finds null, and
        // "openAddress" is not the handled method, so it gets notImplemented.
        assertEquals(Arrays.asList("ann@example.com", null, "notImplemented"), answers);
    }

    @Test
    public void newIntentWithAnAddressSendsOpenAddress() {
        // An intent without the extra sends nothing, so only bob's address reaches Dart.
        controller.newIntent(new Intent());
        controller.newIntent(new Intent().putExtra("open_address", "bob@example.com"));
        assertEquals(List.of(List.of("talvabex/notifications", "openAddress", "bob@example.com")), dart.sent);
    }

    @Test
    public void mailSendsNewEmailUntilTheActivityIsDestroyed() {
        receive("type", "new_email", "address", "ann@example.com");
        // Mail received after destroy must add nothing to sent, so only ann's call appears.
        controller.destroy();
        receive("type", "new_email", "address", "bob@example.com");
        assertEquals(List.of(List.of("talvabex/notifications", "newEmail", "ann@example.com")), dart.sent);
    }

    /** Calls "talvabex/share" as Dart would, and runs the main looper until it answered, for 5 s at most. */
    private Answers share(String method, Object arguments) throws InterruptedException {
        Answers answers = new Answers();
        dart.handlers.get("talvabex/share").onMethodCall(new MethodCall(method, arguments), answers);
        // The coroutine dispatched to Main runs only when the looper is idled; the sleep gives
        // work on other threads time to answer.
        for (int i = 0; i < 500 && answers.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Every share, successful or failed, must leave the flag set and the parked Result
        // cleared.
        d2.ShareState state = ((d2.a_2) dart.handlers.get("talvabex/share")).getD();
        assertTrue(state.getD().get());
        assertNull(state.getC());
        return answers;
    }

    @Test
    public void shareStartsAChooserAndAnswersSuccess() throws Exception {
        // The cast makes asList build a one-element list holding null rather than treating null as
        // the varargs array.
        assertEquals(Arrays.asList((Object) null), share("share", Map.of("text", "Code 4821", "subject", "Login")));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the ACTION_SEND intent built from the arguments in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Code 4821", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("Login", send.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void shareWithoutTextAnswersShareFailedOnce() throws Exception {
        Answers answers = share("share", Map.of("subject", "Login"));
        // A further idle would reveal any late success(null) following the error.
        shadowOf(Looper.getMainLooper()).idle();
        List<?> error = (List<?>) answers.get(0);
        assertEquals(1, answers.size());
        assertEquals("Share failed", error.get(0));
        // The error's details are the Throwable itself, and its message is the error message.
        assertEquals(((Throwable) error.get(2)).getMessage(), error.get(1));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // "open" is rejected before ShareState is touched, so the helper's checks see the state
        // the failed share left.
        assertEquals(List.of("notImplemented"), share("open", null));
    }

    /** Delivers a message with these data pairs, runs what it posted, and gives what is shown. */
    private StatusBarNotification[] receive(String... pairs) {
        Map<String, String> data = new HashMap<>();
        // Keys and values alternate; an odd count throws on pairs[i + 1].
        for (int i = 0; i < pairs.length; i += 2) data.put(pairs[i], pairs[i + 1]);
        Robolectric.setupService(MailMessagingService.class).onMessageReceived(new z(data));
        shadowOf(Looper.getMainLooper()).idle();
        return nm.getActiveNotifications();
    }

    /** The notification's text, big-text title and big text. */
    private static List<String> texts(StatusBarNotification shown) {
        Notification n = shown.getNotification();
        // Each extra must be present, since toString() on a missing one throws.
        return List.of(n.extras.getCharSequence(Notification.EXTRA_TEXT).toString(),
                n.extras.getCharSequence(Notification.EXTRA_TITLE_BIG).toString(),
                n.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
    }

    private void broadcast(Intent intent) {
        // setClass targets CopyCodeReceiver directly, so no intent filter is involved.
        activity.sendBroadcast(intent.setClass(activity, CopyCodeReceiver.class));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void newEmailWithCodePostsItsNotification() {
        // With a code, the code leads: text "Code 4821 · Hi", big title "Code 4821", big text
        // "Ann\nHi".
        StatusBarNotification[] shown = receive("type", "new_email", "address", "ann@example.com",
                "title", "Ann", "body", "Hi", "code", "4821");
        assertEquals(1, shown.length);
        // The address is the tag, so a later notification for the same address replaces this one.
        assertEquals("ann@example.com", shown[0].getTag());
        assertEquals(List.of("Code 4821 · Hi", "Code 4821", "Ann\nHi"), texts(shown[0]));
        Notification n = shown[0].getNotification();
        assertEquals("new_email", n.getChannelId());
        assertEquals(NotificationManager.IMPORTANCE_HIGH, nm.getNotificationChannel("new_email").getImportance());
        assertEquals(R.drawable.ic_stat_mail, n.getSmallIcon().getResId());
        assertEquals(0xFF3B82F6, n.color);
        assertEquals(Notification.PRIORITY_HIGH, n.priority);
        assertEquals("email", n.category);
        assertTrue((n.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        // Tapping reopens MainActivity with the address, which the activity then exposes through
        // open_address.
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("ann@example.com", open.getStringExtra("open_address"));
        assertEquals("Copy 4821", n.actions[0].title);
        // The address also reaches Dart as "newEmail" while the notification is shown.
        assertEquals(List.of(List.of("talvabex/notifications", "newEmail", "ann@example.com")), dart.sent);
    }

    @Test
    public void copyActionCopiesTheCodeAndDismissesTheNotification() throws Exception {
        // Firing the "Copy" action's PendingIntent exercises the real action path, not a hand-made
        // broadcast.
        receive("type", "new_email", "address", "ann@example.com", "code", "4821")[0]
                .getNotification().actions[0].actionIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("4821", clipboard.getPrimaryClip().getItemAt(0).getText());
        assertEquals("Verification code", clipboard.getPrimaryClip().getDescription().getLabel());
        assertEquals("Code 4821 copied", ShadowToast.getTextOfLatestToast());
        // Copying also cancels the tagged notification.
        assertEquals(0, nm.getActiveNotifications().length);
    }

    @Test
    public void withoutCodeTheSenderLeadsAndMissingPartsGetPlaceholders() {
        StatusBarNotification shown = receive("type", "new_email", "address", "ann@example.com",
                "title", "Ann", "body", "Hi")[0];
        // Without a code the sender leads: "Ann: Hi", and no copy action is added.
        assertEquals(List.of("Ann: Hi", "Ann", "Hi"), texts(shown));
        assertNull(shown.getNotification().actions);
        // Cleared so that index 0 of the next result is bob's notification and not ann's.
        nm.cancelAll();
        shown = receive("type", "new_email", "address", "bob@example.com", "title", "", "body", "")[0];
        // Empty title and body count as missing and get the placeholders.
        assertEquals("New email: (no subject)", texts(shown).get(0));
    }

    @Test
    public void otherTypesAndMissingAddressesAreIgnored() {
        // A type other than new_email, a missing address and an empty address each show nothing
        // and send nothing to Dart.
        assertEquals(0, receive("type", "read", "address", "ann@example.com").length);
        assertEquals(0, receive("type", "new_email").length);
        assertEquals(0, receive("type", "new_email", "address", "").length);
        assertTrue(dart.sent.isEmpty());
    }

    @Test
    public void withNotificationsOffTheAddressIsStillHandedOn() {
        // With notifications off nothing is shown, but the address still reaches Dart.
        shadowOf(nm).setNotificationsEnabled(false);
        assertEquals(0, receive("type", "new_email", "address", "ann@example.com").length);
        assertEquals(List.of(List.of("talvabex/notifications", "newEmail", "ann@example.com")), dart.sent);
    }

    @Test
    public void copyBroadcastNeedsACodeAndWithoutTagLeavesTheNotification() {
        receive("type", "new_email", "address", "ann@example.com", "code", "4821");
        // Only a tag: nothing is copied and no toast appears.
        broadcast(new Intent().putExtra("tag", "ann@example.com"));
        assertFalse(clipboard.hasPrimaryClip());
        assertNull(ShadowToast.getLatestToast());
        // Only a code: it is copied, but with no tag the notification stays.
        broadcast(new Intent().putExtra("code", "4821"));
        assertEquals("4821", clipboard.getPrimaryClip().getItemAt(0).getText());
        assertEquals("Code 4821 copied", ShadowToast.getTextOfLatestToast());
        assertEquals(1, nm.getActiveNotifications().length);
    }
}
