// Stand-in for the image cropper library's CropImageView (com.theartofdev.edmodo:android-image-cropper),
// which Maven Central does not serve. It has only the members the app calls: it shows an image
// (from a bitmap or a content/file URI), keeps a crop window (the whole image unless set), and
// crops the image to that window, reporting results through the library's listener shapes.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.InputStream;

public class CropImageView extends FrameLayout {

    public interface OnCropImageCompleteListener {
        void onCropImageComplete(CropImageView view, CropResult result);
    }

    public interface OnSetImageUriCompleteListener {
        void onSetImageUriComplete(CropImageView view, Uri uri, Exception error);
    }

    /** The outcome of a crop: the cropped bitmap, or the error. */
    public static class CropResult {
        private final Bitmap bitmap;
        private final Exception error;
        private final Rect cropRect;

        CropResult(Bitmap bitmap, Exception error, Rect cropRect) {
            this.bitmap = bitmap;
            this.error = error;
            this.cropRect = cropRect;
        }

        public Bitmap getBitmap() { return bitmap; }

        public Exception getError() { return error; }

        public Rect getCropRect() { return cropRect; }

        public boolean isSuccessful() { return error == null; }
    }

    private final ImageView imageView;
    private Bitmap bitmap;
    private Rect cropRect;
    private Uri imageUri;
    private OnCropImageCompleteListener cropListener;
    private OnSetImageUriCompleteListener uriListener;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.cropRect = null;
        imageView.setImageBitmap(bitmap);
    }

    /** Loads the image behind [uri]; the listener hears of the outcome on the main thread. */
    public void setImageUriAsync(final Uri uri) {
        imageUri = uri;
        Exception error = null;
        try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
            Bitmap decoded = in == null ? null : BitmapFactory.decodeStream(in);
            if (decoded == null) throw new IllegalArgumentException("not an image: " + uri);
            setImageBitmap(decoded);
        } catch (Exception e) {
            error = e;
        }
        final Exception result = error;
        post(() -> {
            if (uriListener != null) uriListener.onSetImageUriComplete(this, uri, result);
        });
    }

    public Uri getImageUri() { return imageUri; }

    public void clearImage() {
        bitmap = null;
        cropRect = null;
        imageUri = null;
        imageView.setImageBitmap(null);
    }

    /** The crop window in the image's pixels; the whole image when none was set. */
    public Rect getCropRect() {
        if (bitmap == null) return null;
        return cropRect != null ? new Rect(cropRect) : new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
    }

    public void setCropRect(Rect rect) {
        cropRect = rect == null ? null : new Rect(rect);
    }

    public Bitmap getCroppedImage() {
        if (bitmap == null) return null;
        Rect r = getCropRect();
        r.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        if (r.width() <= 0 || r.height() <= 0) return null;
        return Bitmap.createBitmap(bitmap, r.left, r.top, r.width(), r.height());
    }

    /** Crops to the crop window; the listener gets the result on the main thread. */
    public void getCroppedImageAsync() {
        final Rect rect = getCropRect();
        Bitmap cropped = null;
        Exception error = null;
        try {
            cropped = getCroppedImage();
            if (cropped == null) error = new IllegalStateException("no image to crop");
        } catch (Exception e) {
            error = e;
        }
        final CropResult result = new CropResult(cropped, error, rect);
        post(() -> {
            if (cropListener != null) cropListener.onCropImageComplete(this, result);
        });
    }

    public void setOnCropImageCompleteListener(OnCropImageCompleteListener listener) {
        cropListener = listener;
    }

    public void setOnSetImageUriCompleteListener(OnSetImageUriCompleteListener listener) {
        uriListener = listener;
    }
}
