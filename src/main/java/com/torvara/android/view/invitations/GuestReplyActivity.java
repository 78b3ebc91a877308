/*
 * Shows guests' replies to an invitation in one swipe-to-delete list with three tabs, each backed
 * by one of the three lists inside a single AttendModel fetched through CardApi. initView builds
 * the views, starts the load and binds the tabs. requestAttendData stores the response in
 * attendModel, fills the three tab counts and the attendance total, and shows the fuyan list. A
 * tab click puts in the adapter and the swipe-menu listener for the matching list together. A
 * confirmed delete sends deleteGuest, removes the row from the shared attendModel list and
 * refreshes the count, the total and the empty view.
 */
package com.torvara.android.view.invitations;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.torvara.android.BaseActivity;
import com.torvara.android.R;
import com.torvara.android.model.invitations.AttendModel;
import com.torvara.android.util.Analytics;
import com.torvara.android.widget.DxlLoadingLayout;
import com.torvara.library.controller.BusinessHandler;

import java.util.List;

import unnamed.ApiRequest2;
import unnamed.CardApi;
import unnamed.DeviceUtils;
import unnamed.DialogHelper;
import unnamed.EventBus;
import unnamed.RequestError;
import unnamed.StatusBarUtil;
import unnamed.SwipeMenu;
import unnamed.SwipeMenuCreator;
import unnamed.SwipeMenuItem;

public class GuestReplyActivity extends BaseActivity {

    /**
     * Shows whichever tab is current; its adapter and its menu click listener are replaced
     * together on each tab click and on each successful load.
     */
    private SwipeMenuListView listView;
    /**
     * Passed to the load request's config, and given emptyView in initView as its no-data view.
     */
    private DxlLoadingLayout loadingLayout;

    /**
     * Created only when a load succeeds; the fuyan tab reuses it instead of building a new one, so
     * it always wraps the attendModel from the latest load.
     */
    private AttendAdapter attendAdapter;
    /**
     * Rebuilt on each click of the youshi tab; youshiMenuListener calls notifyDataSetChanged on
     * it, and that listener is only attached by the same click.
     */
    private AbsentAdapter absentAdapter;
    /**
     * Rebuilt on each click of the daiding tab, which is also the only place daidingMenuListener
     * is attached, so that listener never meets a null adapter.
     */
    private TbdAdapter tbdAdapter;
    /**
     * Tab labels; each shows its list size in parentheses and is rewritten on load, on its tab
     * click and after a delete on its tab.
     */
    private TextView fuyanText, daidingText, youshiText;
    /**
     * Used only in initView to mark fuyan as the starting tab; highlightTab reaches the indicators
     * as child 1 of each tab instead.
     */
    private View fuyanIndicator, daidingIndicator, youshiIndicator;
    /**
     * Holds totalAttendText; visible only while the fuyan tab is shown.
     */
    private LinearLayout totalAttendLayout;
    private TextView totalAttendText;

    /**
     * Null until the first load succeeds, and replaced on each later success. The tab listener,
     * the adapters and the delete listeners all read or change the lists inside it.
     */
    private AttendModel attendModel;

    /**
     * Inflated once without a parent and starting INVISIBLE; each tab click, load and delete sets
     * it VISIBLE only when the list now shown is empty.
     */
    private View emptyView;

