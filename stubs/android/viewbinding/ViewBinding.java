/*
 * Stand-in for the view-binding interface that the data-binding runtime's ViewDataBinding
 * implements (its artifact is not served), written from that caller.
 */
package android.viewbinding;

public interface ViewBinding {

    android.view.View getRoot();

}
