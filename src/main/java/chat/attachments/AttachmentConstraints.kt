package chat.attachments

import constraints.ConstraintSetBuilder

// Pins both icons to the parent's end edge for attachments shown on the end side.
class AttachmentConstraints(val holder: AttachmentListAdapter.ImageViewHolder) :
    Function1<ConstraintSetBuilder, Unit> {
    /**
     * Clones the container's current constraints first, so applyTo changes only these two end
     * connections.
     */
    override fun invoke(set: ConstraintSetBuilder) {
        holder.binding.apply {
            set.clone(container)
            // 7 is the END side; 0 is the parent
            set.select(firstIcon.id)
            set.connect(firstIcon.id, 7, 0, 7)

            set.select(secondIcon.id)
            set.connect(secondIcon.id, 7, 0, 7)

            set.applyTo(container)
        }
    }
}
