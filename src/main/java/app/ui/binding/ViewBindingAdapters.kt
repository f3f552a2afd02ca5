/*
 * Binding adapters here set visibility, typeface, text appearance, checked state, refresh
 * callbacks and Glide-loaded images on views, some with a transition animation. A second group
 * finds or starts a thread named "GmsDynamite" and hands out its context class loader:
 * getDynamiteClassLoader calls loadContextClassLoader, which calls findOrCreateLoaderThread, and
 * the results are kept in the volatile fields cachedClassLoader and loaderThread. All three of
 * those methods lock the object's monitor. Small helpers map hex digits to their values and build
 * a method's name-plus-descriptor string.
 */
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
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.transition.TransitionManager
import avatar.InitialsDrawable
import com.branelor.minidokaid.R
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import java.lang.invoke.MethodType
import com.google.gson.internal.ObjectConstructor
import app.extensions.StringUtils as Extensions
import androidx.transition.AutoTransition
import androidx.transition.Fade
import kotlinx.coroutines.internal.Symbol
import app.util.AppUtils
import java.lang.reflect.Method
import java.util.LinkedHashMap
import java.util.Locale
import java.util.TreeMap
import java.util.concurrent.CopyOnWriteArraySet

object ViewBindingAdapters : ObjectConstructor<Any> {

