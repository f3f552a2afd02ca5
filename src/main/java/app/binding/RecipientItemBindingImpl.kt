/*
 * Binds one recipient row. setRecipient stores a RecipientUI, and executeBindings loads its
 * avatar, sets its name and switches between the avatar and a second image according to the
 * recipient's isSelected ObservableBoolean. executeBindings registers that observable under local
 * id 0, so a later set() on it comes back through onFieldChange, marks bit 0x1 and triggers a new
 * pass without any setter being called. A tap on the root view reaches onClick through callback30.
 * onClick uses the stored MessagesThreadViewModel to add the recipient to the selection, switch to
 * thread creation and look up a chat thread for the selected users.
 */
package app.binding

import app.ui.text.TextBindingAdapters
import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ObservableBoolean
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.viewModelScope
import app.ui.binding.ViewBindingAdapters as BindingAdapters
import app.binding.callback.ClickListener
import app.chat.thread.MessagesThreadViewModel
import com.branelor.chat.ui.models.RecipientUI
import com.branelor.minidokaid.R
import kotlinx.coroutines.launch

/**
 * Built only through the secondary constructor, which maps the layout into a 6-slot array; slots 4
 * and 5 come from sViewsWithIds.
 */
class RecipientItemBindingImpl private constructor(
    bindingComponent: DataBindingComponent?,
    view: View,
    os: Array<Any?>
) :
    RecipientSelectionBinding(
        bindingComponent,
        view,
        os[1] as ImageView, os[2] as ImageView,
        os[5] as TextView,
        os[3] as TextView
    ),
    ClickListener.ClickHandler {
    /**
     * Starts with every bit set, and invalidateAll() in init replaces it with 0x8. Bits: 0x1 isSelected, 0x2
     * recipient, 0x4 formatter, 0x8 full rebind.
     */
    var mDirtyFlags: Long = -1L

    // The row's views and variables under the names this binding's code gives them
    private val mAvatarView get() = avatarView
    /**
     * mboundView4 is the image shown while the recipient is selected; nameTextView reads
     * secondNameView and receives the full name.
     */
    private val mboundView4 get() = secondAvatarView
    private val nameTextView get() = secondNameView
    private var mRecipient: RecipientUI?
        get() = mrecipient
        set(value) {
            mrecipient = value
        }
    private var mFormatter: MessagesThreadViewModel?
        get() = mformatter
        set(value) {
            mformatter = value
        }
    /**
     * Root layout from slot 0; it carries the click listener, so a tap anywhere on the row reaches
     * onClick.
     */
    val mboundView0: ConstraintLayout
    val callback30: ClickListener

    constructor(view: View, bindingComponent: DataBindingComponent?) : this(
        bindingComponent,
        view,
        ViewDataBinding.mapBindings(bindingComponent, view, 6, null, sViewsWithIds)
    )

    init {
        // The cast only checks that slot 4 holds the Barrier; nothing keeps it.
        os[4] as Barrier
        this.mAvatarView.setTag(null)
        this.mboundView4.setTag(null)
        mboundView0 = os[0] as ConstraintLayout
        mboundView0.setTag(null)
        this.nameTextView.setTag(null)
        view.setTag(R.id.dataBinding, this)
        callback30 = ClickListener(this, 1)
        // Runs last so the first pass has bit 0x8 and binds every view and the click listener.
        invalidateAll()
    }

    /**
     * Local id 0 is the only registration made, by updateRegistration(0, ...) in executeBindings;
     * other ids report no change.
     */
    override fun onFieldChange(localFieldId: Int, observable: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> {
                return onChangeRecipientIsSelected(observable as ObservableBoolean?, fieldId)
            }
        }
        return false
    }

    private fun onChangeRecipientIsSelected(
        recipientIsSelected: ObservableBoolean?,
        fieldId: Int
    ): Boolean {
        // ObservableBoolean notifies with field id 0 for a change to its value, so set() lands
        // here; returning true tells the binding to schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1L
            }
            return true
        }
        return false
    }

    /**
     * Marks bit 0x2 and notifies under id 19; the new recipient's isSelected is registered only
     * when the next pass runs.
     */
    override fun setRecipient(recipient: RecipientUI?) {
        mRecipient = recipient
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x2L
        }
        notifyPropertyChanged(19)
        requestRebind()
    }

    /**
     * No mask in executeBindings() tests bit 0x4; the formatter is read only when a click arrives.
     */
    override fun setFormatter(formatter: MessagesThreadViewModel?) {
        mFormatter = formatter
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x4L
        }
        notifyPropertyChanged(47)
        requestRebind()
    }

    /**
     * Name, avatar and descriptions use mask 0xA (recipient or full rebind), while the image
     * switch uses 0xB, which adds the isSelected bit, so toggling selection swaps the images
     * without reloading the avatar.
     */
    override fun executeBindings() {
        var recipientAvatarUrl: String? = null
        var recipientFirstName: String? = null
        var isSelectedBoolean = false
        var recipientFullNameAndPlaceHolder: String? = null
        var isSelectedRecipientCallback: ObservableBoolean? = null
        var recipientPlaceHolderFontColorInt = 0
        var recipientPlaceHolderBackgroundColorInt = 0
        val dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        val recipient = mRecipient
        var recipientIsSelected = false
        var recipientIsNull = false
        if ((dirtyFlags and 0xBL) != 0L) {
            // For example, a set() on isSelected alone gives flags 0x1, which passes 0xB but not
            // 0xA, so these fields stay null and the 0xA block below is skipped.
            if ((dirtyFlags and 0xAL) != 0L && recipient != null) {
                recipientPlaceHolderFontColorInt = recipient.placeHolderFontColor
                recipientAvatarUrl = recipient.avatarUrl
                recipientFullNameAndPlaceHolder = recipient.fullName
                recipientPlaceHolderBackgroundColorInt = recipient.placeHolderBackgroundColor
                recipientFirstName = recipient.firstName
            }
            if (recipient != null) {
                isSelectedRecipientCallback = recipient.isSelected
            }

            // Moves listener slot 0 to the current recipient's isSelected and drops the previous
            // one; with a null recipient nothing stays registered and isSelectedBoolean stays
            // false.
            updateRegistration(0, isSelectedRecipientCallback)
            if (isSelectedRecipientCallback != null) {
                isSelectedBoolean = isSelectedRecipientCallback.get()
            }
            // The avatar is shown while unselected, the other image while selected
            recipientIsSelected = !isSelectedBoolean
            // For example, isSelected true makes recipientIsSelected false (avatar hidden) and
            // recipientIsNull true (second image shown).
            recipientIsNull = isSelectedBoolean
        }
        if ((dirtyFlags and 0xAL) != 0L) {
            if (android.os.Build.VERSION.SDK_INT >= 4) {
                this.mAvatarView.contentDescription = recipientFirstName
                this.nameTextView.contentDescription = recipientFullNameAndPlaceHolder
            }
            // The full name is passed as the placeholder text together with the recipient's
            // placeholder colors; the fourth argument is always null here.
            BindingAdapters.loadAvatar(
                this.mAvatarView,
                recipientAvatarUrl,
                recipientFullNameAndPlaceHolder,
                null,
                recipientPlaceHolderBackgroundColorInt,
                recipientPlaceHolderFontColorInt
            )
            TextBindingAdapters.setText(this.nameTextView, recipientFullNameAndPlaceHolder)
        }
        if ((dirtyFlags and 0xBL) != 0L) {
            BindingAdapters.setVisible(this.mAvatarView, recipientIsSelected)
            BindingAdapters.setVisible(this.mboundView4, recipientIsNull)
        }
        if ((dirtyFlags and 0x8L) != 0L) {
            // Attached only on a full rebind; onClick reads the recipient and view model when the
            // tap happens.
            this.mboundView0.setOnClickListener(this.callback30)
        }
    }

    /**
     * Any set bit counts as pending, including 0x4 from setFormatter, even though no pass work
     * depends on that bit.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return if (mDirtyFlags != 0L) {
                true
            } else {
                false
            }
        }
    }

    /**
     * 0x8 passes every mask in executeBindings, so one pass refreshes all views.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x8L
        }
        requestRebind()
    }

    /**
     * Ids match the setters' notifyPropertyChanged calls; unknown ids return false.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        when (variableId) {
            19 -> setRecipient(variable as RecipientUI?)
            47 -> setFormatter(variable as MessagesThreadViewModel?)
            else -> return false
        }
        return true
    }

    companion object {
        @JvmField
        val sViewsWithIds = SparseIntArray()

        init {
            sViewsWithIds.put(R.id.barrier, 4)
            sViewsWithIds.put(R.id.tv_participant_role, 5)
        }
    }

    /**
     * Does nothing without a view model; with one, a null recipient throws at pRecipient!!.
     * sourceView is not checked, as callback30 is the only listener created.
     */
    override fun onClick(sourceView: Int) {
        val pRecipient = mRecipient
        val threadViewModel = mFormatter
        if (threadViewModel != null) {
            // Adds the tapped recipient to the selection and looks up a thread for the selected users
            val recipientUI = pRecipient!!
            val selectedRecipients = threadViewModel.selectedRecipients
            // A new list is built from the current selection and assigned back, rather than the
            // held list being changed in place.
            val recipients = ArrayList<RecipientUI>()
            recipients.addAll(selectedRecipients.value)
            // contains uses RecipientUI equality. A recipient already in the list is not added
            // again, its isSelected is left as it is and threadMode is not changed, but the list
            // is still reassigned and the lookup below still runs.
            if (!recipients.contains(recipientUI)) {
                val selected = recipientUI.isSelected
                if (!selected.get()) {
                    selected.set(true)
                }
                recipients.add(recipientUI)
                threadViewModel.threadMode.setValue(MessagesThreadViewModel.ThreadMode.CreatingThread)
            }
            selectedRecipients.value = recipients
            // User ids come from the list just assigned, so the lookup covers every selected
            // recipient, this one included.
            val userIds = selectedRecipients.value.map { it.userId }
            // findChatThread runs in a coroutine in the view model's scope, so the click handler
            // returns at once and the work is cancelled if the view model is cleared.
            threadViewModel.viewModelScope.launch {
                threadViewModel.findChatThread(userIds)
            }
        }
    }
}
