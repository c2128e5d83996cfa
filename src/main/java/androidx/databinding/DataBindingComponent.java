package androidx.databinding;

/**
 * The app's data-binding component: it declares no binding adapters, so it has no members.
 */
public interface DataBindingComponent {
}
