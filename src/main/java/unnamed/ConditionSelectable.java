package unnamed;

/**
 * A condition picker of the hotel filter: the text of what is picked, and whether anything is.
 */
public interface ConditionSelectable {
    String onGetSelectMsgLinsener();

    boolean onIsSelectLinsener();
}
