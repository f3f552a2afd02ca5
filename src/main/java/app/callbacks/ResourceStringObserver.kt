/*
 * Observes strings and writes each to the view model's errorResId, swapping an empty string for
 * the provider's default.
 */
package app.callbacks

import androidx.lifecycle.Observer
import app.strings.StringResourceProvider

class ResourceStringObserver(
    private val viewModel: MainActivityViewModel,
    private val resourceProvider: StringResourceProvider
) : Observer<String> {

    override fun onChanged(newValue: String) {
        viewModel.errorResId.setValue(
            if (newValue.length == 0) resourceProvider.provideDefault() else newValue
        )
    }
}
