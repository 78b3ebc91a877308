/*
 * Fixed set of keys, each carrying a string name. In some constants the name differs from the Java
 * identifier, for example IndexQuanButton maps to index_Quan_Button.
 */
package unnamed;

public enum TipType {
    /**
     * Java identifiers cannot start with a digit, so the leading digit appears only in the name
     * string.
     */
    OneStepsTipsLogin("1StepsTipsLogin"),
    OneSteps_Tips_List("1Steps_Tips_List"),
    OneSteps_Tips_Logged("1Steps_Tips_Logged"),
    Schedule_Tips_Login("Schedule_Tips_Login"),
    Reserve_Tips_Login("Reserve_Tips_Login"),
    Reserve_Tips_Logged("Reserve_Tips_Logged"),
    Gift_Tips_Login("Gift_Tips_Login"),
    Gift_Tips_Logged("Gift_Tips_Logged"),
    Discount_Tips_Login("Discount_Tips_Login"),
    Discount_Tips_Logged("Discount_Tips_Logged"),
    Comm_Login_Tips("Comm_Login_Tips"),

    Start_page1_title("Start_page1_title"),
    Start_page1_content("Start_page1_content"),
    Start_page2_title("Start_page2_title"),
    Start_page2_content("Start_page2_content"),
    Start_page3_title("Start_page3_title"),
    Start_page3_content("Start_page3_content"),

    ShareSheYingDetail("Share_SheYing_Detail"),
    ShareHotelDetail("Share_Hotel_Detail"),

    SheYing_Order_Confirm("SheYing_Order_Confirm"),
    jiehunjiri_xiadan_agree("jiehunjiri_xiadan_agree"),

    Reserve_page_guide("Reserve_page_guide"),

    kDynamicCopyParamTypeLoginSkipAndroid("kDynamicCopyParamTypeLoginSkipAndroid"),

    ShareLvPaiDetail("Share_LvPai_Detail"),

    IndexQuanButton("index_Quan_Button"),
    ;

    /**
     * Mutable through setName. Enum constants are single shared instances, so a change is seen by
     * every caller for the rest of the process.
     */
    private String name;

    TipType(String name) {
        this.setName(name);
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
