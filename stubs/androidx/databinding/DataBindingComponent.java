// Stand-in for the androidx.databinding runtime (androidx.databinding:databinding-runtime), which the
// package registry does not serve. The data-binding compiler writes this interface for an app; this
// project has no instance binding adapters, so it is empty. See stubs/README.md.
package androidx.databinding;

/** Supplies instance binding adapters to bindings; this project has none. */
public interface DataBindingComponent {
}
