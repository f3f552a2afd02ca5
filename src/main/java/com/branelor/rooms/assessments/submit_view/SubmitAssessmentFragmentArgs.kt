/*
 * Carries the assessment id into the screen under the key assessmentId. toBundle and fromBundle
 * use the same key, so a round trip gives back an equal instance.
 */
package com.branelor.rooms.assessments.submit_view

import android.os.Bundle
import androidx.navigation.NavArgs

/** The argument of the assessment-taking screen. */
data class SubmitAssessmentFragmentArgs(val assessmentId: String) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply { putString("assessmentId", assessmentId) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SubmitAssessmentFragmentArgs {
            bundle.classLoader = SubmitAssessmentFragmentArgs::class.java.classLoader
            // A missing or null value throws IllegalArgumentException with this message.
            val assessmentId = requireNotNull(bundle.getString("assessmentId")) { "Argument \"assessmentId\" is missing" }
            return SubmitAssessmentFragmentArgs(assessmentId)
        }
    }
}
