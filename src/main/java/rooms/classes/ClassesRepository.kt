/*
 * Keeps the rooms state: the class list, the selected class with its permissions and the selected
 * tab, each exposed as a StateFlow, plus a per-ward cache of fetched lists. loadClasses runs a
 * ClassesFetchCall, whose save step feeds updateClasses, which publishes the list and selects its
 * first class. setCurrentClass then fetches that class's settings, publishes the class with its
 * permissions and moves to the streams tab. The selected class id is mirrored into the rooms
 * request interceptor, and reset empties the selection, the list and the cache.
 */
package rooms.classes

import classesmapper.ClassMapper
import classesmodel.ClassModel
import classesmodel.ClassPermissions
import classesmodel.ClassTab
import classesmodel.ClassTabType
import app.data.resource.FlagManager
import app.core.Event as Resource
import com.branelor.data.Resource as Resource2
import interceptor.ViewStateHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import app.extensions.StringUtils

class ClassesRepository(
    val roomsRequestInterceptor: ViewStateHolder,
    val classesApi: ClassesApi,
    val classesMapper: ClassMapper,
    private val appScope: CoroutineScope,
    private val flagManager: FlagManager
) {

    /**
     * Starts as DEFAULT_SELECTION, an event wrapping an empty ClassModel, so data is present from
     * the start.
     */
    private val currentClassState: MutableStateFlow<Resource<ClassModel>> = MutableStateFlow(emptyClassState)
    val currentClassStateFlow: StateFlow<Resource<ClassModel>> = currentClassState

    init {
        // The rooms interceptor's class follows the selection, also when Log out resets it to no class.
        appScope.launch { currentClassState.collect { roomsRequestInterceptor.currentClassId = it.data.classId } }
    }

    /**
     * This is the class list setCurrentClass looks classes up in, so a class must be here before
     * it can be selected.
     */
    private val classesFlow = MutableStateFlow<List<ClassModel>>(emptyList())
    val classesState: StateFlow<List<ClassModel>> = classesFlow

    /**
     * Maps a ward id to that ward's fetched classes; it is filled by
     * ClassesFetchCall.saveCallResult.
     */
    val classesCache = mutableMapOf<String, List<ClassModel>?>()

    // The selected class, the class list and the ward fetch cache as the notification-permission
    // callback resets them (MainActivityViewModel's selectionCache).
    val selection: MutableStateFlow<Resource<ClassModel>> get() = currentClassState
    val items: MutableStateFlow<List<ClassModel>> get() = classesFlow
    val pending = FetchCache()

    /** The wards' fetch cache seen as one entry: a ward id and its classes; null drops them all. */
    inner class FetchCache {
        // Only the first cached key and list are reported. Setting either property to a non-null
        // value is ignored, while null clears the whole cache.
        var primary: String?
            get() = classesCache.keys.firstOrNull()
            set(value) { if (value == null) classesCache.clear() }
        var secondary: List<ClassModel>?
            get() = classesCache.values.firstOrNull()
            set(value) { if (value == null) classesCache.clear() }
    }

    /** Empties the selected class, the class list and the fetch cache (MainActivity's sessionManager.reset). */
    fun reset() {
        // Writing the default selection also resets the interceptor's class through the collector
        // started in init.
        selection.value = DEFAULT_SELECTION
        items.value = emptyList()
        classesCache.clear()
    }

    /**
     * The tabs are built once at construction, while the current class is still the empty model,
     * so a permission-gated tab appears only if that empty model grants it.
     */
    private var classesList = buildTabs()

    /**
     * STREAMS is the first tab in every built list, so it is the initial selection.
     */
    private val selectedTabState = MutableStateFlow(classesList.first())
    val selectedTab: StateFlow<ClassTab> = selectedTabState

    /**
     * Fetches the classes of [wardId] (a guardian's ward, sent as Lms-Ward-Id; null: the user's
     * own). A ward's list is stored apart in the fetch cache, so it is listed from there, its first
     * class opening as the user's own do.
     */
    suspend fun loadClasses(wardId: String?) {
        // This waits for the first non-loading emission, meaning the call has finished with either
        // success or error.
        val result = ClassesFetchCall(this, wardId).flow.first { it !is Resource2.LoadingResource }
        // For a ward, the cached list is copied into the class list only on success. A missing
        // entry gives an empty list, which leaves the selection unchanged.
        if (wardId != null && result is Resource2.ResourceSuccess) updateClasses(classesCache[wardId].orEmpty())
    }

    suspend fun updateClasses(classes: List<ClassModel>) {
        classesFlow.value = classes
        // An empty list keeps the previous class selected.
        if (classes.isNotEmpty())
            setCurrentClass(classes.first())
    }

    // Loads the class settings and publishes the class together with its permissions.
    suspend fun setCurrentClass(model: ClassModel): Resource2<*> {
        val oldData = currentClassState.value
        // Reselecting the current class returns it without a settings request or a tab change.
        if (oldData.data.classId == model.classId) {
            return Resource2.ResourceSuccess(oldData.data)
        } else {
            // The interceptor gets the new id before the settings request, ahead of the init
            // collector, which only runs once the new state is published.
            roomsRequestInterceptor.currentClassId = model.classId

            // Precondition: the model must be in classesState, or first throws
            // NoSuchElementException. A ward class that was never copied into the list would fail
            // here.
            val current = classesState.value.first { it.classId == model.classId }

            // A class with an empty id skips the settings request. In that case, and when the
            // response has no body, every permission is read from null settings.
            val classSettings = if (model.classId.isNotEmpty()) {
                classesApi.getClassSettings(model.classId).body()?.settings
            } else {
                null
            }

            // The published model copies the list entry's fields, not the passed model's, and adds
            // permissions parsed with StringUtils.isTrue.
            currentClassState.value =
                Resource(
                    ClassModel(
                        current.name,
                        current.room,
                        current.classId,
                        current.id,
                        current.coverUrl,
                        current.teachers,
                        ClassPermissions(
                            StringUtils.isTrue(classSettings?.streams),
                            StringUtils.isTrue(classSettings?.messages),
                            StringUtils.isTrue(classSettings?.materials),
                            StringUtils.isTrue(classSettings?.assignments),
                            StringUtils.isTrue(classSettings?.classwork),
                            StringUtils.isTrue(classSettings?.behavior)
                        )
                    )
                )
            // Every tab list contains STREAMS, so this only moves the selection to STREAMS and
            // never rebuilds the tabs.
            selectTab(ClassTabType.STREAMS)
        }
        // Success carries a bare Any, not the class; callers read the new class from
        // currentClassStateFlow.
        return Resource2.ResourceSuccess(Any())
    }

    fun resetRoomsToFirstClass() {
        // The call runs in appScope so that callers need not suspend. On an empty class list,
        // first throws inside the launched coroutine.
        appScope.launch {
            setCurrentClass(classesFlow.value.first())
        }
    }

    fun setCurrentClass(classId: String) {
        // An unknown class id is ignored. A match is selected in appScope, and this returns
        // without waiting for the settings request.
        classesFlow.value.firstOrNull { it.classId == classId }?.let { model ->
            appScope.launch {
                setCurrentClass(model)
            }
        }
    }

    fun buildTabs(): ArrayList<ClassTab> {
        val newList = ArrayList<ClassTab>()
        newList.add(ClassTab(type = ClassTabType.STREAMS))
        // The behavior tab needs both the rooms-behavior-nav flag and the current class's behavior
        // permission. Classwork needs only its permission, and materials needs only the
        // rooms-materials-vue flag.
        val isBehaviorEnabled = flagManager.isEnabled("rooms-behavior-nav")
        if (isBehaviorEnabled && currentClassStateFlow.value.data.permissions.behavior) {
            newList.add(ClassTab(type = ClassTabType.BEHAVIOR))
        }
        val hasClassworkPermission =
            currentClassStateFlow.value.data.permissions.classwork
        if (hasClassworkPermission) {
            newList.add(ClassTab(type = ClassTabType.CLASSWORK))
        }
        if (flagManager.isEnabled("rooms-materials-vue")) {
            newList.add(ClassTab(type = ClassTabType.MATERIALS))
        }
        newList.add(ClassTab(type = ClassTabType.MESSAGES))
        newList.add(ClassTab(type = ClassTabType.CLASS_INFO))
        return newList
    }

    fun selectTab(type: ClassTabType) {
        // Selecting the current tab type does nothing. A type missing from the list triggers one
        // rebuild from the current permissions and flags.
        if (type != selectedTabState.value.type) {
            classesList.firstOrNull { type == it.type }
                ?: run { classesList = buildTabs() }
            // If the type is still missing after the rebuild, this throws NoSuchElementException.
            selectedTabState.value = classesList.first { type == it.type }
        }
    }

    companion object {
        /**
         * The initial state and reset share this value, so both yield the same empty class.
         */
        private val emptyClassState = Resource(ClassModel())
        val DEFAULT_SELECTION = emptyClassState
    }
}
