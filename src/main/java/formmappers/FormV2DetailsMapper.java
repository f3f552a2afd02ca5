package formmappers;

import app.forms.BrandResponseMapper;
import dagger.internal.Factory;

/** Provides the brand response mapper that travels with the brand API; one shared instance. */
public final class FormV2DetailsMapper implements Factory<BrandResponseMapper> {
    @Override
    public BrandResponseMapper get() {
        return new BrandResponseMapper();
    }

    public static final class Holder {
        public static final FormV2DetailsMapper INSTANCE = new FormV2DetailsMapper();
    }
}
