package android.databinding;

/**
 * The part of data binding that its compiler generates for an app: empty, as the app's bindings
 * use no binding adapters with instances.
 */
public interface DataBindingComponent {
}
