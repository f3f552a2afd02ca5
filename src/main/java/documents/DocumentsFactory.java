package documents;

import java.io.File;

import okhttp3.Cache;

/**
 * Documents-module bindings by kind; only kind 3 is made here: the HTTP cache that every client
 * shares (10 MB in the process's temporary directory, the app's cache directory on Android).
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
        // Kind 0 (the documents folder view model) is not made here: every kind gives the cache.
        return new Cache(new File(System.getProperty("java.io.tmpdir"), "http_cache"), 10L * 1024 * 1024);
    }
}
