/*
 * Answers Dart's "share" calls: the Result is parked in ShareState with its done flag cleared,
 * then a main-dispatcher coroutine runs shareAndReport with a c_2 of this handler and that Result.
 */
package d2

import G2.c_2
import android.content.Intent
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import n.S0_2

/** [c] waits for the share's answer; [d] is true once it has one. */
class ShareState {
    var c: MethodChannel.Result? = null
    val d = AtomicBoolean()
}

/**
 * A missing "text" fails the cast to String and throws; a missing subject goes in as a null extra.
 */
internal fun buildShareIntent(handler: S0_2, args: Map<*, *>): Intent =
    Intent(Intent.ACTION_SEND)
        .setType("text/plain")
        .putExtra(Intent.EXTRA_TEXT, args["text"] as String)
        .putExtra(Intent.EXTRA_SUBJECT, args["subject"] as String?)

/** Answers the Dart UI's "share" on "talvabex/share". */
class a_2(private val handler: S0_2) : MethodChannel.MethodCallHandler {
    val d = ShareState()

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        if (call.method != "share") return result.notImplemented()
        d.c = result
        d.d.set(false)
        CoroutineScope(Dispatchers.Main).launch {
            shareAndReport(handler, c_2(this@a_2, result), call.arguments as Map<*, *>)
            // Success goes out only if the flag is still false, so a path that set it first is
            // never followed by a second answer.
            if (d.d.compareAndSet(false, true)) {
                result.success(null)
                d.c = null
            }
        }
    }
}
