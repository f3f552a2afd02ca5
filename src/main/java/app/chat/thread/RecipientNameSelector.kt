/*
 * Supplies a recipient's full name as the second sort key, after role.
 */
package app.chat.thread

import com.branelor.chat.ui.models.RecipientUI

object RecipientNameSelector : (RecipientUI) -> String {
    override fun invoke(search: RecipientUI) = search.fullName
}
