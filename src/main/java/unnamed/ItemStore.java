/*
 * Internal interface that sets an item's quantity and returns the list of ShapeModel items.
 */
package unnamed;

import java.util.List;

import org.jetbrains.annotations.ApiStatus;

@ApiStatus.Internal
public interface ItemStore {
  
  void setQuantity(Item item, Long quantity);
  
  List<ShapeModel> getItems();
  
}
