package assignment

import dagger.Module

/** Dagger module of the assignment screens' bindings. */
@Module
class AssignmentModule(@Suppress("unused") val kind: Int = 0)
