package unnamed;

/**
 * The state a screen keeps beside its views; TravelBizImageActivity holds one and reads nothing
 * from it yet.
 */
public class ViewStateHolder {
}
