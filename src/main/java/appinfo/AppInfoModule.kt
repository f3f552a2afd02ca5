package appinfo

import dagger.Module

/** Dagger module of the app information bindings (version name). */
@Module
class AppInfoModule
