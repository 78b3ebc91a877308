package unnamed;

/**
 * The items of a wheel: how many, each one, and the widest label's length.
 */
public interface WheelAdapter {

    int getItemsCount();

    Object getItem(int index);

    int getMaxLabelLength();
}
