package app.submission.history

/** Where the submit screen is: editing the work, turning it in, or showing it turned in. */
enum class SubmissionViewState {
    EDITING,
    SUBMITTING,
    TURNED_IN
}
