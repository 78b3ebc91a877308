/*
 * Loads the hotel search filter tags for the current city on an IO thread and parses the response
 * there. On the main thread it puts a default tag at the front of the class, desk and price lists,
 * then publishes the result. getSearchTags creates the shared searchTagData holder on first use
 * and starts a new load on every call. All callers therefore observe the same LiveData, and each
 * call may push a new value to it.
 */
package com.torvara.android.viewmodel;


import unnamed.AppEnvironment;
import android.app.Activity;
import android.app.Application;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSONObject;
import com.torvara.android.cachebean.SearchTagCacheBean;
import com.torvara.android.model.hotel.SearchTag;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import unnamed.ApiEndpoints;
import unnamed.HotelDetailResult;
import unnamed.HunYanListParser;

public class HoteScrrenViewModel extends AndroidViewModel {

    public HoteScrrenViewModel(Application application) {
        super(application);
    }

    /**
     * Created lazily by getSearchTags, which must run before loadSearchTags posts to it. It holds
     * the latest tag set across calls.
     */
    private MutableLiveData<SearchTagCacheBean> searchTagData;//搜索的tag

    private void loadSearchTags() {
        // The literal "1" is passed with the current city's id. Parsing runs on Schedulers.io(),
        // and the result is delivered on the main thread, where setValue is allowed.
        ApiEndpoints.hotelApi.getSearchTags("1", AppEnvironment.getCurrentCity().getId())
                .subscribeOn(Schedulers.io())
                .map(new Function<JSONObject, Object>() {
                    @Override
                    public Object apply(JSONObject respJson) throws Exception {
                        String data = respJson.toString();
                        HunYanListParser parser = new HunYanListParser();
                        HotelDetailResult cacheData =  parser.parse(data);

                        if (cacheData != null) {
                            return cacheData;
                        } else {
                            return null;
                        }
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Only results that are SearchTagCacheBean instances are published. Any
                        // other object, or null, is dropped and the LiveData is left unchanged.
                        if (o != null && o instanceof SearchTagCacheBean) {
                            SearchTagCacheBean cacheBean = (SearchTagCacheBean) o;


                            // 添加"酒店类型"默认标签 全部酒店
                            HashMap<String,ArrayList<SearchTag>> map = cacheBean.getHotel_hashMap();
                            ArrayList<SearchTag> sceneList = map.get("class");
                            // Empty lists are left untouched. The default tag goes in at index 0
                            // only when the first entry does not already have that name, so a list
                            // that already starts with it does not get a second copy.
                            if (sceneList.size() > 0) {
                                if (!sceneList.get(0).getName().equals("全部酒店")) {
                                    sceneList.add(0, new SearchTag("0","全部酒店","","hotel"));
                                }
                            }

                            //添加"桌数"默认标签 不做限制
                            ArrayList<SearchTag> deskList = map.get("desk");
                            if (deskList.size() > 0) {
                                if (!deskList.get(0).getName().equals("不限桌数")) {
                                    deskList.add(0, new SearchTag("","不限桌数","","hotel"));
                                }
                            }

                            //添加"预算"默认标签 不限
                            ArrayList<SearchTag> priceList = map.get("price");
                            // The price list is reversed before the check, so the default is
                            // compared against, and placed ahead of, what was the last entry. For
                            // example, [a, b, c] becomes [不限, c, b, a].
                            Collections.reverse(priceList);
                            if (priceList.size() > 0) {
                                if (!priceList.get(0).getName().equals("不限")) {
                                    priceList.add(0, new SearchTag("","不限","","hotel"));
                                }
                            }
                            searchTagData.setValue((SearchTagCacheBean) o);
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Failures produce no value, so searchTagData keeps what it held before and
                    // observers are not notified.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }


    /**
     * 获取搜索标签
     * @return
     */
    public MutableLiveData<SearchTagCacheBean> getSearchTags(Activity activity) {
        if (searchTagData == null) {
            searchTagData = new MutableLiveData<>();
        }
        // A network load starts on every call, even when the holder already has a value.
        loadSearchTags();
        return searchTagData;
    }
}
