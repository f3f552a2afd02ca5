/*
 * Runs the app's main screen. A Navigation controller on main_nav_host switches between the media
 * graph of school sections and the rooms graph of class tabs, driven by a switch, view-model
 * events and the back button. initUI wires the switch listener, LiveData observers and a
 * lifecycle-bound flow collector to MainActivityViewModel, whose state (class state, selected tab,
 * pending sections) most methods read. Section requests go through navigateToSection or
 * navigateToSectionType, which fall back to the media graph when the destination is missing and
 * then call navigateToGraph. A separate tag-based overlay fragment in the activity's own container
 * is added, hidden and tracked through selectedTab.
 */
package com.branelor.app.main.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.findNavController
import analytics.AnalyticsTracker
import badges.BadgesNotifier
import app.observers.ObserverCallback
import app.observers.ObserverCallback2
import com.branelor.core_ui.BaseActivityVM
import com.branelor.core_ui.BaseFragmentVM
import com.branelor.core_ui.InstructionDialog
import com.branelor.minidokaid.R
import common.EventObserver
import app.common.Logger
import com.branelor.data.Resource
import databinding.MainActivityBinding
import main.DeviceRegisterObserver
import app.callbacks.MainActivityObserver
import app.callbacks.MainActivityViewModel
import app.callbacks.MainClickListener
import app.callbacks.MainMenuObserver
import app.callbacks.MainSectionsObserver
import app.callbacks.NavDestinationListener
import app.callbacks.PermissionResultCallback
import app.callbacks.ScreenEventObserver
import app.callbacks.ViewUpdateObserver
import menu.MenuItemType
import app.observers2.LiveDataDispatcher
import app.observers2.ScreenObserver
import app.observers2.UiObserver
import classesmodel.ClassTabType
import app.ui.FlagViewModel
import shared.NavigationEventHost
import app.callbacks.kind
import com.branelor.app.application.BlackHatApplication
import androidx.activity.result.contract.ActivityResultContracts
import app.util.AppUtils

class MainActivity : BaseActivityVM<MainActivityBinding>() {
    companion object {
        const val NO_VALUE = 0
    }

    /**
     * Copies launch extras into the view model for later screens to consume. A missing section id
     * becomes 0L and missing content or type strings become empty strings, so the view model never
     * receives null here.
     */
    override fun readIntentExtras() {
        val viewModel = mainViewModel
        val sectionId = intent.getLongExtra("open_notifications_section", 0L)
        val content = intent.getStringExtra("content") ?: ""
        val contentType = intent.getStringExtra("content_type") ?: ""
        viewModel.notificationsSectionId = sectionId
        viewModel.pendingContent = content
        viewModel.pendingContentType = contentType
    }

    /**
     * The JvmName is required because the property's default getter would have the same JVM
     * signature as the explicit getMainViewModel() below.
     */
    @get:JvmName("mainViewModelProperty")
    val mainViewModel: MainActivityViewModel by viewModels { viewModelFactory }
    fun getMainViewModel(): MainActivityViewModel = mainViewModel
    /**
     * Holds the Lazy delegate itself rather than a delegated property, so callers reach the
     * FlagViewModel through .value.
     */
    val sharedViewModel = viewModels<FlagViewModel> { viewModelFactory }
    override fun getLayoutId(): Int = R.layout.main_activity

    /**
     * Resolved on first access, which must happen after the content view containing main_nav_host
     * exists; initUI is the first user here.
     */
    val navController: NavController by lazy { findNavController(R.id.main_nav_host) }

    /**
     * One Bundle shared by every navigateToGraph call as the destination arguments; it is created
     * empty.
     */
    private val navArgs = Bundle()
    lateinit var permissionsManager: androidx.activity.o_2
    /**
     * Must be assigned before onDestroy runs, which reads it; a lateinit read before assignment
     * throws UninitializedPropertyAccessException.
     */
    lateinit var badgesNotifier: BadgesNotifier
    lateinit var analyticsTracker: AnalyticsTracker
    /**
     * Casts the application on each read, so it throws ClassCastException if the activity runs
     * under a different Application class.
     */
    val managerFunctions get() = (application as BlackHatApplication).managerFunctions


