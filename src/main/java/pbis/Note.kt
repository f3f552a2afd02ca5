/*
 * Holds one class note with its Author, which defaults to an empty Author; toString prints
 * translated under the label isTranslated.
 */
package pbis

data class Note constructor(
    val id: String = "",
    val classId: String = "",
    val note: String = "",
    val author: Author = Author(),
    val createdAt: String = "",
    val translated: Boolean = false
) {
    override fun toString(): String {
        return "PbisNote(id=$id, classId=$classId, note=$note, author=$author, createdAt=$createdAt, isTranslated=$translated)"
    }
}
