/*
 * Shows a message's attachments in a RecyclerView, picking an image-style or a document-style row
 * for each attachment and binding it to the attachment, the message and a click listener.
 * getItemViewType returns a layout id, onCreateViewHolder maps that id back to ImageViewHolder or
 * DocumentViewHolder, and onBindViewHolder fills the row. The side decides alignment and styling:
 * END rows get their icons pinned to the parent end through AttachmentConstraints, and END
 * document rows get a fixed card color. Row taps go to ClickHandler and ClickHandler2 with opcode
 * 0, which read viewModel, message and currentList back from this adapter.
 */
package chat.attachments

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.MessageActionsBinding
import app.binding.MessageCardBinding
import com.branelor.chat.ui.models.MessageUI
import com.branelor.minidokaid.R
import constraints.ConstraintSetBuilder
import chat.listeners.AttachmentListener
import models.Attachment
import app.chat.thread.MessagesThreadViewModel
import app.util.AppUtils

/**
 * message and listener are shared by every row, so each options button reports the tapped
 * attachment together with this one message.
 */
class AttachmentListAdapter(
    val viewModel: MessagesThreadViewModel,
    val message: MessageUI,
    val gravity: Side,
    val listener: AttachmentListener
) : ListAdapter<Attachment, RecyclerView.ViewHolder>(DIFF_CALLBACK) {


    /**
     * The view type is the layout resource id itself, so onCreateViewHolder can match against the
     * same R.layout constants.
     */
    override fun getItemViewType(position: Int): Int {
        // Only the type at ordinal 2 uses the image layout; every other type shows as a document.
        return when (getItem(position).type.ordinal) {
            1 -> R.layout.message_document_attachment_list_item
            2 -> R.layout.message_image_attachment_list_item
            else -> R.layout.message_document_attachment_list_item
        }
    }

    inner class ImageViewHolder(val binding: MessageActionsBinding) :
        RecyclerView.ViewHolder(binding.root)

    inner class DocumentViewHolder(val binding: MessageCardBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        /**
         * Both holder kinds start with the timestamp hidden; the click handlers show it for three
         * seconds on tap.
         */
        when (holder) {
            is ImageViewHolder -> {
                if (gravity == Side.END) {
                    // For END rows, firstIcon and secondIcon are pinned to the parent's end edge
                    // before the rest of the row is bound.
                    AttachmentConstraints(holder).invoke(ConstraintSetBuilder())
                }
                val binding = holder.binding
                binding.timestamp.visibility = View.GONE
                val viewCompatImageView = binding.firstIcon
                viewCompatImageView.layout(0, 0, 0, LAYOUT_OFFSET)
                binding.model = item

                // Tapping the image goes to ClickHandler2 opcode 0, which looks the row up by
                // bindingAdapterPosition at tap time instead of using the item captured here.
                viewCompatImageView.setOnClickListener(ClickHandler2(0, this, holder))
                binding.bOptions.setOnClickListener {
                    listener.onAttachmentClick(message, item)
                }
            }
            is DocumentViewHolder -> {
                val binding = holder.binding
                binding.model = item
                binding.timestamp.visibility = View.GONE
                // The options button reports message and the item captured at bind time.
                binding.bOptions.setOnClickListener {
                    listener.onAttachmentClick(message, item)
                }
                // On the END side the card gets a fixed background and bOptions stays hidden, and
                // no container click handler is set, so the tap reveal in ClickHandler is only
                // wired for START rows.
                if (gravity == Side.END) {
                    val optionsMenu = binding.optionsIconView
                    binding.card.setCardBackgroundColor(Color.parseColor("#F5F2FB"))


                    // Own attachments show optionsIconView and shift bodyView and the icon by
                    // fixed margins.
                    if (item.isMine) {
                        optionsMenu.visibility = View.VISIBLE
                        val bodyLayoutParams =
                            binding.bodyView.layoutParams as ConstraintLayout.LayoutParams
                        // Layout param margins are raw pixels, while LAYOUT_OFFSET goes through
                        // AppUtils.dpToPx.
                        bodyLayoutParams.marginEnd = 45
                        val layoutParams =
                            optionsMenu.layoutParams as ConstraintLayout.LayoutParams
                        layoutParams.marginEnd = 8
                        layoutParams.topMargin = 50
                    }
                    binding.bOptions.visibility = View.GONE
                } else {
                    // START document rows reveal bOptions and the timestamp on tap through
                    // ClickHandler opcode 0.
                    binding.container.setOnClickListener(ClickHandler(0, this, holder))

                    // Own attachments on the START side show flaggedIconSent and move leadingBody
                    // in from the start edge.
                    if (item.isMine) {
                        binding.flaggedIconSent.visibility = View.VISIBLE
                        val leftBodyLayoutParams =
                            binding.leadingBody.layoutParams as ConstraintLayout.LayoutParams
                        leftBodyLayoutParams.marginStart = 45
                    }
                }
            }
        }
    }

    /**
     * viewType is the layout id from getItemViewType; any other value falls back to an image
     * holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.message_image_attachment_list_item -> ImageViewHolder(
                MessageActionsBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
            R.layout.message_document_attachment_list_item -> DocumentViewHolder(
                MessageCardBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
            else -> ImageViewHolder(
                MessageActionsBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }
    }

    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Attachment>() {
            override fun areItemsTheSame(oldItem: Attachment, newItem: Attachment): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(oldItem: Attachment, newItem: Attachment): Boolean {
                return oldItem.id == newItem.id
            }
        }

        /**
         * Computed once when the class's companion is initialised and shared by all adapters as
         * the bottom coordinate passed to firstIcon.layout.
         */
        val LAYOUT_OFFSET = AppUtils.dpToPx(122)
    }

    /**
     * Which edge the message sits on; END turns on the end-side constraints and styling in
     * onBindViewHolder.
     */
    enum class Side {
        START,
        END
    }
}
