/*
 * Lists reward cards from a serialized list passed under "reward_list_key", and shows an
 * empty-data view when that list is empty or no arguments exist. Each row shows title, expiry,
 * limit, status and usable cities; its colors and apply button depend on the status code and
 * status name. Tapping apply runs two requests in order, checkCoupon and then, after the user
 * confirms a dialog, subscribeFanli; a success code "1" from the second calls the registered
 * OnRewardAppliedListener. The adapter reads the rewards field directly, so the list is set before
 * initAdapter.
 */
package unnamed;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torvara.android.R;
import com.torvara.android.cachebean.CommResponeBean;
import com.torvara.android.model.card.RewardCardsModel;
import com.torvara.android.model.more.City;
import com.torvara.android.widget.DxlLoadingLayout;
import com.torvara.library.controller.BusinessHandler;

import java.util.ArrayList;
import java.util.List;

public class RewardCardsFragment extends BaseFragment2 {

    private DxlLoadingLayout loadingLayout;

    private ListView listView;

    private List<RewardCardsModel.RewardCard> rewards;

    /**
     * A no-op default, so onApplied can be called without a null check when no listener has been
     * registered.
     */
    private OnRewardAppliedListener appliedListener = new OnRewardAppliedListener() {
        @Override
        public void onApplied() {

        }
    };

    interface OnRewardAppliedListener {
        void onApplied();
    }

    private void initAdapter() {
        listView.setAdapter(new RewardCardAdapter());
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.view_my_reward_cards_layout, null);
        loadingLayout = (DxlLoadingLayout) rootView.findViewById(R.id.dl_loading_layout);
        listView = (ListView) rootView.findViewById(R.id.lv_reward_card);
        // The progress indicator is cancelled up front; the no-data view is added only when there
        // is nothing to list.
        loadingLayout.cancleProgress();
        if (getArguments() != null) {
            rewards = (List<RewardCardsModel.RewardCard>) getArguments().getSerializable("reward_list_key");
            if (rewards.size() == 0) {
                loadingLayout.showNoDataView6("暂无数据");
            }
        } else {
            rewards = new ArrayList<>();
            loadingLayout.showNoDataView6("暂无数据");
        }

        // The adapter is attached even when the list is empty, and getCount then returns 0 from
        // the rewards field.
        initAdapter();

