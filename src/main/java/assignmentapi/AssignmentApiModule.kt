package assignmentapi

import dagger.Module

/** Dagger module of the assignments API binding. */
@Module
class AssignmentApiModule
