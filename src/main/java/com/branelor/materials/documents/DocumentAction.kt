package com.branelor.materials.documents

import com.branelor.materials.documents.ui.models.DocumentOptions

/**
 * What the user asked to do with a document, from the options sheet or the preview.
 */
sealed class DocumentAction(val options: DocumentOptions) {
    val document: DocumentOptions get() = options

    class Edit(options: DocumentOptions) : DocumentAction(options)
    class Delete(options: DocumentOptions) : DocumentAction(options)
    class Download(options: DocumentOptions) : DocumentAction(options)
    class Open(options: DocumentOptions) : DocumentAction(options)
    class ShowOptions(options: DocumentOptions) : DocumentAction(options)
    class ViewDetails(options: DocumentOptions) : DocumentAction(options)
}
