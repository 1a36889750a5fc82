package androidx.databinding;

/**
 * The app's merged mapper, which DataBindingUtil creates by this name. The library mappers (base
 * adapters, Epoxy data binding) come in through the app mapper's collectDependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  /**
   * Package-private, so only code in androidx.databinding or reflection can create it.
   */
  DataBinderMapperImpl() {
    addMapper(new nl.telnetro.thetford.DataBinderMapperImpl());
  }
}
