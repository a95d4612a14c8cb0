/*
 * Starts shares from the given activity: a wraps an intent in a chooser with no title and starts
 * it there; g is the IO dispatcher.
 */
package n

import android.app.Activity
import android.content.Intent
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers

/** Shares from the activity; share intents are built on [g]. */
class S0_2(val activity: Activity) {
    val g: CoroutineContext = Dispatchers.IO

    companion object {
        fun a(handler: S0_2, intent: Intent) {
            handler.activity.startActivity(Intent.createChooser(intent, null))
        }
    }
}
