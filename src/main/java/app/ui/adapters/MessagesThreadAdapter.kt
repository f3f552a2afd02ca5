/*
 * Shows a chat thread's messages in a RecyclerView, using one of four row layouts per message
 * based on its author and resolution state. getItemViewType picks a code (0, 1, 3 or 4),
 * createViewHolder inflates the matching binding with the view model as presenter or formatter,
 * and onBindViewHolder fills the row. Because holders are recycled between messages,
 * onBindViewHolder resets every view it may have changed earlier. Rows share the view model for
 * room, thread and feature-flag state. Taps go to click listeners that call back into this adapter
 * through getItem, viewModel and onMessageOptionsClicked.
 */
package app.ui.adapters

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import chat.attachments.AttachmentItemDecoration
import chat.attachments.AttachmentListAdapter
import chat.attachments.toAttachment
import chat.ui.recycler.LifecycleListAdapterCompat
import chat.ui.recycler.LifecycleViewHolder
import com.branelor.chat.ui.models.MessageUI
import com.branelor.minidokaid.R
import app.binding.MessageItemBaseBinding as ReceivedMessageListItemBinding
import app.binding.FlaggedMessageBaseBinding as ReceivedMessageResolvedListItemBinding
import app.binding.MessageItemBinding.MessageItemBinding3 as SentMessageListItemBinding
import app.binding.MessageFlagBinding as SentMessageResolvedListItemBinding
import app.chat.thread.MessagesThreadViewModel
import app.chat.thread.ThreadClickListener
import androidx.lifecycle.viewModelScope
import com.branelor.app.extensions.orFalse
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import chat.listeners.AttachmentListener
import chat.models.MessageType

/**
 * Items are diffed by messageDiffCallback. viewModel and onMessageOptionsClicked are public
 * because the click listeners and view holders read them from the adapter instance, while listener
 * is handed to each nested attachment adapter.
 */