    @SuppressLint("HardwareIds")
    override fun initUI() {
        // Removes the window's background drawable, so only the layout's own backgrounds are
        // drawn.
        window?.setBackgroundDrawable(null)

        // Switching on mirrors the flag into both view models, then opens the rooms graph and
        // loads rooms only when the current class state holds true; otherwise it routes to the
        // LOGIN tab. Switching off clears the rooms cache and returns to the media side.
        binding.switch.setSwitchChangedListener { isChecked ->
            mainViewModel.setRoomsEnabled(isChecked)
            sharedViewModel.value.roomsEnabled.value = isChecked
            if (isChecked) {
                AppUtils.isTrue(mainViewModel.currentClassState.value?.data)
                if (AppUtils.isTrue(mainViewModel.currentClassState.value?.data)) {
                    navController.setGraph(R.navigation.rooms_navigation_graph)
                    mainViewModel.loadRooms()
                } else if (!AppUtils.isTrue(mainViewModel.currentClassState.value?.data)) {
                    navigateToSectionType(ClassTabType.LOGIN)
                }
            } else {
                mainViewModel.roomsInfoRepository.clearCache()
                val classesRepository = mainViewModel.organizationRepository
                // A selected id above zero means a section is active; selecting -1L drops that
                // selection before the refresh.
                if (classesRepository.selectionState.value.selectedId > 0L) {
                    classesRepository.selectSection(-1L)
                    classesRepository.refreshSection(classesRepository.selectionState.value.selectedId)
                }
                // peekContent reads the pending event without consuming it, so the
                // classesArrayLive observer can still handle it.
                val pendingSection = mainViewModel.classesArrayLive.value?.peekContent()
                if (pendingSection?.kind != null) {
                    navigateToSection(pendingSection.kind!!)
                } else {
                    // Resetting the graph only when it differs avoids rebuilding the media graph,
                    // and its back stack, when it is already set.
                    if (navController.graph.id != R.navigation.media_navigation_graph) {
                        navController.setGraph(R.navigation.media_navigation_graph)
                    }
                    // After setGraph the current destination is the media graph's start; only
                    // combinedFeedFragment, emptyFragment and homeFragment trigger a section
                    // navigation, any other destination is left as is.
                    when (navController.currentDestination?.id) {
                        R.id.combinedFeedFragment -> navigateToSection(MenuItemType.COMBINED_FEED)
                        R.id.emptyFragment, R.id.homeFragment -> navigateToSection(MenuItemType.HOME)
                    }
                }
            }
        }

        mainViewModel.pendingSnackbarLiveData.observe(this, MainActivityObserver(this, 0))
        // The start's login redirect (a school chosen, nobody signed in) turns the switch to Rooms as
        // a tap does, so the sign-in ends in the class space (ObserverCallback kind 2, rooms mode).
        mainViewModel.loginRedirect.observe(this, EventObserver { if (mainViewModel.hasRoomsFlow.value && !binding.switch.isChecked) binding.switch.performClick() })

        // Evaluated once during initUI; later changes to hasRoomsFlow do not update the badge's
        // visibility.
        binding.roomsMenuBadgeView.apply {
            visibility =
                if (mainViewModel.hasRoomsFlow.value == true) View.VISIBLE else View.GONE
        }

        mainViewModel.readyLiveData.observe(this, androidx.lifecycle.n_2(5, this))

        sharedViewModel.value.loadingLive.observe(this, UiObserver(2, this))

        navController.addOnDestinationChangedListener(NavDestinationListener(this@MainActivity))

        // repeatOnLifecycle cancels collection when the activity stops and restarts it on the next
        // start, so navigation events only change views while the activity is visible.
        lifecycleScope.launchWhenCreated {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                mainViewModel.mainNavigationEvents.collect { event ->
                    Logger.i(event.toString())
                    when (event) {
                        MainActivityViewModel.MainNavigationEvent.Settings -> binding.navSettings.visibility =
                            View.VISIBLE

                        MainActivityViewModel.MainNavigationEvent.Logout -> binding.navLogout.visibility =
                            View.VISIBLE

                        // Back hides only the logout button; settings keeps whatever visibility it
                        // had.
                        MainActivityViewModel.MainNavigationEvent.Back -> binding.navLogout.visibility =
                            View.GONE

                        MainActivityViewModel.MainNavigationEvent.Home -> {
                            binding.navSettings.visibility = View.GONE
                            binding.navLogout.visibility = View.GONE
                        }
                    }
                }
            }
        }


