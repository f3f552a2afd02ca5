package attachmentmapping;

/** Provides the viewer's attachment mapper (it holds no state, so one instance serves all). */
public final class AttachmentMapperFactory implements dagger.internal.Factory<AttachmentMapper> {

    @Override
    public AttachmentMapper get() {
        return new AttachmentMapper();
    }

    public static final class Holder {
        public static final AttachmentMapperFactory INSTANCE = new AttachmentMapperFactory();
    }
}
