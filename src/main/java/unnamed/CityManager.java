package unnamed;

import com.torvara.android.model.more.City;

import java.util.ArrayList;

/**
 * The full city list of the city picker: kept in memory for the grouped list and saved to the
 * local database, whose first letters give the picker's side index.
 */
public class CityManager {

    private static CityManager instance;

    private ArrayList<City> cities = new ArrayList<>();

    public static synchronized CityManager getInstance() {
        if (instance == null) {
            instance = new CityManager();
        }
        return instance;
    }

    public void setCities(ArrayList<City> cities) {
        this.cities = cities == null ? new ArrayList<City>() : cities;
        LocalDbHelper.getInstance().saveCities(this.cities);
    }

    public ArrayList<City> getGroupedCities() {
        return cities;
    }

    public ArrayList<String> getGroupNames() {
        return LocalDbHelper.getInstance().getFirstLetters();
    }
}
