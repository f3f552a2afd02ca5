/*
 * A singleton of unrelated helpers. It covers argument and null checks, numeric clamping and range
 * building, JSON parsing with path rendering, MediatorLiveData wrapping, styling of answer-result
 * views, scheduling of an upload job, stack-trace trimming and permission request flows. The
 * functions keep no state between calls; only the two array fields are shared values. For JSON,
 * parseJsonString wraps the text in a reader and hands it to parseJsonElement, which parses in
 * lenient mode; parseJsonString then checks that the whole document was consumed and converts
 * low-level failures to Gson exception types. The result-view setters each map all three
 * ResultType values to a resource, so a new value needs a branch in every one of those when
 * expressions.
 */
package androidx.activity

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentHostCallback
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.f0_2
import androidx.lifecycle.f1_2
import androidx.lifecycle.g1
import androidx.lifecycle.h1_2
import androidx.lifecycle.i_2
import androidx.lifecycle.o0_2

import com.branelor.media.settings.ui.SettingsFragment
import com.branelor.media.staff.ui.details.StaffDetailBottomSheet
import com.branelor.minidokaid.R
import com.datadog.android.core.internal.data.upload.UploadWorker
import com.google.android.gms.internal.measurement.f6_2
import com.google.android.gms.internal.measurement.w9_2
import com.google.android.material.chip.Chip
import com.google.android.material.textview.MaterialTextView
import com.google.gson.JsonElement
import com.google.gson.JsonIOException
import com.google.gson.JsonNull
import com.google.gson.JsonParseException
import com.google.gson.JsonSyntaxException
import com.google.gson.stream.MalformedJsonException

import drawing.PathRecorder
import functions.MappingFunction
import http.HttpAuthenticator
import http.HttpRequest
import http.HttpResponse
import http.HttpRoute
import jsonstream.JsonStreamReader
import listeners.CompletionListener
import logging.LoggerExtensions
import loggers.LoggerRegistry
import measurement.FlagValueSupplier
import options.Options
import options.OptionsFactory
import permissions.CallPermissionHelper
import resources.DrawableResources
import results.AnswerResult
import results.ResultType
import stacktrace.StackTraceTrimmer
import types.TypeElement
import typesystem.FormsFragmentSubcomponentFactory
import util.Closeables
import work.NetworkRequirement
import work.OneTimeRequest
import work.WorkConstraints
import workimpl.WorkScheduler

import java.io.IOException
import java.io.StringReader
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.concurrent.TimeUnit

/**
 * Each override below exists only to satisfy one of the implemented interfaces; the remaining
 * functions are plain helpers called through the object.
 */
