/*
 * Bottom sheet offering actions on one DocumentOptions. The host sets documentOptions,
 * isFolderMode and actionListener before the view is created. onCreateView binds the options, and
 * onViewCreated hides buttons according to the mode and turns edit, delete and download clicks
 * into DocumentAction values sent to actionListener. Share and copy-link clicks, dialog showing
 * and key presses go to listener objects built with this fragment.
 */
package com.branelor.materials.documents.ui

import com.branelor.materials.documents.DocumentAction
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.branelor.materials.documents.ui.models.DocumentOptions
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import databinding.DocumentsInteractionDialogBinding
import documents.BottomSheetKeyListener
import documents.BottomSheetShowListener

class DocumentsBottomSheetDialog : BottomSheetDialogFragment() {
    private lateinit var binding: DocumentsInteractionDialogBinding
    /**
     * While null, button clicks produce no action.
     */
    var actionListener: ((DocumentAction) -> Unit)? = null
    /**
     * In folder mode the download and delete buttons are hidden and deleteFolderButton stays;
     * otherwise only deleteFolderButton is hidden.
     */
    var isFolderMode: Boolean = false
    lateinit var documentOptions: DocumentOptions
    val document: DocumentOptions get() = documentOptions
    /**
     * Each read builds a lambda that forwards to whatever actionListener holds at call time, so a
     * listener set later is still reached.
     */
    val documentClickListener: (DocumentAction) -> Unit get() = { actionListener?.invoke(it) }


    companion object {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DocumentsInteractionDialogBinding.inflate(inflater)
        binding.apply {
            lifecycleOwner = viewLifecycleOwner
            // documentOptions must already be set here, because reading an unset lateinit throws.
            infoModel = documentOptions
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (isFolderMode) {
            binding.apply {
                downloadButton.visibility = View.GONE
                deleteButton.visibility = View.GONE
                // In folder mode a folder entry also loses the edit button.
                if (documentOptions.isFolder) {
                    editButton.visibility = View.GONE
                }
            }
        } else {
            binding.deleteFolderButton.visibility = View.GONE
        }
        binding.apply {
            editButton.setOnClickListener { actionListener?.invoke(DocumentAction.Edit(documentOptions)) }
            // Both delete buttons emit the same Delete action; the mode only decides which of them
            // is visible.
            deleteFolderButton.setOnClickListener { actionListener?.invoke(DocumentAction.Delete(documentOptions)) }
            deleteButton.setOnClickListener { actionListener?.invoke(DocumentAction.Delete(documentOptions)) }
            downloadButton.setOnClickListener { actionListener?.invoke(DocumentAction.Download(documentOptions)) }
            shareButton.setOnClickListener(app.ui.callbacks2.FragmentClickListener(7, this@DocumentsBottomSheetDialog))
            copyLinkButton.setOnClickListener(app.callbacks.MainClickListener(8, this@DocumentsBottomSheetDialog))
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The base dialog is cast to BottomSheetDialog so the show and key listeners are attached
        // before it appears.
        return (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            setOnShowListener(BottomSheetShowListener(this, this@DocumentsBottomSheetDialog))
            setOnKeyListener(BottomSheetKeyListener(this@DocumentsBottomSheetDialog))
        }
    }

}
