package attachments;

import attachmentpicker.AttachmentsViewModel;

/** Provides the attachments sheet's AttachmentsViewModel (the picker's), which needs no inputs. */
public final class AttachmentsViewModelFactory implements dagger.internal.Factory<androidx.lifecycle.ViewModel> {

    @Override
    public androidx.lifecycle.ViewModel get() {
        return new AttachmentsViewModel();
    }

    public static final class Holder {
        public static final AttachmentsViewModelFactory INSTANCE = new AttachmentsViewModelFactory();
    }
}
