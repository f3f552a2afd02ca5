/*
 * A bottom sheet lets the user pick an image, document, video or link, checks each picked file,
 * saves it through the view model and reports results to the caller through two callbacks.
 * newInstance puts the starting attachments, links, section name and limits into the fragment
 * arguments, stores the listeners on the instance and shows the sheet; onViewCreated then copies
 * those arguments into AttachmentsViewModel. Button taps go to the view model, whose uiEvent
 * starts a picker through AttachmentPickerLauncher. Picked URIs come back through the view model's
 * selection LiveData or through onActivityResult, and each one passes isValidFile before its
 * stream is opened on the IO dispatcher and handed to saveAttachment on the main dispatcher. The
 * caller receives results from the attachmentAdded and linkAdded observers, and again on every
 * onStart.
 */
package com.branelor.attachments

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.branelor.app.assignments.AssignmentItemType
import attachmentbinding.AttachmentsBottomSheetBinding
import attachmentpicker.AttachmentsViewModel
import app.attachments.Document as DocumentAttachment
import app.attachments.Link
import app.attachments.VideoAttachment
import com.branelor.attachments.provider.domain.Attachment
import com.branelor.core_ui.BaseBottomSheetDialogVM
import com.branelor.minidokaid.R
import imagepicker.Image
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.util.AppUtils
import app.menu.sections.ClickHandler
import java.io.File

/**
 * Hosts the picker sheet; the view model, reached through the data-bound layout, holds the sheet's
 * state, and this class holds the Android calls that need a context or content resolver.
 */
class AttachmentsBottomSheetDialog : BaseBottomSheetDialogVM<AttachmentsBottomSheetBinding>() {

    lateinit var binding: AttachmentsBottomSheetBinding

    companion object {
        /**
         * Default for both limits; it is passed to the view model unchanged, and it also matches
         * what getInt returns when a key is missing.
         */
        const val DEFAULT_VALUE = 0
        /**
         * Builds the sheet and shows it at once and returns nothing, so callers never hold the
         * instance. The listeners are set as properties rather than in the Bundle, so a sheet
         * rebuilt from its arguments alone has them uninitialized, which is why every call to them
         * checks isInitialized.
         */
        fun newInstance(
            fragmentManager: FragmentManager,
            attachments: ArrayList<Attachment> = arrayListOf(),
            links: ArrayList<Link> = arrayListOf(),
            sectionName: String,
            attachmentListener: (Attachment?) -> Unit,
            linkListener: (Link?) -> Unit = {},
            imagesLimit: Int = DEFAULT_VALUE,
            documentsLimit: Int = DEFAULT_VALUE,
            altDescriptionRequired: Boolean = true,
        ) {
            val d = AttachmentsBottomSheetDialog()
            d.attachmentListener = attachmentListener
            d.linkListener = linkListener
            val b = Bundle()
            b.putParcelableArrayList("attachmentsList", attachments)
            b.putParcelableArrayList("linksList", links)
            b.putString("sectionName", sectionName)
            // This factory always passes false for hideLinks and showVideo.
            b.putBoolean("hideLinks", false)
            b.putBoolean("showVideo", false)
            b.putInt("imagesLimit", imagesLimit)
            b.putInt("documentsLimit", documentsLimit)
            b.putBoolean("alt_description_required", altDescriptionRequired)
            d.arguments = b
            d.show(fragmentManager, "javaClass")
        }

        /** [newInstance], under the name the assignment screen's click handler uses. */
        fun show(
            fragmentManager: FragmentManager,
            attachments: ArrayList<Attachment>,
            links: ArrayList<Link>,
            sectionName: String,
            attachmentListener: (Attachment?) -> Unit,
            linkListener: (Link?) -> Unit,
            imagesLimit: Int
        ) = newInstance(fragmentManager, attachments, links, sectionName, attachmentListener, linkListener, imagesLimit)
    }