    /**
     * One listener serves all three tabs and picks the list by the clicked view's id.
     */
    private View.OnClickListener tabClickListener = new View.OnClickListener() {

        int[] tabIds = {R.id.fuyan, R.id.daiding, R.id.youshi};

        // Expects each tab id to be a RelativeLayout with the title TextView at child 0 and the
        // indicator at child 1; other children would fail the casts. The chosen tab gets #ff3366
        // text and a visible indicator; the rest get black text and an INVISIBLE indicator, which
        // keeps its space in the layout.
        private void highlightTab(int currentTabId) {

            for (int i = 0; i < tabIds.length; i++) {
                if (currentTabId == tabIds[i]) {
                    RelativeLayout currentTab = (RelativeLayout) findViewById(currentTabId);
                    TextView title = (TextView) currentTab.getChildAt(0);
                    View indicator = currentTab.getChildAt(1);
                    title.setTextColor(Color.parseColor("#ff3366"));
                    indicator.setVisibility(View.VISIBLE);
                } else {
                    RelativeLayout normalTab = (RelativeLayout) findViewById(tabIds[i]);
                    TextView normalTitle = (TextView) normalTab.getChildAt(0);
                    View normalIndicator = normalTab.getChildAt(1);
                    normalTitle.setTextColor(Color.parseColor("#000000"));
                    normalIndicator.setVisibility(View.INVISIBLE);
                }
            }

        }

        @Override
        public void onClick(View v) {
            // Clicks before the first successful load have no lists to show, so they do nothing.
            if (attendModel == null) {
                return;
            }
            switch (v.getId()) {
                case R.id.fuyan:

                    // Analytics Event
                    Analytics.sendEvent(GuestReplyActivity.this, "喜帖首页_宾客回复", "B_XiTie_BinKeHuiFu_FuYan", "赴宴");

                    // The count is taken from the list's current size, so rows deleted on this tab
                    // are already reflected.
                    fuyanText.setText("赴宴(" + attendModel.getAttendModels().size() + ")");
                    totalAttendLayout.setVisibility(View.VISIBLE);
                    // Recomputed here as well as on load, e.g. attend numbers "2" and "3" give
                    // "5".
                    totalAttendText.setText("总赴宴人数: "+sumAttendNumbers(attendModel.getAttendModels()));
                    highlightTab(R.id.fuyan);
                    // Reuses the adapter from the last load rather than building one.
                    listView.setAdapter(attendAdapter);
                    // Swapped with the adapter so a swipe delete removes from the same list the
                    // rows come from.
                    listView.setOnMenuItemClickListener(attendMenuListener);
                    if (attendModel.getAttendModels().size() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        emptyView.setVisibility(View.INVISIBLE);
                    }
                    break;
                case R.id.daiding:

                    // Analytics Event
                    Analytics.sendEvent(GuestReplyActivity.this, "喜帖首页_宾客回复", "B_XiTie_BinKeHuiFu_DaiDing", "待定");

                    daidingText.setText("待定(" + attendModel.getTbdModels().size() + ")");
                    totalAttendLayout.setVisibility(View.INVISIBLE);

                    highlightTab(R.id.daiding);
                    // A fresh adapter over the current attendModel on every click.
                    tbdAdapter = new TbdAdapter(attendModel);
                    listView.setAdapter(tbdAdapter);
                    listView.setOnMenuItemClickListener(daidingMenuListener);
                    if (attendModel.getTbdModels().size() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        emptyView.setVisibility(View.INVISIBLE);
                    }
                    break;
                case R.id.youshi:

                    // Analytics Event
                    Analytics.sendEvent(GuestReplyActivity.this, "喜帖首页_宾客回复", "B_XiTie_BinKeHuiFu_YouShi", "有事");

                    youshiText.setText("有事(" + attendModel.getAbsentModels().size() + ")");
                    totalAttendLayout.setVisibility(View.INVISIBLE);
                    highlightTab(R.id.youshi);
                    // A fresh adapter over the current attendModel on every click.
                    absentAdapter = new AbsentAdapter(attendModel);
                    listView.setAdapter(absentAdapter);
                    listView.setOnMenuItemClickListener(youshiMenuListener);
                    if (attendModel.getAbsentModels().size() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        emptyView.setVisibility(View.INVISIBLE);
                    }
                    break;
            }
        }
    };

    /**
     * Every row gets one menu item, so index 0 is the delete item and is the only index the three
     * menu listeners handle.
     */
    private SwipeMenuCreator creator = new SwipeMenuCreator() {
        @Override
        public void create(SwipeMenu menu) {
            SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
            deleteItem.setBackground(new ColorDrawable(Color.parseColor("#FF3366")));
            // 60 dp turned into pixels for the device's density.
            deleteItem.setWidth(DeviceUtils.dpToPixelSize(GuestReplyActivity.this, 60.0F));
            deleteItem.setTitle("删除");
            deleteItem.setTitleSize(15);
            deleteItem.setTitleColor(Color.parseColor("#FFFFFF"));
            menu.addMenuItem(deleteItem);
        }
    };

