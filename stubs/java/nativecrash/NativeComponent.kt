// Stand-in: Firebase Crashlytics internals (not served from Maven Central here) that R8 merged into
// app/observers2/ClickHandler.kt; only the members that caller uses.
package nativecrash

/** The NDK crash-reporting component. */
interface NativeComponent
