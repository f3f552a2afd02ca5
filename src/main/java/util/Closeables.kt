package util

import dagger.Module

/** Dagger module of the dining screen's bindings. */
@Module
class Closeables(@Suppress("unused") val kind: Int = 0)
