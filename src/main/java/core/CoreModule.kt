package core

import dagger.Module

/** Dagger module of the app-wide core bindings (dispatcher, scope, config values); the object graph's factories make them. */
@Module
class CoreModule
