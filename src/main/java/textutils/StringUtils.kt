package textutils

import dagger.Module

/** Dagger module of the notifications screen's bindings. */
@Module
class StringUtils
