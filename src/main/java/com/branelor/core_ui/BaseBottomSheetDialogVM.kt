package com.branelor.core_ui

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.android.support.AndroidSupportInjection

/**
 * Base of the bottom sheets that get their view models from an injected factory. The sheet inflates
 * its own binding in onCreateView; [setUpView] runs once the view is created.
 */
abstract class BaseBottomSheetDialogVM<B : ViewDataBinding> : BottomSheetDialogFragment() {

    /** Set by the sheet's injector (a public field for the Java injectors). */
    lateinit var viewModelFactory: ViewModelProvider.Factory

    protected open fun setUpView(view: View) {}

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpView(view)
    }
}
