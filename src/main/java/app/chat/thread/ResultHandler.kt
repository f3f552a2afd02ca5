/*
 * Handles activity results for two kinds of caller, chosen by kind. With kind 0 the target is the
 * thread attachments fragment and the result is a chosen save location, which starts a download of
 * the selected attachment. With any other kind the target is an ImageEditorActivity receiving a
 * picked or captured image. That image is resolved to a URI, probed for readability, copied into a
 * local file and loaded into the crop view.
 */
package app.chat.thread

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.system.ErrnoException
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.content.FileProvider
import com.branelor.chat.ui.MessagesThreadAttachmentsFragment
import com.branelor.image_editor.ImageEditorActivity
import com.theartofdev.edmodo.cropper.CropImageView
import com.google.android.gms.tasks.OnSuccessListener
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream

/**
 * kind and target must agree, since each branch casts target without checking it.
 */
class ResultHandler(

    val kind: Int,
    val target: Any?

) : ActivityResultCallback<ActivityResult?>, OnSuccessListener<Any?> {

    override fun onActivityResult(result: ActivityResult?) {
        when (kind) {
            0 -> {
                val fragment = target as MessagesThreadAttachmentsFragment
                if (result != null && result.resultCode == Activity.RESULT_OK) {
                    val uri = result.data?.data
                    if (uri != null) {
                        // Downloads the url of the item at attachmentPosition into a descriptor
                        // opened for writing on the chosen URI. A missing list or item gives an
                        // empty url, and an OK result without a URI starts nothing.
                        fragment.attachmentDownloader.download(
                            fragment.attachmentsThreadAttachmentsAdapter.currentList?.get(fragment.attachmentPosition)?.url.orEmpty(),
                            fragment.requireContext().contentResolver.openFileDescriptor(uri, "w"),
                            AttachmentDownloadListener(fragment)
                        )
                    }
                } else {
                    // A cancelled, failed or null result starts no download, so the adapter is
                    // told that the item at attachmentPosition failed.
                    fragment.attachmentsThreadAttachmentsAdapter.handleError(fragment.attachmentPosition)
                }
                return
            }
            else -> {
                val activity = target as ImageEditorActivity
                val resultCode = result!!.resultCode
                if (resultCode != Activity.RESULT_OK) {
                    if (resultCode == Activity.RESULT_CANCELED) {
                        val images = activity.viewModel.images.value
                        // Cancelling closes the editor only while it holds no images, and a null
                        // list counts as empty. Otherwise the editor stays open with the images it
                        // has.
                        if ((images ?: arrayListOf()).isEmpty()) {
                            activity.setResult(Activity.RESULT_CANCELED, Intent())
                            activity.finish()
                        }
                    }
                } else {
                    val data = result.data
                    if (data != null) {
                        // Camera captures come back without a content URI or tagged with the capture action
                        val fromCamera = data.data == null || data.action == "android.media.action.IMAGE_CAPTURE"
                        val uri: Uri? = if (fromCamera) {
                            // The capture was written to photoFile, so its path is recorded and
                            // the file is exposed through the activity's FileProvider authority.
                            activity.setImagePath(activity.photoFile.absolutePath)
                            FileProvider.getUriForFile(activity, activity.fileProviderAuthority, activity.photoFile)
                        } else {
                            data.data
                        }
                        // An open failing with an ErrnoException cause is treated as missing storage access
                        val needsPermission = try {
                            activity.contentResolver.openInputStream(uri!!)?.close()
                            false
                        } catch (e: FileNotFoundException) {
                            e.cause is ErrnoException
                        } catch (e: Exception) {
                            // Any other exception counts as not needing permission, so the copy
                            // below is still attempted.
                            false
                        }
                        if (activity.checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED
                            && needsPermission
                        ) {
                            // The URI is kept in pendingImageUri and read permission is requested
                            // with request code 0. Nothing is loaded on this path.
                            if (uri != null) {
                                activity.pendingImageUri = uri
                            }
                            activity.requestPermissions(arrayOf("android.permission.READ_EXTERNAL_STORAGE"), 0)
                        }
                        if (!needsPermission) {
                            if (uri != null) {
                                // Copy the picked image into a local file
                                activity.contentResolver.openFileDescriptor(uri, "r").use { descriptor ->
                                    val input = FileInputStream(descriptor?.fileDescriptor)
                                    // Each copy gets a fresh name from the current time in
                                    // milliseconds, in the form photo<millis>.jpg.
                                    val file = activity.createImageFile("photo" + System.currentTimeMillis() + ".jpg")
                                    FileOutputStream(file.absolutePath).use { output ->
                                        val buffer = ByteArray(4096)
                                        while (true) {
                                            // read returns -1 at the end of the stream and
                                            // otherwise a byte count, so only that many bytes are
                                            // written. A 10000-byte image is copied as 4096, 4096
                                            // and 1808 bytes.
                                            val read = input.read(buffer)
                                            if (read == -1) {
                                                break
                                            }
                                            output.write(buffer, 0, read)
                                        }
                                    }
                                    // photoFile is switched to the copy only after the output
                                    // stream has closed.
                                    activity.photoFile = file
                                }
                            }
                            // The crop view loads the source URI, not the local copy.
                            activity.binding.cropImageView.setImageUriAsync(uri)
                        }
                    } else {
                        activity.photoFile.absolutePath
                        val view: CropImageView = activity.binding.cropImageView
                        // With no result data, the image is taken to be in photoFile already and
                        // is loaded from that file.
                        view.setImageUriAsync(Uri.fromFile(activity.photoFile))
                    }
                    // The image path is updated only for an existing, non-empty photoFile, so an
                    // absent or empty file leaves the previous path.
                    if (activity.photoFile.exists() && activity.photoFile.length() > 0L) {
                        activity.setImagePath(activity.photoFile.absolutePath)
                    }
                }
            }
        }
    }

    /**
     * R8 merged two Firebase internals into this class: Firebase Messaging's topics-sync success
     * callback (an immediate sync when topic operations are pending) and Firebase Components' lazy
     * instance supplier. Firebase is a stand-in here (stubs/) with neither a topics syncer nor a
     * component registry, and nothing in the project creates these roles, so they keep the
     * smallest form that compiles: there is never a pending topic operation to sync.
     */
    override fun onSuccess(result: Any?) {
    }

    fun supply(): Any? = target
}
