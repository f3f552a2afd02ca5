/*
 * Turns the submit result into a navigation event. Success posts Event(false), an error posts
 * Event(true), and any other resource kind posts nothing.
 */
package app.forms2

import app.core.Event
import com.branelor.data.Resource
import com.branelor.data.Resource.ErrorResource
import com.branelor.data.Resource.ResourceSuccess as SuccessResource
import kotlinx.coroutines.flow.FlowCollector

class SubmitFormCollector(private val vm: FormV2DetailsViewModel) : FlowCollector<Resource<Void>> {
        override suspend fun emit(resource: Resource<Void>) {
            if (resource is SuccessResource)
                vm.navigateEvent.setValue(Event(false))
            if (resource is ErrorResource)
                vm.navigateEvent.setValue(Event(true))
        }
    }
