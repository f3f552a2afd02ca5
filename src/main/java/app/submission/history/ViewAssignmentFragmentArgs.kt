/*
 * Round-trips the assignment id through a Bundle under the key "assignmentId": toBundle writes it,
 * and fromBundle reads it back and throws IllegalArgumentException when the key is missing or its
 * value is null.
 */
package app.submission.history

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Two instances are equal when their ids are equal, as a data class.
 */
data class ViewAssignmentFragmentArgs(val assignmentId: String) : NavArgs {
  fun toBundle(): Bundle = Bundle().apply { putString("assignmentId", assignmentId) }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ViewAssignmentFragmentArgs {
      // Set so values in the bundle are unmarshalled with the app's class loader.
      bundle.classLoader = ViewAssignmentFragmentArgs::class.java.classLoader
      val __assignmentId : String?
      if (bundle.containsKey("assignmentId")) {
        __assignmentId = bundle.getString("assignmentId")
        if (__assignmentId == null) {
          throw IllegalArgumentException("Argument \"assignmentId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"assignmentId\" is missing and does not have an android:defaultValue")
      }
      return ViewAssignmentFragmentArgs(__assignmentId)
    }
  }
}
