/*
 * Lets the user choose a banquet type, a price range and a table count from three tag grids, then
 * submits the choices as one order. initView sets the layout, makes the toolbar's back arrow close
 * the screen, fills the grids with their first tag preselected, and binds the submit button. The
 * type tags come from the launching intent with one extra tag put in front, while the price and
 * table tags are fixed lists built here. The three adapters are the state shared between grid
 * setup and the submit handler, which joins the selected tag names into the order label.
 */
package com.torvara.android.view.weddingbanquet;

import unnamed.ApiRequest2.RequestConfig;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.GridView;
import android.widget.Toast;

import com.torvara.android.BaseActivity;
import com.torvara.android.R;
import com.torvara.android.apihepler.OrderApi;
import com.torvara.android.model.hotel.SearchTag;
import com.torvara.android.util.ActivityUtil;
import com.torvara.android.widget.DxlGridView;
import com.torvara.android.widget.LoadingDialog;
import com.torvara.library.controller.BusinessHandler;

import java.util.ArrayList;

import unnamed.RequestError;
import unnamed.ApiRequest;
import unnamed.Logger5;
import unnamed.TagGridAdapter;
import unnamed.TypeTagAdapter;

/**
 * 婚宴三步下单
 */
public class WeddingBanquetThreeStepActivity extends BaseActivity {

    /**
     * Each adapter holds its grid's current selection, and the submit click handler reads it back,
     * so these must be set by initGrids before the button can be pressed.
     */
    private TagGridAdapter typeAdapter;
    private TagGridAdapter priceAdapter;
    private TagGridAdapter tableAdapter;