        return rootView;
    }

    /**
     * Replaces the no-op default; the listener fires only after subscribeFanli answers with code
     * "1".
     */
    public void setOnRewardAppliedListener(OnRewardAppliedListener l) {

        appliedListener = l;

    }

    class RewardCardAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return rewards.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the card; getView reads the card from rewards by
            // position.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final RewardCardsModel.RewardCard model = rewards.get(position);
            final RewardCardViewHolder holder;
            // A reused row carries its holder as its tag; a new row inflates the item layout,
            // looks up each child view once and stores the holder as its tag.
            if (convertView != null) {
                holder = (RewardCardViewHolder) convertView.getTag();
            } else {
                holder = new RewardCardViewHolder();
                View parentView = null;
                parentView = View.inflate(context, R.layout.item_reward_card_view, null);
                holder.titleText = (TextView) parentView.findViewById(R.id.tv_reward_title);
                holder.serviceCityText = (TextView) parentView.findViewById(R.id.tv_reward_service_city);
                holder.cityText = (TextView) parentView.findViewById(R.id.tv_reward_city);
                holder.dateText = (TextView) parentView.findViewById(R.id.tv_reward_date);
                holder.limitText = (TextView) parentView.findViewById(R.id.tv_reward_limit);
                holder.statusText = (TextView) parentView.findViewById(R.id.tv_reward_status);
                holder.applyText = (TextView) parentView.findViewById(R.id.tv_apply_reward);
                holder.rulesText = (TextView) parentView.findViewById(R.id.tv_reward_rules);
                holder.rulesLayout = parentView.findViewById(R.id.rl_reward_rules);
                holder.expandIcon = (ImageView) parentView.findViewById(R.id.iv_rules_expand);
                holder.backgroundLayout = parentView.findViewById(R.id.rl_reward_gb);
                parentView.setTag(holder);
                convertView = parentView;
            }
            // This value is overwritten below with the joined city list whenever the card has city
            // infos.
            holder.cityText.setText(model.getRewardCity());
            holder.dateText.setText(model.getRewardDate() + "到期");
            holder.titleText.setText(model.getRewardTitle());
            holder.rulesText.setText("使用规则：" + model.getRewardRules());
            holder.statusText.setText(model.getRewardStatusName());
            holder.statusText.setVisibility(View.VISIBLE);
            holder.limitText.setText(NumberUtils.replace(model.getRewardLimit(), "%", ""));
            // The card is stored on the apply button keyed by the button's own id, which
            // applyClickListener reads back and type-checks.
            holder.applyText.setTag(holder.applyText.getId(), model);
            // Cleared so that a reused row for a card without city infos does not keep the
            // previous card's service-city text.
            holder.serviceCityText.setText("");
            if (model.getCityInfos() != null) {
                ArrayList<City> cityList =
                        model.getCityInfos();
                // Joins every city name with "、" and drops the trailing separator, so cities A, B,
                // C give "A、B、C" after the prefix; an empty list leaves only the prefix.
                StringBuffer cityBuffer = new StringBuffer();
                for (int i = 0; i < cityList.size(); i++) {
                    cityBuffer.append(cityList.get(i).getNameCn() + "、");
                }
                if (cityBuffer.toString().endsWith("、")) {
                    holder.cityText.setText("使用城市：" + cityBuffer.substring(0, cityBuffer.length() - 1));
                } else {
                    holder.cityText.setText("使用城市：" + cityBuffer);
                }
                // The summary names at most two cities. One city gives "仅限A可用", three give
                // "仅限A、B(3个城市)可用", and two give "仅限A、B(2个城市)可用". The trailing separator is removed
                // only when a city was appended, so an empty list yields "仅限可用" without trimming
                // the prefix.
                StringBuilder sb = new StringBuilder();
                sb.append("仅限");
                if (cityList.size() < 2) {
                    for (int i = 0; i < cityList.size(); i++) {
                        sb.append(cityList.get(i).getNameCn() + "、");
                    }
                    if (cityList.size() > 0) {
                        sb.replace(sb.length() - 1, sb.length(), "");
                    }
                } else {
                    for (int i = 0; i < 2; i++) {
                        sb.append(cityList.get(i).getNameCn() + "、");
                    }
                    sb.replace(sb.length() - 1, sb.length(), "");
                    sb.append("(" + cityList.size() + "个城市)");
                }
                sb.append("可用");
                holder.serviceCityText.setText(sb.toString());
            }
            // Status codes "1" and "2" are checked before any status name: both show the apply
            // button with the active background and green status text, and attach
            // applyClickListener.
            if ("2".equals(model.getRewardStatus())
                    || "1".equals(model.getRewardStatus())) {
                holder.applyText.setText("申请返利");
                holder.applyText.setVisibility(View.VISIBLE);
                holder.statusText.setTextColor(Color.rgb(104, 191, 116));
                holder.backgroundLayout.setBackgroundResource(R.drawable.icon_coupons_use);
                holder.applyText.setBackgroundResource(R.drawable.shape_reward_circle_btn);
                if ("1".equals(model.getRewardStatus())
                        || "2".equals(model.getRewardStatus())) {
                    holder.applyText.setClickable(true);
                    holder.applyText.setOnClickListener(applyClickListener);
                }
            } else if ("未通过".equals(model.getRewardStatusName())) {
                holder.applyText.setText("重新申请");
                holder.applyText.setVisibility(View.VISIBLE);
                holder.applyText.setOnClickListener(applyClickListener);
                holder.statusText.setTextColor(Color.rgb(104, 191, 116));
                holder.backgroundLayout.setBackgroundResource(R.drawable.icon_coupons_use);
            } else if ("审核中".equals(model.getRewardStatusName())) {
                holder.applyText.setVisibility(View.GONE);
                holder.statusText.setTextColor(Color.rgb(249, 189, 72));
                holder.backgroundLayout.setBackgroundResource(R.drawable.icon_coupons_use);
            } else if ("已使用".equals(model.getRewardStatusName())) {
                holder.applyText.setVisibility(View.GONE);
                holder.statusText.setTextColor(Color.rgb(204, 204, 204));
                holder.backgroundLayout.setBackgroundResource(R.drawable.icon_coupons_disable);
            } else if ("已过期".equals(model.getRewardStatusName())) {
                holder.applyText.setVisibility(View.GONE);
                holder.statusText.setTextColor(Color.rgb(204, 204, 204));
                holder.backgroundLayout.setBackgroundResource(R.drawable.icon_coupons_disable);
            } else {
                holder.applyText.setVisibility(View.GONE);
                holder.statusText.setVisibility(View.GONE);
                holder.backgroundLayout.setBackgroundResource(R.drawable.icon_coupons_use);
            }

            // The toggle is attached to the expand icon's parent, which must be a LinearLayout for
            // this cast. Each tap flips the city and rules texts together, based on whether the
            // rules text is visible, and swaps the icon to match.
            LinearLayout expandWrapper = (LinearLayout) holder.expandIcon.getParent();
            expandWrapper.setOnClickListener(new ViewClickListener() {
                @Override
                public void onViewClick(View view) {
                    if (holder.rulesText.getVisibility() == View.VISIBLE) {
                        holder.cityText.setVisibility(View.GONE);
                        holder.rulesText.setVisibility(View.GONE);
                        holder.expandIcon.setImageResource(R.drawable.icon_coupons_expand);
                    } else {
                        holder.cityText.setVisibility(View.VISIBLE);
                        holder.rulesText.setVisibility(View.VISIBLE);
                        holder.expandIcon.setImageResource(R.drawable.icon_coupons_close);
                    }
                }
            });

            return convertView;
        }


        private ViewClickListener applyClickListener = new ViewClickListener() {
            @Override
            public void onViewClick(final View view) {
                // Taps on views with no card in this tag are ignored; each nested callback reads
                // the card from the tag again.
                if (view.getTag(view.getId()) instanceof RewardCardsModel.RewardCard) {
                    UserApi api = new UserApi();
                    // The first request checks the card. Code "1" opens a confirmation dialog, and
                    // any other code shows the server message as a toast.
                    api.checkCoupon(new BusinessHandler(RewardCardsFragment.this.context) {
                        @Override
                        public void onSuccess(Object data) {
                            if (data instanceof CommResponeBean.SimpleResponeModel) {
                                CommResponeBean.SimpleResponeModel model =
                                        (CommResponeBean.SimpleResponeModel) data;
                                if (model.getCode().equals("1")) {
                                    // Confirming the dialog sends subscribeFanli with the same
                                    // card id and "1"; the server message is toasted whatever the
                                    // code, and the listener is told only on "1".
                                    RewardCardsFragment.this.showExcutePopbox("申请返利", ((RewardCardsModel.RewardCard) view.getTag(view.getId())).getRewardTitle() + "只能使用在用户订婚宴，在收银台付款时，可直接抵用现金，您是否要申请返利？", "取消", "申请", null, new ViewClickListener() {
                                        @Override
                                        public void onViewClick(final View pView) {
                                            UserApi userApi = new UserApi();
                                            userApi.subscribeFanli(new BusinessHandler(RewardCardsFragment.this.context) {
                                                @Override
                                                public void onSuccess(Object data) {
                                                    if (data instanceof CommResponeBean.SimpleResponeModel) {
                                                        CommResponeBean.SimpleResponeModel res = (CommResponeBean.SimpleResponeModel) data;
                                                        if (res.getCode().equals("1")) {
                                                            appliedListener.onApplied();
                                                        }
                                                        RewardCardsFragment.this.showToast(res.getMsg());
                                                    }
                                                }

                                                @Override
                                                public void onFailure(RequestError error) {
                                                    RewardCardsFragment.this.showToast("请求失败，请稍后重试");
                                                }
                                            }, ((RewardCardsModel.RewardCard) view.getTag(view.getId())).getId(), "1");
                                        }
                                    });
                                } else {
                                    RewardCardsFragment.this.showToast(model.getMsg());
                                }
                            }
                        }

                        @Override
                        public void onFailure(RequestError error) {
                            // A network failure in either request shows the same generic retry
                            // toast.
                            RewardCardsFragment.this.showToast("请求失败，请稍后重试");
                        }
                    }, ((RewardCardsModel.RewardCard) view.getTag(view.getId())).getId(), "1");
                }
            }
        };

    }

    /**
     * Caches one row's child views; getView stores it as the row's tag, so lookups happen once per
     * inflated row.
     */
    static class RewardCardViewHolder {
        TextView cityText;

        TextView dateText;

        TextView limitText;

        TextView rulesText;

        TextView titleText;

        TextView serviceCityText;

        TextView applyText;

        TextView statusText;

        ImageView expandIcon;

        View rulesLayout;

        View backgroundLayout;

    }

    @Override
    public Object getPageName() {
        // Page name string returned by this fragment for the base class.
        return "mRewardCouponsListFragment";
    }
}
