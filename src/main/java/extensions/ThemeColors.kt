package extensions

import android.content.Context
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import app.util.AppUtils

/** The colour that the theme gives the attribute [attr]. */
@ColorInt
fun Context.getColorFromAttr(@AttrRes attr: Int): Int = AppUtils.resolveThemeColor(this, attr)
