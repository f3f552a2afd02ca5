@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PROPERTY_TYPE")

package app.ui.binding

import android.graphics.Typeface
import android.graphics.drawable.shapes.OvalShape
import android.os.Looper
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.transition.TransitionManager
import avatar.InitialsDrawable
import com.branelor.minidokaid.R
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.google.android.gms.internal.measurement.w9_2
import com.google.gson.internal.ObjectConstructor
import app.extensions.StringUtils as Extensions
import app.ui.h_2
import il.c2_2
import kotlinx.coroutines.internal.Symbol
import ph.e_2
import app.util.AppUtils
import java.lang.reflect.Method
import java.util.LinkedHashMap
import java.util.Locale
import java.util.TreeMap
import java.util.concurrent.CopyOnWriteArraySet

object ViewBindingAdapters : ObjectConstructor<Any>, c2_2, e_2 {

    @JvmStatic
    fun setVisibilityInverted(view: View, isInverted: Boolean?) {
        // Visible only for an explicit false; both null and true hide the view.
        view.visibility = if (isInverted != null && !isInverted) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    @JvmStatic
    fun setBoldStyle(view: TextView, isBold: Boolean) {

        view.setTypeface(null, if (isBold) Typeface.BOLD else Typeface.NORMAL)
    }


    @JvmStatic
    fun applySelectableStyle(view: TextView, isSelected: Boolean) {

        if (isSelected) {
            val typedValue = TypedValue()
            view.context.theme.resolveAttribute(
                R.attr.textAppearanceHeadline4,
                typedValue,
                true
            )
            view.setTextAppearance(typedValue.data)
            view.setCompoundDrawablesRelativeWithIntrinsicBounds(
                b0.a_2.c_2.b(view.context, R.drawable.ic_selected_menu),
                null,
                null,
                null
            )
        } else {
            val typedValue = TypedValue()
            view.context.theme.resolveAttribute(
                R.attr.textAppearanceSubtitle1,
                typedValue,
                true
            )
            view.setTextAppearance(typedValue.data)
            view.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
        }
        // Set after setTextAppearance, which would otherwise replace the color, so the text stays
        // white in both states.
        view.setTextColor(b0.a_2.d_2.a(view.context, android.R.color.white))
    }

    @JvmStatic
    fun bindVisibility(view: View, isVisible: Boolean?) {

        view.visibility = if (Extensions.isTrue(isVisible)) View.VISIBLE else View.GONE
    }


    @JvmStatic
    fun setVisibilityWithTransition(view: View, isVisible: Boolean?) {
        val root = view.parent as ViewGroup
        // Must run before the visibility change so the change is animated; the view needs a
        // ViewGroup parent when this runs.
        TransitionManager.beginDelayedTransition(root, ym.d_2())
        view.visibility = if (Extensions.isTrue(isVisible)) View.VISIBLE else View.GONE
    }


    @JvmStatic
    fun loadAvatarOrInitials(
        view: ImageView,
        imageUrl: String?,
        name: String?,
        roundAvatar: Boolean?,
        backgroundColor: Int?,
        avatarTextColor: Int?
    ) {

        // Both color arguments are color resource ids, not color values.
        val textColor = avatarTextColor?.let {
            view.context.getColor(it)
        } ?: AppUtils.resolveThemeColor(view.context, R.attr.colorOnPrimary)


        val background = backgroundColor?.let {
            view.context.getColor(it)
        } ?: AppUtils.resolveThemeColor(view.context, android.R.attr.colorPrimary)

        val request = (Glide.with(view.context)
            .load(imageUrl)
            .A(yf.i_2()) as RequestBuilder<*>)
            .apply(hg.g_2.G())

        val builder = InitialsDrawable.Builder()
        builder.textColor = textColor
        // The oval shape is always set; only the border depends on roundAvatar.
        if (Extensions.isTrue(roundAvatar)) builder.borderWidth = 4
        // Initials are the first letters of at most the first two words of the name
        val words = (name ?: "").split(' ')
        // Words come from single spaces, so "ada  lovelace" gives "A" because the empty second
        // word adds nothing; an empty name gives "" without failing, since split always returns at
        // least one element.
        val initials = words.subList(0, minOf(2, words.size))
            .map { it.firstOrNull()?.toString() ?: "" }
            .reduce { acc, letter -> acc + letter }
            .uppercase(Locale.getDefault())
        builder.shape = OvalShape()
        builder.color = background
        builder.text = initials
        // Built every time but used as the placeholder only when the name is non-empty.
        val placeholder = InitialsDrawable(builder)

        (request.s(if (!name.isNullOrEmpty()) placeholder else null) as RequestBuilder<*>)
            .into(view)
    }

    @JvmStatic
    fun loadImageWithPlaceholder(view: ImageView, url: String?) {
        val request = Glide.with(view.context)
            .load(url)
            .E(yf.q_2(), yf.z(AppUtils.dpToPx(8))) as RequestBuilder<*>
        (request.s(b0.a_2.c_2.b(view.context, R.drawable.ic_upload_file)) as RequestBuilder<*>)
            .into(view)
    }

    @JvmStatic
    fun setRefreshAction(view: SwipeRefreshLayout, function: () -> Unit) {
        // Each bind replaces any previous refresh listener on the layout.
        view.setOnRefreshListener {
            function()
        }
    }


    @JvmStatic
    fun setTextWithTransition(view: TextView?, text: String?) {
        view?.let {
            // A detached view is its own root, and a TextView is not a ViewGroup, so the view must
            // be attached.
            val parent = it.rootView as ViewGroup
            val h = h_2().apply {
                this.Q = 2
            }
            TransitionManager.beginDelayedTransition(parent, h)
            it.text = text
        }
    }

    override fun construct(): Any {
        // Returns a new sorted map on each call, so keys must be mutually comparable.
        return TreeMap<Any, Any>()
    }

    // Context class loader of the shared "GmsDynamite" thread, resolved once and cached.
    @JvmStatic
    @Synchronized
    fun getDynamiteClassLoader(): ClassLoader? {
        // A null result is not cached, so each later call retries the lookup.
        if (cachedClassLoader == null) {
            cachedClassLoader = loadContextClassLoader()
        }
        return cachedClassLoader
    }

    @JvmStatic
    @Synchronized
    fun loadContextClassLoader(): ClassLoader? {
        var loaderThread = this.loaderThread
        if (loaderThread == null) {
            loaderThread = findOrCreateLoaderThread()
            this.loaderThread = loaderThread
            if (loaderThread == null) {
                return null
            }
        }
        // Reads the loader while holding the thread's own monitor.
        synchronized(loaderThread) {
            return try {
                loaderThread.contextClassLoader
            } catch (e: SecurityException) {
                // A null message becomes "null", so the non-empty branch is the one normally
                // taken.
                val valueOf = java.lang.String.valueOf(e.message)
                Log.w(
                    "DynamiteLoaderV2CL",
                    if (valueOf.length != 0) "Failed to get thread context classloader ".concat(
                        valueOf
                    ) else "Failed to get thread context classloader "
                )
                null
            }
        }
    }

    @JvmStatic
    @Synchronized
    fun findOrCreateLoaderThread(): Thread? {
        val threadGroup = Looper.getMainLooper().thread.threadGroup
        if (threadGroup == null) {
            return null
        } else {
            // Locks the shared Void class object, so any other code locking it also serializes
            // against this.
            synchronized(Void::class.java) {
                var loaderThread: Thread? = null
                try {
                    // Sized from activeGroupCount, which is an estimate of the groups at that
                    // moment.
                    val threadGroupArr = arrayOfNulls<ThreadGroup>(threadGroup.activeGroupCount())
                    threadGroup.enumerate(threadGroupArr)
                    val threadGroup2 = threadGroupArr.asSequence().firstOrNull {
                        val name = it!!.name
                        val DYNAMITE_LOADER = "dynamiteLoader"
                        DYNAMITE_LOADER == name
                    } ?: ThreadGroup(threadGroup, "dynamiteLoader")

                    val threadArr = arrayOfNulls<Thread>(threadGroup2.activeCount())
                    threadGroup2.enumerate(threadArr)
                    var j = 0
                    while (j < threadArr.size) {
                        val threadJ = threadArr[j]!!
                        if ("GmsDynamite" == threadJ.name) {
                            loaderThread = threadJ
                            break
                        }
                        j++
                    }
                    if (loaderThread == null) {
                        loaderThread = LoaderThread(threadGroup2)
                        // The new thread starts with no context class loader, so it yields null
                        // until one is set.
                        loaderThread.setContextClassLoader(null)
                        loaderThread.start()
                    }
                } catch (e: SecurityException) {
                    val valueOf = java.lang.String.valueOf(e.message)
                    Log.w(
                        "DynamiteLoaderV2CL",
                        if (valueOf.length != 0) "Failed to enumerate thread/threadgroup ".concat(
                            valueOf
                        ) else "Failed to enumerate thread/threadgroup "
                    )
                }
                // Null when enumeration raised SecurityException.
                return loaderThread
            }
        }
    }

    /**
     * Intentionally empty: every entry passed here is discarded.
     */
    override fun i(
        level: Int,
        message: String,
        throwable: Throwable?,
        attributes: LinkedHashMap<*, *>,
        tags: CopyOnWriteArraySet<*>,
        timestamp: Long?
    ) {
    }

    override fun a(): Any {
        return w9_2.u.a().f().toInt()
    }

    @JvmField
    val CLOSED_EMPTY_MARKER = Symbol("CLOSED_EMPTY")

    @JvmField
    val REMOVED_TASK_MARKER = Symbol("REMOVED_TASK")


    @JvmField
    @Volatile
    var cachedClassLoader: ClassLoader? = null
    @JvmField
    @Volatile
    var loaderThread: Thread? = null

    /**
     * Lowercase, indexed by digit value, so HEX_DIGITS[hexDigitValue(c)] gives the lowercase form
     * of c.
     */
    @JvmField
    val HEX_DIGITS = charArrayOf(
        '0',
        '1',
        '2',
        '3',
        '4',
        '5',
        '6',
        '7',
        '8',
        '9',
        'a',
        'b',
        'c',
        'd',
        'e',
        'f'
    )

    @JvmStatic
    fun hexDigitValue(char: Char): Int = when (char) {
        in '0'..'9' -> char - '0'
        in 'a'..'f' -> char - 'a' + 10
        in 'A'..'F' -> char - 'A' + 10
        else -> throw IllegalArgumentException("Unexpected hex digit: $char")
    }

    @JvmStatic
    fun methodSignature(method: Method): String = buildString {
        // Name, then the parameter type strings joined with no separator inside parentheses, then
        // the return type string.
        append(method.name)
        append(method.parameterTypes.joinToString(prefix = "(", separator = "", postfix = ")") {
            vq.d_2.b(it)
        })
        append(vq.d_2.b(method.returnType))
    }


}
