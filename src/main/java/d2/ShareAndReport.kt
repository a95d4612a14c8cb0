/*
 * Runs a share request by building an Intent from the call arguments on the handler's dispatcher
 * and passing it to S0_2.a. Any failure other than cancellation updates the reply's state and is
 * reported as an error.
 */
package d2

import android.content.Intent
import io.flutter.plugin.common.MethodChannel
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import G2.c_2
import n.S0_2

internal suspend fun CoroutineScope.shareAndReport(
    handler: S0_2,
    call: c_2,
    args: Map<*, *>,
) {
    // These casts sit outside the try block, so a mismatched type throws to the caller rather than
    // being reported.
    val result = call.e as MethodChannel.Result
    val reply = call.d as a_2
    try {
        // Build the share intent on the handler's dispatcher.
        val intent: Intent = withContext(handler.g) {
            buildShareIntent(handler, args)
        }
        S0_2.a(handler, intent)
    } catch (e: CancellationException) {
        // Let cancellation propagate.
        throw e
    } catch (e: Throwable) {
        reply.d.d.set(true)
        reply.d.c = null
        result.error("Share failed", e.message, e)
    }
}
