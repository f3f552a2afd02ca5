package com.branelor.pbis.behavior

import android.app.Application
import androidx.lifecycle.ViewModelProvider
import com.branelor.core_ui.BaseFragmentVM
import dagger.android.AndroidInjector
import dagger.android.HasAndroidInjector

/** An application whose injector gives each screen the test's view-model factory. */
class BehaviorTestApp : Application(), HasAndroidInjector {
    var factory: ViewModelProvider.Factory? = null
    override fun androidInjector(): AndroidInjector<Any> = AndroidInjector { target ->
        (target as? BaseFragmentVM<*>)?.viewModelFactory = requireNotNull(factory)
    }
}
