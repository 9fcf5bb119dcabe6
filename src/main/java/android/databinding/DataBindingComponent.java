package android.databinding;

/**
 * The app's data binding component (the data binding compiler writes this per app). The app's binding
 * adapters are all static, so it has no members.
 */
public interface DataBindingComponent {
}
