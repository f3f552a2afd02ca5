/*
 * Reacts to each observed value with one of nine UI updates, picked by the integer kind fixed at
 * construction; each branch casts the shared target and the value to the types it needs. The
 * branches open a class section menu, sort a school list, toggle a loading image or attachment
 * buttons, slide the login form against a progress panel, build a dynamic form, restore a news
 * list's scroll, rebuild page tabs, or act on a staff contact intent. The form branch clears
 * earlier generated views, adds labels and inputs per field through FormFieldBuilder and
 * ConstraintSet, then appends a submit button.
 */
package app.callbacks

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.os.bundleOf
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.transition.TransitionManager
import announcements.AnnouncementButtonClickListener
import app.tallera.ClassMenuClickListener
import auth.LoginBinding
import com.branelor.app.main.activity.MainActivity
import com.branelor.app.main.menu.schools.SelectSchoolsDialogFragment
import com.branelor.app.submit_assignment.SubmitAssignmentFragment
import com.branelor.attachments.AttachmentsBottomSheetDialog
import com.branelor.auth.login.ui.LoginFragment
import com.branelor.class_section_menu.ClassSectionMenuFragment
import com.branelor.media.forms.ui.FormsFragment
import com.branelor.media.news.ui.NewsFragment
import com.branelor.media.news.ui.model.NewsUI
import com.branelor.media.pages.ui.PagesFragment
import com.branelor.media.staff.ui.details.StaffDetailBottomSheet
import com.branelor.minidokaid.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.checkbox.MaterialCheckBox
import formbuilder.FormFieldBuilder
import formbuilder.MultiSelectState
import formbuilder.OptionCheckedListener
import formbuilder.RadioCheckedListener
import formbuilder.ToggleClickListener
import formclicks.FieldClickListener
import formentries.FieldViewEntry
import formmodels.FormModel
import formsubmit.FormSubmitListener
import formsview.FormsBinding
import newsstate.FormsUiState
import newsbinding.NewsFragmentBinding
import pagesmodel.PageTabItem
import pagesui.PagesFragmentBinding
import com.branelor.data.Resource
import sorting.ItemComparator
import databinding.SubmitAssignmentBinding

/**
 * kind selects the branch in onChanged, and target is the object that branch casts and updates.
 * target is typed Any, so nothing checks at construction that the two match, and a mismatch only
 * shows up as a ClassCastException on the first emission. Kinds 0 to 7 have their own branches,
 * and every other kind falls to the staff intent branch.
 */
