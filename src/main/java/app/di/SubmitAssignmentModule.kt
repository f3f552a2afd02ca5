package app.di

/** The module that ApiServiceProvider's submit-assignment branch is given (it provides SubmitAssignmentAPI). */
class SubmitAssignmentModule
