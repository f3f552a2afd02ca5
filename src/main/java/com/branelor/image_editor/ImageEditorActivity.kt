/*
 * Runs an image editing screen. Images arrive as a parcelable "images" list in the launching
 * intent, are held in AttachmentsViewModel, are loaded one at a time into a CropImageView when
 * selected, and go back under the same extra when Done is pressed. New images come from the camera
 * or a document picker through one activity-result launcher. A camera capture is written to
 * photoFile and turned upright from its EXIF tag before it is attached. LiveData observers keep
 * the Done button, the alt-text field and the options menu in step with the list and the
 * selection.
 */
package com.branelor.image_editor

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.FileProvider
import androidx.exifinterface.media.ExifInterface
import androidx.lifecycle.lifecycleScope
import com.branelor.core_ui.BaseActivityVM
import com.branelor.minidokaid.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.theartofdev.edmodo.cropper.CropImageView
import app.util.AppUtils
import app.attachments2.Attachment2
import app.attachments2.AttachmentsViewModel
import app.attachments2.ThumbnailAdapter
import app.observers2.ScreenObserver
import app.callbacks.ViewUpdateObserver
import databinding.ImageEditorBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream

class ImageEditorActivity : BaseActivityVM<ImageEditorBinding>() {

    val viewModel: AttachmentsViewModel by viewModels { viewModelFactory }
    /**
     * Read from the "openCamera" extra in setupViews and false when the extra is missing.
     */
    var isOpenCamera: Boolean = false
    /**
     * Taken from the "maxThumbnailPositions" extra, which defaults to 4.
     */
    var thumbnailMaxPositions: Int = 0
    /**
     * FileProvider resolves URIs only for an authority declared in the manifest, so this string
     * must match that declaration.
     */
    val fileProviderAuthority by lazy { applicationContext.packageName + ".fileprovider" }
    /**
     * Replaced by every buildImageIntent(true) call, so the launcher result and rotateAndSaveImage
     * always refer to the most recently prepared capture file.
     */
    lateinit var photoFile: File
    /**
     * The last picked or captured image; the permission callback reloads it into the cropper.
     */
    private lateinit var mCropImageUri: Uri
    private lateinit var imageLauncher: ActivityResultLauncher<Intent>
    lateinit var thumbnailAdapter: ThumbnailAdapter
    /**
     * When true, Done stays disabled until every attachment has alt text, and the label gets an
     * asterisk.
     */
    var isAltDescriptionRequired: Boolean = true
    /** A picked image waiting for the storage permission. */
    var pendingImageUri: Uri? = null
    private var imagePath: String? = null

    /** The system photo picker or camera, whose result comes back to [registerLaunchers]. */
    val resultLauncher: ActivityResultLauncher<Intent> get() = imageLauncher

