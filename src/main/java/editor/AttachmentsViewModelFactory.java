package editor;

import app.attachments2.AttachmentsViewModel;

/** Provides the image editor's (and the attachment viewer's) AttachmentsViewModel, which needs no inputs. */
public final class AttachmentsViewModelFactory implements dagger.internal.Factory<androidx.lifecycle.ViewModel> {

    @Override
    public androidx.lifecycle.ViewModel get() {
        return new AttachmentsViewModel();
    }

    public static final class InstanceHolder {
        public static final AttachmentsViewModelFactory INSTANCE = new AttachmentsViewModelFactory();
    }
}
