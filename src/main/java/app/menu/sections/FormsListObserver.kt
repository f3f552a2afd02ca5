/*
 * Rebuilds the combined forms state whenever the observed Boolean source changes. It reads the
 * current school and the school-has-forms flag from the view model rather than using the value it
 * is handed. When both are set, it publishes a SchoolFormsState that carries them and the visible
 * forms. If either one is missing, it publishes null.
 */
package app.menu.sections

import androidx.lifecycle.Observer
import androidx.lifecycle.MediatorLiveData
import app.data.models.TimestampedValue

class FormsListObserver(
    val liveData: MediatorLiveData<SchoolFormsState?>,
    val viewModel: SectionsMenuViewModel
) : Observer<Boolean?> {

    override fun onChanged(value: Boolean?) {
        val formsListLiveData = viewModel.visibleForms
        val currentSchoolLiveData = viewModel.schoolHasFormsFlow
        val schoolHasFormsLiveData = viewModel.schoolHasFormsUpdates

        val forms = formsListLiveData
        // Both values come from the view model through nullable casts, so an unset value yields
        // null.
        val currentSchool = currentSchoolLiveData.value as TimestampedValue?
        val schoolHasForms = schoolHasFormsLiveData.value as Boolean?

        // The forms list may still be null here
        if (currentSchool != null && schoolHasForms != null) {
            val state = SchoolFormsState(
                currentSchool,
                schoolHasForms,
                forms
            )

            liveData.setValue(state)
            return
        }
        if (currentSchool != null &&
            schoolHasForms != null &&
            forms != null) {

            val state = SchoolFormsState(
                currentSchool,
                schoolHasForms,
                forms
            )

            liveData.setValue(state)
            return
        }

        liveData.setValue(null)
        return
    }
}