    /**
     * Set only by newInstance; read behind isInitialized guards in the observers and in onStart.
     */
    private lateinit var attachmentListener: (Attachment?) -> Unit
    private lateinit var linkListener: (Link?) -> Unit

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = AttachmentsBottomSheetBinding.inflate(LayoutInflater.from(requireContext()))
        // Assigning the view model lets the layout bind to its LiveData; this is also the first
        // access of the lazy viewModels delegate.
        binding.viewModel = viewModel

        binding.attachmentButton.setOnClickListener {
            viewModel.onAttachmentClicked()
        }


        binding.imageButton.setOnClickListener {
            viewModel.onImageClicked()
        }

        binding.videoButton.setOnClickListener {
            viewModel.onVideoClicked()
        }

        //Link
        binding.linkButton.setOnClickListener {
            viewModel.onLinkClicked()
        }

        binding.driveButton.setOnClickListener(ClickHandler(2, this))

        // Submit goes to the view model; its outcome comes back through attachmentAdded, linkAdded
        // or closeEvent.
        binding.submitButton.setOnClickListener { viewModel.onSubmitClicked() }

        binding.closeButton.setOnClickListener {
            dismiss()
        }

        // Any closeEvent emission dismisses the sheet, whatever its payload.
        viewModel.closeEvent.observe(viewLifecycleOwner) { data ->
            dismiss()
        }
        return binding.root

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        viewModel.imagesLimit = requireArguments().getInt("imagesLimit")
        viewModel.documentsLimit = requireArguments().getInt("documentsLimit")

        //region Attachments
        requireArguments().getParcelableArrayList<Attachment>("attachmentsList")?.let {
            // The list is both placed in the LiveData and passed to updateAttachments.
            viewModel.attachmentsLiveData.value = it
            viewModel.updateAttachments(it)
        }
        //endregion
        //region Label
        requireArguments().getString("sectionName")?.let {
            viewModel.sectionName.value = it
        }
        //endregion
        //region Links
        requireArguments().getParcelableArrayList<Link>("linksList")?.let {
            viewModel.linksLiveData.value = it
            viewModel.updateLinks(it)
        }
        // getBoolean returns false for a missing key.
        requireArguments().getBoolean("hideLinks").let {
            viewModel.hideLinks.value = it

        }
        requireArguments().getBoolean("hideLinks").let {
            viewModel.hideLinks.value = it


        }

        requireArguments().getBoolean("showVideo").let {
            viewModel.showVideo.value = it

        }

        //endregion

        //region Observers
        viewModel.linkAdded.observe(viewLifecycleOwner) { links ->
            if (::linkListener.isInitialized) linkListener.invoke(links)
        }
        // Fires on every emission while the view lifecycle is active, so the caller may receive
        // more than one attachment per sheet.
        viewModel.attachmentAdded.observe(viewLifecycleOwner) { attachment ->
            if (::attachmentListener.isInitialized) attachmentListener.invoke(attachment)
        }
        viewModel.progressEvent.observe(viewLifecycleOwner) { data ->
        }

        // Each UI event is forwarded to the launcher, which opens the matching picker; results
        // return through onActivityResult or the selection LiveData below.
        viewModel.uiEvent.observe(viewLifecycleOwner) { uiEvent ->
            AttachmentPickerLauncher.launch(this, viewModel, uiEvent)
        }
        // For an image from the view model: after validation the sheet is made non-cancelable so
        // it can't be dismissed while the file is saved; this class sets it back to true only when
        // validation fails.
        viewModel.imageSelected.observe(viewLifecycleOwner) { image ->

            if (isValidFile(image.uri)) {
                isCancelable = false
                // The stream is opened on the IO dispatcher, and the nested launch moves
                // saveAttachment back to the main dispatcher. openInputStream may return null, and
                // the stream is passed on as it is.
                lifecycleScope.launch(Dispatchers.IO) {
                    val stream = requireActivity().contentResolver.openInputStream(image.uri)
                    launch(Dispatchers.Main) {

                        viewModel.saveAttachment(stream, AppUtils.getPicturesDirectoryPath(this@AttachmentsBottomSheetDialog),
                                image, getFileName(image.uri))
                    }
                }

            } else {
                isCancelable = true
            }


        }