    /**
     * Delete handler for the fuyan list; it removes from getAttendModels and also refreshes the
     * attendance total.
     */
    private SwipeMenuListView.OnMenuItemClickListener attendMenuListener = new SwipeMenuListView.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
            switch (index) {
                case 0:

                    // The empty first handler goes with the first button label; the second handler
                    // does the delete.
                    DialogHelper.getInstance().showConfirmDialog(GuestReplyActivity.this, "", "您确认要删除这条数据吗?", "取消", "确认",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The local variable shadows the field, so the field is
                                    // reached through GuestReplyActivity.this.
                                    AttendModel attendModel;
                                    if (GuestReplyActivity.this.attendModel.getAttendModels().size() > 0 && GuestReplyActivity.this.attendModel.getAttendModels() != null) {
                                        // position is the swiped row's index in the adapter, used
                                        // here as an index into the field's list.
                                        attendModel = GuestReplyActivity.this.attendModel.getAttendModels().get(position);
                                        // The server delete is only sent here, and the row is
                                        // removed from the local list right away. The removal does
                                        // not wait for the request; a failed delete reloads the list.
                                        deleteGuest(attendModel.getId());
                                        // With an int argument this picks List.remove(int index),
                                        // so the row is dropped by position, not by equality.
                                        GuestReplyActivity.this.attendModel.getAttendModels().remove(position);
                                    }
                                    if (GuestReplyActivity.this.attendModel.getAttendModels().size() == 0) {
                                        emptyView.setVisibility(View.VISIBLE);
                                    } else {
                                        emptyView.setVisibility(View.INVISIBLE);
                                    }
                                    // Count and total are refreshed before notifyDataSetChanged so
                                    // labels and rows change together.
                                    fuyanText.setText("赴宴(" + GuestReplyActivity.this.attendModel.getAttendModels().size() + ")");
                                    totalAttendText.setText("总赴宴人数: "+sumAttendNumbers(GuestReplyActivity.this.attendModel.getAttendModels()));
                                    attendAdapter.notifyDataSetChanged();
                                }
                            }, false);
                    break;
            }
            return false;
        }
    };

    /**
     * Parses each guest's attend_number with Integer.parseInt and returns the total as a decimal
     * string, e.g. "2" and "3" give "5"; an empty list gives "0". A null or non-numeric value
     * throws NumberFormatException, and a sum beyond int range wraps.
     */
    private String sumAttendNumbers(List<AttendModel> list) {
        int sum = 0;
        for(int i=0;i<list.size();i++){
            sum += Integer.parseInt(list.get(i).getAttend_number());
        }
        return sum+"";
    }

    /**
     * Delete handler for the daiding list; same steps as the fuyan handler but with getTbdModels
     * and no total.
     */
    private SwipeMenuListView.OnMenuItemClickListener daidingMenuListener = new SwipeMenuListView.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
            switch (index) {
                case 0:

                    DialogHelper.getInstance().showConfirmDialog(GuestReplyActivity.this, "", "您确认要删除这条数据吗?", "取消", "确认",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    // The local variable shadows the field, so the field is
                                    // reached through GuestReplyActivity.this.
                                    AttendModel attendModel;
                                    if (GuestReplyActivity.this.attendModel.getTbdModels().size() > 0 && GuestReplyActivity.this.attendModel.getTbdModels() != null) {
                                        attendModel = GuestReplyActivity.this.attendModel.getTbdModels().get(position);
                                        deleteGuest(attendModel.getId());
                                        GuestReplyActivity.this.attendModel.getTbdModels().remove(position);
                                    }
                                    if (GuestReplyActivity.this.attendModel.getTbdModels().size() == 0) {
                                        emptyView.setVisibility(View.VISIBLE);
                                    } else {
                                        emptyView.setVisibility(View.INVISIBLE);
                                    }
                                    daidingText.setText("待定(" + GuestReplyActivity.this.attendModel.getTbdModels().size() + ")");
                                    // tbdAdapter was set by the daiding tab click that attached
                                    // this listener.
                                    tbdAdapter.notifyDataSetChanged();
                                }
                            }, false);
                    break;
            }
            return false;
        }
    };

    /**
     * Delete handler for the youshi list; same steps as the fuyan handler but with getAbsentModels
     * and no total.
     */
    private SwipeMenuListView.OnMenuItemClickListener youshiMenuListener = new SwipeMenuListView.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
            switch (index) {
                case 0:

                    DialogHelper.getInstance().showConfirmDialog(GuestReplyActivity.this, "", "您确认要删除这条数据吗?", "取消", "确认",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    // The local variable shadows the field, so the field is
                                    // reached through GuestReplyActivity.this.
                                    AttendModel attendModel;
                                    if (GuestReplyActivity.this.attendModel.getAbsentModels().size() > 0 && GuestReplyActivity.this.attendModel.getAbsentModels() != null) {
                                        attendModel = GuestReplyActivity.this.attendModel.getAbsentModels().get(position);
                                        deleteGuest(attendModel.getId());
                                        GuestReplyActivity.this.attendModel.getAbsentModels().remove(position);
                                    }
                                    if (GuestReplyActivity.this.attendModel.getAbsentModels().size() == 0) {
                                        emptyView.setVisibility(View.VISIBLE);
                                    } else {
                                        emptyView.setVisibility(View.INVISIBLE);
                                    }
                                    youshiText.setText("有事(" + GuestReplyActivity.this.attendModel.getAbsentModels().size() + ")");
                                    // absentAdapter was set by the youshi tab click that attached
                                    // this listener.
                                    absentAdapter.notifyDataSetChanged();

                                }
                            }, false);
                    break;
            }
            return false;
        }
    };

    /**
     * All three tabs share tabClickListener, which tells them apart by view id.
     */
    private void bindTabListeners() {

        View fuyan = findViewById(R.id.fuyan);
        View daiding = findViewById(R.id.daiding);
        View youshi = findViewById(R.id.youshi);

        fuyan.setOnClickListener(tabClickListener);
        daiding.setOnClickListener(tabClickListener);
        youshi.setOnClickListener(tabClickListener);
    }

    private void loadData() {
        requestAttendData();
    }

    /**
     * Delete by guest id. Success is ignored; failure shows a message and reloads the list. No
     * loading layout is attached.
     */
    private void deleteGuest(String id) {
        // The config has no loading layout, so a delete shows nothing while it runs.
        CardApi cardApi = new CardApi(new ApiRequest2.RequestConfig().build());
        cardApi.deleteAttend(new BusinessHandler(this) {
            @Override
            public void onSuccess(Object obj) {
                //不做操作
            }

            @Override
            public void onFailure(RequestError error) {
                Toast.makeText(GuestReplyActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
                // The reload replaces attendModel with the server's state, bringing back the row
                // that was removed locally, and puts the fuyan list with its listener back into
                // the list view.
                requestAttendData();
            }
        }, id);
    }

    private void requestAttendData() {
        // Unlike deleteGuest, this request is given loadingLayout.
        CardApi cardApi = new CardApi(new ApiRequest2.RequestConfig().addLoadingLayouts(loadingLayout).build());
        cardApi.getAttend(new BusinessHandler(this) {
            @Override
            public void onSuccess(Object obj) {
                // A result of any other type is ignored and all fields keep their previous values.
                if (obj instanceof AttendModel) {
                    attendModel = (AttendModel) obj;
                    // Only the fuyan list decides the empty view here, because that is the list
                    // installed below.
                    if (attendModel.getAttendModels().size() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        emptyView.setVisibility(View.INVISIBLE);
                    }
                    fuyanText.setText("赴宴(" + attendModel.getAttendModels().size() + ")");
                    daidingText.setText("待定(" + attendModel.getTbdModels().size() + ")");
                    youshiText.setText("有事(" + attendModel.getAbsentModels().size() + ")");
                    totalAttendText.setText("总赴宴人数: "+sumAttendNumbers(attendModel.getAttendModels()));
                    // A new adapter over the new model, so rows from an older response are not
                    // shown.
                    attendAdapter = new AttendAdapter(attendModel);
                    listView.setAdapter(attendAdapter);
                    listView.setOnMenuItemClickListener(attendMenuListener);

                }
            }

            @Override
            public void onFailure(RequestError error) {

            }
        });

    }


    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_guest_reply);
        // With the immersive status bar the content starts under it, so this spacer view is given
        // the status bar's height.
        View statusBar = findViewById(R.id.v_status);
        StatusBarUtil.setImmersiveStatusBar(getWindow());
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(this);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
        statusBar.setLayoutParams(lp);
        listView = (SwipeMenuListView) findViewById(R.id.list_view);
        listView.setMenuCreator(creator);
        loadingLayout = (DxlLoadingLayout) findViewById(R.id.loading_layout);
        // Inflated with a null parent; loadingLayout receives it next as its custom no-data view.
        emptyView = LayoutInflater.from(this).inflate(R.layout.guest_reply_list_error_no_message_result, null);
        emptyView.setVisibility(View.INVISIBLE);
        loadingLayout.showNoDataCustomView(emptyView);
        LinearLayout settlement = (LinearLayout)findViewById(R.id.settlement_layout);
        totalAttendLayout = (LinearLayout)findViewById(R.id.ll_total_attendance);
        totalAttendText = (TextView)findViewById(R.id.tv_total_attendance);
        fuyanText = (TextView) findViewById(R.id.tv_fuyan);
        fuyanIndicator = findViewById(R.id.v_fuyan);
        daidingText = (TextView) findViewById(R.id.tv_daiding);
        daidingIndicator = findViewById(R.id.v_daiding);
        youshiText = (TextView) findViewById(R.id.tv_youshi);
        youshiIndicator = findViewById(R.id.v_youshi);
        // The fuyan tab's selected style is set by hand to match what highlightTab would set,
        // since highlightTab only runs on a tab click.
        fuyanText.setTextColor(Color.parseColor("#ff3366"));
        fuyanIndicator.setVisibility(View.VISIBLE);
        // The request is started before the tab listeners are bound. A tab click before the
        // response arrives is ignored while attendModel is still unset.
        loadData();
        bindTabListeners();
        // Posts a null event on the guest_notice_count_update channel each time initView runs.
        EventBus.getInstance("guest_notice_count_update").post(null);
    }

    @Override
    public Object initAnalyticsScreenName() {
        // Screen name reported for this screen by the base activity's analytics hook.
        return "宾客回复";
    }

    /**
     * Rows for getAttendModels; holds the AttendModel it was given, so removals made through the
     * field's lists show after notifyDataSetChanged.
     */
    private class AttendAdapter extends BaseAdapter {

        private AttendModel model;

        public AttendAdapter(AttendModel model) {
            // A null model is replaced by a new AttendModel, so the other methods never see null
            // here.
            this.model = model == null ? new AttendModel() : model;
        }

        @Override
        public int getCount() {
            return model.getAttendModels().size();
        }

        @Override
        public Object getItem(int position) {
            return model.getAttendModels().get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the id, so ids shift when an earlier row is removed.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // The local row model shadows the field holding the whole AttendModel.
            AttendModel model = this.model.getAttendModels().get(position);

            AttendViewHolder viewHolder = null;

            // A recycled row already has its view holder in its tag, so lookups by id happen only
            // when a row is first inflated.
            if (convertView == null) {
                convertView = LayoutInflater.from(GuestReplyActivity.this).inflate(R.layout.activity_guest_reply_item, null);
                viewHolder = new AttendViewHolder();
                viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
                viewHolder.contentView = (TextView) convertView.findViewById(R.id.tv_content);
                viewHolder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
                viewHolder.attendView = (TextView) convertView.findViewById(R.id.tv_attend);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (AttendViewHolder) convertView.getTag();
            }

            viewHolder.nameView.setText(model.getName());
            viewHolder.contentView.setText(model.getMessage());
            viewHolder.timeView.setText(model.getDate());

            // The suffix added here is three characters, so the span below covers only the number:
            // "3人赴宴" has length 4 and colours 0 to 1, "12人赴宴" has length 5 and colours 0 to 2.
            String attendNumber = model.getAttend_number() + "人赴宴";
            SpannableString sp = new SpannableString(attendNumber);
            sp.setSpan(new ForegroundColorSpan(Color.RED), 0, sp.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.attendView.setText(sp);
            return convertView;
        }

        private class AttendViewHolder {

            TextView nameView;
            TextView contentView;
            TextView timeView;
            TextView attendView;

        }

    }

    /**
     * Rows for getAbsentModels, using the same item layout as AttendAdapter but a fixed status
     * label.
     */
    private class AbsentAdapter extends BaseAdapter {

        private AttendModel model;

        public AbsentAdapter(AttendModel model) {
            // A null model is replaced by a new AttendModel, so the other methods never see null
            // here.
            this.model = model == null ? new AttendModel() : model;
        }

        @Override
        public int getCount() {
            return model.getAbsentModels().size();
        }

        @Override
        public Object getItem(int position) {
            return model.getAbsentModels().get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the id, so ids shift when an earlier row is removed.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            AttendModel model = this.model.getAbsentModels().get(position);

            AbsentViewHolder viewHolder = null;

            if (convertView == null) {
                convertView = LayoutInflater.from(GuestReplyActivity.this).inflate(R.layout.activity_guest_reply_item, null);
                viewHolder = new AbsentViewHolder();
                viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
                viewHolder.contentView = (TextView) convertView.findViewById(R.id.tv_content);
                viewHolder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
                viewHolder.attendView = (TextView) convertView.findViewById(R.id.tv_attend);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (AbsentViewHolder) convertView.getTag();
            }

            viewHolder.nameView.setText(model.getName());
            viewHolder.contentView.setText(model.getMessage());
            viewHolder.timeView.setText(model.getDate());
            // Absent rows show a fixed label instead of a guest count.
            viewHolder.attendView.setText("缺席");
            return convertView;
        }

        private class AbsentViewHolder {

            TextView nameView;
            TextView contentView;
            TextView timeView;
            TextView attendView;

        }

    }

    /**
     * Rows for getTbdModels, using the same item layout as AttendAdapter but a fixed status label.
     */
    private class TbdAdapter extends BaseAdapter {

        private AttendModel model;

        public TbdAdapter(AttendModel model) {
            // A null model is replaced by a new AttendModel, so the other methods never see null
            // here.
            this.model = model == null ? new AttendModel() : model;
        }

        @Override
        public int getCount() {
            return model.getTbdModels().size();
        }

        @Override
        public Object getItem(int position) {
            return model.getTbdModels().get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the id, so ids shift when an earlier row is removed.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            AttendModel model = this.model.getTbdModels().get(position);

            TbdViewHolder viewHolder = null;

            if (convertView == null) {
                convertView = LayoutInflater.from(GuestReplyActivity.this).inflate(R.layout.activity_guest_reply_item, null);
                viewHolder = new TbdViewHolder();
                viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
                viewHolder.contentView = (TextView) convertView.findViewById(R.id.tv_content);
                viewHolder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
                viewHolder.attendView = (TextView) convertView.findViewById(R.id.tv_attend);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (TbdViewHolder) convertView.getTag();
            }

            viewHolder.nameView.setText(model.getName());
            viewHolder.contentView.setText(model.getMessage());
            viewHolder.timeView.setText(model.getDate());
            // Rows in this list show a fixed label instead of a guest count.
            viewHolder.attendView.setText("待定");
            return convertView;
        }

        private class TbdViewHolder {

            TextView nameView;
            TextView contentView;
            TextView timeView;
            TextView attendView;

        }

    }

}
