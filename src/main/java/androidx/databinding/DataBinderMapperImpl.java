package androidx.databinding;

/**
 * The mapper that DataBindingUtil loads by this name (the data binding compiler normally writes
 * it): it registers the app's mapper, which brings in the adapters' mapper as its dependency.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {

    DataBinderMapperImpl() {
        addMapper(new com.lanvirel.kongming.DataBinderMapperImpl());
    }
}
