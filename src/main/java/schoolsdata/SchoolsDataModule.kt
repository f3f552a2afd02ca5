package schoolsdata

import dagger.Module

/** Dagger module of the schools menu's data bindings. */
@Module
class SchoolsDataModule(@Suppress("unused") val kind: Int = 0)
