package com.branelor.app.submit_assignment

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.branelor.minidokaid.R

/** The hint over the question box: whom the question goes to. */
class TeacherHintView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    fun setTeacherHint(teacherName: String) {
        text = context.getString(R.string.submit_assignment_teacher_hint, teacherName)
    }
}
