/*
 * Holds one attachments UI data mapper and exposes it as a read-only property.
 */
package classwork.ui

import attachments.AttachmentsUiDataMapper

class AttachmentsUiMapperHolder(val attachmentsUIDataMapper: AttachmentsUiDataMapper)