        mainViewModel.refreshLive.observe(this, ViewUpdateObserver(this, 0))

        mainViewModel.openDrawerLive.observe(this, ScreenEventObserver(0, this))

        // Each event's content is handled once; a null kind is ignored, otherwise the media-side
        // section for that kind is opened.
        mainViewModel.classesArrayLive.observe(this,
            EventObserver { t ->
                t.apply {
                    kind?.let { navigateToSection(it) }
                }
            })

        mainViewModel.activeRoomLive.observe(this,
            EventObserver { k ->
                k.apply {
                    // Only a ResourceSuccess whose data is true counts; loading, error or false
                    // all send the user to the LOGIN tab. For example, an error state while
                    // opening MESSAGES lands on login_nav_graph instead of messages_nav_graph.
                    val result = mainViewModel.currentClassState.value
                    val status = when (result) {
                        is Resource.ResourceSuccess -> result.data
                        else -> null
                    } == true
                    navigateToSectionType(if (status) k.kind else ClassTabType.LOGIN)
                }
            })
        mainViewModel.contentState.observe(this, MainActivityObserver(this, 1))
        mainViewModel.loadingIndicatorLive.observe(this, MainMenuObserver(this, 1))
        mainViewModel.notificationFlagLive.observe(this, MainSectionsObserver(this, 1))

        mainViewModel.deviceRegisterLive.observe(this, DeviceRegisterObserver(0, this))
        mainViewModel.loadingLive.observe(this, MainMenuObserver(this, 0))

        mainViewModel.selectedClassId.observe(this, MainSectionsObserver(this, 0))
        binding.menuButton.setOnClickListener(MainClickListener(0, this))

