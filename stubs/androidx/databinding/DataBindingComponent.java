// Stand-in for the data binding runtime's DataBindingComponent, written for this project: the app
// declares no binding adapters, so the component is an empty interface and is always null here.
package androidx.databinding;

public interface DataBindingComponent {
}
