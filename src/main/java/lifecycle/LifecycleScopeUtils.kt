package lifecycle

import dagger.Module

/** Dagger module of MainActivity's bindings. */
@Module
class LifecycleScopeUtils
