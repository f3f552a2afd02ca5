/*
 * Sets the chosen menu entry as the current class, raising the shared loading flag first. On
 * success or error it clears the flag and posts an empty Event, while any other result leaves both
 * unchanged.
 */
package app.tallera

import classesmodel.ClassModel
import menumodel.ClassMenu
import app.core.Event
import com.branelor.data.Resource

class SelectNewClassAction(private val viewModel: ClassesMenuViewModel, private val post: ClassMenu) {

    suspend fun run() {
        viewModel.mutableLoading.value = true
        when (viewModel.classesRepository.setCurrentClass(
            ClassModel(
                classId = post.classId,
                name = post.title,
            ),
        )) {
            is Resource.ResourceSuccess,
            is Resource.ErrorResource,
            -> {
                viewModel.mutableLoading.value = false
                viewModel.mutableState.value = Event(Any())
            }

            else -> {}
        }
    }
}
