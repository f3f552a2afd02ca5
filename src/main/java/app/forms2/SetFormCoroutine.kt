/*
 * Loads the details of the given form from the view model's repository and suspends until a
 * SetFormCollector has collected the whole flow.
 */
package app.forms2

import com.branelor.media.forms_v2.provider.domain.models.FormV2
import kotlinx.coroutines.CoroutineScope

class SetFormCoroutine(
    private val vm: FormV2DetailsViewModel,
    private val form: FormV2
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
             vm.repository.provideFormDetails(form.id).collect(SetFormCollector(form, vm))
        }
}
