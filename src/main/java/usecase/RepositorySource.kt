package usecase

import kotlinx.coroutines.flow.r0_2
import rooms.classes.ClassesRepository

class RepositorySource(private val repository: ClassesRepository) : Source{
    /**
     * Reads repository.currentClassStateFlow on each call rather than holding its own reference.
     */
    override fun invoke(): r0_2<*> = repository.currentClassStateFlow
}
