package schoolsdata

import dagger.Module

/** Dagger module of the schools menu's data bindings. */
@Module
class SchoolsDataModule(kind: Int = 0) : schools.SchoolsModule(kind)