object AppHelpers : CallPermissionHelper, com.google.gson.internal.i_2<Any>, OptionsFactory, FlagValueSupplier,
    StackTraceTrimmer, CompletionListener, HttpAuthenticator {

    /**
     * The message is built by the caller before the check runs, even when the condition holds.
     */
    fun checkArgument(message: String, condition: Boolean) {
        if (!condition) {
            throw IllegalArgumentException(message)
        }
    }

    /**
     * Shared zero-length array that callers can reuse instead of allocating a new empty array each
     * time.
     */
    val emptyArray: Array<TypeElement> = emptyArray()

    /**
     * Writes a short identity label: the simple class name, then '{', then the identity hash in
     * hex. A closing brace is never appended, so the caller must add it. An empty simple name
     * falls back to the binary name cut after its last dot, e.g. "com.x.Foo$1" becomes "Foo$1". A
     * null target writes just "null" with no brace.
     */
    fun appendClassAndHash(target: f0_2?, builder: StringBuilder) {
        if (target == null) {
            builder.append("null")
            return
        }
        var nameForClass = target.javaClass.simpleName
        if (nameForClass.length <= 0) {
            nameForClass = target.javaClass.name
            val lastIndexOf = nameForClass.lastIndexOf('.')
            if (lastIndexOf > 0) {
                nameForClass = nameForClass.substring(lastIndexOf + 1)
            }
        }
        builder.append(nameForClass)
        builder.append('{')
        builder.append(Integer.toHexString(System.identityHashCode(target)))
    }

    /**
     * Only the first stackSize entries are read, so all three arrays must be at least that long.
     * Kinds 1 and 2 add a bracketed index, kinds 3 to 5 add a dot plus the name when it is
     * non-null, and any other kind adds nothing. Example: stack [1,3], pathIndices [2,0],
     * pathNames [null,"id"] gives "$[2].id".
     */
    fun buildJsonPath(
        stackSize: Int,
        stack: IntArray,
        pathIndices: IntArray,
        pathNames: Array<String?>
    ): String {
        val builder = StringBuilder("$")
        var index = 0
        while (index < stackSize) {
            when (stack[index]) {
                1, 2 -> {
                    builder.append('[')
                    builder.append(pathIndices[index])
                    builder.append(']')
                }

                3, 4, 5 -> {
                    builder.append('.')
                    pathNames[index]?.let { builder.append(it) }
                }
            }
            index++
        }
        return builder.toString()
    }

    /**
     * There is no check that min is at most max; the lower bound is tested first. Example: value 5
     * with bounds 0..3 returns 3.
     */
    fun coerceInFloat(value: Float, min: Float, max: Float): Float {
        return if (value < min) {
            min
        } else if (value > max) {
            max
        } else {
            value
        }
    }


    /**
     * Same check as checkNotNull below, but it lets the caller choose the exception message.
     */
    fun checkNotNullWithMessage(value: Any?, message: String) {
        if (value == null) {
            throw NullPointerException(message)
        }
    }

    fun checkNotNull(value: Any?) {
        if (value == null) {
            throw NullPointerException("Argument must not be null")
        }
    }


    /**
     * For a wrong answer, the text is split just after its first colon: the part before the split
     * is coloured grey60 and the rest primaryRed. Example: "Answer: 42" has its colon at index 6,
     * so the split is at 7, "Answer:" turns grey and " 42" turns red. A correct answer leaves the
     * text untouched.
     */
    fun applyAnswerStyle(view: MaterialTextView, isCorrect: Boolean) {
        if (!isCorrect) {
            val spannableString = SpannableString(view.text)
            val indexOf = spannableString.indexOf(":", 0, false) + 1
            val context = view.context
            val intValue = DrawableResources.Colors.getColor(context, R.color.grey60)
            spannableString.setSpan(
                ForegroundColorSpan(intValue),
                0,
                indexOf,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            val intValue2 = DrawableResources.Colors.getColor(view.context, R.color.primaryRed)
            spannableString.setSpan(
                ForegroundColorSpan(intValue2),
                indexOf,
                spannableString.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // The spans were set on a copy, so they only show once that copy is written back as an
            // immutable SpannedString.
            view.text = SpannedString.valueOf(spannableString)
        }
        // Visibility depends only on isCorrect and is set on both paths, so reusing the view for
        // another result resets it.
        view.visibility = if (isCorrect) 8 else 0
    }



    /**
     * The source is registered through an h1_2 observer that is given the mediator itself. The
     * mediator observes its source only while it has active observers of its own.
     */
    fun distinctLiveData(liveData: i_2): MediatorLiveData<Any?> {
        return MediatorLiveData<Any?>().apply {
            addSource(liveData, h1_2(this))
        }
    }

    /**
     * Same wiring as above, but the observer is built from f1_2 with the mapping function and the
     * mediator.
     */
    fun mapLiveDataWithSource(liveData: LiveData<Any?>, mapFunction: MappingFunction): MediatorLiveData<Any?> {
        return MediatorLiveData<Any?>().apply {
            addSource(liveData, f1_2(mapFunction, this))
        }
    }

    /**
     * A null json makes the StringReader constructor throw NullPointerException before the try, so
     * that case is not converted to a Gson exception.
     */
    fun parseJsonString(json: String?): JsonElement {
        val stringReader = StringReader(json)
        try {
            val reader = JsonStreamReader(stringReader)
            val element: JsonElement = parseJsonElement(reader)
            // 10 marks the end of the document
            if (element is JsonNull || reader.peekToken() == 10) {
                return element
            }
            // Reached when one value parsed but tokens remain, e.g. "{} x" parses the object and
            // leaves x.
            throw JsonSyntaxException("Did not consume the entire document.")
        } catch (e: MalformedJsonException) {
            throw JsonSyntaxException(e)
        } catch (e: IOException) {
            throw JsonIOException(e)
        } catch (e: NumberFormatException) {
            throw JsonSyntaxException(e)
        }
    }

    /**
     * Parsing always runs in lenient mode, and the reader's previous lenient flag is restored in
     * finally even when parsing throws. StackOverflowError and OutOfMemoryError are rethrown as
     * JsonParseException so callers see one exception type; deep nesting is the usual cause of the
     * former.
     */
    fun parseJsonElement(reader: JsonStreamReader): JsonElement {
        val isLenient = reader.lenient
        reader.lenient = true
        try {
            try {
                return f6_2.l(reader)
            } finally {
                reader.lenient = isLenient
            }
        } catch (stackOverflowError: StackOverflowError) {
            throw JsonParseException("Failed parsing JSON source: $reader to Json", stackOverflowError)
        } catch (outOfMemory: OutOfMemoryError) {
            throw JsonParseException("Failed parsing JSON source: $reader to Json", outOfMemory)
        }
    }

    /**
     * The end is exclusive. When end is Int.MIN_VALUE, end - 1 would wrap around to Int.MAX_VALUE,
     * so an empty range is returned instead. Example: untilRange(2, 5) gives 2..4.
     */
    fun untilRange(start: Int, end: Int): IntRange {
        if (end <= Integer.MIN_VALUE) {
            return IntRange.EMPTY
        }
        return IntRange(start, end - 1)
    }

    /**
     * The new step takes the sign of the original range's step, and fromClosedRange recomputes the
     * last element. Example: 10 downTo 1 with step 3 gives 10, 7, 4, 1. Likewise 1..10 with step 4
     * gives 1, 5, 9.
     */
    fun withStep(range: IntProgression, step: Int): IntProgression {
        if (step <= 0) {
            throw IllegalArgumentException("Step must be positive, was: $step.")
        }
        return IntProgression.fromClosedRange(range.first, range.last, if (range.step > 0) step else -step)
    }

    /**
     * Unlike coerceInLong, an empty range (min > max) is not rejected here.
     */
    fun coerceInInt(value: Int, min: Int, max: Int): Int {
        return when {
            value < min -> min
            value > max -> max
            else -> value
        }
    }

    /**
     * Rejects an inverted range before clamping, so min > max always throws and never returns a
     * value.
     */
    fun coerceInLong(value: Long, min: Long, max: Long): Long {
        if (min > max) {
            throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $max is less than minimum $min.")
        } else {
            return when {
                value < min -> min
                value > max -> max
                else -> value
            }
        }
    }

    /**
     * The return type Nothing lets callers smart-cast a checked argument to non-null after the
     * call. The index picks both the parameter name and the method name. Example: 3 gives
     * parameter "a" of assertEqualTypeConstructors, 4 gives "b" of the same method, and 1 gives
     * "b" of assertEqualTypes.
     */
    fun throwArgumentNullError(index: Int): Nothing {
        val className: String =
            "kotlin/reflect/jvm/internal/impl/types/checker/TypeCheckerProcedureCallbacksImpl"
        val parameterName: String = when (index) {
            1, 4 -> "b"
            2, 7 -> "typeCheckingProcedure"
            5, 10 -> "subtype"
            6, 11 -> "supertype"
            8 -> "type"
            9 -> "typeProjection"
            else -> "a"
        }
        val methodName: String = when (index) {
            3, 4 -> "assertEqualTypeConstructors"
            5, 6, 7 -> "assertSubtype"
            8, 9 -> "capture"
            10, 11 -> "noCorrespondingSupertype"
            else -> "assertEqualTypes"
        }
        val formatted = String.format(
            "Argument for @NotNull parameter '%s' of %s.%s must not be null",
            parameterName,
            className,
            methodName
        )
        throw IllegalArgumentException(formatted)
    }

    /**
     * Indexes 3 and 4 report a and b respectively; after both checks the values compare with
     * equals.
     */
    fun areEqualTypes(a: FormsFragmentSubcomponentFactory?, b: FormsFragmentSubcomponentFactory?): Boolean {
        if (a == null) {
            throwArgumentNullError(3)
        }
        if (b == null) {
            throwArgumentNullError(4)
        }
        return a == b
    }

    fun mapLiveData(liveData: o0_2, func: MappingFunction): MediatorLiveData<Any?> {
        val mapped = MediatorLiveData<Any?>()
        mapped.addSource(liveData, g1(func, mapped))
        return mapped
    }

    /**
     * Only the start drawable is set; the zero arguments leave the top, end and bottom positions
     * without an image.
     */
    fun setResultIcon(view: MaterialTextView, result: ResultType) {
        view.setCompoundDrawablesWithIntrinsicBounds(
            when (result) {
                ResultType.FAIL -> R.drawable.ic_fail
                ResultType.PARTIAL_CREDIT -> R.drawable.ic_partial_correct
                ResultType.CORRECT -> R.drawable.ic_correct
            }, 0, 0, 0
        )
    }

    fun setResultBackground(view: ConstraintLayout, result: ResultType) {
        view.setBackgroundResource(
            when (result) {
                ResultType.FAIL -> R.drawable.box_corners_4dp_stroke_red20
                ResultType.PARTIAL_CREDIT -> R.drawable.box_corners_4dp_stroke_copper20
                ResultType.CORRECT -> R.drawable.box_corners_4dp_stroke_teal30
            }
        )
    }

    /**
     * The chip text and background come from a per-result style via obtainStyledAttributes. Each
     * value is fetched with indexOf on styledAttrs, because TypedArray indexes follow the order of
     * the requested attribute array.
     */
    fun setResultChip(view: Chip, result: ResultType) {
        val styledAttrs = intArrayOf(
            android.R.attr.text,
            android.R.attr.textColor,
            R.attr.chipBackgroundColor
        )

        val context = view.context
        val resourceId = when (result) {
            ResultType.FAIL -> R.style.Widget_Branelor_Rooms_Chip_Incorrect
            ResultType.PARTIAL_CREDIT -> R.style.Widget_Branelor_Rooms_Chip_PartialCredit
            ResultType.CORRECT -> R.style.Widget_Branelor_Rooms_Chip_Correct
        }

        val typedArray = context.obtainStyledAttributes(resourceId, styledAttrs)

        val text = typedArray.getString(styledAttrs.indexOf(android.R.attr.text))
        view.text = text
        view.contentDescription = text
        view.chipBackgroundColor = typedArray.getColorStateList(
            styledAttrs.indexOf(R.attr.chipBackgroundColor)
        )

        // The text colour comes from a separate per-result colour, not from the style read above.
        view.setTextColor(
            DrawableResources.Colors.getColor(
                view.context,
                when (result) {
                    ResultType.FAIL -> R.color.primaryRed
                    ResultType.PARTIAL_CREDIT -> R.color.copper70
                    ResultType.CORRECT -> R.color.teal70
                }
            )
        )
        // The TypedArray is recycled last, so nothing may read from it after this line.
        typedArray.recycle()
    }

    /**
     * Builds "earned/total" where the total part comes from the points plural. Example: earned 3,
     * total 5, and a plural rendering "5 points" give "3/5 points", with only "3" in bold. The
     * content description gets the same text without spans.
     */
    fun setScoreText(view: MaterialTextView, result: AnswerResult) {
        val points = result.earnedPoints().toString()
        val scoreText =
            StringBuilder().append(points).append("/")
                .append(view.resources.getQuantityString(R.plurals.points, result.totalPoints(), result.totalPoints()))
        val spannableText = SpannableStringBuilder().append(scoreText).apply {
            setSpan(StyleSpan(Typeface.BOLD), 0, points.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        view.text = SpannedString.valueOf(spannableText)
        view.contentDescription = scoreText.toString()
    }


    /**
     * Single-attribute array in the form obtainStyledAttributes expects, holding only the
     * orientation attribute.
     */
    val orientationAttrs = intArrayOf(android.R.attr.orientation)

    /**
     * The match is exact and case-sensitive: only "GET" and "HEAD" return false, so "get" returns
     * true.
     */
    fun isMethodWithBody(method: String): Boolean {
        return if (method == "GET" || method == "HEAD") {
            false
        } else true
    }


    /**
     * Enqueues one upload job that needs a connected network, carries a tag and waits 5000 ms
     * before it starts. Any exception, including the delay-overflow guard below, is logged and not
     * rethrown, so a scheduling failure never reaches the caller.
     */
    fun scheduleUploadWorker(context: Context) {
        try {
            val workManager = WorkScheduler.getInstance(context)
            val constraintsBuilder = WorkConstraints.Builder()
            constraintsBuilder.requiredNetworkType = NetworkRequirement.CONNECTED
            val constraints = WorkConstraints(constraintsBuilder)
            val requestBuilder = OneTimeRequest.Builder(UploadWorker::class.java)
            requestBuilder.workSpec.constraints = constraints
            requestBuilder.tags.add("DatadogBackgroundUpload")
            val unit = TimeUnit.MILLISECONDS
            requestBuilder.workSpec.initialDelay = unit.toMillis(5000L)
            // The guard ensures that adding the delay to the current time cannot exceed
            // Long.MAX_VALUE.
            if (Long.MAX_VALUE - System.currentTimeMillis() <= requestBuilder.workSpec.initialDelay) {
                throw IllegalArgumentException("The given initial delay is too large and will cause an overflow!")
            }
            val request = requestBuilder.build()
            workManager.enqueueAll(Collections.singletonList(request))
            LoggerExtensions.logDebug(LoggerRegistry.devLogger, "UploadWorker was scheduled.")
        } catch (e: Exception) {
            Closeables.logError(LoggerRegistry.devLogger, "Error while trying to setup the UploadWorker", e)
        }
    }

    override fun get(): Any? {
        return w9_2.u.a().s()
    }

    override fun onPermissionGranted(context: Context) {
    }

    /**
     * Any result other than -1 is treated as granted.
     */
    override fun hasCallPermission(context: Context): Boolean {
        return DrawableResources.checkSelfPermission(context, "android.permission.CALL_PHONE") != -1
    }

    override fun authenticate(route: HttpRoute?, response: HttpResponse): HttpRequest? {
        return null
    }

    // Collapses repeated sequences of frames, keeping at most 10 repetitions of each
    override fun trim(elements: Array<StackTraceElement>): Array<StackTraceElement> {
        // lastSeen holds, for each frame, the index where it was last processed; a repeat at index
        // i of a frame last seen at p suggests a cycle of length i - p.
        val lastSeen = HashMap<StackTraceElement, Int>()
        val buffer = arrayOfNulls<StackTraceElement>(elements.size)
        var repeatCount = 1
        var size = 0
        var index = 0
        while (index < elements.size) {
            val element = elements[index]
            val previousIndex = lastSeen[element]
            var lastIndex = index
            var repeated = false
            if (previousIndex != null) {
                val length = index - previousIndex
                // A cycle is confirmed only if a full block of that length fits before the end and
                // matches the block starting at p frame by frame.
                if (index + length <= elements.size) {
                    repeated = true
                    for (offset in 0 until length) {
                        if (elements[previousIndex + offset] != elements[index + offset]) {
                            repeated = false
                            break
                        }
                    }
                }
                if (repeated) {
                    // Blocks are copied only while fewer than 10 have been kept in a row; later
                    // repeats are skipped, but the count is not reset until a non-repeating frame
                    // appears.
                    if (repeatCount < 10) {
                        System.arraycopy(elements, index, buffer, size, length)
                        size += length
                        repeatCount++
                    }
                    // Jumps past the whole block. Only the block's first frame updates lastSeen,
                    // so the other frames keep older indexes.
                    lastIndex = length - 1 + index
                }
            }
            // Example: [A,B,A,B,A,B,C]. A and B are copied; at index 2, A repeats with length 2
            // and the block matches, so it is copied and the scan jumps to 4. The same happens at
            // 4, then C is copied. All 7 frames are kept.
            if (!repeated) {
                buffer[size] = elements[index]
                size++
                repeatCount = 1
            }
            lastSeen[element] = index
            index = lastIndex + 1
        }
        val result = arrayOfNulls<StackTraceElement>(size)
        System.arraycopy(buffer, 0, result, 0, size)
        @Suppress("UNCHECKED_CAST")
        return if (size < elements.size) result as Array<StackTraceElement> else elements
    }

    override fun onComplete() {}

    override fun create(): Options {
        return Options(0)
    }

    /**
     * Throws IllegalStateException when fragment.M is null. When manager.C is null, the call
     * returns with no request. Otherwise an l_2 entry built from fragment.x_2 and 154 is appended
     * to manager.D before manager.C.a receives the permission array, so the entry is queued before
     * the launch.
     */
    override fun requestCallPermission(fragment: StaffDetailBottomSheet) {
        val permissions = arrayOf("android.permission.CALL_PHONE")
        if (fragment.M == null) {
            throw IllegalStateException("Fragment $fragment not attached to Activity")
        }
        val manager: FragmentManager = fragment.w()
        if (manager.C != null) {
            val launchedInfo = FragmentManager.l_2(fragment.x_2, 154)
            manager.D.addLast(launchedInfo)
            manager.C.a(permissions)
        }
    }

    override fun p(): Any {
        return ArrayList<Any>()
    }

    /**
     * Exactly one callback runs. The granted check comes first, then the rationale check, and a
     * request is made only when neither applies.
     */
    fun requestNotificationPermission(
        activity: Activity,
        requestPermission: (String) -> Unit,
        permissionGranted: () -> Unit,
        shouldShowRequestPermissionRationale: (String) -> Unit
    ) {
        if (DrawableResources.checkSelfPermission(activity, "android.permission.POST_NOTIFICATIONS") == 0) {
            permissionGranted()
        } else if (activity.shouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS")) {
            shouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS")
        } else {
            requestPermission("android.permission.POST_NOTIFICATIONS")
        }
    }

    /**
     * Same three-way decision as above, using the context from d0(). When fragment.M is null or
     * its r() returns false, requestPermission is called.
     */
    fun requestNotificationPermissionFromFragment(
        fragment: SettingsFragment,
        requestPermission: (String) -> Unit,
        permissionGranted: () -> Unit,
        shouldShowRequestPermissionRationale: (String) -> Unit
    ) {
        if (DrawableResources.checkSelfPermission(fragment.d0(), "android.permission.POST_NOTIFICATIONS") == 0) {
            permissionGranted()
        } else {
            val callback: FragmentHostCallback<*>? = fragment.M
            if (callback != null && callback.r()) {
                shouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS")
            } else {
                requestPermission("android.permission.POST_NOTIFICATIONS")
            }
        }
    }

    fun applyPath(first: Float, second: Float, path: PathRecorder) {
        throw NullPointerException()
    }
}
