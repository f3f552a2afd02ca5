package com.branelor.materials.documents

import android.app.Application
import dagger.android.AndroidInjector
import dagger.android.HasAndroidInjector

/** An Application whose injector is set by the test (until the app's object graph is in the build). */
class InjectingTestApp : Application(), HasAndroidInjector {
    var inject: (Any) -> Unit = {}
    override fun androidInjector(): AndroidInjector<Any> = AndroidInjector { inject(it) }
}
