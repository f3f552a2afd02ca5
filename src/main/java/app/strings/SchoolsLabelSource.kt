/*
 * Looks up the schools string resource on every access, returning it as both the label and the
 * provided default.
 */
package app.strings

import android.app.Application
import android.content.Context
import com.branelor.minidokaid.R

class SchoolsLabelSource(context: Application) : SchoolsLabel, StringResourceProvider {

    val context: Context = context

    override val schoolsLabel: String
        get() = context.getString(R.string.schools)

    override fun provideDefault(): String = schoolsLabel
}
