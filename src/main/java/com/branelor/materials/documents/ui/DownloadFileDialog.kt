/*
 * Holds one download's id and its DownloadManager, and shows a plain message dialog while that
 * download runs. newInstance is where both values are set.
 */
package com.branelor.materials.documents.ui

import android.app.Dialog
import android.app.DownloadManager
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.branelor.minidokaid.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * The progress dialog shown while a document downloads; DownloadCompleteReceiver closes it.
 */
class DownloadFileDialog : DialogFragment() {
    /**
     * A value of -1 means no download has been assigned yet.
     */
    var downloadId: Long = -1L
    lateinit var downloadManager: DownloadManager
    var progressDialog: Dialog? = null

    /**
     * The created dialog is also kept in progressDialog, so other code can dismiss it directly.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        MaterialAlertDialogBuilder(requireContext())
            .setMessage(R.string.documents_downloading)
            .create()
            .also { progressDialog = it }

    companion object {
        fun newInstance(downloadId: Long, downloadManager: DownloadManager) = DownloadFileDialog().apply {
            this.downloadId = downloadId
            this.downloadManager = downloadManager
        }
    }
}
