/*
 * Hosts the Flutter UI and forwards notification taps into it. onCreate first stops any
 * non-debuggable build whose signing certificate digest is not in SIGNING_HASHES. It then records
 * the open_address extra and creates the notification channel if it is missing.
 * configureFlutterEngine sets up the notifications and share method channels and publishes a
 * ChannelCallback through CallbackHolder, which onDestroy clears. onNewIntent forwards later
 * addresses over the notifications channel once that channel exists.
 */
package com.talvabex.talvabex;

import handlers.CallHandlerAdapter;

import callbacks.ChannelCallback;

import bridge.CallbackHolder;

import format.ByteFormatter;

import notifications.NotificationChannels;

import android.app.NotificationChannel;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Build;
import android.os.Bundle;

import io.flutter.embedding.android.FlutterFragmentActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;

import java.security.MessageDigest;
import java.util.Set;

public final class MainActivity extends FlutterFragmentActivity {

    /**
     * Address from the launching intent; it is null when the activity started without one.
     */
    public String openAddress;
    /**
     * Set in configureFlutterEngine; until then it is null and onNewIntent drops addresses.
     */
    public MethodChannel methodChannel;

    /**
     * Accepted SHA-256 certificate digests, written in the same colon-joined form that
     * verifySignature builds.
     */
    public static final Set<String> SIGNING_HASHES = kotlin.collections.SetsKt.setOf(new String[]{
            "9D:BC:7A:46:1D:18:BC:17:4B:16:5D:C6:46:88:E7:E4:41:EE:C0:A9:C9:20:CC:5F:83:4E:94:AF:26:C7:58:B8",
            "07:D3:5E:10:E2:44:9A:0F:DB:4B:31:41:55:8C:DE:20:A1:B7:19:73:C8:04:F1:63:84:AA:A9:D0:CC:E9:D0:81"
    });

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Non-debuggable builds must be signed with one of the known certificates.
        boolean debugBuild = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        // super.onCreate must still run before finishing, because an activity has to call through
        // to it; the early return skips the extra and channel setup.
        if (!debugBuild && !verifySignature()) {
            super.onCreate(savedInstanceState);
            finishAndRemoveTask();
            return;
        }
        Intent intent = getIntent();
        openAddress = intent != null ? intent.getStringExtra("open_address") : null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            android.app.NotificationManager nm = getSystemService(android.app.NotificationManager.class);
            // This is the same check-then-create as in MailMessagingService, so the second caller
            // finds the channel and skips it.
            if (NotificationChannels.findChannel(nm) == null) {
                NotificationChannels.prepareChannel();
                NotificationChannel ch = NotificationChannels.newChannel();
                NotificationChannels.setupChannel(ch);
                nm.createNotificationChannel(ch);
            }
        }
        super.onCreate(savedInstanceState);
    }

    private boolean verifySignature() {
        try {
            Signature[] signatures;
            // API 28 and later read the current signers through SigningInfo; older versions use
            // the signatures array.
            if (Build.VERSION.SDK_INT >= 28) {
                SigningInfo si = getPackageManager()
                    .getPackageInfo(getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES)
                    .signingInfo;
                signatures = si != null ? si.getApkContentsSigners() : null;
            } else {
                signatures = getPackageManager()
                    .getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES)
                    .signatures;
            }
            // With no signatures the loop finds no match and verification fails.
            if (signatures == null) signatures = new Signature[0];

            for (Signature sig : signatures) {
                byte[] hash = MessageDigest.getInstance("SHA-256").digest(sig.toByteArray());
                // One matching signer is enough. Each digest is joined with colons through
                // ByteFormatter, with a limit of -1 so no bytes are cut off.
                if (SIGNING_HASHES.contains(kotlin.collections.ArraysKt.joinToString(hash, ":", "", "", -1, "...", new ByteFormatter(4)))) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            // Any failure, such as a package lookup or digest error, counts as unverified.
            return false;
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String address = intent.getStringExtra("open_address");
        // Addresses that arrive before the engine is configured are dropped here; only the
        // launching intent's address is kept, in openAddress.
        if (address != null && methodChannel != null) {
            methodChannel.invokeMethod("openAddress", address);
        }
    }

    @Override
    public final void configureFlutterEngine(FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);
        methodChannel = new MethodChannel(
                flutterEngine.getDartExecutor().getBinaryMessenger(),
                "talvabex/notifications"
        );
        methodChannel.setMethodCallHandler(new CallHandlerAdapter(4, this));
        // The static CallbackHolder lets code outside this activity reach the notifications
        // channel; onDestroy clears it.
        CallbackHolder.callback = new ChannelCallback(4, methodChannel);
        new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), "talvabex/share")
                .setMethodCallHandler(new d2.a_2(new n.S0_2(this)));
    }

    @Override
    public final void onDestroy() {
        // Cleared before super.onDestroy so no later callback reaches the channel of a destroyed
        // activity.
        CallbackHolder.callback = null;
        super.onDestroy();
    }
}