        mainViewModel.currentClassState.observe(this,
            ObserverCallback(2, this))
        mainViewModel.errorResIdLive.observe(this,
            ObserverCallback2( 1, this))
        // asLiveData turns the flow into a LiveData observed with this activity's lifecycle, so
        // collection stops when the activity is no longer active.
        mainViewModel.loadingState.asLiveData().observe(this,
            LiveDataDispatcher(2, this))
        mainViewModel.sessionStateLive.observe(this, ScreenObserver(2, this))
    }

    override fun bindViewModel() {
        binding.viewModel = mainViewModel
    }

    /**
     * The fragment's simple class name is used as its tag, so at most one overlay per class
     * exists. When a fragment with that tag is already present the call changes nothing, including
     * selectedTab. Otherwise the previously selected overlay is hidden, not removed, and the new
     * tag becomes selectedTab.
     */
    fun addFragmentIfAbsent(vm: BaseFragmentVM<*>) {
        val vmSimpleName = vm::class.java.simpleName
        val fragment = supportFragmentManager.findFragmentByTag(vmSimpleName)
        if (fragment == null) {
            val transaction = supportFragmentManager.beginTransaction()
            val currentFragmentTag: String? = mainViewModel.selectedTab.value
            if (currentFragmentTag?.isNotEmpty() == true) {
                supportFragmentManager.findFragmentByTag(mainViewModel.selectedTab.value)
                    ?.also { transaction.hide(it) }
            }
            transaction.add(
                R.id.fl_main_activity_fragments_container,
                vm,
                vmSimpleName
            )
            transaction.commit()
            mainViewModel.mutableSelectedTab.value = vmSimpleName
        }
    }

    /**
     * Hides, rather than removes, the fragment tagged with selectedTab and clears the tag. Returns
     * false when no fragment carries the recorded tag, which callers use to decide whether back
     * was consumed.
     */
    fun popFragmentIfPresent(): Boolean {
        supportFragmentManager.findFragmentByTag(mainViewModel.selectedTab.value)
            ?.also {
                val transaction = supportFragmentManager.beginTransaction()
                transaction.hide(it)
                transaction.commit()
                mainViewModel.mutableSelectedTab.value = ""
                return true
            }
        return false
    }

    fun navigateToGraph(destId: Int) {
        val currentDestination = navController.currentDestination
        // Nothing happens when there is no current destination, when AppUtils.isValid rejects
        // destId, or when destId already equals the current destination. Because the current
        // destination is always a leaf, a nested graph id such as news_nav_graph never matches, so
        // asking for the same section again still navigates.
        if (currentDestination != null && AppUtils.isValid(destId) && currentDestination.id != destId) {
            // Clearing back to the main graph first, then navigating with popUpTo on it, leaves
            // the new section as the only entry above the graph instead of stacking sections.
            navController.popBackStack(R.id.main_navigation_graph, false)
            val navOptions = NavOptions.Builder()
                .setLaunchSingleTop(true)
                .setPopUpTo(R.id.main_navigation_graph, true)
                .build()
            navController.navigate(destId, navArgs, navOptions)
        }
    }

    fun requestNotificationPermission() {
        val notificationsEnabled =
            AppUtils.notificationsEnabled(NotificationManagerCompat.from(this))
        // Nothing is requested when notifications are already enabled.
        if (!notificationsEnabled) {
            // The first callback receives a permission string and shows a dialog offering the
            // phone settings through OpenSettingsAction; the other two callbacks are empty.
            permissionsManager.y(this, { permission: String ->
                val title = getString(R.string.settings_push_notifications)
                InstructionDialog.show(
                    title,
                    supportFragmentManager,
                    getString(R.string.settings_push_notifications),
                    getString(
                        R.string.notifications_dialog,
                        mainViewModel.appName.value
                    ),
                    R.string.open_phone_settings,
                    R.string.cancel,
                    OpenSettingsAction(this, permission)
                )
            }, {}, {})
        }
    }

    /**
     * Maps a class tab to its nested graph. Unsupported kinds show a short toast and fall back to
     * streams_fragment. If the current graph has no node for the id, the media graph is loaded
     * before navigating.
     */
    fun navigateToSectionType(kind: ClassTabType) {
        val destId = when (kind) {
            ClassTabType.MESSAGES -> R.id.messages_nav_graph
            ClassTabType.CLASSWORK -> R.id.classwork_list_nav_graph
            ClassTabType.DOCUMENTS -> R.id.documents_nav_graph
            ClassTabType.STREAMS -> R.id.streams_nav_graph
            ClassTabType.CLASS_INFO -> R.id.class_info_nav_graph
            ClassTabType.LOGIN -> R.id.login_nav_graph
            ClassTabType.BEHAVIOR -> R.id.behavior_nav_graph
            else -> {
                Toast.makeText(
                    this,
                    String.format(getString(R.string.section_not_supported)),
                    Toast.LENGTH_SHORT
                ).show()
                R.id.streams_fragment
            }
        }
        val isPresent = navController.graph.findNode(destId)
        if (isPresent == null) {
            navController.setGraph(R.navigation.media_navigation_graph)
        }
        navigateToGraph(destId)
    }

    /**
     * Same lookup as navigateToSectionType for school sections, with a snackbar and homeFragment
     * as the fallback. It also hides any overlay fragment afterwards, so the chosen section is not
     * covered.
     */
    fun navigateToSection(kind: MenuItemType) {
        val destId = when (kind) {
            MenuItemType.HOME -> R.id.homeFragment
            MenuItemType.LIVE_FEED -> R.id.liveFeedFragment
            MenuItemType.NEWS -> R.id.news_nav_graph
            MenuItemType.COMBINED_FEED -> R.id.combinedFeedFragment
            MenuItemType.EVENTS -> R.id.events_nav_graph
            MenuItemType.ATHLETICS -> R.id.athletics_nav_graph
            MenuItemType.STAFF -> R.id.staff_nav_graph
            MenuItemType.DINING -> R.id.dining_nav_graph
            MenuItemType.NOTIFICATIONS -> R.id.notifications_nav_graph
            MenuItemType.DOCUMENTS -> R.id.documents_nav_graph
            MenuItemType.PAGES -> R.id.pages_nav_graph
            MenuItemType.FORMS -> R.id.forms_nav_graph
            MenuItemType.FORMS_V2 -> R.id.action_global_forms_v2_nav_graph
            else -> {
                AppUtils.showSnackbarTextDefault(
                    binding.root,
                    getString(R.string.section_not_supported),
                    true
                )
                R.id.homeFragment
            }
        }
        val isPresent = navController.graph.findNode(destId)
        if (isPresent == null) {
            navController.setGraph(R.navigation.media_navigation_graph)
        }
        navigateToGraph(destId)
        popFragmentIfPresent()
    }

    /**
     * Registered as a property initializer, which satisfies the rule that
     * registerForActivityResult must be called before the activity is started.
     */
    private val activityResultLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission(),
        PermissionResultCallback(this)
    )

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results for request code 4098 are handled; all others go only to the superclass.
        if (requestCode == 4098) {
            val notifEnabled =
                AppUtils.notificationsEnabled(NotificationManagerCompat.from(applicationContext))
            if (notifEnabled) {
                // When notifications are now enabled and the current class state holds true, auth
                // status is refreshed, the rooms cache cleared and the session reset.
                if (AppUtils.isTrue(mainViewModel.currentClassState.value?.data)) {
                    val viewModel = mainViewModel
                    viewModel.authRepository.refreshStatus(viewModel.viewModelScope)
                    viewModel.roomsInfoRepository.clearCache()
                    viewModel.sessionManager.reset()
                }
            }
        }
    }

    /**
     * Filled by the init block with all 20 ids: 13 home-side ids followed by 7 login-side ids.
     */
    val allSectionIds: ArrayList<Int> = ArrayList()
    private val homeSectionIds = listOf(
        R.id.homeFragment,
        R.id.combinedFeedFragment,
        R.id.liveFeedFragment,
        R.id.newsFragment,
        R.id.eventsFragment,
        R.id.athleticsFragment,
        R.id.staffFragment,
        R.id.diningFragment,
        R.id.formsV2Fragment,
        R.id.formsFragment,
        R.id.notificationsFragment,
        R.id.pagesFragment,
        R.id.documentsFragment
    )
    private val loginSectionIds = listOf(
        R.id.loginFragment,
        R.id.emptyFragment,
        R.id.classworkListFragment,
        R.id.messagesFragment,
        R.id.streams_fragment,
        R.id.classInfoFragment,
        R.id.behaviorFragment
    )


    /**
     * Kotlin runs initializers and init blocks in declaration order, so this block must stay below
     * both lists; placed above them it would read unassigned lists and fail with a
     * NullPointerException.
     */
    init {
        allSectionIds.addAll(homeSectionIds)
        allSectionIds.addAll(loginSectionIds)
    }

    /**
     * Order matters. The terms-of-use screen never goes back; it posts an ErrorResource with code
     * -1 instead. On login, back leaves normally only when sharedPrefsFlag is true.
     */
    override fun onBackPressed() {
        // The last child fragment of the nav host is taken as the visible screen; it is null when
        // the host has no children.
        val fragmentOnTop: Fragment? =
            getSupportFragmentManager().findFragmentById(R.id.main_nav_host)
                ?.getChildFragmentManager()?.fragments?.lastOrNull()
        if (navController.currentDestination?.id == R.id.termsOfUseFragment) {
            mainViewModel.authRepository.statusFlow.value =
                Resource.ErrorResource(true, code = -1)
        } else if (navController.currentDestination?.id == R.id.loginFragment &&
            AppUtils.isTrue(mainViewModel.sharedPrefsFlag.value)
        ) {
            super.onBackPressed()
        } else {
            // Without sharedPrefsFlag, back on login or streams hides the overlay if there is one,
            // otherwise the activity finishes.
            if (navController.currentDestination?.id == R.id.loginFragment || navController.currentDestination?.id == R.id.streams_fragment) {
                if (!AppUtils.isTrue(mainViewModel.sharedPrefsFlag.value)) {
                    if (!popFragmentIfPresent()) finish()
                    return
                }
            }
            // popFragmentIfPresent runs first and hides any overlay as a side effect. If nothing
            // was hidden and the top fragment is a NavigationEventHost that is not pending, that
            // fragment is left to handle back and nothing else happens.
            // A screen that handles back itself (staff: an open search closes first) keeps it.
            if (fragmentOnTop is base.BackPressHandler && !fragmentOnTop.canNavigateBack()) return
            if (!popFragmentIfPresent() &&
                (fragmentOnTop !is NavigationEventHost || fragmentOnTop.isPending)
            ) {
                // At the root of the back stack, outside home, combined feed and streams, back
                // selects a section instead of leaving. For example, on news as the only entry
                // with a primary class, the HOME section is selected; without a primary class the
                // COMBINED_FEED section is chosen, or the last section if none exists.
                if (navController.previousBackStackEntry == null) {
                    val curDestId = navController.currentDestination?.id
                    if (curDestId != R.id.homeFragment &&
                        curDestId != R.id.combinedFeedFragment &&
                        curDestId != R.id.streams_fragment
                    ) {
                        val classesRepository = mainViewModel.organizationRepository
                        if (classesRepository.classesState.value.isPrimaryClass) {
                            // first throws NoSuchElementException when no section has kind HOME,
                            // and last() below throws on an empty section list.
                            val homeSection = classesRepository.classesState.value.sections.first { it.kind == MenuItemType.HOME }
                            classesRepository.selectSection(homeSection.id)
                            return
                        }
                        val d = classesRepository.classesState.value.sections.find { it.kind == MenuItemType.COMBINED_FEED }
                        classesRepository.selectSection(
                            d?.id ?: classesRepository.classesState.value.sections.last().id
                        )
                        return
                    }
                }
                super.onBackPressed()
            }
        }
    }

    override fun onDestroy() {
        // Clearing the notifier's disposables before super ends its subscriptions with this
        // activity.
        badgesNotifier.disposables.clear()
        super.onDestroy()
    }


    override fun onResume() {
        // With a ready session but no class state holding true, the OpenNotifications action runs
        // and Refresh is skipped. super.onResume is still called exactly once on this path.
        if (mainViewModel.sessionStateLive.value == true && mainViewModel.readyState.value == true) {
            if (!AppUtils.isTrue(mainViewModel.currentClassState.value?.data)) {
                mainViewModel.handleAction(MainActivityViewModel.MainAction.OpenNotifications)
                super.onResume()
                return
            }
        }
        // Refresh runs on every other resume except while a destination inside login_nav_graph is
        // shown.
        if (navController.currentDestination?.parent?.id != R.id.login_nav_graph) {
            mainViewModel.handleAction(
                MainActivityViewModel.MainAction.Refresh
            )
        }
        super.onResume()
    }

}
