package com.branelor.core_ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import dagger.android.AndroidInjection
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector

/**
 * Base of the data-binding activities. The activity is injected before onCreate (its injector sets
 * [androidInjector], which then injects its fragments, and [viewModelFactory]); the layout is set
 * as the content view into [binding], then the hooks run: intent extras, result launchers, views,
 * view-model binding.
 */
abstract class BaseActivityVM<B : ViewDataBinding> : AppCompatActivity(), HasAndroidInjector {

    /** Set by the activity's injector; injects the fragments of this activity. */
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    /** Set by the activity's injector (a public field for the Java injectors). */
    lateinit var viewModelFactory: ViewModelProvider.Factory

    lateinit var viewBinding: B

    val binding: B
        @JvmName("binding") get() = viewBinding

    fun getBinding(): B = viewBinding

    abstract fun getLayoutId(): Int

    protected open fun readIntentExtras() {}
    protected open fun registerLaunchers() {}
    protected open fun initUI() {}
    protected open fun setupViews() {}
    protected open fun bindViewModel() {}

    override fun androidInjector(): AndroidInjector<Any> = androidInjector

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        viewBinding = DataBindingUtil.setContentView(this, getLayoutId())
        viewBinding.lifecycleOwner = this
        readIntentExtras()
        registerLaunchers()
        initUI()
        setupViews()
        bindViewModel()
    }
}
