/* Stand-in for the Baidu search SDK (com.baidu.mapapi.search), which no registry serves. The place search runs on a
 * small data file of places made for this project (pois.tsv beside this class, in stubs/resources): a place matches
 * when it lies in the asked city and its name or address holds the keyword; answers come a page at a time, on the
 * main thread, as the SDK's do. */
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class PoiSearch {

    private static List<String[]> places;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    /** Starts the search; false when no listener waits for it. */
    public boolean searchInCity(final PoiCitySearchOption option) {
        if (listener == null) {
            return false;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final PoiResult result = search(option);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onGetPoiResult(result);
                        }
                    }
                });
            }
        }, "PoiSearch").start();
        return true;
    }

    public void destroy() {
        listener = null;
    }

    static PoiResult search(PoiCitySearchOption option) {
        String keyword = option.keyword == null ? "" : option.keyword.trim();
        List<PoiInfo> found = new ArrayList<>();
        for (String[] place : places()) {
            // columns: uid, city, name, address, adCode, latitude, longitude
            boolean inCity = option.city == null || place[1].contains(option.city) || option.city.contains(place[1]);
            if (inCity && !keyword.isEmpty() && (place[2].contains(keyword) || place[3].contains(keyword))) {
                found.add(new PoiInfo(place[0], place[2], place[3], Integer.parseInt(place[4]),
                        new LatLng(Double.parseDouble(place[5]), Double.parseDouble(place[6]))));
            }
        }
        int from = Math.min(found.size(), option.pageNum * option.pageCapacity);
        int to = Math.min(found.size(), from + option.pageCapacity);
        return new PoiResult(new ArrayList<>(found.subList(from, to)), found.size());
    }

    private static synchronized List<String[]> places() {
        if (places == null) {
            places = new ArrayList<>();
            InputStream in = PoiSearch.class.getResourceAsStream("pois.tsv");
            if (in != null) {
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
                    String line;
                    while ((line = reader.readLine()) != null) {
                        String[] columns = line.split("\t");
                        if (columns.length == 7 && !line.startsWith("#")) {
                            places.add(columns);
                        }
                    }
                } catch (IOException e) {
                    places.clear();
                }
            }
        }
        return places;
    }
}
