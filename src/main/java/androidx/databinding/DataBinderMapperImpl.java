package androidx.databinding;

/**
 * The app's root mapper, the one DataBindingUtil asks: the app module's mapper, followed by the
 * mappers it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.tc.sipintercom.DataBinderMapperImpl());
    }
}
