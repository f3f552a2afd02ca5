package sectionsmapper;

import app.forms.FormMapper;
import dagger.internal.Factory;

/** The sections menu's forms mapper; it has no state, so one instance serves all. */
public final class SectionsMapperFactory implements Factory<FormMapper> {
    @Override
    public FormMapper get() {
        return new FormMapper();
    }

    public static final class InstanceHolder {
        public static final SectionsMapperFactory INSTANCE = new SectionsMapperFactory();
    }
}
