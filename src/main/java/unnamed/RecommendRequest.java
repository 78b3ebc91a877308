package unnamed;

import com.torvara.android.model.discovery.Product;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Products recommended beside one product, from /new/hunpin/recommend: the list under data.
 */
public class RecommendRequest extends JsonParser<List<Product>> {

    @Override
    public List<Product> parse(String jsonStr) throws Exception {
        JSONObject root = new JSONObject(jsonStr);
        JSONArray array = root.optJSONArray("data");
        if (array == null) {
            array = root.getJSONObject("data").getJSONArray("lists");
        }
        List<Product> products = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            Product product = new Product();
            product.setId(obj.optString("id"));
            product.setName(obj.optString("name"));
            product.setPrice(obj.optString("price"));
            product.setCoverPath(obj.optString("coverPath"));
            product.setCollectionCount(obj.optInt("collectionCount"));
            products.add(product);
        }
        return products;
    }
}
