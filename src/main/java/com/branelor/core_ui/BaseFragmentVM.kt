package com.branelor.core_ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import app.ui.MessageMapper
import app.ui.NavigationViewModel
import dagger.android.support.AndroidSupportInjection
import timber.log.Timber

/**
 * Base of the data-binding screens. The dagger-android injector of the screen sets
 * [viewModelFactory] in [onAttach]; the layout named by the screen is inflated into [binding], and
 * the screen's hooks run in [onViewCreated] in this order: arguments and non-UI work, adapters,
 * binding, views, listeners, view-model binding, then (once the screen's view model is known)
 * its navigation events are performed, then the loads.
 *
 * Screens name their hooks in several spellings (layout id, view model, setup steps); each spelling
 * is an open member here and all of them are called.
 */
abstract class BaseFragmentVM<B : ViewDataBinding> : Fragment() {

    /** Set by the screen's injector (a public field for the Java injectors). */
    @get:JvmName("viewModelFactoryField")
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private var viewBinding: B? = null

    val binding: B
        @JvmName("binding") get() = requireBinding()

    fun getBinding(): B = requireBinding()

    fun requireBinding(): B = checkNotNull(viewBinding) { "The binding of ${javaClass.simpleName} is used before onCreateView" }

    fun viewModelFactory(): ViewModelProvider.Factory = viewModelFactory

    fun getViewModelFactory(): ViewModelProvider.Factory = viewModelFactory

    fun provideViewModelFactory(): ViewModelProvider.Factory = viewModelFactory

    // The layout: one of these three is overridden.
    open fun getLayoutId(): Int = throw IllegalStateException("${javaClass.simpleName} names no layout")

    open fun layoutId(): Int = getLayoutId()

    open val layoutResId: Int
        get() = layoutId()

    // The screen's view model, whose navigation events the base performs.
    open val viewModel: ViewModel?
        get() = null

    open val navigationViewModel: ViewModel?
        get() = null

    open fun getBaseViewModel(): ViewModel? = null

    open fun baseViewModel(): ViewModel? = null

    open fun getBindingViewModel(): ViewModel? = null

    open fun provideViewModel(): ViewModel? = null

    /** The first view model that the screen names through one of the hooks. */
    fun screenViewModel(): ViewModel? = viewModel ?: navigationViewModel ?: getBaseViewModel()
        ?: baseViewModel() ?: getBindingViewModel() ?: provideViewModel()

    protected open fun manageArgs() {}
    protected open fun initNonUI() {}
    protected open fun initViewModel() {}

    protected open fun setupAdapter() {}
    protected open fun createAdapter() {}
    protected open fun initAdapter() {}
    protected open fun initAdapters() {}
    protected open fun initComponents() {}

    protected open fun initBinding() {}

    protected open fun initUI() {}
    protected open fun initViews() {}
    protected open fun setupView() {}
    protected open fun setupViews() {}
    protected open fun setUpView() {}
    protected open fun setupUi() {}

    protected open fun initObserversAndListeners() {}
    protected open fun initListeners() {}
    protected open fun attachListeners() {}

    protected open fun bindViewModel() {}
    protected open fun bindData() {}

    protected open fun initData() {}
    protected open fun loadAssignment() {}
    protected open fun loadThread() {}

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val inflated: B = DataBindingUtil.inflate(inflater, layoutResId, container, false)
        inflated.lifecycleOwner = viewLifecycleOwner
        viewBinding = inflated
        return inflated.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        manageArgs()
        initNonUI()
        initViewModel()

        setupAdapter()
        createAdapter()
        initAdapter()
        initAdapters()
        initComponents()

        initBinding()

        initUI()
        initViews()
        setupView()
        setupViews()
        setUpView()
        setupUi()

        initObserversAndListeners()
        initListeners()
        attachListeners()

        bindViewModel()
        bindData()

        (screenViewModel() as? NavigationViewModel)?.events?.observe(viewLifecycleOwner) { event ->
            event?.getContentIfNotHandled()?.let { performNavigation(it) }
        }

        initData()
        loadAssignment()
        loadThread()
    }

    /**
     * Performs a command of the screen's view model. An action is taken only if the current
     * destination knows it (navigating with an unknown action throws); otherwise it is logged.
     */
    private fun performNavigation(command: MessageMapper) {
        val navController = findNavController()
        when (command) {
            is MessageMapper.Navigate -> {
                val actionId = command.action.actionId
                if (navController.currentDestination?.getAction(actionId) != null) {
                    navController.navigate(actionId, command.action.arguments)
                } else {
                    Timber.w("Action: $actionId not found")
                }
            }
            MessageMapper.Back -> navController.popBackStack()
        }
    }

    /**
     * Performs a navigation event of a screen whose view model posts them itself: only while the
     * screen [fromId] is the current destination, [actionId] is navigated with the event's
     * arguments (a Bundle, or none).
     */
    fun handleNavigationEvents(fromId: Int, actionId: Int, event: Any?, navController: NavController) {
        if (navController.currentDestination?.id == fromId) {
            navController.navigate(actionId, event as? Bundle)
        }
    }
}
