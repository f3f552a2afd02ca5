/*
 * Publishes a SchoolFormsState whenever the observed school value changes. It takes the current
 * school and the school-has-forms flag from the view model rather than from the argument, and it
 * leaves the forms list null.
 */
package app.menu.sections

import androidx.lifecycle.Observer
import androidx.lifecycle.MediatorLiveData
import app.data.models.TimestampedValue

class SchoolFormsObserver(
    val liveData: MediatorLiveData<SchoolFormsState?>,
    val viewModel: SectionsMenuViewModel
) : Observer<TimestampedValue?> {
    override fun onChanged(value: TimestampedValue?) {
        val currentSchoolLiveData = viewModel.schoolHasFormsFlow
        val schoolHasFormsLiveData = viewModel.schoolHasFormsUpdates

        val currentSchool = currentSchoolLiveData.value as TimestampedValue?
        val schoolHasForms = schoolHasFormsLiveData.value as Boolean?

        if (currentSchool == null || schoolHasForms == null) {
            // If either value is unset, the mediator is set to null instead of keeping its earlier
            // state.
            liveData.setValue(null)
            return
        }

        val state = SchoolFormsState(currentSchool, schoolHasForms, null)

        liveData.setValue(state)
        return
    }
}
