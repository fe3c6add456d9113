/*
 * Stand-in for androidx.databinding.DataBindingComponent (databinding-runtime, not served): the
 * project declares no instance binding adapters, so the component has no getters.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
