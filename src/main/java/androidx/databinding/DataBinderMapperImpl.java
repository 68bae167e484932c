package androidx.databinding;

/**
 * What the data-binding compiler would generate for this app: the mapper DataBindingUtil builds,
 * joining the app's layout mapper (which itself pulls in the library's base-adapters mapper).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new garteto.ActivityDataBinderMapper());
    }
}
