package unnamed;

import android.view.View;

import com.torvara.android.model.more.AdModel;
import com.torvara.android.widget.DxlImageRollView;

/**
 * The banner of the older list screens: AdLoader under the names those screens use. The callback
 * sees the ads (a List of AdModel) or the error first; returning true from it means the caller
 * handled the result. A tap on a banner goes to the item (or click) listener with its ad.
 */
public class BannerLoader {

    public interface Callback {
        boolean onSuccess(Object result);

        boolean onError(RequestError error);
    }

    public interface ItemClickListener {
        boolean onItemClick(View view, AdModel model);
    }

    public interface ClickListener {
        boolean onBannerClick(View view, AdModel model);
    }

    public static class Builder {
        private final AdLoader.Builder builder = new AdLoader.Builder();

        public Builder setCallback(final Callback callback) {
            builder.setLoadCallback(new AdLoader.LoadCallback() {
                @Override
                public boolean onSuccess(Object result) {
                    return callback.onSuccess(result);
                }

                @Override
                public boolean onFailure(RequestError error) {
                    return callback.onError(error);
                }
            });
            return this;
        }

        public Builder setAutoPlay(boolean autoPlay) {
            builder.setAutoPlay(autoPlay);
            return this;
        }

        /** Shown in the banner while it has no ads. */
        public Builder setPlaceholder(int placeholder) {
            builder.setPlaceholder(placeholder);
            return this;
        }

        public Builder setDefaultImage(int defaultImage) {
            return setPlaceholder(defaultImage);
        }

        public Builder setItemClickListener(final ItemClickListener listener) {
            builder.setOnAdClickListener(new AdLoader.OnAdClickListener() {
                @Override
                public boolean onAdClick(View view, AdModel model) {
                    return listener.onItemClick(view, model);
                }
            });
            return this;
        }

        public Builder setClickListener(final ClickListener listener) {
            builder.setOnAdClickListener(new AdLoader.OnAdClickListener() {
                @Override
                public boolean onAdClick(View view, AdModel model) {
                    return listener.onBannerClick(view, model);
                }
            });
            return this;
        }

        public BannerLoader build() {
            return new BannerLoader(builder.build());
        }
    }

    private final AdLoader loader;

    private BannerLoader(AdLoader loader) {
        this.loader = loader;
    }

    /**
     * @param host the page asking (an activity or fragment)
     * @param adId the ad position
     */
    public void load(Object host, DxlImageRollView rollView, String adId) {
        loader.load(host, rollView, adId);
    }
}
