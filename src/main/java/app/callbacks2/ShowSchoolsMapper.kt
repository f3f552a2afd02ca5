/*
 * Picks a SchoolsViewModel source from the flag, mySchools when true and allSchools when false,
 * and passes it to o_2.v with a new f1_2 or c.b_2.
 */
package app.callbacks2

import androidx.fragment.app.f1_2
import schools.SchoolsViewModel

class ShowSchoolsMapper(val target: Any) : l.a_2<Boolean, Any?> {
    override fun apply(showMySchools: Boolean): Any? {
        val viewModel = target as SchoolsViewModel
        return if (showMySchools) androidx.activity.o_2.v(viewModel.mySchools, f1_2()) else androidx.activity.o_2.v(viewModel.allSchools, c.b_2())
    }
}
