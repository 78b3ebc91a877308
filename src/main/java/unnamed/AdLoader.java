package unnamed;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.torvara.android.model.more.AdModel;
import com.torvara.android.widget.DxlImageRollView;
import com.torvara.library.controller.BusinessHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills a banner (DxlImageRollView) with the ads of one ad position in the current city. The load
 * callback sees the ads (a List of AdModel) or the error first; returning true from it means the
 * caller handled the result and the banner is left as it is. A tap on a banner goes to the click
 * listener with its ad.
 */
public class AdLoader {

    public interface LoadCallback {
        boolean onSuccess(Object result);

        boolean onFailure(RequestError error);
    }

    public interface OnAdClickListener {
        boolean onAdClick(View view, AdModel model);
    }

    public static class Builder {
        private boolean autoPlay = true;
        private boolean loop = true;
        private int placeholder;
        private LoadCallback loadCallback;
        private OnAdClickListener onAdClickListener;

        public Builder setAutoPlay(boolean autoPlay) {
            this.autoPlay = autoPlay;
            return this;
        }

        public Builder setLoop(boolean loop) {
            this.loop = loop;
            return this;
        }

        /** Shown in the banner while it has no ads. */
        public Builder setPlaceholder(int placeholder) {
            this.placeholder = placeholder;
            return this;
        }

        public Builder setLoadCallback(LoadCallback loadCallback) {
            this.loadCallback = loadCallback;
            return this;
        }

        public Builder setOnAdClickListener(OnAdClickListener onAdClickListener) {
            this.onAdClickListener = onAdClickListener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }

    private final Builder options;

    private AdLoader(Builder options) {
        this.options = options;
    }

    /**
     * @param host the page asking (an activity or fragment); its toasts report a failed request
     * @param adId the ad position
     */
    public void load(Object host, final DxlImageRollView rollView, String adId) {
        if (options.placeholder != 0) {
            rollView.setBackgroundResource(options.placeholder);
        }
        new CommonApi(new ApiRequest2.RequestConfig()).loadAdListByCity(new BusinessHandler(routeHostOf(host)) {
            @Override
            @SuppressWarnings("unchecked")
            public void onSuccess(Object result) {
                if (options.loadCallback != null && options.loadCallback.onSuccess(result)) {
                    return;
                }
                final List<AdModel> ads = result instanceof List ? (List<AdModel>) result : new ArrayList<AdModel>();
                if (ads.isEmpty()) {
                    return;
                }
                ArrayList<String> images = new ArrayList<String>();
                for (AdModel ad : ads) {
                    images.add(ad.getImageUrl());
                }
                rollView.setInfinite(options.loop);
                rollView.setOnImageRollViewClickListener(new DxlImageRollView.OnImageClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        if (options.onAdClickListener != null && position >= 0 && position < ads.size()) {
                            options.onAdClickListener.onAdClick(view, ads.get(position));
                        }
                    }
                });
                rollView.initImageRollView(images, options.autoPlay);
            }

            @Override
            public void onFailure(RequestError error) {
                if (options.loadCallback != null) {
                    options.loadCallback.onFailure(error);
                }
            }
        }, adId);
    }

    private static RouteHost routeHostOf(Object host) {
        if (host instanceof RouteHost) {
            return (RouteHost) host;
        }
        if (host instanceof Fragment && ((Fragment) host).getActivity() instanceof RouteHost) {
            return (RouteHost) ((Fragment) host).getActivity();
        }
        return null;
    }
}
