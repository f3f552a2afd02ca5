package documentmapping;

import mappers.DocumentDetailMapper;

/** The mapper of document DTOs to the documents screens' models (stateless: one instance). */
public final class DocumentUiMapperFactory implements dagger.internal.Factory<DocumentDetailMapper> {

    @Override
    public DocumentDetailMapper get() {
        return new DocumentDetailMapper();
    }

    public static final class InstanceHolder {
        public static final DocumentUiMapperFactory INSTANCE = new DocumentUiMapperFactory();
    }
}
