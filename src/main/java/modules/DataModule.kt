package modules

import dagger.Module

/** Dagger module of a data area's bindings (auth, config, documents, analytics); [kind] tells the merged uses apart. */
@Module
class DataModule(@Suppress("unused") val kind: Int = 0)
