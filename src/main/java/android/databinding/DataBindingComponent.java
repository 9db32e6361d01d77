/*
 * Generated-style component interface of the data-binding runtime. The app declares no instance
 * binding adapters, so it has no methods.
 */
package android.databinding;

public interface DataBindingComponent {
}