    @JvmStatic
    fun setVisibilityInverted(view: View, isInverted: Boolean?) {
        // Only an explicit false shows the view; both true and null hide it, so an unbound value
        // leaves the view gone.
        view.visibility = if (isInverted != null && !isInverted) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    @JvmStatic
    fun setBold(view: TextView, isBold: Boolean) {

        // A null family with a style makes the platform fall back to its default typeface in that
        // style.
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
            // In both branches the white color is set after the text appearance, so white replaces
            // any color the appearance sets.
            view.setTextAppearance(typedValue.data)
            // The selected state puts the selection icon at the start edge; the other branch
            // clears all four drawables.
            view.setCompoundDrawablesRelativeWithIntrinsicBounds(
                ContextCompat.getDrawable(view.context, R.drawable.ic_selected_menu),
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
        view.setTextColor(ContextCompat.getColor(view.context, android.R.color.white))
    }

    @JvmStatic
    fun setVisible(view: View, isVisible: Boolean?) {

        // The view is shown only when isTrue returns true for the value; any other result hides
        // it.
        view.visibility = if (Extensions.isTrue(isVisible)) View.VISIBLE else View.GONE
    }


    @JvmStatic
    fun setVisibilityWithTransition(view: View, isVisible: Boolean?) {
        val root = view.parent as ViewGroup
        // The transition must begin before the visibility changes so the change is captured and
        // animated. The cast fails if the parent is not a ViewGroup.
        TransitionManager.beginDelayedTransition(root, AutoTransition())
        view.visibility = if (Extensions.isTrue(isVisible)) View.VISIBLE else View.GONE
    }


    @JvmStatic
    fun loadAvatar(
        view: ImageView,
        imageUrl: String?,
        name: String?,
        roundAvatar: Boolean?,
        backgroundColor: Int?,
        avatarTextColor: Int?
    ) {

        // Given colors are resource ids that get resolved here; without one, the theme's
        // colorOnPrimary or colorPrimary is used.
        val textColor = avatarTextColor?.let {
            view.context.getColor(it)
        } ?: AppUtils.resolveThemeColor(view.context, R.attr.colorOnPrimary)


        val background = backgroundColor?.let {
            view.context.getColor(it)
        } ?: AppUtils.resolveThemeColor(view.context, android.R.attr.colorPrimary)

        // The same circle crop is applied twice, once as a transform and once through the request
        // options.
        val request = (Glide.with(view.context)
            .load(imageUrl)
            .transform(CircleCrop()) as RequestBuilder<*>)
            .apply(RequestOptions.circleCropTransform())

        val builder = InitialsDrawable.Builder()
        builder.textColor = textColor
        // A border of 4 is drawn only when roundAvatar is true.
        if (Extensions.isTrue(roundAvatar)) builder.borderWidth = 4
        // Initials are the first letters of at most the first two words of the name
        val words = (name ?: "").split(' ')
        // Example: "ada lovelace king" splits into three words, the first two give "a" and "l",
        // and the result is "AL". A null or empty name splits into one empty word, so reduce
        // always has an element and yields "".
        val initials = words.subList(0, minOf(2, words.size))
            .map { it.firstOrNull()?.toString() ?: "" }
            .reduce { acc, letter -> acc + letter }
            .uppercase(Locale.getDefault())
        builder.shape = OvalShape()
        builder.color = background
        builder.text = initials
        val placeholder = InitialsDrawable(builder)

        (request.placeholder(if (!name.isNullOrEmpty()) placeholder else null) as RequestBuilder<*>)
            .into(view)
    }

    @JvmStatic
    fun loadImage(view: ImageView, url: String?) {
        // The bitmap is center-cropped first and then given 8 dp corners, converted to pixels, so
        // the rounding applies to the cropped image.
        val request = Glide.with(view.context)
            .load(url)
            .transform(CenterCrop(), RoundedCorners(AppUtils.dpToPx(8))) as RequestBuilder<*>
        (request.placeholder(ContextCompat.getDrawable(view.context, R.drawable.ic_upload_file)) as RequestBuilder<*>)
            .into(view)
    }

    /** Checks or unchecks [view] only on a change, so its listener is not told of a rebind. */
    @JvmStatic
    fun setChecked(view: CompoundButton, checked: Boolean) {
        if (view.isChecked != checked) {
            view.isChecked = checked
        }
    }

    @JvmStatic
    fun setRefreshAction(view: SwipeRefreshLayout, function: () -> Unit) {
        // Each pull-to-refresh gesture calls the function; the refreshing indicator is not changed
        // here.
        view.setOnRefreshListener {
            function()
        }
    }


    @JvmStatic
    fun setTextWithTransition(view: TextView?, text: String?) {
        view?.let {
            // The transition is started on the root view, so changes anywhere in the window are
            // captured, not only in the parent. A null view does nothing.
            val parent = it.rootView as ViewGroup
            val h = Fade(Fade.OUT)
            TransitionManager.beginDelayedTransition(parent, h)
            it.text = text
        }
    }

    override fun construct(): Any {
        // Each call returns a new empty TreeMap, so the keys put into it must be comparable with
        // each other.
        return TreeMap<Any, Any>()
    }

    // Context class loader of the shared "GmsDynamite" thread, resolved once and cached.
    @JvmStatic
    @Synchronized
    fun getDynamiteClassLoader(): ClassLoader? {
        // A null result is not stored, so the next call tries again.
        if (cachedClassLoader == null) {
            cachedClassLoader = loadContextClassLoader()
        }
        return cachedClassLoader
    }

    @JvmStatic
    @Synchronized
    fun loadContextClassLoader(): ClassLoader? {
        // The thread is looked up only once it is stored; if none can be found or made, null is
        // returned and the field stays null for a later retry.
        var loaderThread = this.loaderThread
        if (loaderThread == null) {
            loaderThread = findOrCreateLoaderThread()
            this.loaderThread = loaderThread
            if (loaderThread == null) {
                return null
            }
        }
        // A SecurityException while reading the loader is logged and turned into null; an empty
        // message leaves only the prefix in the log.
        synchronized(loaderThread) {
            return try {
                loaderThread.contextClassLoader
            } catch (e: SecurityException) {
                val valueOf = java.lang.String.valueOf(e.message)
                Log.w(
                    "DynamiteLoaderV2CL",
                    if (valueOf.length != 0) "Failed to get thread context classloader " + (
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
        // The search starts from the thread group of the main looper's thread; without that group
        // there is nothing to look in.
        val threadGroup = Looper.getMainLooper().thread.threadGroup
        if (threadGroup == null) {
            return null
        } else {
            synchronized(Void::class.java) {
                var loaderThread: Thread? = null
                try {
                    // Arrays are sized from active counts taken just before enumeration, so groups
                    // or threads added in between are missed and unfilled slots stay null, hence
                    // the null checks.
                    val threadGroupArr = arrayOfNulls<ThreadGroup>(threadGroup.activeGroupCount())
                    threadGroup.enumerate(threadGroupArr)
                    val threadGroup2 = threadGroupArr.asSequence().firstOrNull {
                        val name = it?.name
                        val DYNAMITE_LOADER = "dynamiteLoader"
                        DYNAMITE_LOADER == name
                    } ?: ThreadGroup(threadGroup, "dynamiteLoader")

                    val threadArr = arrayOfNulls<Thread>(threadGroup2.activeCount())
                    threadGroup2.enumerate(threadArr)
                    var j = 0
                    while (j < threadArr.size) {
                        val threadJ = threadArr[j]
                        if (threadJ != null && "GmsDynamite" == threadJ.name) {
                            loaderThread = threadJ
                            break
                        }
                        j++
                    }
                    if (loaderThread == null) {
                        // The new thread has no Runnable, so its run returns at once. Its context
                        // loader is set to null before start.
                        loaderThread = Thread(threadGroup2, "GmsDynamite")
                        loaderThread.setContextClassLoader(null)
                        loaderThread.start()
                    }
                } catch (e: SecurityException) {
                    // Even after a SecurityException, the thread found so far, or null, is
                    // returned.
                    val valueOf = java.lang.String.valueOf(e.message)
                    Log.w(
                        "DynamiteLoaderV2CL",
                        if (valueOf.length != 0) "Failed to enumerate thread/threadgroup " + (
                            valueOf
                        ) else "Failed to enumerate thread/threadgroup "
                    )
                }
                return loaderThread
            }
        }
    }

    fun i(
        level: Int,
        message: String,
        throwable: Throwable?,
        attributes: LinkedHashMap<*, *>,
        tags: CopyOnWriteArraySet<*>,
        timestamp: Long?
    ) {
    }

    @JvmField
    val CLOSED_EMPTY_MARKER = Symbol("CLOSED_EMPTY")

    @JvmField
    val REMOVED_TASK_MARKER = Symbol("REMOVED_TASK")


    /**
     * Both fields are written inside the synchronized methods; volatile makes the writes visible
     * to other threads.
     */
    @JvmField
    @Volatile
    var cachedClassLoader: ClassLoader? = null
    @JvmField
    @Volatile
    var loaderThread: Thread? = null

    /**
     * The index is the digit's value, so HEX_DIGITS[11] is 'b'; only lowercase letters are used.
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
        append(method.name)
        append(MethodType.methodType(method.returnType, method.parameterTypes).toMethodDescriptorString())
    }


}
