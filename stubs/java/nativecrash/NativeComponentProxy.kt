// Stand-in: Firebase Crashlytics internals (not served from Maven Central here) that R8 merged into
// app/observers2/ClickHandler.kt; only the members that caller uses.
package nativecrash

import java.util.concurrent.atomic.AtomicReference

/** Stands in for the NDK component until it is available; [component] holds it once set. */
class NativeComponentProxy {
    val component = AtomicReference<NativeComponent?>(null)
}
