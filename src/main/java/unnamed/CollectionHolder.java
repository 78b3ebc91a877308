package unnamed;

import android.util.SparseArray;

import java.util.IdentityHashMap;

public class CollectionHolder {

  /**
   * Constructing this only allocates two collections; the instance holds no state.
   */
  public CollectionHolder() {
    // The collections are created but not kept.
    new IdentityHashMap<>();
    new SparseArray<>();
  }
}
