package content;

import contentremote.ContentApi;
import javax.inject.Provider;
import retrofit2.converter.gson.GsonConverterFactory;

/** Content bindings by kind; made here: 0 the content repository (from the content API), 2 the JSON
 * converter of every rest client. */
public final class ContentBindingFactory implements dagger.internal.Factory {
    public final int kind;
    public final Object source;

    public ContentBindingFactory(int kind, Object source) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object get() {
        if (kind == 0) {
            return new ContentRepository((ContentApi) ((Provider) source).get());
        }
        return GsonConverterFactory.create();
    }
}
