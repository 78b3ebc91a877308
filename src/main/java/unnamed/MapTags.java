/*
 * Maps a type code "1" to "4" to a fixed navigation tag through the shared INSTANCE. Any other
 * code gives an empty string, and a null code throws NullPointerException from the switch.
 */
package unnamed;

public final class MapTags {

    public static final MapTags INSTANCE = new MapTags();

    private MapTags() {
    }

    public final String getTag(String mType) {
        switch (mType) {
            case "1":
                return "B_HunSha_DetailSJ_Map_Daohang";
            case "2":
                return "B_HunQing_DetailSJ_Map_Daohang";
            case "3":
                return "HotelMap_Navigation";
            case "4":
                return "B_Lvpai_DetailSJ_Map_Daohang";
            default:
               return "";
        }
    }
}
