package app.strings

/** Text the app shows when a school gives none (the main screen's title). */
interface StringResourceProvider {
    fun provideDefault(): String
}
