// Stand-in for the root androidx.databinding.DataBinderMapperImpl that the data-binding compiler
// normally generates into the app; the data-binding runtime and compiler are not served here.
package androidx.databinding;

/** The mapper DataBindingUtil uses: it hands every lookup on to the app module's mapper. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new applock.lock.DataBinderMapperImpl());
    }
}
