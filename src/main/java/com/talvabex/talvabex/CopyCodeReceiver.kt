/*
 * Copies the code from a broadcast to the clipboard and shows a toast; when a tag is also
 * supplied, it then cancels the notification posted under that tag.
 */
package com.talvabex.talvabex

import android.content.BroadcastReceiver
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.widget.Toast
import x.q

class CopyCodeReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Without a code extra, the broadcast is ignored entirely.
        val code = intent.getStringExtra("code") ?: return
        val cm = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        cm.setPrimaryClip(ClipData.newPlainText("Verification code", code))
        Toast.makeText(context, "Code $code copied", Toast.LENGTH_SHORT).show()
        // A missing tag still leaves the code copied.
        val tag = intent.getStringExtra("tag") ?: return
        // Dismiss the notification that carried the code
        q(context).b.cancel(tag, MailMessagingService.DEFAULT_ID)
    }
}
