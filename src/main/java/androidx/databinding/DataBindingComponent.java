package androidx.databinding;

/**
 * No binding calls an instance binding adapter, so the component has no getters.
 */
public interface DataBindingComponent {
}
