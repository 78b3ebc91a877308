package unnamed;

/**
 * A list's plan type as the business type code: codes ("1", "2", "4", "9") stay as they are, the
 * style names of the home lists become their codes ("wedding" "1", "ceremony" "2", "travel" "4").
 */
public class PlanTypeUtils {

    public static String toBizType(String planType) {
        if (planType == null) {
            return "";
        }
        switch (planType) {
            case "wedding":
                return "1";
            case "ceremony":
                return "2";
            case "travel":
                return "4";
            default:
                return planType;
        }
    }
}
