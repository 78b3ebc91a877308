package unnamed;

/**
 * A filter view that can say whether something is chosen in it and what.
 */
public interface SelectableView {

    /**
     * Whether a choice is made in this view.
     */
    boolean onIsSelectLinsener();

    /**
     * The chosen value, as the request parameter; may be null.
     */
    String onGetSelectMsgLinsener();
}
