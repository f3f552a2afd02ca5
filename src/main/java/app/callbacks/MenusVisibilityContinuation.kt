/*
 * Emits Settings2 first, then reads class, organization and loading state to emit either Back or
 * Logout.
 */
package app.callbacks

suspend fun MainActivityViewModel.handleMenusVisibility() {
    actionChannel.emit(MainActivityViewModel.MainNavigationEvent.Settings2)

    val hasClasses = classesRepository.classesState.value.isNotEmpty()
    val isOrgCreationComplete = organizationRepository.creationComplete.value

    when {
        // Back needs creation complete plus loading off or no classes; for example, complete with
        // loading on and classes present gives Logout.
        isOrgCreationComplete && (!loadingFlow.value || !hasClasses) -> {
            actionChannel.emit(MainActivityViewModel.MainNavigationEvent.Back)
        }
        else -> {
            actionChannel.emit(MainActivityViewModel.MainNavigationEvent.Logout)
        }
    }
}
