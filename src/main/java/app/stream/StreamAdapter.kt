/*
 * Displays a paged stream of class posts in a RecyclerView, with one of three layouts per item
 * chosen by its AttachmentItem subtype. Paged lists arrive through submitData and are diffed by
 * id. getItemViewType hands a layout id to createViewHolder, which inflates the matching binding
 * and gives it the shared viewModel. onBindViewHolder then fills in text, attachments and click
 * handlers. Taps and translate requests go back as actions to that same viewModel, and
 * getTranslatedItem lets callers redraw a row that is already on screen.
 */
package app.stream

import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.branelor.minidokaid.R
import chat.ui.recycler.LifecycleListAdapterCompat
import chat.ui.recycler.LifecycleViewHolder
import we.AnnouncementStreamListItemBinding
import we.AssessmentStreamListItemBinding
import we.AssignmentStreamListItemBinding
import items.AttachmentItem
import app.tallera.ClassMenuClickListener

class StreamAdapter(
    val viewModel: StreamsViewModel
) : LifecycleListAdapterCompat<AttachmentItem, LifecycleViewHolder>(diffCallback) {

    companion object {
        /**
         * Two items count as the same post when their ids match, and their contents are compared
         * with ==. So a changed field on a post with the same id gives a rebind of that row rather
         * than a remove and insert.
         */
        private val diffCallback = object : DiffUtil.ItemCallback<AttachmentItem>() {
            override fun areContentsTheSame(oldItem: AttachmentItem, newItem: AttachmentItem) =
                oldItem == newItem

            override fun areItemsTheSame(oldItem: AttachmentItem, newItem: AttachmentItem) =
                oldItem.id == newItem.id
        }
    }

    /** Shows a page list of stream items (the dispatchers hand it over untyped). */
    @Suppress("UNCHECKED_CAST")
    fun submitData(pagingData: androidx.paging.PagedList<*>?) {
        // Because of type erasure this cast is unchecked, so nothing is verified here; a list
        // holding other element types would only fail later, where its entries are used as
        // AttachmentItem.
        submitList(pagingData as androidx.paging.PagedList<AttachmentItem>?)
    }

    /**
     * The three holder classes only carry their typed binding, so onBindViewHolder can tell the
     * layouts apart by holder type.
     */
    inner class AssignmentViewHolder(val binding: AssignmentStreamListItemBinding) :
        LifecycleViewHolder(binding)

    inner class AssessmentViewHolder(val binding: AssessmentStreamListItemBinding) :
        LifecycleViewHolder(binding)

    inner class AnnouncementViewHolder(val binding: AnnouncementStreamListItemBinding) :
        LifecycleViewHolder(binding)

    /** The posts as shown now. */
    fun snapshot(): List<AttachmentItem> = currentList?.snapshot()?.filterNotNull() ?: emptyList()

    /** Expands or collapses the shown announcement [id]: its body and files (ClassMenuClickListener kind 3). */
    fun toggleAnnouncement(list: RecyclerView, id: String) = (0 until list.childCount)
        .mapNotNull { list.getChildViewHolder(list.getChildAt(it)) as? AnnouncementViewHolder }
        .forEach { holder -> holder.binding.announcement?.takeIf { it.id == id }?.let { ClassMenuClickListener(3, holder, it).onClick(holder.binding.root) } }

    /** Shows [streamUI] again after its text was translated or put back. */
    fun getTranslatedItem(streamUI: AttachmentItem) {
        // Null entries are paging placeholders and never match. With no list or no match, position
        // is -1 and nothing is redrawn. Example: if the post sits third, position 2 is rebound.
        val position = currentList?.indexOfFirst { it?.id == streamUI.id } ?: -1
        // notifyItemChanged reruns onBindViewHolder for that one row, which reads the item's
        // current isTranslated flag for text and icon; the diff callback is not involved, so this
        // works even when the list itself is unchanged.
        if (position >= 0) notifyItemChanged(position)
    }

    /**
     * Layout resource ids double as view types, so createViewHolder can switch on the same
     * constants. Anything that is neither an assessment nor an announcement, including a null
     * placeholder, maps to the assignment layout.
     */
    override fun getItemViewType(position: Int): Int =
        when (getItem(position)) {
            is AttachmentItem.AssessmentItem -> R.layout.assessment_stream_list_item
            is AttachmentItem.AnnouncementItem -> R.layout.announcement_stream_list_item
            else -> R.layout.assignment_stream_list_item
        }

    /**
     * Each branch inflates without attaching to the parent (the false argument), because
     * RecyclerView attaches the view itself, and passes the adapter's viewModel into the binding
     * for its layout expressions.
     */
    override fun createViewHolder(parent: RecyclerView, viewType: Int) = when (viewType) {
        R.layout.assessment_stream_list_item -> {
            val binding = AssessmentStreamListItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ).apply {
                viewModel = this@StreamAdapter.viewModel
            }
            AssessmentViewHolder(binding)
        }

        R.layout.assignment_stream_list_item -> {
            val binding = AssignmentStreamListItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ).apply {
                viewModel = this@StreamAdapter.viewModel
                // The current user is read once, when the holder is created; onBindViewHolder
                // never sets it again, so a recycled holder keeps this value.
                this.user = this@StreamAdapter.viewModel.currentUser.value
            }
            AssignmentViewHolder(binding)

        }

        else -> {
            val binding = AnnouncementStreamListItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ).apply {
                viewModel = this@StreamAdapter.viewModel
            }
            AnnouncementViewHolder(binding)
        }
    }

    /**
     * Each cast below expects the subtype that getItemViewType paired with the holder's layout. An
     * item that is neither an assessment nor an announcement must therefore be an AssignmentItem,
     * or the assignment cast throws. For a null placeholder the let block is skipped, so the
     * holder keeps what it showed before.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        getItem(position)?.let {
            if (holder is AssignmentViewHolder)
                with(holder.binding) {
                    val item = it as AttachmentItem.AssignmentItem
                    assignment = item
                    translateButton.isVisible = false
                    attachments.setAttachments(item.attachments)
                    if (item.attachments.isNotEmpty()) {
                        itemMediaImages.addAll(
                            item.attachments
                        )
                    }
                    // When isTranslated is true the translated title is ignored and the original
                    // shows; otherwise translatedTitle wins if present. Example: isTranslated
                    // false, translatedTitle "Tarea 1", title "Task 1" shows "Tarea 1"; with
                    // translatedTitle null it shows "Task 1".
                    val translatedTitle = if (item.isTranslated) null else item.translatedTitle
                    streamAssignmentListItemTitle.text =
                        translatedTitle ?: item.title

                    val translatedDescription =
                        if (item.isTranslated) null else item.translatedDescription
                    tvInstructions.text =
                        translatedDescription ?: item.description

                    // Mirrors whichever text was chosen, so screen readers announce the same
                    // string that is displayed.
                    tvInstructions.contentDescription =
                        tvInstructions.text

                    // Hides the instructions view when the chosen text is empty, so no blank gap
                    // remains.
                    tvInstructions.isVisible =
                        tvInstructions.text.isNotEmpty()

                    // The undo icon goes with the state in which a click sends IDLE, and the
                    // language icon with the one that sends LOADING.
                    translateButton.icon = if (item.isTranslated) {
                        ContextCompat.getDrawable(root.context, R.drawable.ic_undo)
                    } else {
                        ContextCompat.getDrawable(root.context, R.drawable.ic_language_24)
                    }


                    // The listener captures this bind's item, so it reads the flag as it was when
                    // the row was last bound. After getTranslatedItem rebinds the row, the next
                    // click sends the opposite status.
                    translateButton.setOnClickListener {
                        this@StreamAdapter.viewModel.onAction(
                            ForumsAction.TranslateStream(
                                item,
                                if (item.isTranslated) {
                                    TranslationStatus.IDLE
                                } else {
                                    TranslationStatus.LOADING
                                }
                            )
                        )
                    }

                    // The title and the instructions get the same listener because a view with its
                    // own click listener consumes the touch, so the tap would not reach root. All
                    // three open the assignment by its id.
                    root.setOnClickListener {
                        this@StreamAdapter.viewModel.onAction(
                            ViewPeerSendingStreamAssignmentId(item.id)
                        )
                    }
                    streamAssignmentListItemTitle.setOnClickListener { _ ->
                        this@StreamAdapter.viewModel.onAction(
                            ViewPeerSendingStreamAssignmentId(item.id)
                        )
                    }
                    tvInstructions.setOnClickListener { _ ->
                        this@StreamAdapter.viewModel.onAction(
                            ViewPeerSendingStreamAssignmentId(item.id)
                        )
                    }
                }

            if (holder is AssessmentViewHolder)
                with(holder.binding) {
                    // The steps mirror the assignment branch, but the taps send assessment-id
                    // actions.
                    val item = it as AttachmentItem.AssessmentItem
                    assessment = item
                    translateButton.isVisible = false
                    attachments.setAttachments(item.attachments)
                    if (item.attachments.isNotEmpty()) {
                        itemMediaImages.addAll(
                            item.attachments
                        )
                    }

                    // Same rule as for assignments: a true isTranslated shows the original title
                    // even when translatedTitle is set.
                    val translatedTitle = if (item.isTranslated) null else item.translatedTitle
                    streamAssessmentListItemTitle.text =
                        translatedTitle ?: item.title

                    val translatedDescription =
                        if (item.isTranslated) null else item.translatedDescription
                    // An empty chosen description hides tvInstructions just below.
                    tvInstructions.text =
                        translatedDescription ?: item.description

                    tvInstructions.contentDescription =
                        tvInstructions.text

                    tvInstructions.isVisible =
                        tvInstructions.text.isNotEmpty()
                    translateButton.icon = if (item.isTranslated) {
                        ContextCompat.getDrawable(root.context, R.drawable.ic_undo)
                    } else {
                        ContextCompat.getDrawable(root.context, R.drawable.ic_language_24)
                    }


                    translateButton.setOnClickListener {
                        this@StreamAdapter.viewModel.onAction(
                            ForumsAction.TranslateStream(
                                item,
                                if (item.isTranslated) {
                                    TranslationStatus.IDLE
                                } else {
                                    TranslationStatus.LOADING
                                }
                            )
                        )
                    }

                    // root, the title and the instructions all open the assessment by id, for the
                    // same touch-consuming reason as in the assignment branch.
                    root.setOnClickListener {
                        this@StreamAdapter.viewModel.onAction(
                            ViewPeerSendingStreamAssessmentId(item.id)
                        )
                    }
                    streamAssessmentListItemTitle.setOnClickListener { _ ->
                        this@StreamAdapter.viewModel.onAction(
                            ViewPeerSendingStreamAssessmentId(item.id)
                        )
                    }
                    tvInstructions.setOnClickListener { _ ->
                        this@StreamAdapter.viewModel.onAction(
                            ViewPeerSendingStreamAssessmentId(item.id)
                        )
                    }
                }

            if (holder is AnnouncementViewHolder) {
                with(holder.binding) {
                    // Announcements have no title, so the body in tvStatus is the only text that
                    // gets translated.
                    val item = it as AttachmentItem.AnnouncementItem
                    announcement = item
                    translateButton.isVisible = false
                    attachments.setAttachments(item.attachments)
                    if (item.attachments.isNotEmpty()) {
                        itemMediaImages.addAll(
                            item.attachments
                        )
                    }
                    // Example: with isTranslated true, body shows even if translatedBody is
                    // non-null; with it false and translatedBody null, body shows as well.
                    val translatedBody = if (item.isTranslated) null else item.translatedBody
                    tvStatus.text =
                        translatedBody ?: item.body

                    tvStatus.contentDescription =
                        tvStatus.text

                    tvStatus.isVisible =
                        tvStatus.text.isNotEmpty()

                    translateButton.icon = if (item.isTranslated) {
                        ContextCompat.getDrawable(root.context, R.drawable.ic_undo)
                    } else {
                        ContextCompat.getDrawable(root.context, R.drawable.ic_language_24)
                    }

                    // Sends IDLE when the row currently has isTranslated true and LOADING
                    // otherwise, matching the icon set just above.
                    translateButton.setOnClickListener {
                        this@StreamAdapter.viewModel.onAction(
                            ForumsAction.TranslateStream(
                                item,
                                if (item.isTranslated) {
                                    TranslationStatus.IDLE
                                } else {
                                    TranslationStatus.LOADING
                                }
                            )
                        )
                    }

                    // Here only root and tvStatus need listeners, since there is no title view;
                    // both open the announcement by id.
                    root.setOnClickListener {
                        this@StreamAdapter.viewModel.onAction(
                            ViewPeerSendingStreamAnnouncementId(item.id)
                        )
                    }
                    tvStatus.setOnClickListener { _ ->
                        this@StreamAdapter.viewModel.onAction(
                            ViewPeerSendingStreamAnnouncementId(item.id)
                        )
                    }
                }
            }
        }
    }
}
