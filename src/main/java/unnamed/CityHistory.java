package unnamed;

import android.text.TextUtils;

import com.torvara.android.bin.home.CityInfo;
import com.torvara.android.model.more.City;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

/**
 * The city picker's lists, and the city a user picks: it becomes the current city and is kept as
 * the selected one, as choosing it in the city list does.
 */
public class CityHistory {

    /** Makes the named city the current one; a name the local list lacks changes nothing. */
    public static void saveCity(String name) {
        City city = LocalDbHelper.getInstance().getCityByName(name);
        if (city == null) {
            return;
        }
        AppEnvironment.setCurrentCity(city);
        LocalDbHelper.getInstance().saveSetting("selected_city_id", city.getId());
        LocalDbHelper.getInstance().saveSetting("is_city_selected", "T");
    }

    public static void addCity(String name) {
        saveCity(name);
    }

    public static ArrayList<City> toCityList(List<CityInfo> infos) {
        ArrayList<City> cities = new ArrayList<>();
        if (infos == null) {
            return cities;
        }
        for (CityInfo info : infos) {
            City city = new City();
            city.setId(info.getId());
            city.setNameCn(info.getNameCn());
            city.setNameEn(info.getNameEn());
            city.setShortName(info.getShortName());
            cities.add(city);
        }
        return cities;
    }

    /** The cities grouped under their first letter, the letters in alphabetical order. */
    public static ArrayList<City.CityIndexModel> toIndexModels(List<City> cities) {
        TreeMap<String, City.CityIndexModel> groups = new TreeMap<>();
        if (cities != null) {
            for (City city : cities) {
                String letter = firstLetter(city);
                City.CityIndexModel group = groups.get(letter);
                if (group == null) {
                    group = new City.CityIndexModel();
                    group.setIndex(letter);
                    groups.put(letter, group);
                }
                group.getCities().add(city);
            }
        }
        for (City.CityIndexModel group : groups.values()) {
            Collections.sort(group.getCities());
        }
        return new ArrayList<>(groups.values());
    }

    public static ArrayList<City.CityIndexModel> buildIndex(List<City> cities) {
        return toIndexModels(cities);
    }

    /** The city's first letter, else that of its pinyin or English name, in upper case; "#" with none. */
    private static String firstLetter(City city) {
        String letter = city.getFirstLetter();
        if (TextUtils.isEmpty(letter)) {
            letter = !TextUtils.isEmpty(city.getPinyin()) ? city.getPinyin() : city.getNameEn();
        }
        return TextUtils.isEmpty(letter) ? "#" : letter.substring(0, 1).toUpperCase(Locale.US);
    }
}
