/*
 * Adapts ClassesRepository to Source, so each call returns the repository's currentClassStateFlow.
 */
package usecase

import kotlinx.coroutines.flow.StateFlow
import rooms.classes.ClassesRepository

class RepositorySource(private val repository: ClassesRepository) : Source{
    override fun invoke(): StateFlow<*> = repository.currentClassStateFlow
}
