package androidx.activity

import dagger.Module

/** Dagger module of a screen's API bindings (behaviour, student overview, notifications, submission history). */
@Module
class ApiModule
