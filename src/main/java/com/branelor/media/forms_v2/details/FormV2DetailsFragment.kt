/*
 * Shows a form received through navigation arguments as a scrolling list of questions, with its
 * close date, a description whose links are clickable, and a brand lookup. setupViews first hands
 * the form to FormV2DetailsViewModel, then fills the header views, wires the recycler view to the
 * adapter built in initAdapter, and subscribes observers to the view model's live data for the
 * view's lifecycle. Both the action button path and system back can end in handleExit, which asks
 * for confirmation only once some question has an answer. Keyboard handling is split by API level:
 * IME insets become margins from API 30 on, and resize mode is used below it.
 */
package com.branelor.media.forms_v2.details

import android.graphics.Color
import android.os.Build
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowManager

import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.viewModels
import androidx.lifecycle.n_2
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager

import buttonhandlers.ButtonClickHandler

import clickhandlers.FragmentClickHandler

import com.branelor.core_ui.BaseFragmentVM
import com.branelor.minidokaid.R

import app.databinding2.ExpandableCardBinding

import decorations.SpacingItemDecoration

import app.observers2.UiObserver as ErrorEventObserver

import app.ui.helpers.ObserverDispatcher as SuccessEventObserver

import common.EventObserver

import extensions.dpToPx
import com.branelor.app.extensions.formatDateWithPattern
import extensions.hideKeyboard
import extensions.showConfirmDialog

import app.forms2.FormV2DetailsFragmentArgs
import app.forms2.FormV2DetailsViewModel
import app.forms2.FormQuestionAdapter
import app.forms2.TimeInputTouchListener

import app.ui.callbacks.CallbackDispatcher as DescriptionLinkClickListener

import movement.ClickableMovementMethod

import app.observers.ObserverCallback2 as BrandObserver
import app.observers2.ScreenObserver as NavigateEventObserver
import app.observers2.LiveDataDispatcher as QuestionsObserver

import app.util.AppUtils

import app.ui.NavigationViewModel

class FormV2DetailsFragment : BaseFragmentVM<ExpandableCardBinding>() {