class MessagesThreadAdapter(
    val viewModel: MessagesThreadViewModel,
    val listener: AttachmentListener,
    val onMessageOptionsClicked: (MessageUI) -> Unit,
) :
    LifecycleListAdapterCompat<MessageUI, LifecycleViewHolder>(
        messageDiffCallback
    ) {

    companion object {
        /**
         * One callback instance is created once and passed to the superclass constructor. It holds
         * no fields, so every adapter instance can share it.
         */
        val messageDiffCallback = MessageDiffCallback()
    }

    /**
     * Rows are matched by deliveryId, so a message whose other fields change is rebound in place
     * rather than removed and re-inserted. A content change is detected through equals on the
     * whole MessageUI.
     */
    class MessageDiffCallback : DiffUtil.ItemCallback<MessageUI>() {
        override fun areItemsTheSame(oldItem: MessageUI, newItem: MessageUI): Boolean =
            oldItem.deliveryId == newItem.deliveryId

        override fun areContentsTheSame(oldItem: MessageUI, newItem: MessageUI): Boolean =
            oldItem == newItem
    }

    /** The message at [position], for the row's click listeners. */
    public override fun getItem(position: Int): MessageUI? = super.getItem(position)

    // 0/1: received/sent messages, 3/4: their resolved variants
    override fun getItemViewType(position: Int): Int {
        // Throws when there is no item at this position, because no row type can be chosen without
        // the message.
        val message = getItem(position)
            ?: throw IllegalStateException()

        // A message counts as sent when createdBy.userId equals the room's userId, and each branch
        // then splits on isUnresolved. For example, your own message with an unresolved resolution
        // type gives 1, and someone else's non-unresolved one gives 3. No position yields 2, and
        // createViewHolder throws for any code other than 0, 1, 3 and 4.
        return if (message.createdBy.userId == viewModel.roomInfo.userId) {
            if (viewModel.isUnresolved(message.flagDetails.resolutionType)) 1 else 4
        } else {
            if (viewModel.isUnresolved(message.flagDetails.resolutionType)) 0 else 3
        }
    }

    /**
     * Dispatches on the holder's class rather than on the view type. Each branch reads the item
     * again with getItem and does nothing when it is null.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        when (holder) {
            is MessageViewHolder -> getItem(position)?.let { item ->
                holder.binding.apply {
                    setMessage(item)
                    // Translated messages show contentTranslation. Otherwise the row shows
                    // content, falling back to contentTranslation when content is null.
                    bodyText.text = if (item.isTranslated) {
                        item.contentTranslation
                    } else {
                        item.content ?: item.contentTranslation
                    }
                    // A tap on a link opens it in the app's web view (ThreadCallbacks).
                    bodyText.movementMethod = links.LinkHandler(app.chat.thread.ThreadCallbacks(bodyText))
                    // A message shows its whole text (nothing here collapses it).
                    (bodyText as com.branelor.core_ui.customviews.ExpandableTextView).expand()


                    // The timestamp, divider and options button are hidden on every bind.
                    // ReceivedMessageClickListener reveals them on tap, so without this a recycled
                    // holder could show them for a different message.
                    timestamp.visibility = View.GONE
                    broadcastDivider.visibility = View.GONE
                    bOptions.visibility = View.GONE
                    // A new listener is made on each bind to capture this item, so the options
                    // callback receives the message now shown rather than one bound earlier to
                    // this holder.
                    bOptions.setOnClickListener(
                        MessageOptionsClickListener(
                            this@MessagesThreadAdapter,
                            item
                        )
                    )

                    // Avatar visibility depends on the item at the next position. The last item
                    // has none, so its avatar is shown in group chats and removed otherwise.
                    if ((holder.bindingAdapterPosition + 1) < (currentList?.size ?: 0)) {
                        // Unless the thread is a group chat, the avatar takes no space. In a group
                        // chat, only the last message of a run by one author shows its avatar, and
                        // the earlier ones keep the space blank. For example, in a 5-item list
                        // where positions 2 and 3 share an author and 4 does not, position 2 is
                        // INVISIBLE and position 3 is VISIBLE.
                        avatarView.visibility = if (!viewModel.threadLiveData.value?.isGroupChat.orFalse()) {
                            View.GONE
                        } else if (getItem(holder.bindingAdapterPosition + 1)?.createdBy?.id == item.createdBy.id) {
                            View.INVISIBLE
                        } else {
                            View.VISIBLE
                        }
                    } else {
                        avatarView.visibility = if (!viewModel.threadLiveData.value?.isGroupChat.orFalse()) {
                            View.GONE
                        } else {
                            View.VISIBLE
                        }
                    }

                    // The attachment list gets a new adapter on each bind. Messages without
                    // attachments get no adapter.
                    if (item.messageAttachments.isNotEmpty()) {
                        // The decoration is added only once per RecyclerView. The view is reused
                        // across binds, and each added decoration applies its own offsets, so
                        // adding it on every bind would stack spacing.
                        if (attachmentList.itemDecorationCount == 0) {
                            attachmentList.addItemDecoration(AttachmentItemDecoration())
                        }
                        // Received attachments are laid out on the START side; the sent branch
                        // uses END.
                        attachmentList.adapter = AttachmentListAdapter(
                            viewModel,
                            item,
                            AttachmentListAdapter.Side.START,
                            listener
                        ).apply {
                            submitList(item.messageAttachments.map { it.toAttachment() })
                        }
                    } else {
                        // Clearing the adapter keeps a recycled row from showing the previous
                        // message's attachments.
                        attachmentList.adapter = null
                    }

                    // colorSecondary is resolved from the current theme on each bind, and
                    // typedValue.data then holds the colour used for default messages.
                    val typedValue = TypedValue()
                    root.context.theme.resolveAttribute(R.attr.colorSecondary, typedValue, true)
                    if (item.messageType == MessageType.MESSAGE_TYPE_DEFAULT) {
                        // Default messages restore the background captured when the holder was
                        // created. Other types replace it with card_broadcast, and a recycled row
                        // would otherwise keep that drawable.
                        cardView.background = holder.defaultCardBackground
                        cardView.setCardBackgroundColor(typedValue.data)
                    } else {
                        // Any type other than MESSAGE_TYPE_DEFAULT gets primaryWhite and the
                        // card_broadcast drawable.
                        cardView.setCardBackgroundColor(
                            root.context.getColor(R.color.primaryWhite)
                        )
                        cardView.background = root.context.getDrawable(R.drawable.card_broadcast)
                    }
                }


            }
            is SentMessageViewHolder -> {
                getItem(position)?.let { item ->
                    holder.binding.apply {
                        setMessage(item)

                        // With the seen-receipts flag on, markAsRead picks the seen or sent
                        // checkmark, and the marker is visible only on the row at adapter position
                        // 0. With the flag off, the marker is left as the layout or an earlier
                        // bind set it.
                        if (viewModel.flagManager.isEnabled("rooms-messages-seen-receipts")) {
                            if (item.markAsRead) {
                                messageMarker.setBackgroundResource(R.drawable.ic_seen_checkmark)
                            } else {
                                messageMarker.setBackgroundResource(R.drawable.ic_sent_checkmark)
                            }
                            messageMarker.visibility = if (holder.bindingAdapterPosition == 0) {
                                View.VISIBLE
                            } else {
                                View.GONE
                            }
                        }

                        // Only the row at position 0 shows its timestamp without a tap.
                        // displayTimestamp hides a shown timestamp again later.
                        timestamp.visibility = if (holder.bindingAdapterPosition == 0)
                            View.VISIBLE
                        else View.GONE

                        // The listener is replaced on each bind so that it holds the current item,
                        // not one bound earlier to this recycled holder.
                        cardView.setOnClickListener(
                            ThreadClickListener(
                                1,
                                item, holder, this@MessagesThreadAdapter
                            )
                        )

                        // Uses the same decoration and adapter handling as the received branch,
                        // but in repliesList with attachments on the END side.
                        if (item.messageAttachments.isNotEmpty()) {
                            if (repliesList.itemDecorationCount == 0) {
                                repliesList.addItemDecoration(AttachmentItemDecoration())
                            }
                            repliesList.adapter = AttachmentListAdapter(
                                viewModel, item, AttachmentListAdapter.Side.END, listener
                            ).apply { submitList(item.messageAttachments.map { it.toAttachment() }) }
                        } else {
                            repliesList.adapter = null
                        }

                        // Each bind starts from the layout params these views were inflated with;
                        // for status 2 the flagged icon and title are then repositioned.
                        flaggedIcon.layoutParams = ConstraintLayout.LayoutParams(holder.defaultIconParams)
                        // Each assignment makes a new copy of the saved default, so when applyTo
                        // later edits a child's params, the holder's saved defaults stay as
                        // inflated.
                        titleView.layoutParams = ConstraintLayout.LayoutParams(holder.defaultTitleParams)
                        repliesList.layoutParams = ConstraintLayout.LayoutParams(holder.defaultRepliesParams)
                        // The reset above must come before the clone below. clone reads the
                        // children's current layout params, so this order makes it start from the
                        // inflated constraints rather than those left by an earlier status-2 bind.
                        if (item.status == 2) {
                            val constraintSet = ConstraintSet()
                            constraintSet.clone(layoutConstrain)
                            // An empty body places the flagged icon beside repliesList; otherwise
                            // the icon is aligned with the card.
                            val flaggedIsCentered = item.content.isEmpty()
                            if (flaggedIsCentered) {
                                // The icon spans repliesList vertically at the parent's end, and
                                // repliesList ends 14 px before the icon (ConstraintSet margins
                                // are in pixels). The title goes below repliesList, ending at its
                                // start.
                                constraintSet.apply {
                                    connect(
                                        flaggedIcon.id,
                                        ConstraintSet.BOTTOM,
                                        repliesList.id,
                                        ConstraintSet.BOTTOM,
                                        0
                                    )
                                    connect(
                                        flaggedIcon.id,
                                        ConstraintSet.END,
                                        ConstraintSet.PARENT_ID,
                                        ConstraintSet.END,
                                        0
                                    )
                                    connect(
                                        flaggedIcon.id,
                                        ConstraintSet.TOP,
                                        repliesList.id,
                                        ConstraintSet.TOP,
                                        0
                                    )
                                    connect(
                                        repliesList.id,
                                        ConstraintSet.END,
                                        flaggedIcon.id,
                                        ConstraintSet.START,
                                        14
                                    )
                                    connect(
                                        titleView.id,
                                        ConstraintSet.END,
                                        repliesList.id,
                                        ConstraintSet.START,
                                        0
                                    )
                                    connect(
                                        titleView.id,
                                        ConstraintSet.TOP,
                                        repliesList.id,
                                        ConstraintSet.BOTTOM,
                                        0
                                    )
                                }


                            } else {
                                // The icon is vertically centred on cardView at the parent's end,
                                // and the title sits below the card, aligned to its start.
                                constraintSet.apply {
                                    connect(
                                        flaggedIcon.id,
                                        ConstraintSet.BOTTOM,
                                        cardView.id,
                                        ConstraintSet.BOTTOM,
                                        0
                                    )
                                    connect(
                                        flaggedIcon.id,
                                        ConstraintSet.END,
                                        ConstraintSet.PARENT_ID,
                                        ConstraintSet.END,
                                        0
                                    )
                                    connect(
                                        flaggedIcon.id,
                                        ConstraintSet.TOP,
                                        cardView.id,
                                        ConstraintSet.TOP,
                                        0
                                    )
                                    connect(
                                        titleView.id,
                                        ConstraintSet.START,
                                        cardView.id,
                                        ConstraintSet.START,
                                        0
                                    )
                                    connect(
                                        titleView.id,
                                        ConstraintSet.TOP,
                                        cardView.id,
                                        ConstraintSet.BOTTOM,
                                        0
                                    )
                                }
                            }
                            // Writes the edited constraints back onto layoutConstrain's children.
                            // Rows with any other status keep the reset defaults.
                            constraintSet.applyTo(layoutConstrain)
                        }
                    }
                }
            }
            is ReceivedResolvedViewHolder -> {
                // Resolved rows get no per-bind view changes here, only the message on their
                // binding: via setMessage for received rows and the message property for sent
                // ones.
                getItem(position)?.let {
                    holder.binding.setMessage(it)
                }
            }
            is SentResolvedViewHolder -> {
                getItem(position)?.let {
                    holder.binding.message = it
                }
            }
        }
    }

    /**
     * Maps the code from getItemViewType to a holder. inflate is called with attachToParent false,
     * leaving the RecyclerView to add the row. The view model is set once per holder, as presenter
     * or, for sent rows, as formatter, so binds need not set it again.
     */
    override fun createViewHolder(
        parent: RecyclerView,
        viewType: Int
    ): LifecycleViewHolder {
        return when (viewType) {
            0 -> MessageViewHolder(
                ReceivedMessageListItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                    .apply {
                        presenter = viewModel
                    }
            )
            1 -> SentMessageViewHolder(
                SentMessageListItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                    .apply {
                        formatter = viewModel
                    }
            )

            3 -> ReceivedResolvedViewHolder(
                ReceivedMessageResolvedListItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ).apply {
                    presenter = viewModel
                }
            )

            4 -> SentResolvedViewHolder(
                SentMessageResolvedListItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ).apply {
                    presenter = viewModel
                }
            )

            else -> throw IllegalStateException()
        }
    }


    /**
     * Declared inner so that its init can pass the enclosing adapter to
     * ReceivedMessageClickListener.
     */
    inner class MessageViewHolder(val binding: ReceivedMessageListItemBinding) :
        LifecycleViewHolder(binding) {

        /**
         * Captured at creation, before any bind can replace it, so that default-type messages can
         * restore it.
         */
        val defaultCardBackground = binding.cardView.background

        /**
         * The listener is set once per holder. It looks up the message by the holder's position at
         * tap time, so it follows the holder through rebinds.
         */
        init {
            binding.cardView.setOnClickListener(
                ReceivedMessageClickListener(
                    this@MessagesThreadAdapter,
                    this
                )
            )
        }

    }

    /**
     * Keeps copies of the inflated layout params of the three views that onBindViewHolder
     * repositions for status 2.
     */
    class SentMessageViewHolder(val binding: SentMessageListItemBinding) :
        LifecycleViewHolder(binding) {
        /**
         * The casts require these views to sit directly in a ConstraintLayout. Copying keeps the
         * inflated constraints intact after later binds change the live params.
         */
        val defaultIconParams = ConstraintLayout.LayoutParams(binding.flaggedIcon.layoutParams as ConstraintLayout.LayoutParams)
        val defaultTitleParams = ConstraintLayout.LayoutParams(binding.titleView.layoutParams as ConstraintLayout.LayoutParams)
        val defaultRepliesParams = ConstraintLayout.LayoutParams(binding.repliesList.layoutParams as ConstraintLayout.LayoutParams)

        /**
         * Hides the timestamp 3 s after the call, and the seen marker too when that flag is on,
         * if the row still shows the same message.
         * The job runs in the view model's scope, not the view's.
         */
        fun displayTimestamp(adapter: MessagesThreadAdapter) {
            // Captured before the delay so the check after it can tell whether the holder was
            // rebound to another message in the meantime. Two null messages count as the same.
            val shownMessage = binding.message
            adapter.viewModel.viewModelScope.launch {
                delay(3_000)
                // Compares by deliveryId, the same key MessageDiffCallback uses for identity. For
                // example, a row recycled from message A to B during the 3 s keeps B's timestamp.
                if (binding.message?.deliveryId != shownMessage?.deliveryId) return@launch
                binding.timestamp.visibility = View.GONE
                // The marker is hidden only under the same flag that onBindViewHolder uses to show
                // it.
                if (adapter.viewModel.flagManager.isEnabled("rooms-messages-seen-receipts")) {
                    binding.messageMarker.visibility = View.GONE
                }
            }
        }

        companion object {
            const val DEFAULT_VALUE = 0
        }
    }

    /**
     * Resolved rows keep only their binding; onBindViewHolder sets nothing on them but the
     * message.
     */
    class ReceivedResolvedViewHolder(val binding: ReceivedMessageResolvedListItemBinding) :
        LifecycleViewHolder(binding)

    class SentResolvedViewHolder(val binding: SentMessageResolvedListItemBinding) :
        LifecycleViewHolder(binding)
}
