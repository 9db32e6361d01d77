/*
 * Generated-style app-level mapper that DataBindingUtil creates on first use. It merges this app's
 * mapper, which in turn brings in its dependencies' mappers.
 */
package android.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.telnovan.pda.bus.DataBinderMapperImpl());
  }
}