    val args: FormV2DetailsFragmentArgs by navArgs()
    val formViewModel: FormV2DetailsViewModel by viewModels { viewModelFactory() }
    /**
     * setupViews assigns this to the recycler view, so initAdapter must run before it, or the
     * lateinit read throws UninitializedPropertyAccessException.
     */
    lateinit var individualFormAdapter: FormQuestionAdapter
    /**
     * Read once in setupViews: an empty string skips tinting, and any other value must be a colour
     * string that Color.parseColor accepts, such as "#1A73E8", or parsing throws
     * IllegalArgumentException.
     */
    var headerColor = ""
    override fun onResume() {
        super.onResume()
        // The threshold 30 is Build.VERSION_CODES.R, the same split used in setupViews, so resize
        // mode is re-applied on every resume only where the inset listener is not installed.
        if (Build.VERSION.SDK_INT < 30) {
            requireActivity().window.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
            )
        }
    }

    override fun getLayoutId(): Int = R.layout.form_v2_details_fragment

    override fun initAdapter() {
        // Creates the adapter only once per fragment instance, so a later call reuses the same
        // adapter instead of replacing it.
        if (!::individualFormAdapter.isInitialized) {
            individualFormAdapter = FormQuestionAdapter(
                formViewModel
            )
        }
    }

    override fun setupViews() {
        // The form is set before any flags or observers below, so the view model already holds it
        // when the live data subscriptions start.
        formViewModel.setForm(args.form)

        with(formViewModel) {
            // A description with text, such as "Intro", sets isEmpty to true; a null or ""
            // description sets it to false.
            isEmpty.value =
                !args.form.description.isNullOrEmpty()

            // isSubmitting follows the same rule for closeDate: true only when a close date string
            // is present.
            isSubmitting.value = !args.form
                .closeDate
                .isNullOrEmpty()

            if (!args.form.brandId.isNullOrEmpty()) {
                args.form.brandId?.let { getBrand(it) }
            }

            if (!args.form.closeDate.isNullOrEmpty()) {
                // The date is reformatted with the pattern of AppUtils.dateFormat(); with no close
                // date, the subtitle keeps whatever text the layout gives it.
                binding.subtitleText.text = args.form.closeDate?.formatDateWithPattern(
                    AppUtils.dateFormat().toPattern()
                )
            }
            if (!args.form.description.isNullOrEmpty()) {
                binding.descriptionText.apply {
                    text = args.form.description
                    movementMethod = ClickableMovementMethod().apply {
                        onLinkClickListener = DescriptionLinkClickListener(this@FormV2DetailsFragment)
                    }

                    // The description gets a background tinted with colorPrimary here; a non-empty
                    // headerColor further down tints it again and wins.
                    background = ContextCompat.getDrawable(
                        binding.root.context,
                        R.drawable.form_description_background
                    )
                    background.setTint(
                        ContextCompat.getColor(binding.root.context, R.color.colorPrimary)
                    )
                }
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // With decor fitting turned off, content draws under the system windows, so the
                // listener below has to supply the keyboard spacing itself.
                requireActivity().window.setDecorFitsSystemWindows(false)

                // Keep the content above the keyboard by turning the IME insets into margins
                binding.root.setOnApplyWindowInsetsListener { _, _ ->
                    val imeInsets = binding.root.rootWindowInsets.getInsets(WindowInsets.Type.ime())
                    binding.root.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                        // Margins are replaced, not added to: a keyboard inset of bottom 800 px
                        // gives an 800 px bottom margin, and hiding the keyboard brings it back to
                        // 0.
                        setMargins(imeInsets.left, imeInsets.top, imeInsets.right,
                            imeInsets.bottom)
                    }
                    // Returns insets that carry only the IME part instead of passing the incoming
                    // insets on unchanged.
                    WindowInsets.Builder()
                        .setInsets(WindowInsets.Type.ime(), imeInsets).build()
                }
            } else {
                requireActivity().window.setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                )
            }

            binding.recyclerView.apply {
                layoutManager = LinearLayoutManager(requireContext())
                addItemDecoration(
                    SpacingItemDecoration(
                        64.dpToPx()
                    )
                )
                adapter = individualFormAdapter
                // The list is not treated as fixed size, so changes to its items can change the
                // recycler view's own size.
                setHasFixedSize(false)
                setOnTouchListener(
                    TimeInputTouchListener(0)
                )
            }
            binding.actionButton.setOnClickListener(
                FragmentClickHandler(11, this@FormV2DetailsFragment)
            )
            binding.toggleButton.setOnClickListener(
                ButtonClickHandler(6, this@FormV2DetailsFragment)
            )
            // The callback is tied to this fragment's view lifecycle and stays enabled. System back
            // then goes through handleExit, so answered questions trigger the same confirmation as
            // the in-app exit.
            requireActivity().onBackPressedDispatcher.addCallback(
                viewLifecycleOwner,
                object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        handleExit()
                    }
                }
            )

            if (headerColor.isNotEmpty()) {
                binding.divider.background.setTint(Color.parseColor(headerColor))
                binding.descriptionText.background.setTint(Color.parseColor(headerColor))
            }

            successEventLive.observe(
                viewLifecycleOwner,
                SuccessEventObserver(13, this@FormV2DetailsFragment)
            )
            brandLive.observe(
                viewLifecycleOwner,
                BrandObserver(12, this@FormV2DetailsFragment)
            )

            navigateEventLive.observe(
                viewLifecycleOwner,
                NavigateEventObserver(9, this@FormV2DetailsFragment)
            )

            // Scrolls the list to the index carried by the required-question event.
            requiredQuestionEventLive.observe(viewLifecycleOwner, EventObserver { questionIndex: FormV2DetailsViewModel.RequiredQuestion ->
                binding.recyclerView.scrollToPosition(questionIndex.index)
            })

            // navigateEventLive has two observers registered, and each value it emits reaches both
            // of them.
            navigateEventLive.observe(
                viewLifecycleOwner,
                n_2(16, this@FormV2DetailsFragment)
            )
            questionsLive.observe(
                viewLifecycleOwner,
                QuestionsObserver(11, this@FormV2DetailsFragment)
            )

            errorEventLive.observe(
                viewLifecycleOwner,
                ErrorEventObserver(13, this@FormV2DetailsFragment)
            )
        }
    }

    override fun bindViewModel() {
        // Binds the form view model as the layout's data variable.
        binding.setCard(formViewModel)
    }

    /**
     * The base class reaches the same form view model through the NavigationViewModel type.
     */
    override val viewModel: NavigationViewModel get() = formViewModel

    fun handleExit() {
        binding.root.hideKeyboard()

        // isEdited is null while the questions list has no value, and null goes the same way as
        // false.
        val isEdited = formViewModel.questions.value?.any { formQuestion ->
            formQuestion.hasAnswer()
        }

        if (isEdited == true) {
            requireContext().showConfirmDialog(
                R.string.forms_exit_title,
                R.string.forms_exit_message
            ) {
                // Navigation happens only from the dialog's confirm callback, so dismissing the
                // dialog leaves the user on the form.
                findNavController().navigateUp()
            }
        } else {
            findNavController().navigateUp()
        }
    }
}
