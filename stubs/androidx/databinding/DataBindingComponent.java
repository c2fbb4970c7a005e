// Stand-in for androidx.databinding.DataBindingComponent, which the data-binding compiler normally
// generates into the app; the data-binding runtime and compiler are not served here.
package androidx.databinding;

/**
 * Carries instance binding adapters into a binding. The project's layouts use only static
 * adapters, so it declares no members.
 */
public interface DataBindingComponent {
}
