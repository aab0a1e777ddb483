/*
 * Stand-in for the DataBinding runtime (not served): the component that would carry binding
 * adapters. The app's layouts use none, so it declares nothing.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
