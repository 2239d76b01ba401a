package android.databinding;

/**
 * Created by DataBindingUtil's static initializer: merges the app's mapper with the adapters
 * library's one.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.dranelor.app.DataBinderMapperImpl());
    addMapper(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
  }
}
