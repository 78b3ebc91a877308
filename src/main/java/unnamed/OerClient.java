/*
 * Passes an API key and secret, with two city names, to a ShareApi to fetch an OerInfo.
 */
package unnamed;

import com.torvara.android.bin.OerInfo;

public class OerClient {

    private String apiKey;
    private String apiSecret;

    public OerClient(String apiKey, String apiSecret) {
        this.apiSecret = apiSecret;
    }

    public OerInfo fetch(String fromCity, String toCity, ShareApi shareApi) {
        // Without a ShareApi an empty OerInfo is returned, never null.
        if (shareApi == null) {
            return new OerInfo();
        }
        return shareApi.fetchOrderInfo(fromCity, toCity, apiKey, apiSecret);
    }

    public void setApiSecret(String apiSecret) {
        this.apiSecret = apiSecret;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }
}
