/*
 * Binds one chat message row. setMessage and setFormatter store a MessageUI and a
 * MessagesThreadViewModel and mark dirty bits. executeBindings later reads both to set the body
 * text, time, status line and failed-send icon, and to show or hide the assignment, attachment and
 * flag views. Those three views appear only when the view model reports the message's flag
 * resolution type as unresolved, so with no view model set they stay hidden. Click listeners on
 * the assignment view and the status line are attached on the first full rebind; they route
 * through onClick, which asks the view model to open the assignment or resend the message. Dirty
 * bits are swapped out under a lock on the binding before any view is touched, so bits marked
 * during a pass wait for the next one.
 */
package app.binding

import app.ui.text.TextBindingAdapters
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.transition.ChangeBounds
import android.transition.TransitionManager
import android.util.SparseIntArray
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ViewBindingAdapters as BindingAdapters
import app.binding.MessageItemBinding.MessageItemBinding3
import app.binding.callback.ClickListener
import app.chat.thread.MessagesThreadViewModel
import app.chat.thread.ThreadToSubmitAssignmentNavAction
import app.ui.NavigationViewModel
import app.util.AppUtils
import com.branelor.chat.ui.models.AssignmentUI
import com.branelor.chat.ui.models.FlagDetailsUI
import com.branelor.chat.ui.models.MessageUI
import com.branelor.core_ui.customviews.TimeAgo
import com.branelor.minidokaid.R

/**
 * Built only through the secondary constructor, which maps the layout into an 11-slot array; slots
 * 9 and 10 come from sViewsWithIds, the other slots from views the layout tags for binding.
 */
