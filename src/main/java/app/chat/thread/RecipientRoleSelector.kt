/*
 * Maps a recipient's role string resource to a sort key: staff -1, student 0, any other role 1, so
 * ascending order puts staff first.
 */
package app.chat.thread

import com.branelor.chat.ui.models.RecipientUI
import com.branelor.minidokaid.R

object RecipientRoleSelector : (RecipientUI) -> Int {
    override fun invoke(selector: RecipientUI): Int = when (selector.role) {
        R.string.student_type -> 0
        R.string.staff_type -> -1
        else -> 1
    }
}
