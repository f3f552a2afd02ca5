/*
 * Starts the app: builds the dependency graph and injects this object, prepares the manager and
 * analytics, then registers lifecycle hooks. A per-activity hook injects qualifying fragments as
 * they attach, so they receive dependencies without injecting themselves. When MainActivity is
 * finally destroyed, network monitoring stops and the session cache is cleared on the application
 * scope. Every injected field is usable only after the inject call at the top of onCreate.
 */
package com.branelor.app.application

import analytics.AnalyticsTracker
import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.Configuration
import com.branelor.app.main.activity.MainActivity
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import common.LogSink
import common.LogSinkTree
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import dagger.android.support.AndroidSupportInjection
import di.DaggerAppComponent
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import manager.ManagerFunctions
import network.NetworkMonitor
import session.SessionRepository
import timber.log.Timber
import coreui.BehaviorFragmentSubcomponentFactory

class BlackHatApplication : Application(), HasAndroidInjector, Configuration.Provider {

    // WorkManager initialises itself on first use from this configuration (the workers that send
    // chat and assignment messages).
    override val workManagerConfiguration: Configuration get() = Configuration.Builder().build()

    @Inject
    lateinit var dispatchingAndroidInjector: DispatchingAndroidInjector<Any>

    /**
     * Dagger's injection helpers, including the fragment hook below, look up their injector here;
     * it is valid only after onCreate has run component.inject.
     */
    override fun androidInjector() = dispatchingAndroidInjector

    @Inject
    lateinit var sessionRepository: SessionRepository

    @Inject
    lateinit var networkMonitor: NetworkMonitor

    @Inject
    lateinit var managerFunctions: ManagerFunctions

    /**
     * Not injected: created in onCreate and added to the process lifecycle at the end, so its flag
     * reflects the whole app rather than one activity.
     */
    lateinit var appLifecycleObserver: AppLifecycleObserver

    @Inject
    lateinit var applicationScope: CoroutineScope


    @Inject
    lateinit var analytics: AnalyticsTracker

    @Inject
    lateinit var appSku: String

    override fun onCreate() {
        super.onCreate()
        val component = DaggerAppComponent.factory().create(this)
        // Must come first; reading any lateinit field before this throws
        // UninitializedPropertyAccessException.
        component.inject(this)
        appLifecycleObserver = AppLifecycleObserver()

        val skuProvider = managerFunctions
        // Called before the SKU, school client id and parent org id are read for the analytics
        // parameters below.
        skuProvider.setUp()

        // Runs before the FirebaseAnalytics and FirebaseCrashlytics instances are requested
        // further down.
        FirebaseApp.initializeApp(this)

        analytics.start()

        Timber.plant(LogSinkTree(LogSink))
        val firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        firebaseAnalytics.setAnalyticsCollectionEnabled(true)
        val bundle = Bundle()
        bundle.putString("SKU", skuProvider.getSku())
        bundle.putInt("SCHOOL_CLIENT_ID", skuProvider.getSchoolClientId())
        bundle.putInt("PARENT_ORG_ID", skuProvider.getParentOrgId())
        // Every Firebase Analytics event logged afterwards carries these three values.
        firebaseAnalytics.setDefaultEventParameters(bundle)
        // Uses the injected appSku string, not the value returned by skuProvider.getSku() above.
        FirebaseCrashlytics.getInstance().setCustomKey("SKU", appSku)
        managerFunctions.initialize(applicationContext)

        networkMonitor.startMonitoring()

        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
                if (activity is FragmentActivity) {
                    // The true flag makes the callback recursive, so fragments nested inside other
                    // fragments are seen too.
                    activity.supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
                        override fun onFragmentAttached(fm: FragmentManager, f: Fragment, context: Context) {
                            // Only fragments implementing this interface are injected here; any
                            // other fragment gets nothing from this hook.
                            if (f is BehaviorFragmentSubcomponentFactory) {
                                AndroidSupportInjection.inject(f)
                            }
                        }
                    }, true)
                }
            }

            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}

            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

            override fun onActivityDestroyed(activity: Activity) {
                // Only the destruction of MainActivity outside a configuration change triggers
                // this, and it runs on the application scope, which outlives the activity.
                if (activity is MainActivity && !activity.isChangingConfigurations) {
                    applicationScope.launch {
                        networkMonitor.stopMonitoring()
                        // Skipped when the session repository was never injected
                        if (this@BlackHatApplication::sessionRepository.isInitialized) {
                            sessionRepository.cache.clear()
                        }
                    }
                }
            }
        })

        // Receives process-wide start and stop events, which set inBackground.
        ProcessLifecycleOwner.get().lifecycle.addObserver(appLifecycleObserver)
    }
}
