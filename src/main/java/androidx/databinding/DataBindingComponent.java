package androidx.databinding;

/**
 * The app-side component interface that data binding generates for each app. The binding adapters
 * of this app are static, so it needs no getters; bindings pass it through to their constructors.
 */
public interface DataBindingComponent {
}
