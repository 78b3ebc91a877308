package unnamed;

/**
 * Takes the data a submitting fragment hands up (BaseSubmitFragment), to be submitted by its activity.
 */
public interface SubmitHandler {
    void forwardSubmit(String action, String rtKey, String rtName, String city, String cityKey, String cityName,
                       String price, String areaKey, String planId, String css, int page, FilterItem filteritem,
                       SubmitSuccessFragment successfragment);
}
