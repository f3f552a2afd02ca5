package forms

import dagger.Module

/** Dagger module of the forms screens' bindings. */
@Module
class FormsModule(@Suppress("unused") val kind: Int = 0)
