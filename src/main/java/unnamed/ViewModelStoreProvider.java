/*
 * Gives access to a ViewModelStore held by the implementing object.
 */
package unnamed;

public interface ViewModelStoreProvider {
    androidx.lifecycle.ViewModelStore getViewModelStore();
}
