/*
 * Handles the Boolean result of a permission request made from MainActivity. On a grant, when the
 * main view model's current class state holds data that BooleanExt.isTrue accepts, it starts
 * syncRepository.sync in the view model's scope, resets the selection cache and clears
 * cacheManager; a denial changes nothing.
 */
package app.callbacks

import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.viewModelScope
import rooms.classes.ClassesRepository as SelectionCache
import com.branelor.app.main.activity.MainActivity
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import com.branelor.data.Resource
import app.extensions.StringUtils as BooleanExt

class PermissionResultCallback(@JvmField val activity: Any) :
        ActivityResultCallback<Boolean> {
    override fun onActivityResult(result: Boolean) {
        // activity is typed Any, so passing anything other than a MainActivity makes this cast
        // throw ClassCastException.
        val mainActivity = (activity as MainActivity)
        if (result) {
            // A null state passes null data on; data that is neither null nor a Boolean makes the
            // cast on the next line throw.
            val sessionState = mainActivity.mainViewModel.currentClassState.value as Resource<*>?
            if (BooleanExt.isTrue(sessionState?.data as Boolean?)) {
                val mainViewModel = mainActivity.mainViewModel
                val scope = mainViewModel.viewModelScope
                val syncRepository = mainViewModel.syncRepository
                // The sync runs on Dispatchers.IO, and the resets below run without waiting for it.
                scope.launch(Dispatchers.IO) {
                    syncRepository.sync()
                }
                val selectionCache = mainViewModel.selectionCache
                selectionCache.selection.value = SelectionCache.DEFAULT_SELECTION
                selectionCache.items.value = emptyList()
                val pending = selectionCache.pending
                pending.primary = null
                pending.secondary = null
                mainViewModel.cacheManager.clear()
            }
        }
    }
}
