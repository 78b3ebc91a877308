/*
 * Single callback reporting the position of a selected item.
 */
package unnamed;

public interface ItemSelectListener {

    void onItemSelected(int position);
}
