package classwork.ui

import android.os.Bundle
import androidx.navigation.NavDirections

/** The classwork list's way to an assessment: [actionId] with the screen's arguments (its Args' toBundle). */
data class AssessmentDirections(override val actionId: Int, override val arguments: Bundle) : NavDirections
