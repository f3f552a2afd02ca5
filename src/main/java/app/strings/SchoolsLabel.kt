package app.strings

/** The word the app uses for its schools (menu title). */
interface SchoolsLabel {
    val schoolsLabel: String
}
