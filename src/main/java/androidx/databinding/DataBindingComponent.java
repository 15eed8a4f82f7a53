package androidx.databinding;

/**
 * The component type that the bindings and DataBindingUtil take (the data binding compiler
 * normally writes it). It is empty: no binding adapter here needs an instance.
 */
public interface DataBindingComponent {
}
