/*
 * A navigation action from the form details screen to the web view activity. It passes url and a
 * possibly null title in a Bundle under the keys "url" and "title".
 */
package app.forms2

import android.os.Bundle
import app.navigation.NavigationAction
import com.branelor.minidokaid.R

data class ActionFormsV2DetailsFragmentToWebViewActivity(
    val url: String,
    val title: String?
) : NavigationAction {
    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("url", this.url)
        result.putString("title", this.title)
        return result
    }

    override fun getActionId(): Int = R.id.action_formsV2DetailsFragment_to_webViewActivity
}
