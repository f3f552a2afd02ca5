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
import app.badges.model.BadgeType
import badges.BadgesNotifier
import badge.UnreadBadge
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
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import notifications.NotificationGroupsResource
import notifications.NotificationsRepository
import organization.OrganizationListResource
import organization.OrganizationRepository
import organization.OrganizationsResource
import organizations.Organization
import organizations.SectionType
import app.strings.StringResourceProvider
import app.events.sendEvent
import classesmodel.ClassTabType
import kotlinx.coroutines.flow.StateFlow
import rooms.classes.ClassesRepository
import rooms.RoomsInfoRepository
import roomssections.RoomsSection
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
        object OpenNotifications : MainAction()
        object Refresh : MainAction()
    }

    /** What the nav bar's settings/logout buttons show (collected by MainActivity). */
    open class MainNavigationEvent {
        object Settings : MainNavigationEvent()
        object Settings2 : MainNavigationEvent()
        object Logout : MainNavigationEvent()
        object Back : MainNavigationEvent()
        object Home : MainNavigationEvent()
    }

    var notificationsSectionId: Long = 0

    val isMediaEnabled = organizationRepository.isMediaEnabled
    val isRoomsEnabled = organizationRepository.isRoomsEnabled

    private val _ready = MutableLiveData<Boolean>()
    val readyState: LiveData<Boolean> = _ready

    private val _errorResId = MediatorLiveData<String>()
    val errorResId: MediatorLiveData<String> = _errorResId

    /**
     * True whenever at most one of media and rooms is enabled, including when both are off; given
     * once the school's features are known (before them, rooms reads off, and the title moved to
     * the top bar's end (ScreenObserver kind 2) would lie under the switch).
     */
    val sessionStateLive: LiveData<Boolean> =
        _ready.map { !isMediaEnabled.value || !isRoomsEnabled.value }

    val user = authRepository.user.asLiveData().distinctUntilChanged()
    val currentClassState = authRepository.session.asLiveData().distinctUntilChanged()

    private val _content = MutableLiveData<NavigationEvent?>()
    val contentState: LiveData<NavigationEvent?> = _content

    /** Rooms mode: on while the rooms switch is on (class tabs open, media sections don't). */
    val spinnerState: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val spinnerVisibleLive = MutableLiveData(false)

    /**
     * Eagerly started, so the value is the empty CategoryItem() until the repository emits an
     * organization with a positive id; null and non-positive ids never replace the current value.
     */
    val loadingState = organizationRepository.currentOrganization
        .filterNotNull()
        .filter { it.id.isPositive() }
        .stateIn(viewModelScope, SharingStarted.Eagerly, Organization(0L, "", null, 0, emptyList()))

    /**
     * Sections are dropped, not queued, while the refresh spinner is on or media is disabled; a
     * section rejected here is not delivered later.
     */
    val classesArrayLive = organizationRepository.sectionToOpen
        .filterNotNull()
        .filter { it.id > 0L && !spinnerState.value && isMediaEnabled.value }
        .map { Resource(it) }
        .asLiveData()

    /**
     * The selected class tab passes only while a refresh is in progress and rooms are enabled, so
     * changes outside a refresh never open a tab. Both flags are read when each value arrives.
     */
    val activeRoomLive = MediatorLiveData<Resource<RoomsSection>>().apply {
        addSource(classesRepository.selectedTab
            .filter { spinnerState.value && isRoomsEnabled.value }
            .asLiveData()
            .distinctUntilChanged()
            .map { Resource(roomsSectionsMapper.map(it, 0)) }) { value = it }
    }

    private val _errorMessage = MutableLiveData<Int>()
    val openDrawerLive: LiveData<Int> = _errorMessage

    private val _deviceRegister = MutableLiveData<Any>()
    val deviceRegisterLive: LiveData<Any> = _deviceRegister

    private val _classesArray = MutableLiveData<Any>()
    val selectedClassId: LiveData<Any> = _classesArray

    private val _loading = MutableLiveData<Any>()
    val loadingLive: LiveData<Any> = _loading

    val splashLoading: MutableStateFlow<Boolean> = MutableStateFlow(true)
    val refreshLive = splashLoading.asLiveData().distinctUntilChanged()

    private val _loadingIndicator = MutableLiveData<Any>()
    val loadingIndicatorLive: LiveData<Any> = _loadingIndicator

    private val _mediaEnabled = MutableLiveData<Any>()
    val notificationFlagLive: LiveData<Any> = _mediaEnabled

    private val _mediaState = MutableLiveData<Boolean>(true)
    val mediaState: LiveData<Boolean> = _mediaState

    var pendingContent: String = ""
    var pendingContentType: String = ""

    private val _pendingSubtitle = MutableLiveData<String>("")
    val pendingSubtitle: LiveData<String> = _pendingSubtitle

    private val _events = MutableSharedFlow<MainEvent>()
    val mainEvents: SharedFlow<MainEvent> = _events.asSharedFlow()

    val readyLiveData = badgesNotifier.badges
        .filterNotNull()
        .filter {
            // The current class id is read when each badge arrives, so badges for a class that is
            // no longer current are dropped.
            it.classId == classesRepository.currentClassStateFlow.value.data.safeId && it.type == BadgeType.MESSAGES
        }
        .map { UnreadBadge(it.count?.toIntOrNull()) }
        .asLiveData()

    init {
        // Signed in while in rooms mode: the user's classes load.
        authRepository.session.filter { it is DataState.ResourceSuccess && spinnerState.value }
            .onEach { loadRooms() }.launchIn(viewModelScope)
        // Signed in: the user's class badges follow the badge subscription.
        authRepository.session.filter { it is DataState.ResourceSuccess }.onEach {
            badgesNotifier.listen(config.AppConfig.badgesUrl(), config.AppConfig().clientId.toString(), authRepository.signedInUserId, authRepository.getToken(), viewModelScope)
        }.launchIn(viewModelScope)
        _errorResId.addSource(
            organizationRepository.organizationTitle.asLiveData(),
            ResourceStringObserver(this, resourceProvider)
        )

        if (supportsDir.asBoolean()) {
            val featuresResource = FeaturesResource(authRepository)
            featuresResource.flow.onEach { result ->
                if (result is DataState.ResourceSuccess) {
                    val schoolFeatures = result.data
                    flagManager.setFlags(schoolFeatures.features.associate { it.name to it.enabled.orFalse() })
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
                    .mapNotNull { it.data }
                    .collectLatest { organizations ->
                        val subscribed = sharedPreferencesManager.preferences
                            .getBoolean("subscribed_to_first_org_push_groups", false)
                        if (!subscribed) {
                            val firstOrganization = organizations.firstOrNull() ?: return@collectLatest
                            // Suspends until the first successful groups result and keeps only the
                            // groups of the first organization.
                            val groups = NotificationGroupsResource(notificationsRepository).flow
                                .filter { it is DataState.ResourceSuccess }
                                .map { result -> result.data.orEmpty().filter { it.organizationId == firstOrganization.id } }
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

    fun handleAction(action: MainAction) {
        when (action) {
            // The flow has no replay, so an event emitted while nothing is collecting is lost.
            MainAction.OpenNotifications -> viewModelScope.launch { handleMenusVisibility() }
            MainAction.Refresh -> viewModelScope.launch { handleHideMenus() }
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
                    if (notificationsSectionId.isPositive()) {
                        val organization = result.data.firstOrNull { it.id == notificationsSectionId }
                        val notificationsSection = organization?.sections
                            ?.firstOrNull { it.type == SectionType.NOTIFICATIONS }
                        organizationRepository.selectOrganization(notificationsSectionId)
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

    fun parsePendingContent() {
      // Both the payload and its type are needed to pick a destination.
      if (pendingContent.isEmpty() || pendingContentType.isEmpty()) return

        val content = Gson().fromJson(pendingContent, ChatRooms.Content::class.java)
        val type = pendingContentType
        // The type must appear in a RoomType's names; an unknown type sets content to null.
        _content.value = when (ChatRooms.RoomType.values().find { it.names.contains(type) }) {
            ChatRooms.RoomType.CLASSWORK -> NavigationEvent.ClassworkNavigationEvent(content.classId, content.resourceId)
            ChatRooms.RoomType.STREAM -> NavigationEvent.StreamsNavigationEvent(content.classId)
            ChatRooms.RoomType.CHAT -> NavigationEvent.MessagesNavigationEvent(content.classId, content.threadId)
            null -> null
        }
    }

    fun resetRoomsToFirstClass() {
        // With no classes loaded, there is nothing to select.
        if (classesRepository.classesState.value.isNotEmpty()) {
            classesRepository.resetRoomsToFirstClass()
        }
    }

    fun selectClass(classId: String) {
        // An id that is not in the loaded classes is ignored.
        classesRepository.setCurrentClass(classId)
    }

    fun updateLoadingState(refreshing: Boolean) {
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
        // after an error; the device registration check follows.
        _ready.value = true
        _deviceRegister.value = Any()
    }

    fun setSplashLoading(selected: Boolean) {
        // Only switches when the current value is the opposite one
        splashLoading.compareAndSet(!selected, selected)
    }

    /** The splash routing runs on each value (MainActivityObserver kind 0): once features are known. */
    val pendingSnackbarLiveData: LiveData<Boolean> = _ready

    /** The pushed item's id, when a push names one (0: none). */
    var pendingContentId: Long = 0

    val hasRoomsFlow: StateFlow<Boolean> = isRoomsEnabled
    val chatEnabled: LiveData<Boolean> = isRoomsEnabled.asLiveData()

    /** Back from login leaves to the media screens only when media is on. */
    val sharedPrefsFlag: StateFlow<Boolean> = isMediaEnabled

    /** The rooms/media switch, kept across runs. */
    private val roomsSwitch = MutableStateFlow(sharedPreferencesManager.getBoolean(ROOMS_ENABLED, false))
    val showRoomsLive: LiveData<Boolean> = roomsSwitch.asLiveData()

    val actionChannel = MutableSharedFlow<MainNavigationEvent>()
    val mainNavigationEvents: SharedFlow<MainNavigationEvent> = actionChannel.asSharedFlow()
    val loadingFlow: StateFlow<Boolean> = spinnerState

    val isVisible = MutableLiveData<Boolean>(false)

    /** Tag of the overlay menu fragment shown over the nav host ("" when none). */
    val mutableSelectedTab = MutableLiveData<String>("")
    val selectedTab: LiveData<String> = mutableSelectedTab

    /** The school's name, shown in the notifications dialog. */
    val appName: LiveData<String> = _errorResId

    /**
     * The terms-of-use status: a session whose user still has terms to accept opens the terms
     * screen; the terms screen's back posts an error with code -1 into it.
     */
    val errorResIdLive = authRepository.statusFlow.filter {
        it !is DataState.ResourceSuccess || authRepository.userSettingsStateFlow.value.pendingTermsOfUse &&
            !sharedPreferencesManager.getBoolean("accept_terms_of_use", false)
    }.asLiveData()

    val preferences: SharedPreferencesManager get() = sharedPreferencesManager

    // The notification-permission resets (M12) are the settings sign-out's (FragmentClickListener
    // kind 8) under other names: the sign-in check, the selected class with the class list, and
    // the rooms user.
    val syncRepository: AuthRepository get() = authRepository
    val selectionCache: ClassesRepository get() = classesRepository
    val sessionManager: ClassesRepository get() = classesRepository
    val cacheManager: RoomsInfoRepository get() = roomsInfoRepository

    /** A previous run stored its version name at the end of its splash. */
    val isFirstLaunch: StateFlow<Boolean> = MutableStateFlow(sharedPreferencesManager.getString(VERSION_NAME, null) == null)

    val isSchoolSelected: StateFlow<Boolean> = loadingState
        .map { it.id.isPositive() }
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /** Signed in (peekContent true) or not; read from the session as it is now, observed or not. */
    val loggedInEvent: LiveData<Resource<Boolean>> = object : LiveData<Resource<Boolean>>() {
        override fun getValue() = authRepository.session.value.let { Resource(it is DataState.ResourceSuccess && it.data == true) }
    }

    /**
     * Sends the user to sign in: the event's value (-1: no class) becomes the LOGIN tab on
     * activeRoomLive, which MainActivity opens.
     */
    val loginRedirect = MutableLiveData<Resource<Int>>().also { redirect ->
        activeRoomLive.addSource(redirect) {
            activeRoomLive.value = Resource(RoomsSection(ClassTabType.LOGIN, it.peekContent()))
        }
    }

    fun setRoomsEnabled(enabled: Boolean) {
        roomsSwitch.value = enabled
        spinnerState.value = enabled
        spinnerVisibleLive.value = enabled
        sharedPreferencesManager.setBoolean(ROOMS_ENABLED, enabled)
    }

    /**
     * Loads the user's profile, wards and classes; the first class opens as they are stored
     * (ClassesRepository.updateClasses), so no later reset can undo a class chosen meanwhile.
     */
    fun loadRooms() {
        viewModelScope.launch {
            // The user's profile and wards first (a failed call leaves them as they were).
            runCatching { roomsInfoRepository.refresh() }
            // A guardian's classes are the chosen ward's.
            classesRepository.loadClasses(roomsInfoRepository.ward?.id)
        }
    }

    fun hideSplashScreen() {
        setSplashLoading(false)
    }

    /**
     * The menu the menu button opens: the classes menu in rooms mode, the schools menu while no
     * school is chosen, else the sections menu.
     */
    val menuTag: String
        get() = when {
            spinnerState.value -> "ClassesMenuFragment"
            organizationRepository.currentOrganization.value == null -> "SchoolsMenuFragment"
            else -> "SectionsMenuFragment"
        }

    fun openMenu() = when (menuTag) {
        "ClassesMenuFragment" -> _classesArray
        "SchoolsMenuFragment" -> _loading
        else -> _mediaEnabled
    }.setValue(Any())

    /** With [openSchools] the schools menu opens over the main screen (no school chosen yet). */
    fun showMainScreen(openSchools: Boolean) {
        _mediaState.value = true
        if (openSchools) _loading.value = Any()
    }

    /** Opens the chosen school's home section (the first section when it has no home). */
    fun openHomeSection() {
        val sections = loadingState.value.sections
        val home = sections.firstOrNull { it.type == SectionType.HOME } ?: sections.firstOrNull()
        organizationRepository.selectSection(home?.id.orZero())
    }

    /**
     * The splash routing (MainActivityObserver kind 0) reads the intent's extras again on each
     * emission: content already opened (ObserverCallback kind 2 may come first) is used up, not opened again.
     */
    fun openPendingContent() {
        if (_content.value == null) return parsePendingContent()
        pendingContent = ""
        pendingContentType = ""
    }

    companion object {
        const val ROOMS_ENABLED = "rooms_enabled"
        const val VERSION_NAME = "VERSION_NAME"
    }
}
