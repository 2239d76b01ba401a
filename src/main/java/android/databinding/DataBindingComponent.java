package android.databinding;

/**
 * The generated component interface. It has no getters because every @BindingAdapter of the app is
 * static.
 */
public interface DataBindingComponent {
}
