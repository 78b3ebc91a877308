package unnamed;

/**
 * Pairs a selection check with the message for the current selection.
 */
public interface SelectionCheck {
   public boolean onIsSelectLinsener();

   public String onGetSelectMsgLinsener();
}
