package documentusecases;

import domain.GetDirectory;
import documentrepository.DocumentsRepository;
import javax.inject.Provider;

/** The folder listing use case of the documents screen (the classes provider is kept for the graph). */
public final class DocumentListUseCaseFactory implements dagger.internal.Factory<GetDirectory> {
    public final Provider<?> classesProvider;
    public final Provider<DocumentsRepository> repositoryProvider;

    public DocumentListUseCaseFactory(Provider<?> classesProvider, Provider<DocumentsRepository> repositoryProvider) {
        this.classesProvider = classesProvider;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public GetDirectory get() {
        return new GetDirectory(repositoryProvider.get());
    }
}
