// Stand-in: Firebase Crashlytics internals (not served from Maven Central here) that R8 merged into
// app/observers2/ActionHandler.kt and ClickHandler.kt; only the members those callers use.
package deferred

/** A component that becomes available later; its handler is told when it is. */
interface DeferredComponent {
    interface Handler {
        fun onComponentReady(provider: ComponentProvider)
    }
}
