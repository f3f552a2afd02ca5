package assignments

import assignment.AssignmentDetails
import com.branelor.data.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** One load of the assignment [assignmentId]: loading, then its details or the error. */
class AssignmentResource(private val repository: AssignmentsRepository, private val assignmentId: String) {
    val flow: Flow<Resource<AssignmentDetails>> = flow {
        emit(Resource.LoadingResource())
        emit(repository.getAssignment(assignmentId))
    }
}
