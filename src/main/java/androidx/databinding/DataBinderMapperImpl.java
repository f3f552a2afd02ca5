package androidx.databinding;

/**
 * The mapper that DataBindingUtil looks up at run time: the app module's mapper (and, through it,
 * its dependencies) plus the chat UI module's mapper, which is added by name so that it joins as
 * soon as it is in the build.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.branelor.minidokaid.DataBinderMapperImpl());
        addMapper("com.branelor.chat.ui");
        addMapper(new classroombinding.ClassroomDataBinderMapper());
        addMapper(new documents.DocumentsDataBinderMapper());
        addMapper(new feedbinding.FeedDataBinderMapper());
        addMapper(new app.databinding2.FormsDataBinderMapper());
    }
}
