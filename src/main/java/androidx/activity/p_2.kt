package androidx.activity

import dagger.Module
import dagger.android.AndroidInjector

/**
 * Dagger module of several areas' bindings (database, chat, notifications, staff, behaviour,
 * student notes, feed, MainActivity), also the injector of screens that need nothing injected
 * (the documents sheet): injecting does nothing.
 */
@Module
class p_2 : AndroidInjector<Any> {
    override fun inject(instance: Any) {}
}
