package app.chat.thread

import android.view.Menu
import android.view.View
import android.view.ViewGroup
import app.documents.DocumentAction
import app.input.SearchInput
import com.branelor.chat.ui.MessageFailedBottomSheetDialog
import com.branelor.class_section_menu.ClassSectionMenuFragment
import com.branelor.materials.documents.ui.DocumentsBottomSheetDialog
import com.branelor.minidokaid.R
import com.google.android.material.search.SearchBar
import com.google.android.material.search.SearchView

/**
 * One listener for several screens. type chooses how data is cast, and a mismatched pair throws
 * ClassCastException.
 */
class ViewClickListener(
    private val type: Int,
    private val data: Any
) : View.OnClickListener {
    override fun onClick(v: View) {
        when(type) {
            0-> {
                val sheet = data as MessageFailedBottomSheetDialog
                sheet.onDeleteMessageSelected()
                // Deletion starts before the sheet is dismissed.
                sheet.dismiss()
            }
            1 -> {
                val fragment = data as ClassSectionMenuFragment
                androidx.activity.p_2.J(fragment).l(R.id.settings_nav_graph, null, null, null)
            }
            2 -> {
                val onOk = data as () -> Unit
                onOk()
            }
            3 -> {
                val fragment = data as DocumentsBottomSheetDialog
                // dialog may be null. The options callback still runs.
                fragment.dialog?.dismiss()
                fragment.documentClickListener(DocumentAction.ShowOptions(fragment.getDocumentOptions()))
            }
            4 -> {
                val searchView = data as SearchView
                // Does nothing when the view is already shown or showing, so repeated taps don't
                // restart the transition.
                if (searchView.R != SearchView.TransitionState.SHOWN && searchView.R != SearchView.TransitionState.SHOWING) {
                    val helper = searchView.H
                    val searchBar: SearchBar? = helper.m
                    val rootView = helper.c
                    val helperSearchView = helper.a
                    if (searchBar != null) {
                        if (helperSearchView.c()) {
                            helperSearchView.d()
                        }
                        helperSearchView.setTransitionState(SearchView.TransitionState.SHOWING)
                        val toolbar = helper.g
                        val menu: Menu? = toolbar.menu
                        menu?.clear()
                        // A menuResId of -1 means the search bar has no menu, so the toolbar is
                        // hidden.
                        if (helper.m.menuResId != -1 && helperSearchView.N) {
                            toolbar.inflateMenu(helper.m.menuResId)
                            // Menu items copied from the search bar are display-only
                            val actionMenuView: ViewGroup? = fm.u_2.a(toolbar)
                            if (actionMenuView != null) {
                                for (i in 0 until actionMenuView.childCount) {
                                    val child = actionMenuView.getChildAt(i)
                                    child.setClickable(false)
                                    child.setFocusable(false)
                                    child.setFocusableInTouchMode(false)
                                }
                            }
                            toolbar.visibility = View.VISIBLE
                        } else {
                            toolbar.visibility = View.GONE
                        }
                        val text = helper.m.text
                        val editText = helper.i
                        editText.setText(text)
                        // Puts the cursor after the copied text.
                        editText.setSelection(editText.text.length)
                        // INVISIBLE, unlike GONE, keeps the root laid out for the posted step.
                        rootView.visibility = View.INVISIBLE
                        rootView.post(androidx.appcompat.widget.q_2(4, helper))
                    } else {
                        if (helperSearchView.c()) {
                            helperSearchView.postDelayed(k1.m(3, helperSearchView), 150L)
                        }
                        rootView.visibility = View.INVISIBLE
                        rootView.post(androidx.activity.h_2(3, helper))
                    }
                    // Both paths make the view modal for accessibility.
                    searchView.setModalForAccessibility(true)
                }
            }
            else -> {
                val searchInput = data as SearchInput
                val editText = searchInput.editText
                // Without an edit text, neither the clear nor the reset happens.
                if (editText != null) {
                    editText.getText()?.clear()
                    searchInput.reset()
                }
            }
        }
    }
}
