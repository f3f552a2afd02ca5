package androidx.activity

import dagger.Module

/** Dagger module of a media screen's API bindings (forms, pages). */
@Module
class MediaApiModule
