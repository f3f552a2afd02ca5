package features

import dagger.Module

/** Dagger module of a feature's repository bindings (schedule, session, classes). */
@Module
class FeatureModule