    fun setImagePath(path: String) {
        imagePath = path
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun registerLaunchers() {
        // Activity-result launchers have to be registered before the activity starts, which is why
        // this happens here rather than in a click handler.
        imageLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == RESULT_OK) {
                    // A picker result carries the chosen URI in its data; a capture sent with
                    // EXTRA_OUTPUT usually returns none, so a null here is taken to mean the
                    // camera wrote to photoFile.
                    val pickedUri = result.data?.data
                    if (pickedUri != null) {
                        mCropImageUri = pickedUri
                    } else {
                        // The rotation must finish before the file URI is handed to the cropper
                        // and the view model, or they would read the sideways pixels.
                        fixImageOrientation(photoFile.path)
                        mCropImageUri = Uri.fromFile(photoFile)
                    }
                    binding.cropImageView.setImageUriAsync(mCropImageUri)
                    // The photo takes the selected image's place; with no image yet, it is the
                    // first one.
                    if (viewModel.attachments.value.isNullOrEmpty()) viewModel.attachments.value = arrayListOf(Attachment2())
                    // The view model gets the URI together with a File built from the URI's path
                    // component.
                    viewModel.attachFile(mCropImageUri, File(mCropImageUri.path.orEmpty()))
                }
            }
    }

    override fun setupViews() {
        val actionTitle = getString(R.string.title_image_editor_activity)

        binding.root.announceForAccessibility(actionTitle)
        setTitle(actionTitle)

        // Every extra has a fallback, so the screen still opens with an empty list and default
        // flags when it is launched without extras.
        isOpenCamera = intent?.extras?.getBoolean("openCamera") ?: false
        val images = intent?.extras?.getParcelableArrayList<Attachment2>("images") ?: ArrayList()
        viewModel.attachments.value = images

        val isMultipleLoad = intent?.extras?.getBoolean("isMultipleLoad", false) ?: false
        viewModel.canMoveUp.value = isMultipleLoad
        val isEditing = intent?.extras?.getBoolean("isEditing", false) ?: false
        viewModel.isUpdated.value = isEditing
        thumbnailMaxPositions = intent?.extras?.getInt("maxThumbnailPositions", 4) ?: 4
        isAltDescriptionRequired = intent?.extras?.getBoolean("alt_description_required", true) ?: true

        // Each of these observers refreshes the Done button, because its state depends on the
        // list, the selection and the move flags.
        viewModel.canMoveDownLive.observe(this) { updateDoneButton() }
        viewModel.canMoveUpLive.observe(this) { updateDoneButton() }
        viewModel.currentAttachmentLive.observe(this) {
            // A change of the current attachment refreshes Done only while canMoveUp is not true.
            if (viewModel.canMoveUp.value != true) updateDoneButton()
        }
        viewModel.selectedPositionLive.observe(this) {
            updateDoneButton()
            // Selecting a thumbnail loads that attachment's image into the cropper.
            loadToCropFromThumbnail(viewModel.currentAttachmentLive.value)
        }
        viewModel.attachmentsLive.observe(this) {
            updateDoneButton()
        }
        // The thumbnails follow the images (and the last one is shown while none is).
        viewModel.attachmentsLive.observe(this, ScreenObserver(5, this))
        viewModel.selectedAttachmentLive.observe(this) { current ->
            val next = (current?.position ?: 0) + 1
            binding.tieAltText.setText(current?.altDescription)
            // The keyboard shows Next while another attachment follows and Done on the last one;
            // with 3 images, position 1 gives next 2 < 3 (Next) and position 2 gives next 3
            // (Done).
            val imeOptions = if (next < (viewModel.attachmentsLive.value?.size ?: 0)) {
                EditorInfo.IME_ACTION_NEXT
            } else {
                EditorInfo.IME_ACTION_DONE
            }
            binding.tieAltText.imeOptions = imeOptions
        }
        viewModel.isUpdatedLive.observe(this) {
            invalidateOptionsMenu()
        }
        // Opened with no images to edit (or left with none), the camera or the picker opens at once.
        viewModel.isUpdatedLive.observe(this, ViewUpdateObserver(this, 6))
        viewModel.hasSelectionLive.observe(this) {
            invalidateOptionsMenu()
            updateDoneButton()
        }

        binding.toolbar.setOnMenuItemClickListener {
            // Every toolbar menu item starts an asynchronous crop; the crop-complete listener
            // below receives the result.
            binding.cropImageView.getCroppedImageAsync()
            return@setOnMenuItemClickListener true
        }

        binding.btnTakePhoto.setOnClickListener { imageLauncher.launch(buildImageIntent(true)) }
        binding.btnChoosePhoto.setOnClickListener { imageLauncher.launch(buildImageIntent(false)) }
        binding.cropImageView.setOnCropImageCompleteListener { _, result ->
            result.bitmap?.let {
                // The cropped bitmap replaces the image shown in the same view.
                binding.cropImageView.setImageBitmap(it)
            }
        }

        binding.cropImageView.setOnSetImageUriCompleteListener { _, _, error ->
            if (error != null) {
                AppUtils.showSnackbarDefault(
                    binding.root,
                    R.string.loading_image_error,
                    true
                )
            }
        }

        binding.toolbar.setNavigationOnClickListener {
            showExitDialog()
        }

        binding.btnDone.setOnClickListener {
            setResult(
                RESULT_OK,
                Intent().putParcelableArrayListExtra("images", viewModel.attachmentsLive.value)
            )
            finish()
        }

        binding.tieAltText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Only an editable attachment whose identifier matches the selected one takes the
                // typed text; if none matches, nothing changes.
                viewModel.attachments.value?.firstOrNull {
                    it.identifier() == viewModel.selectedAttachment.value?.identifier()
                            && it.isEditable
                }?.let {
                    it.altDescription = s.toString()
                }

                // Changing a field inside the list does not notify LiveData observers, so the list
                // is assigned again to make them run.
                viewModel.attachments.value = viewModel.attachmentsLive.value
            }
        })

        binding.tieAltText.setOnEditorActionListener { v, actionId, _ ->
            return@setOnEditorActionListener when (actionId) {
                EditorInfo.IME_ACTION_NEXT -> {
                    // Next clears focus and hides the keyboard before moving on, so the text field
                    // does not keep its old focus on the following image.
                    binding.tieAltText.clearFocus()
                    val inputManager =
                        getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

                    inputManager.hideSoftInputFromWindow(binding.tieAltText.windowToken, 0)
                    val next = viewModel.selectedAttachmentLive.value?.position?.plus(1)

                    next?.let {
                        val size = viewModel.attachmentsLive.value?.size ?: 0
                        // Nothing happens past the last attachment; with 3 images, Next on
                        // position 2 gives 3, which is not below 3.
                        if (it < size) {
                            viewModel.selectAttachment(viewModel.attachmentsLive.value?.get(it))
                        }
                    }

                    true
                }
                else -> false
            }
        }

        if (isAltDescriptionRequired) {
            // Each run of setupViews appends one more asterisk to whatever the label already
            // shows.
            binding.tvImageDesc.text = "${binding.tvImageDesc.text} *"
        }
    }

    override fun bindViewModel() {
        binding.setViewModel(viewModel)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_image_editor
    }

    override fun onBackPressed() {
        showExitDialog()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first grant result is checked, and the request code is not checked at all.
        if ((grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
            binding.cropImageView.setImageUriAsync(mCropImageUri)
        } else {
            Toast.makeText(
                this,
                resources.getString(R.string.permissions_not_granted),
                Toast.LENGTH_LONG
            ).show()
        }
    }

    fun buildImageIntent(isCamera: Boolean): Intent {
        return if (isCamera) {
            // A millisecond timestamp in the name gives each capture its own file in the app's
            // external Pictures directory.
            photoFile = createImageFile("photo" + System.currentTimeMillis() + ".jpg")
            val photoUri: Uri = FileProvider.getUriForFile(this, fileProviderAuthority, photoFile)

            val captureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
            captureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            captureIntent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION)

            val resInfoList: MutableList<ResolveInfo> = packageManager
                .queryIntentActivities(captureIntent, PackageManager.MATCH_DEFAULT_ONLY)

            // The URI permission is granted to every package that can handle the capture intent,
            // so whichever camera app the user picks may write the photo.
            for (resolveInfo in resInfoList) {
                val packageName = resolveInfo.activityInfo.packageName
                grantUriPermission(
                    packageName,
                    photoUri,
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                            or Intent.FLAG_GRANT_READ_URI_PERMISSION
                )
            }

            captureIntent
        } else {
            val pickIntent = Intent(Intent.ACTION_OPEN_DOCUMENT)
            pickIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            pickIntent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION)
            pickIntent.type = "image/*"

            // Wrapping the picker in a chooser shows a titled app selection instead of going
            // straight to a default handler.
            Intent.createChooser(pickIntent, resources.getString(R.string.intent_dialog_title))
        }
    }

    fun updateDoneButton() {
        // The button is enabled when alt text is optional or when every attachment has a non-empty
        // description. An empty list passes, because all() is true for no elements, while a null
        // list leaves the button disabled.
        binding.btnDone.isEnabled = isAltDescriptionRequired.not() || viewModel.attachmentsLive.value?.all { it.altDescription.isNotEmpty() } ?: false
    }

    private fun fixImageOrientation(imagePath: String) {
        val exif = ExifInterface(imagePath)
        val orientation =
            exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED)

        // Only the three plain rotations are handled; normal, undefined and mirrored orientations
        // leave the file untouched.
        when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> rotateAndSaveImage(imagePath, 90f)
            ExifInterface.ORIENTATION_ROTATE_180 -> rotateAndSaveImage(imagePath, 180f)
            ExifInterface.ORIENTATION_ROTATE_270 -> rotateAndSaveImage(imagePath, 270f)
        }
    }

    fun createImageFile(fileName: String): File {
        val storageDir: File? = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        // A failed mkdirs is only logged, and the path is still returned.
        if (storageDir != null && !storageDir.exists()) {
            if (!storageDir.mkdirs()) {
                Log.wtf("Main", "failed to create directory")
            }
        }
        return File(storageDir?.path + File.separator + fileName)
    }

    fun loadToCropFromThumbnail(attachment: Attachment2?) {
        // Edited images load from imageUri with the disk cache skipped, so each load reads the
        // current file rather than a cached copy. Other attachments load from imageUrl with
        // Glide's default caching.
        if (attachment?.editedImage != null) {
            Glide.with(this)
                .asBitmap()
                .load(attachment.imageUri)
                .dontTransform()
                .diskCacheStrategy(DiskCacheStrategy.NONE).into(object : CustomViewTarget<CropImageView, Bitmap>(binding.cropImageView) {
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        lifecycleScope.launch(Dispatchers.Main) {
                            AppUtils.showSnackbarDefault(
                                binding.root,
                                R.string.loading_image_error,
                                true
                            )
                            // An image that cannot be loaded is removed from the list after the
                            // error is shown.
                            viewModel.removeAttachment(attachment.position)
                        }
                    }

                    override fun onResourceCleared(placeholder: Drawable?) {}

                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        val cropView = binding.cropImageView
                        cropView.clearImage()
                        // The old image and its crop rectangle are cleared first, so the previous
                        // crop window does not carry over to the new bitmap.
                        cropView.cropRect = null
                        binding.cropImageView.setImageBitmap(resource)
                    }
                })
        } else {
            Glide.with(this)
                .asBitmap()
                .load(attachment?.imageUrl)
                .dontTransform()
                .into(object : CustomTarget<Bitmap>() {
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        lifecycleScope.launch(Dispatchers.Main) {
                            AppUtils.showSnackbarDefault(
                                binding.root,
                                R.string.loading_image_error,
                                true
                            )
                            // With no attachment, position 0 is removed.
                            viewModel.removeAttachment(attachment?.position ?: 0)
                        }
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {}

                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        val cropView = binding.cropImageView
                        cropView.clearImage()
                        cropView.cropRect = null
                        binding.cropImageView.setImageBitmap(resource)
                    }
                })
        }
    }

    private fun rotateAndSaveImage(imagePath: String, degrees: Float) {
        // The whole image is decoded at full size, rotated with filtering, and re-encoded as JPEG
        // at quality 100.
        val bitmap = BitmapFactory.decodeFile(imagePath)
        val matrix = Matrix()
        matrix.postRotate(degrees)
        val rotatedBitmap =
            Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        val bytes = ByteArrayOutputStream().apply {
            rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, this)
        }.toByteArray()
        // The output goes to photoFile, not imagePath; the only caller passes photoFile.path, so
        // both name the same file. Bitmap.compress writes no EXIF, so the rewritten file no longer
        // carries the old orientation tag.
        FileOutputStream(photoFile).use { output ->
            output.write(bytes)
        }
    }

    /**
     * Back and the toolbar navigation both come here. Yes finishes without calling setResult, so
     * the caller receives RESULT_CANCELED and none of the edits; No only dismisses the dialog.
     */
    fun showExitDialog() {
        val dialog = MaterialAlertDialogBuilder(this).apply {
            setTitle(resources.getString(R.string.cancel_exit))
            setMessage(resources.getString(R.string.exit_message))
            setNegativeButton(R.string.no) { _, _ ->
            }
            setPositiveButton(R.string.yes) { _, _ ->
                finish()
            }
        }
        dialog.show()
    }
}
