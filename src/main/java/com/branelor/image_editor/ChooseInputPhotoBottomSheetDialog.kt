package com.branelor.image_editor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.branelor.minidokaid.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Asks where the editor's next photo comes from: the camera or the device's pictures. The choice
 * goes to [onSelectedOption] (true for the camera) and the sheet closes.
 */
class ChooseInputPhotoBottomSheetDialog : BottomSheetDialogFragment() {

    var onSelectedOption: (Boolean) -> Unit = {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.choose_input_photo_bottom_sheet, container, false)
        view.findViewById<View>(R.id.take_photo_option)!!.setOnClickListener { select(true) }
        view.findViewById<View>(R.id.choose_photo_option)!!.setOnClickListener { select(false) }
        return view
    }

    private fun select(isCamera: Boolean) {
        onSelectedOption.invoke(isCamera)
        dismiss()
    }
}
