package documents;

import android.app.Application;

import java.io.File;

import javax.inject.Provider;
import okhttp3.Cache;
import rooms.classes.ClassesRepository;

/**
 * Documents-module bindings by kind: 0 the documents folder view model (module = the classes
 * repository provider); 3 the HTTP cache that every client shares (10 MB in the app's cache
 * directory; module = the application provider, read when the cache is first asked for).
 */
public final class DocumentsFactory implements dagger.internal.Factory {
    public final int kind;
    public final Object module;

    public DocumentsFactory(int kind, Object module) {
        this.kind = kind;
        this.module = module;
    }

    @Override
    public final Object get() {
        if (kind == 0) {
            return new DocumentFolderViewModel((ClassesRepository) ((Provider) module).get());
        }
        return new Cache(new File(((Application) ((Provider) module).get()).getCacheDir(), "http_cache"), 10L * 1024 * 1024);
    }
}
