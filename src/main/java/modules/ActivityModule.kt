package modules

import dagger.Module

/** Dagger module of the activity-level bindings (chat service). */
@Module
class ActivityModule
