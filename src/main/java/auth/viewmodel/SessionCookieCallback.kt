package auth.viewmodel

import android.webkit.ValueCallback
import app.common.Logger

/** Told when the session cookies have been removed before the web sign-in loads. */
class SessionCookieCallback : ValueCallback<Boolean> {
    override fun onReceiveValue(value: Boolean?) {
        Logger.log("session cookies removed: $value")
    }
}
