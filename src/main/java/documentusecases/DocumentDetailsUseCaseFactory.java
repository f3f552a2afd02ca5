package documentusecases;

import documentrepository.DocumentsRepository;
import documents.domain.GetFileInfoUseCase;
import javax.inject.Provider;

/** The file-information use case of the document details screen (the mapper is kept for the graph). */
public final class DocumentDetailsUseCaseFactory implements dagger.internal.Factory<GetFileInfoUseCase> {
    public final Provider<DocumentsRepository> repositoryProvider;
    public final Provider<?> mapperProvider;
    public final int kind;

    public DocumentDetailsUseCaseFactory(Provider<DocumentsRepository> repositoryProvider, Provider<?> mapperProvider, int kind) {
        this.repositoryProvider = repositoryProvider;
        this.mapperProvider = mapperProvider;
        this.kind = kind;
    }

    @Override
    public GetFileInfoUseCase get() {
        return new GetFileInfoUseCase(repositoryProvider.get());
    }
}
