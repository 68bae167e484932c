package androidx.databinding;

/**
 * What the data-binding compiler would generate for this app: the component interface that
 * DataBindingUtil and the bindings take. No binding adapter here needs an instance, so it is empty.
 */
public interface DataBindingComponent {
}
