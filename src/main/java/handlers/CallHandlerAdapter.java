/*
 * Answers "getOpenAddress" with the activity's openAddress, and every other method with
 * notImplemented.
 */
package handlers;

import com.talvabex.talvabex.MainActivity;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/** Answers the Dart UI's calls on "talvabex/notifications". */
public final class CallHandlerAdapter implements MethodChannel.MethodCallHandler {
    public final int kind;
    private final MainActivity activity;

    public CallHandlerAdapter(int kind, MainActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        if (!"getOpenAddress".equals(call.method)) {
            result.notImplemented();
            return;
        }
        result.success(activity.openAddress);
        // Clearing after answering hands each address over once: a second call gets null until
        // openAddress is set again.
        activity.openAddress = null;
    }
}
