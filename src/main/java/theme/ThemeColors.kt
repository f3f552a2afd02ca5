package theme

import android.content.Context
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import app.util.AppUtils

/** The colour that this context's theme gives the attribute [attr]. */
@ColorInt
fun Context.resolveThemeColor(@AttrRes attr: Int): Int = AppUtils.resolveThemeColor(this, attr)
