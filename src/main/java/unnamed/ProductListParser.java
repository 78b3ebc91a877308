/*
 * Turns a product list JSON response into a ProductListModel holding the data.total count and one
 * Product per entry of data.lists.
 */
package unnamed;

import com.torvara.android.model.discovery.Product;
import com.torvara.android.model.discovery.ProductListModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProductListParser extends JsonParser<ProductListModel> {

    @Override
    public ProductListModel parse(String response) throws Exception {
        JSONObject object = new JSONObject(response);
        // A missing data or lists key throws JSONException out of parse; missing item fields fall
        // back to an empty string or 0.
        JSONObject dataObject = object.getJSONObject("data");
        JSONArray array = dataObject.getJSONArray("lists");
        List<Product> products = new ArrayList<>();
        Product product;
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            product = new Product();
            product.setId(obj.optString("id"));
            product.setPrice(obj.optString("price"));
            product.setName(obj.optString("name"));
            product.setCoverPath(obj.optString("coverPath"));
            product.setCollectionCount(obj.optInt("collectionCount"));

            products.add(product);
        }
        // total is read as given, not counted from lists, and is 0 when absent.
        return new ProductListModel(dataObject.optInt("total"), products);
    }
}
