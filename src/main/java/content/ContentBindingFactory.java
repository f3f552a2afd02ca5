package content;

import retrofit2.converter.gson.GsonConverterFactory;

/** Content bindings by kind; made here: 2 the JSON converter of every rest client. */
public final class ContentBindingFactory implements dagger.internal.Factory {
    public final int kind;
    public final Object source;

    public ContentBindingFactory(int kind, Object source) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object get() {
        // Kind 0 (the content repository) is not made here: every kind gives the converter.
        return GsonConverterFactory.create();
    }
}
