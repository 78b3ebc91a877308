/*
 * Turns a JSON response into a Product. It reads each field from the response's "data" object and
 * builds one photo for each element of that object's "content" array, in array order.
 */
package unnamed;

import com.torvara.android.model.discovery.Product;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProductParser extends JsonParser<Product> {

    @Override
    public Product parse(String jsonStr) throws Exception {
        // Text that is not JSON, or a missing "data" object or "content" array, throws. Absent
        // scalar fields fall back to empty strings for text and 0 for counts.
        JSONObject root = new JSONObject(jsonStr);
        JSONObject object = root.getJSONObject("data");
        Product product = new Product();
        product.setId(object.optString("id"));
        product.setName(object.optString("name"));
        // Marked as a favorite only when isCollect is exactly the string "1". An absent or any
        // other value gives false.
        product.setFav("1".equals(object.optString("isCollect")));
        product.setSummary(object.optString("summary"));
        product.setPrice(object.optString("price"));
        product.setUrl(object.optString("url"));
        product.setWapUrl(object.optString("wap_url"));
        product.setCoverPath(object.optString("coverPath"));
        product.setCommentCount(object.optInt("commentCount"));
        product.setCollectionCount(object.optInt("collectionCount"));

        JSONArray jsonArray = object.getJSONArray("content");
        List<Product.Photo> photos = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            // Each photo pairs an element's imagePath with its content caption.
            photos.add(new Product.Photo(jsonObject.optString("imagePath"),
                jsonObject.optString("content")));
        }
        product.setPhotos(photos);
        return product;
    }
}
