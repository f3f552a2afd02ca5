package scopes

import dagger.Module

/** Dagger module of the news screen's bindings. */
@Module
class LifecycleScopeUtils
