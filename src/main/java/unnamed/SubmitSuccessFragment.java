/*
 * Base fragment for a success screen shown after a submission. onCreateContentView inflates the
 * layout, fills the title, icon and texts from the fragment arguments, clears a per-user flag in a
 * preference store and wires the title back button. It then calls initExtra last so a subclass can
 * finish the page. Subclasses can drive the favorite button through setupFavButton and
 * updateFavButton and fill the recommendation strip with loadRecommend. Back from the title bar
 * and the back key both post to the activity_exorder event bus and finish the activity.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.torvara.android.R;
import com.torvara.android.cachebean.RecommendSubmitCacheBean;
import com.torvara.android.cachebean.ViewCacheManager;
import com.torvara.android.model.hotel.Hotel;
import com.torvara.android.model.wedding.WeddingBizModel;
import com.torvara.android.model.weddingCelebration.WeddingCelebrationModel;
import com.torvara.android.util.Analytics;
import com.torvara.android.view.hotel.HotelDetailActivity;
import com.torvara.android.widget.DxlImageLayout;
import com.torvara.android.widget.DxlTitleView;
import com.torvara.library.controller.BusinessHandler;

import java.util.List;
import java.util.Map;

public abstract class SubmitSuccessFragment extends BaseFragment2
{
    /**
     * Set at the start of onCreateContentView. The item and favorite click handlers use it for
     * analytics, so they rely on the view having been created.
     */
    protected FragmentActivity activity;
    private ImageView icon;
    private View.OnClickListener itemClickListener;
    protected TextView callText;
    private Button favButton;
    private TextView recommendTitle;
    private LinearLayout recLayout;
    private LinearLayout recContainer;
    private TextView titleText;
    private TextView desText;
    protected DxlTitleView titleView;

    public SubmitSuccessFragment() {
        // One listener shared by every recommendation view. It logs an analytics event under the
        // page name, then starts the Intent stored as the clicked view's tag; a view with no tag
        // only logs.
        this.itemClickListener = new View.OnClickListener() {
            public void onClick(final View view) {
                Analytics.sendEvent(SubmitSuccessFragment.this.activity, "\u4e0b\u5355\u6210\u529f\u9875", "P_Sys_Success_TuiJian", "\u4e0b\u5355\u6210\u529f\u9875_\u63a8\u8350");
                if (view.getTag() != null) {
                    final Intent tag = (Intent)view.getTag();
                    SubmitSuccessFragment.this.jumpActivity(tag);
                }
            }
        };
    }

    /**
     * Inflates one recommendation card; the type key decides how item is cast and which fields
     * fill it, so the item's class must match its key. "hotel" opens HotelDetailActivity with
     * hotel_id, "wedding" and "hunqing" get an intent from BizRouter with "1" or "2", and any
     * other key returns null.
     */
    private View createRecommendItem(final String type, final Object item) {
        final View inflate = LayoutInflater.from(this.activity).inflate(R.layout.submit_success_rec_item, null);
        final TextView textView = (TextView)inflate.findViewById(R.id.submit_success_rec_title);
        final TextView textView2 = (TextView)inflate.findViewById(R.id.submit_success_rec_price);
        final TextView textView3 = (TextView)inflate.findViewById(R.id.submit_success_rec_type);
        final DxlImageLayout dxlImageLayout = (DxlImageLayout)inflate.findViewById(R.id.submit_success_rec_pic);
        // The image is a square whose side is the screen width divided by 3.7: a 1080 px screen
        // gives 291.9, truncated to 291 px.
        final int size = (int)(DeviceUtils.getScreenWidth() / 3.7);
        dxlImageLayout.setLayoutSize(size, size);

        if ("hotel".equals(type)) {
            final Hotel hotel = (Hotel)item;
            dxlImageLayout.displayImage(hotel.getImageUrl());
            textView.setText(hotel.getHotelName());
            // The price text is a fixed prefix, then min and max joined by a dash, then a fixed
            // suffix that only hotels get.
            textView2.setText("\u00a5" + hotel.getMinPrice() + "-" + hotel.getMaxPrice() + "/\u684c");
            textView3.setText(hotel.getType());
            final Intent intent = new Intent(SubmitSuccessFragment.this.context, HotelDetailActivity.class);
            intent.putExtra("hotel_id", hotel.getHotelId());
            inflate.setTag(intent);
            inflate.setOnClickListener(this.itemClickListener);
        }
        else if ("wedding".equals(type)) {
            final WeddingBizModel weddingBizModel = (WeddingBizModel)item;
            dxlImageLayout.displayImage(weddingBizModel.getGoods_cover());
            textView.setText(weddingBizModel.getName());
            textView2.setText("\u00a5" + weddingBizModel.getPrice_min() + "-" + weddingBizModel.getPrice_max());
            textView3.setText(weddingBizModel.getFeatures());
            inflate.setTag(BizRouter.getBizIntent(this.context, "1", weddingBizModel.getBiz_id()));
            inflate.setOnClickListener(this.itemClickListener);
        }
        else {
            if (!"hunqing".equals(type)) {
                return null;
            }
            final WeddingCelebrationModel weddingCelebrationModel = (WeddingCelebrationModel)item;
            dxlImageLayout.displayImage(weddingCelebrationModel.getCover());
            textView.setText(weddingCelebrationModel.getName());
            textView2.setText("\u00a5" + weddingCelebrationModel.getPrice_min() + "-" + weddingCelebrationModel.getPrice_max());
            textView3.setText(weddingCelebrationModel.getRegion());
            inflate.setTag(BizRouter.getBizIntent(this.context, "2", weddingCelebrationModel.getBiz_id()));
            inflate.setOnClickListener(this.itemClickListener);
        }
        return inflate;
    }

    @Override
    public Object getPageName() {
        // The same string is the category of both analytics events in this class.
        return "\u4e0b\u5355\u6210\u529f\u9875";
    }

    @Override
    public View onCreateContentView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        this.activity = this.getActivity();
        final View inflate = LayoutInflater.from(this.activity).inflate(R.layout.view_submit_sucess, null);
        this.titleView = (DxlTitleView)inflate.findViewById(R.id.titleView);
        this.icon = (ImageView)inflate.findViewById(R.id.submit_success_icon);
        this.titleText = (TextView)inflate.findViewById(R.id.submit_sucess_title);
        this.desText = (TextView)inflate.findViewById(R.id.submit_sucess_des);
        this.callText = (TextView)inflate.findViewById(R.id.submit_sucess_call);
        this.favButton = (Button)inflate.findViewById(R.id.submit_success_fav_btn);
        this.recLayout = (LinearLayout)inflate.findViewById(R.id.submit_success_rec_layout);
        this.recContainer = (LinearLayout)inflate.findViewById(R.id.submit_success_rec_container);
        this.recommendTitle = (TextView)inflate.findViewById(R.id.submit_success_recomment_title);
        // Arguments must be set before the view is created. title, successTitle, successDes,
        // descCall and recommendTitle are read as strings and resourceId as an int.
        final Bundle arguments = this.getArguments();
        String title = arguments.getString("title");
        // A missing or empty title falls back to a fixed default.
        if (TextUtils.isEmpty(title)) {
            title = "\u63d0\u4ea4\u6210\u529f";
        }
        this.titleView.setTitle(title);
        // Bundle.getInt gives 0 when resourceId is absent, and a resource id of 0 clears the
        // background.
        this.icon.setBackgroundResource(arguments.getInt("resourceId"));
        this.titleText.setText(arguments.getString("successTitle"));
        this.desText.setText(arguments.getString("successDes"));
        arguments.getBoolean("is_show_fav_btn", true);
        // callText and recommendTitle keep their layout text unless a non-empty value is supplied.
        if (!TextUtils.isEmpty(arguments.getString("descCall"))) {
            this.callText.setText(arguments.getString("descCall"));
        }
        if (!TextUtils.isEmpty(arguments.getString("recommendTitle"))) {
            this.recommendTitle.setText(arguments.getString("recommendTitle"));
        }

        // The preference key is the user id followed by show, so id 123 gives "123show"; a null id
        // appends as "null", giving "nullshow". The flag is written as false each time this view
        // is created.
        final String userId = LocalDbHelper.getInstance().getSetting("user_id");
        final PreferenceStore store = PreferenceStore.getStore("user_order_flag");
        final StringBuilder sb = new StringBuilder();
        sb.append(userId);
        sb.append("show");
        store.putBoolean(sb.toString(), false);
        this.titleView.setOnTitleClickListener(new DxlTitleView.TitleClickListener() {
            @Override
            public boolean handleBack() {
                // Same sequence as onBackKey: post null on the activity_exorder bus, then finish.
                // false is returned to the title view.
                EventBus.getInstance("activity_exorder").post(null);
                SubmitSuccessFragment.this.finishActivity();
                return false;
            }
            
            @Override
            public void onRightButton1Click() {
            }
            
            @Override
            public void onRightButton2Click() {
            }
        });
        // Runs last, once every view field is bound and the arguments are applied, so subclasses
        // can use callText and titleView freely.
        this.initExtra();
        return inflate;
    }

    @Override
    public void onBackKey(final int keyCode, final KeyEvent keyEvent) {
        super.onBackKey(keyCode, keyEvent);
        EventBus.getInstance("activity_exorder").post(null);
        this.finishActivity();
    }

    protected abstract void initExtra();

    /**
     * "0" shows the not-favorited text and installs a handler that disables the button before
     * logging and delegating, so repeat taps are ignored until updateFavButton enables it again.
     * "1" shows the favorited state, and any other value leaves the button as it is.
     */
    protected void setupFavButton(final String favState, final View.OnClickListener onClickListener) {
        if ("0".equals(favState)) {
            this.updateFavButton(false);
            this.favButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(final View view) {
                    SubmitSuccessFragment.this.favButton.setClickable(false);
                    Analytics.sendEvent(SubmitSuccessFragment.this.activity, "\u4e0b\u5355\u6210\u529f\u9875", "P_Sys_Success_Favorite", "\u4e0b\u5355\u6210\u529f\u9875_\u6536\u85cf");
                    if (onClickListener != null) {
                        onClickListener.onClick(view);
                    }
                }
            });
        }
        else if ("1".equals(favState)) {
            this.updateFavButton(true);
        }
    }

    /**
     * Keeps text and clickability in step: favorited means not clickable, otherwise clickable
     * again.
     */
    protected void updateFavButton(final boolean favorited) {
        if (favorited) {
            this.favButton.setClickable(false);
            this.favButton.setText(R.string.already_fav);
        }
        else {
            this.favButton.setText(R.string.fav_seller);
            this.favButton.setClickable(true);
        }
    }

    /**
     * Requests recommendations for the current city's short name and the given business type and
     * id; on success the results are rendered into recContainer.
     */
    protected void loadRecommend(final String bizType, final String bizId) {
        new CommonApi().loadRecommendApps(new BusinessHandler(this.context) {
            @Override
            public void onFailure(final RequestError businessError) {
                // The block is hidden but still takes its space.
                SubmitSuccessFragment.this.recLayout.setVisibility(View.INVISIBLE);
            }
            
            @Override
            public void onSuccess(final Object result) {
                // Clearing first keeps repeated loads from stacking cards.
                SubmitSuccessFragment.this.recContainer.removeAllViews();
                int count = 0;
                outer:
                for (final Map.Entry<String, List> entry : ((RecommendSubmitCacheBean)ViewCacheManager.getCacheFromTag("42")).getDatas().entrySet()) {
                    final List value = entry.getValue();
                    if (value == null) {
                        continue;
                    }
                    for (final Object item : value) {
                        // at most four recommendations are shown
                        if (count >= 4) {
                            // The labelled break leaves both loops at once.
                            break outer;
                        }
                        final View view = SubmitSuccessFragment.this.createRecommendItem(entry.getKey(), item);
                        if (view != null) {
                            final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            // Only cards after the first get a 10 dp left margin, so the row
                            // starts flush.
                            if (count > 0) {
                                layoutParams.leftMargin = DeviceUtils.dpToPixelSize(SubmitSuccessFragment.this.activity, 10.0f);
                            }
                            SubmitSuccessFragment.this.recContainer.addView(view, layoutParams);
                            // count rises only for non-null cards, so unknown type keys do not use
                            // up the four slots.
                            count++;
                        }
                    }
                }
                // With no items the block keeps its previous visibility.
                if (count > 0) {
                    SubmitSuccessFragment.this.recLayout.setVisibility(View.VISIBLE);
                }
            }
        }, AppEnvironment.getCurrentCity().getShortName(), bizType, bizId);
    }
}
