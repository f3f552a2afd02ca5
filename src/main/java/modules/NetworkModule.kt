package modules

import dagger.Module

/** Dagger module of a screen's network bindings; [kind] tells the merged uses apart. */
@Module
class NetworkModule(@Suppress("unused") val kind: Int = 0)