class UiEventObserver(@JvmField val kind: Int, @JvmField val target: Any) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            // The emitted value is ignored, so every emission, including null, calls
            // addFragmentIfAbsent with a newly built ClassSectionMenuFragment.
            0 -> (target as MainActivity).addFragmentIfAbsent(ClassSectionMenuFragment())
            1 -> {
                val fragment = target as SelectSchoolsDialogFragment
                // The non-null cast throws on a null value. sortedWith returns a new list ordered
                // by ItemComparator(0), so the adapter receives a sorted copy and the emitted list
                // keeps its own order.
                val submittedList = value as List<Any>
                fragment.adapter.submitList(submittedList.sortedWith(ItemComparator(0)))
            }
            2 -> {
                // True shows the loading image and false hides it with GONE, so it then takes no
                // space in the layout.
                val isShow = value as Boolean
                val fragment = target as SubmitAssignmentFragment
                val loadingView = (fragment.binding as SubmitAssignmentBinding).loadingImage
                loadingView.visibility = if (isShow) View.VISIBLE else View.GONE
            }
            3 -> {
                // An emitted true disables the camera, gallery, files and link buttons and false
                // enables them, because the negated value is what gets assigned to isEnabled.
                val isDisabled = !(value as Boolean)
                val dialog = target as AttachmentsBottomSheetDialog
                dialog.binding.cameraButton.isEnabled = isDisabled
                dialog.binding.galleryButton.isEnabled = isDisabled
                dialog.binding.filesButton.isEnabled = isDisabled
                dialog.binding.linkButton.isEnabled = isDisabled
            }
            4 -> {
                val isProgressShown = value as Boolean
                val fragment = target as LoginFragment

                val transitionAnimation = AnimatorSet().apply {
                    // Width is read when the value arrives. If the root has not been laid out it
                    // is 0, and both layouts end at translation 0. With a width of 1080 px and
                    // progress shown, the login layout ends at 1080 and the progress layout at 0.
                    // With progress hidden they end at 0 and -1080.
                    val displayWidth = (fragment.binding as LoginBinding).root.width.toFloat()
                    val loginFormAnimation = ObjectAnimator.ofFloat(
                        (fragment.binding as LoginBinding).loginLayout,
                        View.TRANSLATION_X,
                        if (isProgressShown) displayWidth else 0f
                    )
                    val progressFormAnimation = ObjectAnimator.ofFloat(
                        (fragment.binding as LoginBinding).progressLayout,
                        View.TRANSLATION_X,
                        if (isProgressShown) 0f else -displayWidth
                    )
                    // Duration and interpolator are set on the set, so both translations run for
                    // 250 ms with the same easing and begin together.
                    duration = 250L
                    interpolator = FastOutSlowInInterpolator()
                    playTogether(loginFormAnimation, progressFormAnimation)
                }

                // The progress indicator changes visibility at once rather than when the slide
                // ends, so when progress is hidden it is already gone while the layouts are still
                // moving.
                transitionAnimation.start()
                (fragment.binding as LoginBinding).progressIndicator.visibility =
                    if (isProgressShown) View.VISIBLE else View.GONE
            }
            5 -> {
                val dynamicFormItem = value as FormModel
                // Every child from index 2 on is removed, so the container's first two children
                // survive while views built by an earlier form emission are cleared before this
                // form is built; with exactly two children the count is 0 and nothing is removed.
                val fragment = target as FormsFragment
                (fragment.binding as FormsBinding).clFormsFragmentContainer.removeViews(
                    2,
                    (fragment.binding as FormsBinding).clFormsFragmentContainer.childCount - 2
                )
                // A new builder is created on each emission; the submit listener receives this
                // same builder and the form model, and it is attached to the button only after
                // every field view exists.
                val fieldBuilder = FormFieldBuilder(
                    fragment.requireContext(),
                    (fragment.binding as FormsBinding).clFormsFragmentContainer,
                    dynamicFormItem.title
                )
                val onClickSubmitListener = FormSubmitListener(1, fragment, fieldBuilder, dynamicFormItem)
                fieldBuilder.run {
                    val layout = fieldBuilder.layout
                    val context = fieldBuilder.context

                    // Fields are laid out in list order. Views created in this loop take
                    // layout.childCount as their id just before being added, so each such id
                    // equals the position it is appended at in the container.
                    dynamicFormItem.fields.forEach { field ->
                        val tag = field.tag
                        val fieldType = field.type
                        val inputEntries = entries
                        val padding = spacing
                        val options = field.options

                        // Field types are matched by their position in FormFieldTypes
                        when (fieldType.ordinal) {
                            // These types get a label from addField and a single input from
                            // addInputField with no extra setup; type 2 further down gets only the
                            // label, and ordinals not listed add nothing.
                            0, 6, 7, 9 -> {
                                addField(field, true, true)
                                addInputField(field, true)
                            }
                            // A text area (1) takes its answer in a text input of several lines.
                            1 -> {
                                addField(field, true, true)
                                addInputField(field, true).minLines = 3
                            }
                            // Multi-select: addLabels returns the title TextView at index 0 and
                            // the trash ImageView at index 1. The checkboxes live in a vertical
                            // LinearLayout that starts hidden and is constrained under the title
                            // with the builder's spacing. Options with an empty label get no
                            // checkbox, and the title, not the checkboxes, is registered in
                            // entries under the field's tag.
                            8 -> {
                                val forms = addField(field, true, true)
                                val buttons = addLabels(field, forms.id)
                                val title = buttons[0] as TextView
                                val trash = buttons[1] as ImageView
                                title.setPadding(title.paddingStart, padding, title.paddingEnd, title.paddingBottom)

                                val optionsLayout = LinearLayout(context)
                                optionsLayout.id = layout.childCount
                                optionsLayout.visibility = View.GONE
                                optionsLayout.orientation = LinearLayout.VERTICAL
                                optionsLayout.layoutParams = LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT
                                )
                                layout.addView(optionsLayout)
                                constrainTo(optionsLayout.id, padding, title.id)

                                // One list per field, handed to every option's MultiSelectState,
                                // so all checkboxes of this field record their labels into the
                                // same selection.
                                val selectedOptionLabels = ArrayList<String>()

                                options.forEach { option ->
                                    if (option.label.isNotEmpty()) {
                                        val optionCheck = MultiSelectState(selectedOptionLabels, fieldBuilder, title, field)
                                        val multiSelect = MaterialCheckBox(context, null, R.attr.checkBoxStyleOutline)
                                        multiSelect.text = option.label
                                        val params = ConstraintLayout.LayoutParams(
                                            ViewGroup.LayoutParams.MATCH_PARENT,
                                            ViewGroup.LayoutParams.WRAP_CONTENT
                                        )
                                        params.setMargins(0, 0, 0, optionMargin)
                                        multiSelect.layoutParams = params
                                        multiSelect.setOnCheckedChangeListener(OptionCheckedListener(option, optionCheck))
                                        optionsLayout.addView(multiSelect)
                                    }
                                }

                                // A single FieldClickListener serves the title, the field label
                                // and the trash icon, so tapping any of them acts on the same
                                // options layout.
                                val listener = FieldClickListener(1, fieldBuilder, optionsLayout, trash)
                                title.setOnClickListener(listener)
                                forms.setOnClickListener(listener)
                                trash.setOnClickListener(listener)
                                inputEntries.add(FieldViewEntry(tag, title))
                            }
                            // Single choice: the options go into a RadioGroup that starts hidden
                            // and sits directly under the title, followed by a separator 2 px high
                            // in medium gray placed below the group with the builder's spacing.
                            // ToggleClickListener gets the separator, title, group and trash for
                            // all three clickable views, and the group itself is what gets
                            // registered in entries.
                            4 -> {
                                val forms = addField(field, true, true)
                                val buttons = addLabels(field, forms.id)
                                val title = buttons[0] as TextView
                                val trash = buttons[1] as ImageView
                                title.setPadding(0, padding, 0, 0)

                                val optionGroup = RadioGroup(context)
                                optionGroup.id = layout.childCount
                                optionGroup.orientation = LinearLayout.VERTICAL
                                optionGroup.visibility = View.GONE
                                optionGroup.layoutParams = ConstraintLayout.LayoutParams(
                                    ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT
                                )
                                layout.addView(optionGroup)
                                constrainTo(optionGroup.id, 0, title.id)

                                val separator = View(context)
                                separator.id = layout.childCount
                                separator.layoutParams = ConstraintLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    2
                                )
                                separator.setBackgroundColor(separator.resources.getColor(R.color.mediumGray, null))
                                layout.addView(separator)
                                constrainTo(separator.id, padding, optionGroup.id)

                                // Empty labels are skipped, as in the multi-select branch; each
                                // remaining label becomes one option built by createOption.
                                options.forEach { option ->
                                    if (option.label.isNotEmpty())
                                        optionGroup.addView(createOption(option.label))
                                }

                                val listener = ToggleClickListener(fieldBuilder, separator, title, optionGroup, trash)
                                forms.setOnClickListener(listener)
                                trash.setOnClickListener(listener)
                                title.setOnClickListener(listener)
                                inputEntries.add(FieldViewEntry(tag, optionGroup))

                                optionGroup.setOnCheckedChangeListener(
                                    RadioCheckedListener(optionGroup, fieldBuilder, title, field, separator, trash)
                                )
                            }
                            // Yes/no: a visible RadioGroup that always holds exactly two options,
                            // built from the yes and no strings, is placed by constrainTop with
                            // zero margin and registered in entries under the field's tag.
                            5 -> {
                                addField(field, true, true)

                                val answerGroup = RadioGroup(context)
                                answerGroup.id = layout.childCount
                                answerGroup.orientation = LinearLayout.VERTICAL
                                answerGroup.layoutParams = ConstraintLayout.LayoutParams(
                                    ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT
                                )
                                answerGroup.addView(createOption(answerGroup.resources.getString(R.string.yes)))
                                answerGroup.addView(createOption(answerGroup.resources.getString(R.string.no)))

                                layout.addView(answerGroup)
                                constrainTop(answerGroup.id, 0)
                                inputEntries.add(FieldViewEntry(tag, answerGroup))
                            }
                            // Date and time: two label views from addField sit side by side, each
                            // with an input below it. The date label is capped at two lines, falls
                            // back to the date string when its text is empty, and is tied under
                            // layout.getChildAt(childCount - 2), which is the child just before it
                            // when addField appends it last.
                            3 -> {
                                val parentId = addField(field, true, false).also {
                                    it.maxLines = 2

                                    if (it.text.isEmpty()) {
                                        val label = it.resources.getString(R.string.date)
                                        it.text = label
                                    }

                                    constraintSet.run {
                                        clone(layout)
                                        connect(it.id, ConstraintSet.TOP, layout.getChildAt(layout.childCount - 2).id, ConstraintSet.BOTTOM, margin)
                                        connect(it.id, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
                                        applyTo(layout)
                                    }
                                }.id

                                // The time label always shows the time string; its top aligns with
                                // the date label's top, its left sits on the date label's right
                                // and its right on the parent's right.
                                val timeID = addField(field, true, false).also {
                                    it.text = it.resources.getString(R.string.time)
                                    constraintSet.run {
                                        clone(layout)
                                        connect(it.id, ConstraintSet.TOP, parentId, ConstraintSet.TOP)
                                        connect(it.id, ConstraintSet.LEFT, parentId, ConstraintSet.RIGHT)
                                        connect(it.id, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)
                                        applyTo(layout)
                                    }
                                }.id

                                // Date and time labels share the row as a spread chain
                                val chainIDs = intArrayOf(parentId, timeID)
                                // constraintSet still holds the clone taken for the time label, so
                                // this applyTo re-applies those connections together with the new
                                // chain.
                                constraintSet.run {
                                    createHorizontalChain(
                                        ConstraintSet.PARENT_ID, ConstraintSet.LEFT,
                                        ConstraintSet.PARENT_ID, ConstraintSet.RIGHT,
                                        chainIDs, null, ConstraintSet.CHAIN_SPREAD
                                    )
                                    applyTo(layout)
                                }

                                // Not focusable, so a tap never puts a cursor in it and the click
                                // goes to AnnouncementButtonClickListener with kind 1 and this
                                // input. It sits under the date label with the builder's spacing
                                // and spans the same start and end.
                                val dateInputID = addInputField(field, false).also {
                                    it.hint = it.resources.getString(R.string.hint_date)
                                    it.isFocusable = false
                                    it.setOnClickListener(AnnouncementButtonClickListener(1, it, fieldBuilder))

                                    constraintSet.run {
                                        clone(layout)
                                        connect(it.id, ConstraintSet.TOP, parentId, ConstraintSet.BOTTOM, spacing)
                                        connect(it.id, ConstraintSet.START, parentId, ConstraintSet.START)
                                        connect(it.id, ConstraintSet.END, parentId, ConstraintSet.END)
                                        applyTo(layout)
                                    }
                                }.id

                                // The time input mirrors the date input: its top aligns with the
                                // date input's top and its start and end with the time label;
                                // clicks go to ClassMenuClickListener with kind 1.
                                addInputField(field, false).also {
                                    it.hint = it.resources.getString(R.string.hint_time)
                                    it.isFocusable = false
                                    it.setOnClickListener(ClassMenuClickListener(1, it, fieldBuilder))

                                    constraintSet.run {
                                        clone(layout)
                                        connect(it.id, ConstraintSet.TOP, dateInputID, ConstraintSet.TOP)
                                        connect(it.id, ConstraintSet.START, timeID, ConstraintSet.START)
                                        connect(it.id, ConstraintSet.END, timeID, ConstraintSet.END)
                                        applyTo(layout)
                                    }
                                }
                            }
                            2 -> addField(field, true, true)
                            else -> {}
                        }
                    }

                    // The submit button is appended after all fields with the builder's horizontal
                    // padding on both sides, keeping its own top and bottom padding, and placed by
                    // constrainTop with the builder's margin. It is stored on the fragment as
                    // submitButton before the listener built earlier is attached.
                    val submit = MaterialButton(context).also {
                        it.id = layout.childCount
                        it.text = it.resources.getString(R.string.submit)
                        val params = ConstraintLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                        val padTop = it.paddingTop
                        val padBot = it.paddingBottom
                        it.setPadding(horizontalPadding, padTop, horizontalPadding, padBot)
                        it.layoutParams = params
                        layout.addView(it)
                        constrainTop(it.id, margin)
                    }

                    fragment.run {
                        fragment.submitButton = submit
                        submit.setOnClickListener(onClickSubmitListener)
                    }
                }
            }
            6 -> {
                val fragment = target as NewsFragment
                // Loading emissions are dropped. Any other emission, including null, refreshes
                // views from the adapter's current list rather than from the resource's data.
                val resource = value as Resource<*>?
                if (resource is Resource.LoadingResource) return
                val list = fragment.newsAdapter.getCurrentList()

                // A null or empty current list hides the recycler, and the check at the end shows
                // emptyView in exactly that case, so the two end in opposite states.
                if (list.isNullOrEmpty()) {
                    (fragment.binding as NewsFragmentBinding).recyclerView.visibility = View.GONE
                } else {
                    (fragment.binding as NewsFragmentBinding).recyclerView.visibility = View.VISIBLE
                    // If the previously selected id is still listed, the list smooth-scrolls to it and that
                    // row is rebound in a post. Otherwise it jumps to 0 and the app bar is expanded.
                    val uiState = fragment.getNewsViewModel().formsUiState.value as FormsUiState?
                    val lastSelectedNewsItemId: Long? = uiState?.selectedId
                    val adapter = fragment.newsAdapter
                    val items = adapter.getCurrentList()
                    // index is null only when the current list is null, and -1 when no item
                    // matches; every item is cast to NewsUI. With ids 10, 20 and 30 and a selected
                    // id of 20, index is 1: the list smooth-scrolls to position 1 and row 1 is
                    // rebound later. A null selected id matches only an item whose id is null.
                    val index = items?.indexOfFirst {
                        val id = (it as NewsUI).id
                        id == lastSelectedNewsItemId
                    }

                    if (index != null && index >= 0) {
                        (fragment.binding as NewsFragmentBinding).recyclerView.smoothScrollToPosition(index)
                        (fragment.binding as NewsFragmentBinding).recyclerView.post {
                            // Posting runs notifyItemChanged on a later pass of the view's message
                            // queue, after this callback returns, rather than during it.
                            fragment.newsAdapter.notifyItemChanged(index)
                        }
                    } else {
                        (fragment.binding as NewsFragmentBinding).recyclerView.scrollToPosition(0)
                        (fragment.binding as NewsFragmentBinding).appBarLayout.setExpanded(true)
                    }
                }

                (fragment.binding as NewsFragmentBinding).emptyView.visibility =
                    if (fragment.newsAdapter.getCurrentList().isNullOrEmpty())
                        View.VISIBLE else View.GONE
            }
            7 -> {
                // The delayed transition starts on every emission, but an empty list leaves the
                // existing tabs in place. Otherwise all tabs are removed and one is added per
                // item, in list order, titled from the item.
                val tabItems = value as List<PageTabItem>
                val pagesFragment = target as PagesFragment
                TransitionManager.beginDelayedTransition((pagesFragment.binding as PagesFragmentBinding).root as ViewGroup, null)

                if (tabItems.isNotEmpty()) {
                    (pagesFragment.binding as PagesFragmentBinding).tabLayout.removeAllTabs()
                    tabItems.forEach { pageTabItem ->
                        val tabLayout = (pagesFragment.binding as PagesFragmentBinding).tabLayout
                        val tab = (pagesFragment.binding as PagesFragmentBinding).tabLayout.newTab()
                        tab.setText(pageTabItem.title)
                        tabLayout.addTab(tab)
                    }
                }
            }
            else -> {
                // A null intent does nothing. For ACTION_CALL the call starts only when the
                // permission is already granted, and only then is eventHandler set back to null;
                // without it the permission is requested and eventHandler keeps the intent.
                val callIntent = value as Intent?
                val staffDetailBottomSheet = target as StaffDetailBottomSheet

                if (callIntent != null) {

                    if (callIntent.action == Intent.ACTION_CALL) {
                        if (staffDetailBottomSheet.permissionsManager.isCallPermissionGranted(staffDetailBottomSheet.requireContext())) {
                            staffDetailBottomSheet.startActivity(callIntent)
                            staffDetailBottomSheet.getViewModel().eventHandler.value = null
                        } else {
                            staffDetailBottomSheet.permissionsManager.requestCallPermission(staffDetailBottomSheet)
                        }

                    } else {
                        if (callIntent.action == Intent.ACTION_VIEW) {
                            // ACTION_VIEW never starts the intent: the url extra, or an empty
                            // string when it is missing or empty, goes to the webview destination
                            // with an empty title. Any other action is started directly, and both
                            // paths then set eventHandler to null.
                            val link =
                                    if (!callIntent.getStringExtra("url").isNullOrEmpty()) callIntent.getStringExtra("url") else ""

                            staffDetailBottomSheet.findNavController().navigate(R.id.webview_fragment_nav_graph, bundleOf(
                                    Pair("url", link),
                                    Pair("title", "")))
                        } else {
                            staffDetailBottomSheet.startActivity(callIntent)
                        }
                        staffDetailBottomSheet.getViewModel().eventHandler.value = null
                    }

                }
            }
        }
    }
}
