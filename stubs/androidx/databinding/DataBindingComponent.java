// Stand-in for androidx.databinding.DataBindingComponent, which the Android data-binding compiler generates per app (no binding adapters here, so it is empty).
package androidx.databinding;

public interface DataBindingComponent {
}