class MessageItemBindingImpl2 private constructor(
    bindingComponent: DataBindingComponent?,
    view: View,
    os: Array<Any?>
) :
    MessageItemBinding3(
        bindingComponent,
        view,
        os[5] as AppCompatTextView, os[4] as AppCompatTextView,
        os[2] as CardView, os[3] as ImageView,
        os[6] as ImageView, os[0] as ConstraintLayout,
        os[10] as ImageView, os[1] as RecyclerView,
        os[8] as TimeAgo, os[7] as AppCompatTextView
    ),
    ClickListener.ClickHandler {
    /**
     * Starts with every bit set, and invalidateAll() in init replaces it with 0x4. Bits: 0x1 message, 0x2
     * formatter, 0x4 full rebind. In executeBindings(), the pairs 0x8/0x10, 0x20/0x40, 0x80/0x100 and
     * 0x200/0x400 record the false/true result of hasAssignment, flagged, hasAttachments and
     * isUnresolved.
     */
    var mDirtyFlags: Long = -1L

    // The row's views and variables under the names this binding's code gives them
    private val mMessageRoot get() = container
    /**
     * mMessageSubject reads bodyView and receives the message content, while
     * mMessageBodyAttachments reads subjectView and is shown for assignments and takes the
     * assignment click; go by these getters, not the names.
     */
    private val mMessageSubject get() = bodyView
    private val mMessageBodyAttachments get() = subjectView
    private val mTopMain get() = cardView
    private val mboundView6 get() = flaggedIcon
    private val mboundView8 get() = flaggedIconReceived
    private val mMessageTime get() = timeView
    private val mMessageTitle get() = titleView
    /**
     * Reads and writes the inherited message property, so the value set here is the one
     * executeBindings and onClick read.
     */
    private var mMessage: MessageUI?
        get() = message
        set(value) {
            message = value
        }
    private var mFormatter: MessagesThreadViewModel?
        get() = formatter
        set(value) {
            formatter = value
        }
    /**
     * callback29 carries id 1 (open the assignment) and callback28 carries id 2 (resend); onClick
     * dispatches on that id.
     */
    val callback29: ClickListener
    val callback28: ClickListener

    constructor(view: View, bindingComponent: DataBindingComponent?) : this(
        bindingComponent,
        view,
        ViewDataBinding.mapBindings(bindingComponent, view, 11, null, sViewsWithIds)
    )

    init {
        // The cast only checks that slot 9 holds the Barrier; no reference to it is kept.
        os[9] as Barrier
        // The binding tags on the mapped views are cleared once mapping is done; the root instead
        // holds this binding under R.id.dataBinding.
        this.mMessageBodyAttachments.setTag(null)
        this.mMessageSubject.setTag(null)
        this.mTopMain.setTag(null)
        this.mboundView8.setTag(null)
        this.mboundView6.setTag(null)
        this.mMessageRoot.setTag(null)
        this.repliesList.setTag(null)
        this.mMessageTime.setTag(null)
        this.mMessageTitle.setTag(null)
        view.setTag(R.id.dataBinding, this)
        callback29 = ClickListener(this, 1)
        callback28 = ClickListener(this, 2)
        // Must come last: it sets the full-rebind bit 0x4, so the first pass fills every view and
        // attaches both click listeners.
        invalidateAll()
    }

    /**
     * Returns false for every field, since this binding registers no observables and changes
     * arrive only through the setters.
     */
    override fun onFieldChange(localFieldId: Int, observable: Any?, fieldId: Int): Boolean {
        return false
    }

    /**
     * Marks bit 0x1, notifies under id 19 (the id setVariable maps to the message) and schedules a
     * pass; no view changes until executeBindings runs.
     */
    override fun setMessage(message: MessageUI?) {
        mMessage = message
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x1L
        }
        notifyPropertyChanged(19)
        requestRebind()
    }

    /**
     * Marks bit 0x2 under id 47; a formatter-only change recomputes the visibility flags but skips
     * the text block, which needs 0x1 or 0x4.
     */
    override fun setFormatter(formatter: MessagesThreadViewModel?) {
        mFormatter = formatter
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x2L
        }
        notifyPropertyChanged(47)
        requestRebind()
    }

    override fun executeBindings() {
        var dirtyFlags = synchronized(this) {
            val flags = mDirtyFlags
            mDirtyFlags = 0L
            flags
        }
        val message = mMessage
        val formatter = mFormatter
        // 0x7 covers message, formatter and full rebind; a pass with none of them set touches no
        // view.
        val changedFlags = dirtyFlags and 0x7L
        var hasAttachments = false
        var isUnresolved = false
        var hasAssignment = false
        var isBodyNotBlank = false
        var messageSentAt: String? = null
        var messageContent: String? = null
        var messageStatus = 0
        if (changedFlags != 0L) {
            val messageAssignment: AssignmentUI? = message?.assignmentUI
            val messageAttachments = message?.messageAttachments
            val flagDetails: FlagDetailsUI? = message?.flagDetails
            val messageAssignmentId = messageAssignment?.id
            val attachmentsEmpty = messageAttachments?.isEmpty() ?: false
            val flagDetailsResolutionType = flagDetails?.resolutionType
            val assignmentIdEmpty = TextUtils.isEmpty(messageAssignmentId)
            hasAttachments = !attachmentsEmpty
            if (changedFlags != 0L) {
                // These result bits live only in the local copy and steer the lookups below; they
                // are never written back to mDirtyFlags.
                dirtyFlags = dirtyFlags or if (hasAttachments) 0x100L else 0x80L
            }
            // With no formatter isUnresolved stays false, which hides the assignment, attachment
            // and received-flag views; a null resolution type is passed as an empty string.
            isUnresolved = if (formatter != null) {
                MessagesThreadViewModel.isUnresolved(flagDetailsResolutionType.orEmpty())
            } else false
            if ((dirtyFlags and 0x7L) != 0L) {
                dirtyFlags = dirtyFlags or if (isUnresolved) 0x400L else 0x200L
            }
            // TextUtils.isEmpty treats a null id and an empty id alike, so either gives
            // hasAssignment false.
            hasAssignment = !assignmentIdEmpty
            if ((dirtyFlags and 0x7L) != 0L) {
                dirtyFlags = dirtyFlags or if (hasAssignment) 0x10L else 0x8L
            }
            // Text fields are read only when the message or a full rebind is dirty; a
            // formatter-only change leaves messageContent null here and skips the text block below
            // too.
            if ((dirtyFlags and 0x5L) != 0L) {
                if (message != null) {
                    messageSentAt = message.createdAt
                    messageContent = message.content
                    messageStatus = message.status
                }
                // trim { it <= ' ' } also drops control characters, so content of only whitespace
                // gives isBodyNotBlank false and hides the card.
                val trimmedContent = messageContent?.trim { it <= ' ' }
                isBodyNotBlank = !(trimmedContent?.isEmpty() ?: false)
            }
        }
        val bindingFlags = dirtyFlags and 0x7L
        val recyclerViewForMessageAssignmentsVisibility: Boolean
        val showAttachments: Boolean
        if (bindingFlags != 0L) {
            // Each view needs its own condition plus an unresolved message: hasAssignment true
            // with isUnresolved false still hides the assignment view.
            recyclerViewForMessageAssignmentsVisibility = if (hasAssignment) isUnresolved else false
            showAttachments = if (hasAttachments) isUnresolved else false
        } else {
            recyclerViewForMessageAssignmentsVisibility = false
            showAttachments = false
        }
        var flagDetailsIsFlagged =
            if ((0x400L and dirtyFlags) != 0L && message != null) message.isFlagged else false
        if (bindingFlags != 0L) {
            // Only unresolved messages can show as flagged
            if (!isUnresolved) {
                flagDetailsIsFlagged = false
            }
            if (bindingFlags != 0L) {
                // Records the final flagged result in 0x40/0x20 so the feature-flag lookup below
                // runs only for a flagged message.
                dirtyFlags = dirtyFlags or if (flagDetailsIsFlagged) 0x40L else 0x20L
            }
        } else {
            flagDetailsIsFlagged = false
        }
        var flagDetailsResolutionTypeIsUnresolved =
            if ((0x40L and dirtyFlags) != 0L && formatter != null) {
                // The received-flag icon needs three conditions: unresolved, flagged and the
                // flagged_messages feature enabled. For example, isUnresolved true and isFlagged
                // true with the feature off leaves the icon hidden.
                formatter.featureFlags.isEnabled("flagged_messages")
            } else false
        val visibilityFlags = 0x7L and dirtyFlags
        if (visibilityFlags == 0L || !flagDetailsIsFlagged) {
            flagDetailsResolutionTypeIsUnresolved = false
        }
        if (visibilityFlags != 0L) {
            BindingAdapters.setVisible(this.mMessageBodyAttachments, recyclerViewForMessageAssignmentsVisibility)
            BindingAdapters.setVisible(this.mboundView8, flagDetailsResolutionTypeIsUnresolved)
            BindingAdapters.setVisible(this.repliesList, showAttachments)
        }
        // Listeners are attached only on a full rebind, because the callbacks read the current
        // message and formatter when the click happens, not at bind time.
        if ((dirtyFlags and 0x4L) != 0L) {
            this.mMessageBodyAttachments.setOnClickListener(this.callback29)
            this.mMessageTitle.setOnClickListener(this.callback28)
        }
        if ((dirtyFlags and 0x5L) != 0L) {
            if (android.os.Build.VERSION.SDK_INT >= 4) {
                this.mMessageSubject.contentDescription = messageContent
                this.mMessageTime.contentDescription = messageSentAt
            }
            TextBindingAdapters.setText(this.mMessageSubject, messageContent)
            // The card shows only when the trimmed body has text.
            BindingAdapters.setVisible(this.mTopMain, isBodyNotBlank)
            // Error icon for messages that failed to send
            val errorView = this.mboundView6
            // beginDelayedTransition on the icon's parent animates the layout change caused by the
            // visibility switch; 0 is View.VISIBLE and 8 is View.GONE, so only status 2 shows the
            // icon.
            TransitionManager.beginDelayedTransition(errorView.parent as ViewGroup, ChangeBounds())
            errorView.setVisibility(if (messageStatus == 2) 0 else 8)
            TextBindingAdapters.setText(this.mMessageTime, messageSentAt)
            // Status text: 1 is sending, 2 is failed
            val statusView = this.mMessageTitle
            // Any status other than 1 or 2 hides the status line entirely, leaving only the time.
            if (messageStatus != 1 && messageStatus != 2) {
                statusView.setVisibility(8)
            } else {
                statusView.setVisibility(0)
                statusView.setTextColor(
                    if (messageStatus == 2)
                        AppUtils.resolveThemeColor(
                            statusView.getContext(),
                            com.google.android.material.R.attr.colorError
                        ) else AppUtils.resolveThemeColor(
                        statusView.getContext(),
                        R.attr.colorOnSurface
                    )
                )
                statusView.setText(
                    statusView.getContext().getString(
                        if (messageStatus == 2) R.string.tap_to_send_again_label else R.string.sending
                    )
                )
                // Passing null for status 1 clears a warning drawable left from an earlier bind
                // when the same view goes from status 2 to status 1.
                val drawable: Drawable? = if (messageStatus == 2) {
                    androidx.appcompat.content.res.AppCompatResources.getDrawable(statusView.getContext(), R.drawable.ic_warning_16)
                } else null
                statusView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
            }
        }
    }

    /**
     * Any set bit counts as pending; the local result bits from executeBindings never reach this
     * field.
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
     * Replaces the flags rather than adding to them: pending message or formatter bits are
     * dropped, but 0x4 alone passes both the 0x7 and 0x5 masks, so every view is still refreshed.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L
        }
        requestRebind()
    }

    /**
     * Ids 19 and 47 match the setters' notifyPropertyChanged calls; any other id returns false to
     * report the variable as not handled here.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        when (variableId) {
            19 -> setMessage(variable as MessageUI?)
            47 -> setFormatter(variable as MessagesThreadViewModel?)
            else -> return false
        }
        return true
    }

    companion object {
        @JvmField
        val sViewsWithIds = SparseIntArray()

        init {
            // These two views have ids but no binding tags, so mapBindings places them at the
            // fixed slots given here.
            sViewsWithIds.put(R.id.barrier3, 9)
            sViewsWithIds.put(R.id.messageMarker, 10)
        }
    }

    override fun onClick(sourceView: Int) {
        when (sourceView) {
            1 -> {
                val thread = mMessage
                // The MessagesThreadViewModel is read through its NavigationViewModel type to call
                // navigate.
                val formatter: NavigationViewModel? = mFormatter
                // Navigates only when the view model, the message and its assignment are all
                // present; an assignment with a null id throws at assignmentId!!.
                if (formatter != null && thread != null) {
                    val linkedAssignment = thread.assignmentUI
                    if (linkedAssignment != null) {
                        val assignmentId = linkedAssignment.id
                        formatter.navigate(
                            ThreadToSubmitAssignmentNavAction(assignmentId!!)
                        )
                    }
                }
            }
            2 -> {
                val thread = mMessage
                val formatter = mFormatter
                // Resends the message this row holds at click time; if the formatter is set but
                // the message is null, thread!! throws.
                if (formatter != null) {
                    formatter.resendMessage(thread!!)
                }
            }
        }
    }
}
