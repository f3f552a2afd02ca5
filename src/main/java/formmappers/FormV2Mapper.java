package formmappers;

import app.forms2.QuestionMapper;
import dagger.internal.Factory;

/** Provides the mapper of a form's element choices to answer options; one shared instance. */
public final class FormV2Mapper implements Factory<QuestionMapper> {
    @Override
    public QuestionMapper get() {
        return new QuestionMapper();
    }

    public static final class Holder {
        public static final FormV2Mapper INSTANCE = new FormV2Mapper();
    }
}
