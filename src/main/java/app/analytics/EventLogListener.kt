/*
 * Forwards a named event and its Bundle to the owner by wrapping them in a b7_2 and passing it to
 * owner.a().o.
 */
package app.analytics

import android.os.Bundle
import android.text.TextUtils
import il.b7_2
import il.d7_2
import il.j7_2
import il.w3_2

class EventLogListener(owner: d7_2) : j7_2 {
    val owner: Any = owner

    override fun a(eventName: String?, bundle: Bundle?) {
        // A null or empty name posts nothing; it only writes an "_err" entry, and only when
        // owner.E is set.
        if (TextUtils.isEmpty(eventName)) {
            val service = (owner as d7_2).E
            if (service != null) {
                val log = service.B
                w3_2.k(log)
                log.y.c("_err", "AppId not known when logging event")
            }
            return
        }
        (owner as d7_2).a().o(b7_2(this, eventName, bundle))
    }
}
