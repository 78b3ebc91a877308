package unnamed;

/**
 * The part of a refresh layout that the layout drives as the user pulls: its header. What a ControllerFactory
 * makes; a header view is one (RefreshHeader).
 */
public interface Controller {
}
