package extensions

import app.util.AppUtils

/** This many density-independent pixels in screen pixels. */
fun Int.dpToPx(): Int = AppUtils.dpToPx(this)
