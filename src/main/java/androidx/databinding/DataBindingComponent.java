package androidx.databinding;

/**
 * Empty: the app's binding adapters are all static, so no adapter instance is handed in.
 */
public interface DataBindingComponent {
}
