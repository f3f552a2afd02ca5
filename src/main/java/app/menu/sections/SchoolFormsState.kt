/*
 * Holds the current school, whether it has forms, and a forms list that SchoolFormsObserver leaves
 * null.
 */
package app.menu.sections

import com.branelor.media.forms_v2.provider.domain.models.FormV2
import app.data.models.TimestampedValue

class SchoolFormsState(
    val currentSchool: TimestampedValue,
    val schoolHasForms: Boolean,
    val forms: List<FormV2>?,
)