        // Same flow as images, but the URI is wrapped in a DocumentAttachment named by
        // getFileName.
        viewModel.documentSelected.observe(viewLifecycleOwner) { file ->

            if (isValidFile(file)) {
                isCancelable = false
                lifecycleScope.launch(Dispatchers.IO) {
                    val stream = requireActivity().contentResolver.openInputStream(file)
                    launch(Dispatchers.Main) {
                        viewModel.saveAttachment(stream, AppUtils.getPicturesDirectoryPath(this@AttachmentsBottomSheetDialog),
                                DocumentAttachment(file, getFileName(file)), getFileName(file))
                    }
                }

            } else {
                isCancelable = true
            }


        }
        // Same flow as documents, wrapping the URI in a VideoAttachment.
        viewModel.videoSelected.observe(viewLifecycleOwner) { file ->

            if (isValidFile(file)) {
                isCancelable = false
                lifecycleScope.launch(Dispatchers.IO) {
                    val stream = requireActivity().contentResolver.openInputStream(file)
                    launch(Dispatchers.Main) {
                        viewModel.saveAttachment(stream, AppUtils.getPicturesDirectoryPath(this@AttachmentsBottomSheetDialog),
                                VideoAttachment(file, getFileName(file)), getFileName(file))
                    }
                }

            } else {
                isCancelable = true
            }


        }
        //endregion
    }

    override fun onStart() {
        super.onStart()
        // Each start re-sends the current results, including the first show, and they may be null
        // because both listener types accept null.
        if (::attachmentListener.isInitialized) attachmentListener.invoke(viewModel.attachmentResult.value)
        if (::linkListener.isInitialized) linkListener.invoke(viewModel.linkResult.value)
    }

    /**
     * The factory comes from BaseBottomSheetDialogVM.
     */
    val viewModel: AttachmentsViewModel by viewModels { viewModelFactory }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results other than RESULT_OK, such as a cancelled picker, are ignored.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // Picked images
                1234 -> {
                    // Only the first image of the returned list is used.
                    val images = data?.getParcelableArrayListExtra<Image>("images")
                    if (!images.isNullOrEmpty()) {
                        images.first()?.let { image ->

                            if (isValidFile(image.uri)) {
                                isCancelable = false
                                lifecycleScope.launch(Dispatchers.IO) {
                                    val stream = requireActivity().contentResolver.openInputStream(image.uri)
                                    val fileName = if (image.uri.scheme == "file") {
                                        image.uri.lastPathSegment ?: ""
                                    } else {
                                        getFileName(image.uri)
                                    }
                                    launch(Dispatchers.Main) {

                                        viewModel.saveAttachment(stream, AppUtils.getPicturesDirectoryPath(this@AttachmentsBottomSheetDialog),
                                                image, fileName)
                                    }
                                }

                            } else {
                                isCancelable = true
                            }

                        }
                    } else {
                        // A missing or empty image list shows the generic error snackbar.
                        AppUtils.showSnackbarDefault(binding.root, R.string.error_message, true)
                    }
                }
                // Picked video
                4321 -> {
                    data?.let {
                        // A result without a data URI is dropped without any message.
                        it.data?.let { uri ->

                            if (isValidFile(uri)) {
                                isCancelable = false
                                lifecycleScope.launch(Dispatchers.IO) {
                                    val stream = requireActivity().contentResolver.openInputStream(uri)
                                    launch(Dispatchers.Main) {
                                        viewModel.saveAttachment(stream, AppUtils.getPicturesDirectoryPath(this@AttachmentsBottomSheetDialog),
                                                VideoAttachment(uri, getFileName(uri)), getFileName(uri))
                                    }
                                }

                            } else {
                                isCancelable = true
                            }


                        }
                    }
                }



                // Picked document
                3344 -> {
                    data?.let {
                        it.data?.let { uri ->

                            val fileName = getFileName(uri)

                            if (isValidFile(uri)) {
                                isCancelable = false
                                lifecycleScope.launch(Dispatchers.IO) {
                                    val stream = requireActivity().contentResolver.openInputStream(uri)
                                    launch(Dispatchers.Main) {
                                        viewModel.saveAttachment(stream, AppUtils.getPicturesDirectoryPath(this@AttachmentsBottomSheetDialog),
                                                DocumentAttachment(uri, fileName), getFileName(uri))
                                    }
                                }

                            } else {
                                isCancelable = true
                            }


                        }
                    }
                }
            }
        }
    }

    /**
     * Takes DISPLAY_NAME from the first row of a content resolver query. If that gives null, it
     * uses the last segment of the URI path, so a path of /document/42 gives 42, and an empty
     * string if the path is also null.
     */
    fun getFileName(uri: Uri): String {
        val result = requireContext().contentResolver.query(uri, null, null, null, null)
                ?.use { cursor ->
                    val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                    cursor.moveToFirst()
                    cursor.getString(nameIndex)
                }
        val name = uri.path?.let { File(it).name }
        return result ?: name ?: ""
    }


    /**
     * Runs two checks in order, extension and then size, and returns false at the first one that
     * fails, after a snackbar on the sheet's window.
     */
    fun isValidFile(uri: Uri): Boolean {
        val afd = requireContext().contentResolver.openAssetFileDescriptor(uri, "r")
        // use closes the descriptor once its length is read, and the null checks below still work
        // on the saved values.
        val length = afd?.use { it.length }
        val type = requireContext().contentResolver.getType(uri)
        // The extension comes from the resolver's MIME type when there is one, so application/pdf
        // gives pdf, or from the URI text otherwise, so .../report.pdf gives pdf; a MIME type with
        // no known extension gives an empty string.
        val extension = if (type != null)
            MimeTypeMap.getSingleton().getExtensionFromMimeType(type) ?: ""
        else MimeTypeMap.getFileExtensionFromUrl(uri.toString())

        // Once set to true, the flag is never reset.
        var isValidExtension = false

        // The extension must belong to a file item type (links and undefined types are excluded)
        AssignmentItemType.values().forEach { type ->
            val list = mutableListOf<String>().apply {
                type.extensions.forEach { ext ->
                    val newExt = AssignmentItemType.fromValue(ext)
                    if (newExt != AssignmentItemType.LINK && newExt != AssignmentItemType.UNDEFINED)
                        add(ext)
                }
            }
            if (list.contains(extension)) {
                isValidExtension = true
                // This ends only the current type's lambda; the loop goes on to the other types,
                // and the result is the same.
                return@forEach
            }
        }
        if (isValidExtension.not()) {

            // With no dialog window the snackbar is skipped, but the file is still rejected.
            dialog?.window?.decorView?.let {
                AppUtils.showSnackbarDefault(
                        it,
                        R.string.file_type_not_supported,
                        true
                )
            }

            return false
        }

        // Files larger than 200 MB are rejected
        // A null descriptor, meaning the file could not be opened, is rejected like an oversized
        // one. The limit is 200,000,000 bytes in decimal megabytes, which is about 190.7 MiB.
        if (afd == null || length == null || length > 200000000L) {

            dialog?.window?.decorView?.let {
                AppUtils.showSnackbarDefault(
                        it,
                        R.string.file_too_large,
                        true
                )
            }

            return false
        }


        // Reached only when the extension is accepted and the length is known and at most
        // 200,000,000 bytes.
        return true
    }



    /** Closes the sheet (back pressed while it shows). */
    fun dismissSheet() = dismiss()
}
