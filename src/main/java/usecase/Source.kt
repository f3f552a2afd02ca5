/*
 * An invokable source: calling it yields a StateFlow of unspecified element type.
 */
package usecase

import kotlinx.coroutines.flow.StateFlow

interface Source {
    operator fun invoke(): StateFlow<*>
}