    @Override
    public void initView(Bundle savedInstanceState) {
        // The layout must be set before the helpers below call findViewById, or every lookup
        // returns null.
        setContentView(R.layout.activity_wedding_banquet_three_step);
        initToolbar();
        initGrids();
        bindSubmitButton();
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.weddingBanquetToolbar);
        toolbar.setNavigationIcon(R.drawable.action_bar_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WeddingBanquetThreeStepActivity.this.finish();
            }
        });
    }

    private void initGrids() {
        GridView typeGrid = (DxlGridView) findViewById(R.id.type_grid);
        ArrayList<SearchTag> typeTags = loadTypeList();
        ArrayList<SearchTag> selectedType = new ArrayList<>();
        // The first tag is preselected; get(0) needs a non-empty list, which loadTypeList
        // guarantees by inserting a tag at index 0.
        selectedType.add(typeTags.get(0));
        // The type grid uses TypeTagAdapter while the other two use TagGridAdapter, and all three
        // are read through the same getSelectedTags call on submit.
        typeAdapter = new TypeTagAdapter(this, typeTags);
        typeAdapter.setSelectedTags(selectedType);
        typeGrid.setAdapter(typeAdapter);

        GridView priceGrid = (DxlGridView) findViewById(R.id.price_grid);
        ArrayList<SearchTag> priceTags = buildPriceTags();
        ArrayList<SearchTag> selectedPrice = new ArrayList<>();
        selectedPrice.add(priceTags.get(0));
        priceAdapter = new TagGridAdapter(this, priceTags);
        priceAdapter.setSelectedTags(selectedPrice);
        priceGrid.setAdapter(priceAdapter);

        GridView tableGrid = (DxlGridView) findViewById(R.id.tables_grid);
        ArrayList<SearchTag> tableTags = buildTableTags();
        ArrayList<SearchTag> selectedTable = new ArrayList<>();
        selectedTable.add(tableTags.get(0));
        tableAdapter = new TagGridAdapter(this, tableTags);
        tableAdapter.setSelectedTags(selectedTable);
        tableGrid.setAdapter(tableAdapter);

        findViewById(R.id.submit_btn);
    }

    private void bindSubmitButton() {
        findViewById(R.id.submit_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks are nested, so if any group has nothing selected the click does
                // nothing and shows no message.
                ArrayList<SearchTag> typeTags = typeAdapter.getSelectedTags();
                if (!typeTags.isEmpty()) {
                    ArrayList<SearchTag> priceTags = priceAdapter.getSelectedTags();
                    if (!priceTags.isEmpty()) {
                        ArrayList<SearchTag> tableTags = tableAdapter.getSelectedTags();
                        if (!tableTags.isEmpty()) {
                            // Names are joined in type, price, table order with underscores, e.g.
                            // type "X", price "4000-4999", tables "5-8" gives "App三步下单
                            // (X_4000-4999_5-8)".
                            StringBuffer buffer = new StringBuffer();
                            buffer.append("App三步下单 (");
                            ArrayList<SearchTag> tags = new ArrayList<>();
                            tags.addAll(typeTags);
                            tags.addAll(priceTags);
                            tags.addAll(tableTags);

                            for (int i = 0; i < tags.size(); i++) {
                                buffer.append(tags.get(i).getName());
                                // The separator goes only between names, so the closing
                                // parenthesis follows the last name directly.
                                if (i != tags.size() - 1) {
                                    buffer.append("_");
                                }
                            }
                            buffer.append(")");
                            // The config shows a LoadingDialog tied to this activity while the
                            // request runs, and build() is called before the config is handed to
                            // OrderApi.
                            RequestConfig builder = new RequestConfig();
                            builder.setShowLoading(true);
                            builder.progressDialog = new LoadingDialog(WeddingBanquetThreeStepActivity.this);
                            builder.build();
                            OrderApi requestSender = new OrderApi(builder);
                            // The label is the last argument of the submit. On success the
                            // activity hands off to ActivityUtil.onSubmitSuccess. On failure the
                            // error is logged, a message is shown and the screen stays open.
                            requestSender.submitOrder(new BusinessHandler(WeddingBanquetThreeStepActivity.this) {
                                @Override
                                public void onSuccess(Object obj) {
                                    ActivityUtil.onSubmitSuccess(WeddingBanquetThreeStepActivity.this);
                                }

                                @Override
                                public void onFailure(RequestError error) {
                                    Logger5.log("test", "喜宴三步下单失败");
                                    Toast.makeText(WeddingBanquetThreeStepActivity.this, "下单失败，请重试", Toast.LENGTH_SHORT).show();
                                }
                            }, 66, "4", buffer.toString());
                        }
                    }
                }
            }
        });
    }

    private ArrayList<SearchTag> loadTypeList() {
        // The launching intent must carry a serializable ArrayList under "typeList"; that list is
        // changed in place rather than copied.
        ArrayList<SearchTag> arrayList = (ArrayList) getIntent().getSerializableExtra("typeList");
        // Putting the id "0" tag at index 0 makes it the default selection chosen in initGrids.
        arrayList.add(0, new SearchTag("0", "全部喜宴", "", ""));
        return arrayList;
    }

    private ArrayList<SearchTag> buildPriceTags() {
        // Only the display names differ and the ids are empty, so what reaches the order is the
        // name text inside the submit label.
        SearchTag searchTag1 = new SearchTag("", "1-3999", "", "");
        SearchTag searchTag2 = new SearchTag("", "4000-4999", "", "");
        SearchTag searchTag3 = new SearchTag("", "5000-5999", "", "");
        SearchTag searchTag4 = new SearchTag("", "6000以上", "", "");
        ArrayList<SearchTag> arrayList = new ArrayList<>();
        arrayList.add(searchTag1);
        arrayList.add(searchTag2);
        arrayList.add(searchTag3);
        arrayList.add(searchTag4);
        return arrayList;
    }

    private ArrayList<SearchTag> buildTableTags() {
        // Same pattern as the price tags: fixed names, empty ids, and the first entry becomes the
        // default.
        SearchTag searchTag1 = new SearchTag("", "1-4", "", "");
        SearchTag searchTag2 = new SearchTag("", "5-8", "", "");
        SearchTag searchTag3 = new SearchTag("", "9-12", "", "");
        SearchTag searchTag4 = new SearchTag("", "12桌", "", "");
        ArrayList<SearchTag> arrayList = new ArrayList<>();
        arrayList.add(searchTag1);
        arrayList.add(searchTag2);
        arrayList.add(searchTag3);
        arrayList.add(searchTag4);
        return arrayList;
    }

    @Override
    public Object initAnalyticsScreenName() {
        // This string is the screen name returned to BaseActivity for analytics.
        return "喜宴三步下单";
    }
}
