package usecase

import kotlinx.coroutines.flow.r0_2

interface Source {
    /**
     * Operator form allows calling source(); the star projection leaves the element type
     * unspecified.
     */
    operator fun invoke(): r0_2<*>
}
