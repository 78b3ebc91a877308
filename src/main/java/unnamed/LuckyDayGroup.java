/*
 * Holds a group name and its list of LuckyDay entries through plain getters and setters.
 */
package unnamed;

import com.torvara.android.model.more.LuckyDay;

import java.util.List;

public class LuckyDayGroup {
    private String name;

    private List<LuckyDay> luckyDays;

    public List<LuckyDay> getLuckyDays() {
        return luckyDays;
    }

    public String getName() {
        return name;
    }

    public void setLuckyDays(List<LuckyDay> luckyDays) {
        this.luckyDays = luckyDays;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIndex(int position) {
    }
}
