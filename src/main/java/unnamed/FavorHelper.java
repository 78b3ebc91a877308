package unnamed;

import android.content.Context;

import com.torvara.android.apihepler.HotelApiHelper;
import com.torvara.library.controller.BusinessHandler;

/**
 * Adds an item to the user's favourites or takes it out, whichever it is not yet, and tells the
 * callback the new state once the server has taken it. A failed request leaves the state as it was.
 * Hotels ("hotel") and wedding sellers (any other type) have their own favourite lists.
 */
public class FavorHelper {

    public interface FavorCallback {
        void onFavorChanged(boolean isFavor);
    }

    private final String type;
    private final FavorCallback callback;

    public FavorHelper(String type, FavorCallback callback) {
        this.type = type;
        this.callback = callback;
    }

    public void toggle(Context context, int itemId, boolean isFavor) {
        final boolean target = !isFavor;
        BusinessHandler handler = new BusinessHandler(null) {
            @Override
            public void onSuccess(Object respData) {
                if (callback != null) {
                    callback.onFavorChanged(target);
                }
            }

            @Override
            public void onFailure(RequestError error) {
            }
        };
        String id = String.valueOf(itemId);
        if ("hotel".equals(type)) {
            HotelApiHelper api = new HotelApiHelper();
            if (target) {
                api.addFavorite(handler, id, "");
            } else {
                api.removeFavorite(handler, id);
            }
        } else {
            WeddingApi api = new WeddingApi();
            if (target) {
                api.addFavorite(handler, id);
            } else {
                api.removeFavorite(handler, id);
            }
        }
    }

    public void toggleFavor(Context context, int itemId, boolean isFavor) {
        toggle(context, itemId, isFavor);
    }
}
