package chat.attachments

import app.attachments.model.Attachment2
import models.Attachment

/**
 * A message's attachment as its row in the thread shows it: an image when its type says so, a
 * document otherwise. The row's flag icons show on [Attachment.isMine], so a flagged attachment
 * sets it.
 */
fun Attachment2.toAttachment(): Attachment = Attachment(
    id = id,
    type = if (mimeType.startsWith("image/")) Attachment.Type.IMAGE else Attachment.Type.DOCUMENT,
    isMine = isFlagged,
    name = name,
    url = url,
    fileName = name,
    mimeType = mimeType,
    timestamp = date,
    subtitle = size
)
