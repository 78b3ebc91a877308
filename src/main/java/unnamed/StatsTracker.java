package unnamed;

/**
 * The invitation template the user picked last, for the template page to open on.
 */
public class StatsTracker {

    private static int templateId;

    public static void trackTemplateSelected(int id) {
        templateId = id;
    }

    public static int getTemplateId() {
        return templateId;
    }
}
