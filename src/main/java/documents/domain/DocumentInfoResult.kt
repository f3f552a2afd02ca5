/*
 * The outcome of a details load: Success with the DocumentInfo, or Error.
 */
package documents.domain

sealed class DocumentInfoResult {
    data class Success(val model: DocumentInfo) : DocumentInfoResult()
    object Error : DocumentInfoResult()
}
