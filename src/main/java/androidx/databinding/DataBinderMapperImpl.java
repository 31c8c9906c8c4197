package androidx.databinding;

/**
 * The mapper DataBindingUtil creates: it merges the app's own mapper, which in turn names the
 * library mappers in collectDependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.zalvanex.lokacicustomer.DataBinderMapperImpl());
  }
}
