package androidx.databinding;

/**
 * The mapper DataBindingUtil loads: it holds the app's own mapper (and, through it, the mapper of
 * the data-binding adapters library).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.example.mobiattendanceuser.DataBinderMapperImpl());
  }
}
