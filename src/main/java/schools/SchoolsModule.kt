package schools

import dagger.Module

/** Dagger module of the schools dialog's and settings' bindings. */
@Module
open class SchoolsModule(@Suppress("unused") val kind: Int = 0)
