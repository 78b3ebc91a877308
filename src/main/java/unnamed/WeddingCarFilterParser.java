/*
 * Builds the wedding-car filter options from a JSON response whose code is "1", and returns null
 * for any other code. Under data, brands are read as an ordered list of pinyin keys, each mapped
 * to its group of brands, plus an optional hot-brand list. The type, color and sort lists then
 * become SearchTag entries, with type and color each getting a leading "全部" entry. A missing
 * required key throws from the get* calls rather than yielding a partial result.
 */
package unnamed;

import com.torvara.android.model.hotel.SearchTag;
import com.torvara.android.model.weddingCar.WeddingCarFilterTag;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WeddingCarFilterParser extends JsonParser<WeddingCarFilterTag> {

    @Override
    public WeddingCarFilterTag parse(String responseString) throws Exception {
        JSONObject jsonObject = new JSONObject(responseString);
        // getString throws when code is absent, so such a response never reaches the null return;
        // a numeric 1 also matches because getString coerces the value to a string.
        if ("1".equals(jsonObject.getString("code"))) {
            WeddingCarFilterTag tag = new WeddingCarFilterTag();
            JSONObject dataObject = jsonObject.getJSONObject("data");
            JSONObject brandObj = dataObject.getJSONObject("brand");
            List<String> pinyinList = new ArrayList<String>();
            JSONArray pinyinArray = brandObj.getJSONArray("pinyin");
            for (int i = 0; i < pinyinArray.length(); i++) {
                pinyinList.add(pinyinArray.getString(i));
            }
            tag.setPinyins(pinyinList);
            // A LinkedHashMap keeps the groups in the order of the pinyin array, so iterating the
            // map follows the server's order instead of hash order.
            LinkedHashMap<String, List<WeddingCarFilterTag.CarBrandInfo>> groupBrandMap = new LinkedHashMap<String, List<WeddingCarFilterTag.CarBrandInfo>>();
            JSONObject groupBrandObj = brandObj.getJSONObject("group");
            for (String pinyin : pinyinList) {
                // Each listed pinyin must exist as a key under group; a listed key with no array
                // throws and fails the whole parse, while group keys that are not listed are
                // ignored.
                JSONArray array = groupBrandObj.getJSONArray(pinyin);
                List<WeddingCarFilterTag.CarBrandInfo> list = new ArrayList<WeddingCarFilterTag.CarBrandInfo>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject itemObj = array.getJSONObject(i);
                    WeddingCarFilterTag.CarBrandInfo item = new WeddingCarFilterTag.CarBrandInfo();
                    item.setId(itemObj.optString("id"));
                    item.setLogo(itemObj.optString("logo"));
                    item.setName(itemObj.optString("name"));
                    list.add(item);
                }
                groupBrandMap.put(pinyin, list);
            }
            tag.setGroupBrands(groupBrandMap);
            List<WeddingCarFilterTag.CarBrandInfo> hotList = new ArrayList<WeddingCarFilterTag.CarBrandInfo>();
            JSONArray hotArray = brandObj.optJSONArray("hot");
            // hot is optional: when the array is missing, the hot list is empty, never null.
            for (int i = 0; hotArray != null && i < hotArray.length(); i++) {
                JSONObject itemObj = hotArray.getJSONObject(i);
                WeddingCarFilterTag.CarBrandInfo item = new WeddingCarFilterTag.CarBrandInfo();
                item.setId(itemObj.optString("id"));
                item.setLogo(itemObj.optString("logo"));
                item.setName(itemObj.optString("name"));
                hotList.add(item);
            }
            tag.setHotBrands(hotList);

            List<SearchTag> typeList = new ArrayList<SearchTag>();
            SearchTag typeAll = new SearchTag();
            // This entry has no id and an empty URL, and it always sits at index 0, ahead of the
            // server's types.
            typeAll.setName("全部");
            typeAll.setUrl("");
            typeList.add(typeAll);
            JSONArray typeArray = dataObject.getJSONArray("type");
            for (int i = 0; i < typeArray.length(); i++) {
                JSONObject typeObj = typeArray.getJSONObject(i);
                SearchTag item = new SearchTag();
                item.setId(typeObj.optString("id"));
                item.setName(typeObj.optString("name"));
                item.setUrl(typeObj.optString("url"));
                typeList.add(item);
            }
            tag.setTypes(typeList);

            List<SearchTag> colorList = new ArrayList<SearchTag>();
            SearchTag colorAll = new SearchTag();
            colorAll.setName("全部");
            colorAll.setUrl("");
            colorList.add(colorAll);
            JSONArray colorArray = dataObject.getJSONArray("color");
            for (int i = 0; i < colorArray.length(); i++) {
                JSONObject colorObj = colorArray.getJSONObject(i);
                SearchTag item = new SearchTag();
                item.setId(colorObj.optString("id"));
                item.setName(colorObj.optString("name"));
                item.setUrl(colorObj.optString("url"));
                // Colors also carry the content field, which is stored as the tag's type.
                item.setType(colorObj.optString("content"));
                colorList.add(item);
            }
            tag.setColors(colorList);

            // Unlike types and colors, sort rules get no leading "全部" entry, so the list is
            // exactly what the server sends.
            List<SearchTag> sortList = new ArrayList<SearchTag>();
            JSONArray sortArray = dataObject.getJSONArray("sort");
            for (int i = 0; i < sortArray.length(); i++) {
                JSONObject sortObj = sortArray.getJSONObject(i);
                SearchTag item = new SearchTag();
                item.setId(sortObj.optString("id"));
                item.setName(sortObj.optString("name"));
                item.setUrl(sortObj.optString("url"));
                sortList.add(item);
            }
            tag.setSortRules(sortList);
            return tag;
        }
        return null;
    }

}
