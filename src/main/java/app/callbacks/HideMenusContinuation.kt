/*
 * Emits the Home navigation event on the view model's action channel.
 */
package app.callbacks

suspend fun MainActivityViewModel.handleHideMenus() {
    actionChannel.emit(MainActivityViewModel.MainNavigationEvent.Home)
}
