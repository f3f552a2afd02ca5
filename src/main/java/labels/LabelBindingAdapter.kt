package labels

import dagger.Module
import dagger.android.AndroidInjector

/**
 * Dagger module of a screen's bindings (view assignment, submission history, athletics), also the
 * injector of screens that need nothing injected (the insert-link sheet): injecting does nothing.
 */
@Module
class LabelBindingAdapter(@Suppress("unused") val source: Any? = null) : AndroidInjector<Any> {
    override fun inject(instance: Any) {}
}
