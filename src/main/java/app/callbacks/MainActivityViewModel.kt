package app.callbacks

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.branelor.data.Resource as DataState
import app.data.resource.FlagManager
import app.core.Event as Resource
import app.data.local.SharedPreferencesManager
import app.schoolapp.SchoolAppRepository
import app.ui.NavigationViewModel
import auth.AuthRepository
import auth.FeaturesResource
import badgemodels.BadgeType
import badges.BadgesNotifier
import com.branelor.minidokaid.R
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import com.branelor.app.extensions.asBoolean
import com.branelor.app.extensions.isPositive
import com.branelor.app.extensions.orFalse
import com.branelor.app.extensions.orTrue
import com.branelor.app.extensions.orZero
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import notifications.NotificationGroupsResource
import notifications.NotificationsRepository
import organization.OrganizationListResource
import organization.OrganizationRepository
import organization.OrganizationsResource
import organizations.CategoryItem
import organizations.SectionType
import resources.StringResourceProvider
import rooms.classes.ClassesRepository
import rooms.RoomsInfoRepository
import roomssections.RoomsSectionsMapper

class MainActivityViewModel(
    val authRepository: AuthRepository,
    val roomsInfoRepository: RoomsInfoRepository,
    val classesRepository: ClassesRepository,
    val schoolAppRepository: SchoolAppRepository,
    val organizationRepository: OrganizationRepository,
    val sharedPreferencesManager: SharedPreferencesManager,
    val roomsSectionsMapper: RoomsSectionsMapper,
    val notificationsRepository: NotificationsRepository,
    supportsDir: Int,
    val sku: String,
    val mapper: ChatRooms,
    resourceProvider: StringResourceProvider,
    badgesNotifier: BadgesNotifier,
    flagManager: FlagManager,
    val appScope: CoroutineScope,
) : NavigationViewModel() {

    sealed class MainEvent {
        object OpenNotifications : MainEvent()
        object OpenMenu : MainEvent()
        object OpenRooms : MainEvent()
        object OpenMedia : MainEvent()
    }

    sealed class MainAction {
        object NotificationsClicked : MainAction()
        object MenuClicked : MainAction()
        object Dismissed : MainAction()
    }

    var organizationId: Long = 0

    val isMediaEnabled = organizationRepository.isMediaEnabled
    val isRoomsEnabled = organizationRepository.isRoomsEnabled

    private val _ready = MutableLiveData<Boolean>()
    val ready: LiveData<Boolean> = _ready

    private val _errorResId = MediatorLiveData<String>()
    val errorResId: MediatorLiveData<String> = _errorResId

    /**
     * True whenever at most one of media and rooms is enabled, including when both are off.
     */
    val singleFeature: LiveData<Boolean> =
        isMediaEnabled.combine(isRoomsEnabled) { mediaEnabled, roomsEnabled -> !mediaEnabled || !roomsEnabled }
            .asLiveData()

    val user = authRepository.user.asLiveData().distinctUntilChanged()
    val session = authRepository.session.asLiveData().distinctUntilChanged()

    private val _content = MutableLiveData<MainNavigationEvent?>()
    val content: LiveData<MainNavigationEvent?> = _content

    val spinnerState: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val spinnerVisible = spinnerState.asLiveData()

    /**
     * Eagerly started, so the value is the empty CategoryItem() until the repository emits an
     * organization with a positive id; null and non-positive ids never replace the current value.
     */
    val currentOrganization = organizationRepository.currentOrganization
        .filterNotNull()
        .filter { it.id.isPositive() }
        .stateIn(viewModelScope, SharingStarted.Eagerly, CategoryItem())

    /**
     * Sections are dropped, not queued, while the refresh spinner is on or media is disabled; a
     * section rejected here is not delivered later.
     */
    val sectionEvent = organizationRepository.sectionToOpen
        .filterNotNull()
        .filter { it.id > 0L && !spinnerState.value && isMediaEnabled.value }
        .map { Resource(it) }
        .asLiveData()

    /**
     * Class details pass only while a refresh is in progress and rooms are enabled, so updates
     * outside a refresh never reach the sections list. Both flags are read when each value
     * arrives.
     */
    val roomsSections = classesRepository.classDetails
        .filter { spinnerState.value && isRoomsEnabled.value }
        .asLiveData()
        .distinctUntilChanged()
        .map { Resource(roomsSectionsMapper.map(it, 0)) }

    private val _errorMessage = MutableLiveData<Int>()
    val errorMessage: LiveData<Int> = _errorMessage

    private val _deviceRegister = MutableLiveData<Any>()
    val deviceRegister: LiveData<Any> = _deviceRegister

    private val _classesArray = MutableLiveData<Any>()
    val classesArray: LiveData<Any> = _classesArray

    private val _loading = MutableLiveData<Any>()
    val loading: LiveData<Any> = _loading

    val splashLoading: MutableStateFlow<Boolean> = MutableStateFlow(true)
    val isSplashLoading = splashLoading.asLiveData().distinctUntilChanged()

    private val _loadingIndicator = MutableLiveData<Any>()
    val loadingIndicator: LiveData<Any> = _loadingIndicator

    private val _mediaEnabled = MutableLiveData<Array<CategoryItem>>()
    val mediaEnabled: LiveData<Array<CategoryItem>> = _mediaEnabled

    private val _mediaState = MutableLiveData<Boolean>(true)
    val mediaState: LiveData<Boolean> = _mediaState

    var notificationContent: String = ""
    var notificationContentType: String = ""

    private val _pendingSubtitle = MutableLiveData<String>("")
    val pendingSubtitle: LiveData<String> = _pendingSubtitle

    private val _events = MutableSharedFlow<MainEvent>()
    val events: SharedFlow<MainEvent> = _events.asSharedFlow()

    val messagesBadge = badgesNotifier.badges
        .filterNotNull()
        .filter {
            // The current class id is read when each badge arrives, so badges for a class that is
            // no longer current are dropped.
            it.classId == classesRepository.currentClass.value.content.id && it.type == BadgeType.MESSAGES
        }
        .asLiveData()

    init {
        _errorResId.addSource(
            organizationRepository.organizationTitle.asLiveData(),
            OrganizationTitleObserver(this, resourceProvider)
        )

        if (supportsDir.asBoolean()) {
            val featuresResource = FeaturesResource(authRepository)
            featuresResource.flow.onEach { result ->
                if (result is DataState.ResourceSuccess) {
                    val schoolFeatures = result.data
                    // Media counts as available when a feature with that name is listed at all;
                    // rooms also needs its own enabled flag.
                    val hasMedia = schoolFeatures.features.any { it.name == "media" }.orFalse()
                    val rooms = schoolFeatures.features.firstOrNull { it.name == "rooms" }
                    setFeatures(hasMedia, rooms?.enabled.orFalse())
                    setSplashLoading(false)
                }
                // On error, media is left on and rooms off, and the splash loading flag is not
                // changed here.
                if (result is DataState.ErrorResource) {
                    setFeatures(true, false)
                }
            }.launchIn(viewModelScope)
        } else {
            // Without the features call, the defaults are the same as on error: media on, rooms
            // off.
            setFeatures(true, false)
        }
    }

    fun checkDeviceUUID() {
        // Runs in appScope, so it keeps going after this ViewModel is cleared. Each schoolApp
        // emission takes only the first matching step: missing or empty device UUID, then missing
        // push token, then the one-time group subscription.
        schoolAppRepository.schoolApp.onEach { schoolApp ->
            if (schoolApp?.deviceUuid?.isEmpty().orTrue()) {
                _loadingIndicator.postValue(Any())
            } else if (schoolApp?.pushToken.isNullOrEmpty()) {
                FirebaseMessaging.getInstance().token
                    .addOnCompleteListener { task ->
                        if (task.isSuccessful) {
                            schoolAppRepository.updatePushToken(task.result)
                        }
                    }
            } else if (sharedPreferencesManager.preferences.getBoolean("new_notification_device", true)) {
                OrganizationsResource(organizationRepository, false).flow
                    .filter { it is DataState.ResourceSuccess }
                    .map { it.data }
                    .collectLatest { organizations ->
                        val subscribed = sharedPreferencesManager.preferences
                            .getBoolean("subscribed_to_first_org_push_groups", false)
                        if (!subscribed) {
                            val firstOrganization = organizations.first()
                            // Suspends until the first successful groups result and keeps only the
                            // groups of the first organization.
                            val groups = NotificationGroupsResource(notificationsRepository).flow
                                .filter { it is DataState.ResourceSuccess }
                                .map { result -> result.data.filter { it.organizationId == firstOrganization.id } }
                                .first()
                            val group = groups.firstOrNull()
                            if (group != null) {
                                notificationsRepository.subscribe(
                                    group.name ?: "",
                                    group.id,
                                    schoolApp?.id.orZero(),
                                    true
                                )
                                    .filter { it is DataState.ResourceSuccess }
                                    .onEach {
                                        // Set only after a successful subscription; from then on,
                                        // every group from getGroups() is subscribed instead.
                                        val editor = sharedPreferencesManager.preferences.edit()
                                        editor.putBoolean("subscribed_to_first_org_push_groups", true)
                                        editor.apply()
                                    }
                                    .launchIn(appScope)
                            }
                        } else {
                            // map is used only to start one subscription per group; the returned
                            // list is unused.
                            notificationsRepository.getGroups().map { group ->
                                notificationsRepository.subscribe(
                                    group.name ?: "",
                                    group.id,
                                    schoolApp?.id.orZero(),
                                    true
                                ).launchIn(appScope)
                            }
                        }
                        // Written after either branch, whether or not any subscription succeeded.
                        sharedPreferencesManager.setBoolean("new_notification_device", false)
                    }
            }
        }.launchIn(appScope)
    }

    fun onAction(action: MainAction) {
        when (action) {
            // The flow has no replay, so an event emitted while nothing is collecting is lost.
            MainAction.NotificationsClicked -> viewModelScope.launch { _events.emit(MainEvent.OpenNotifications) }
            MainAction.MenuClicked -> viewModelScope.launch { _events.emit(MainEvent.OpenMenu) }
            MainAction.Dismissed -> {}
        }
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    fun initMedia(canCompress: Boolean) {
        val organizationsResource = OrganizationListResource(organizationRepository)
        // mapLatest cancels caching of a result when a newer one arrives, so only the latest list
        // is cached.
        val organizations = organizationsResource.flow.mapLatest { organizationRepository.cacheOrganizations(it) }
        organizations.onEach { result ->
            when (result) {
                is DataState.ResourceSuccess -> {
                    // Zero means no organization was requested, so only the splash state changes.
                    if (organizationId.isPositive()) {
                        val organization = result.data.firstOrNull { it.id == organizationId }
                        val notificationsSection = organization?.sections
                            ?.firstOrNull { it.type == SectionType.NOTIFICATIONS }
                        organizationRepository.selectOrganization(organizationId)
                        // Falls back to section 0 when the organization or its notifications
                        // section is not in the list.
                        organizationRepository.selectSection(notificationsSection?.id.orZero())
                    }
                    setSplashLoading(false)
                    if (canCompress) {
                        viewModelScope.launch { _events.emit(MainEvent.OpenNotifications) }
                    }
                }
                is DataState.ErrorResource -> _errorMessage.postValue(R.string.error_splashscreen)
                else -> setSplashLoading(true)
            }
        }.launchIn(appScope)
    }

    fun openNotificationContent() {
      // Both the payload and its type are needed to pick a destination.
      if (notificationContent.isEmpty() || notificationContentType.isEmpty()) return

        val content = Gson().fromJson(notificationContent, ChatRooms.ContentPayload::class.java)
        val type = notificationContentType
        // The type must appear in a RoomType's names; an unknown type sets content to null.
        _content.value = when (ChatRooms.RoomType.values().find { it.names.contains(type) }) {
            ChatRooms.RoomType.CLASSWORK -> MainNavigationEvent.ClassworkNavigationEvent(content.classId, content.itemId)
            ChatRooms.RoomType.STREAMS -> MainNavigationEvent.StreamsNavigationEvent(content.classId)
            ChatRooms.RoomType.MESSAGES -> MainNavigationEvent.MessagesNavigationEvent(content.classId)
            null -> null
        }
    }

    fun resetRoomsToFirstClass() {
        // With no classes loaded, there is nothing to select.
        if (classesRepository.classes.value.isNotEmpty()) {
            classesRepository.scope.launch {
                classesRepository.selectFirstClass()
            }
        }
    }

    fun setCurrentClass(classId: String) {
        // An id that is not in the loaded classes is ignored.
        val aClass = classesRepository.classes.value.find { it.id == classId } ?: return
        classesRepository.scope.launch {
            classesRepository.setCurrentClass(aClass)
        }
    }

    fun setRefreshing(refreshing: Boolean) {
        // The spinner only applies when rooms are enabled; the check skips emitting a value that
        // did not change.
        if(!isRoomsEnabled.value) return

        if(spinnerState.value != refreshing) {
            spinnerState.value = refreshing
        }
    }

    fun setFeatures(canMedia: Boolean, canCompress: Boolean) {
        organizationRepository.mediaEnabledState.value = canMedia
        organizationRepository.roomsEnabledState.value = canCompress
        // Called from every init path, so ready becomes true once feature flags are stored, even
        // after an error.
        _ready.value = true
    }

    fun setSplashLoading(selected: Boolean) {
        // Only switches when the current value is the opposite one
        splashLoading.compareAndSet(!selected, selected)
    }
}
