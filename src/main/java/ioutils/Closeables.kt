package ioutils

import dagger.Module

/** Dagger module of the forms-v2 list's bindings. */
@Module
class Closeables(@Suppress("unused") val kind: Int = 0)
