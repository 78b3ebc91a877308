/*
 * Builds a scrolling detail page for a wedding package from a JSONObject passed in the "args"
 * argument, framed by a fixed top bar with the package name and a fixed bottom bar with chat and
 * booking buttons. putAttribute sorts the detail's keys into seven attribute groups. hasValues
 * then drops blank entries and empty groups, but the "宴请" group always stays because its entries
 * start with placeholder text. A DelegateAdapter stacks a header view (carousel image, price, desk
 * count), one card per remaining group, and a promise view. Each card lists its entries through
 * AttrAdapter, which maps every key to a label and icon through the three parallel attribute
 * arrays, so those arrays must be filled before any card binds.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.torvara.android.R;
import com.torvara.android.bin.OerInfo;
import com.torvara.android.cachebean.HotelInfo;
import com.torvara.android.helper.OrderHelper;
import com.torvara.android.model.hotel.MenuChildInfo;
import com.torvara.android.model.hotel.MenuInfo;
import com.torvara.android.model.hotel.MenuItemInfo;
import com.torvara.android.view.common.SimpleImageActivity;
import com.torvara.android.widget.DxlTopControllerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HotelWeddingSeriesDetailFragment extends BaseFragment2 {

    /**
     * Attribute keys in lookup order: a key's index here selects its label in attrLabels and its
     * icon in attrIcons, so all three must keep the same length and order. Set only when the
     * arguments hold a JSONObject.
     */
    private List<String> attrKeys;
    /**
     * Row labels, index-aligned with attrKeys.
     */
    private String[] attrLabels;
    /**
     * Row icon resources, index-aligned with attrKeys; 0 means the row shows no icon.
     */
    private int[] attrIcons;

    private VirtualLayoutManager layoutManager;

    /**
     * Inflates the header and fills it from the detail with the carousel image, a "1/N" indicator,
     * the price and the minimum desk count, and returns the view for a DelegateAdapter simple
     * adapter.
     */
    private View buildHeadView(final JSONObject jsonObject) {
        final Context context = getContext();
        View v = View.inflate(getContext(), R.layout.wedding_series_detail_head, null);
        ImageView image = v.findViewById(R.id.image);
        final TextView tvIndicator = (TextView) v.findViewById(R.id.tv_indicator);
        final TextView price = (TextView) v.findViewById(R.id.price);
        final TextView deskNum = (TextView) v.findViewById(R.id.desk_num);

        JSONArray carousel = jsonObject.getJSONArray("carousel");
        // Without a non-empty carousel the image keeps its layout default and gets no click
        // handler.
        if (carousel != null && carousel.size() > 0) {
            String defaultPath = "";
            final ArrayList<String> arrayList = new ArrayList<>();
            for (int i = 0; i < carousel.size(); i++) {
                JSONObject obj = carousel.getJSONObject(i);
                final String path = obj.getString("path");
                arrayList.add(path);
                // The entry flagged isDefault "1" is the one displayed. If several are flagged the
                // last one wins, and if none is, defaultPath stays empty.
                if ("1".equals(obj.getString("isDefault"))) {
                    defaultPath = obj.getString("path");
                }
            }

            ImageLoader3.getInstance().displayImage(image, defaultPath);
            // Only the count is shown here; for three carousel entries the text is "1/3".
            tvIndicator.setText("1/" + carousel.size());

            // Tapping opens the gallery with every carousel path, not only the default one.
            image.setOnClickListener((View v1) -> {
                openGallery(context, arrayList, v1);
            });
        }

        price.setText("¥ " + jsonObject.getString("price"));
        deskNum.setText("/" + jsonObject.getString("originDesk") + "桌");

        return v;
    }

    /**
     * Removes every entry whose value is null or empty from the map in place and returns whether
     * any entry is left. The removal matters because AttrAdapter later shows every key still in
     * the map, so blank rows vanish from the card too. Example: attrArea seeded with field "" and
     * no "field" key in the detail loses its only entry and returns false, so the 场地 group is left
     * out.
     */
    private boolean hasValues(HashMap<String, String> map) {
        // Removal goes through the iterator so the map can shrink during the loop without a
        // ConcurrentModificationException.
        Iterator<HashMap.Entry<String, String>> iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            HashMap.Entry<String, String> item = iterator.next();
            String value = item.getValue();
            if (TextUtils.isEmpty(value))
                iterator.remove();
        }
        return map.entrySet().size() > 0;
    }

    /**
     * Launches SimpleImageActivity with the whole path list under "urls" and always starts at
     * index 0.
     */
    private void openGallery(Context context, ArrayList<String> arrayList, View v) {
        Intent intent = new Intent(context, SimpleImageActivity.class);
        intent.putStringArrayListExtra("urls", arrayList);
        intent.putExtra("startIndex", 0);
        jumpActivity(intent);
    }

    /**
     * Copies one detail value into the map only if the map was seeded with that key, so each map
     * collects just its own keys and unknown detail keys are ignored. A null or empty value leaves
     * the seeded value in place. The singlePrice value gets a currency prefix, so 3888 becomes "¥
     * 3888".
     */
    private void putAttribute(HashMap<String, String> map, String key, Map.Entry<String, Object> objectEntry) {
        if (map.keySet().contains(key)) {
            Object value = objectEntry.getValue();
            String valueStr = value == null ? "" : value.toString();
            if ("singlePrice".equals(key) && !TextUtils.isEmpty(valueStr)) {
                valueStr = "¥ " + valueStr;
            }
            if (!TextUtils.isEmpty(valueStr)) {
                map.put(key, valueStr);
            }
        }
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Context context = getContext();
        final RecyclerView view = new RecyclerView(context);

        layoutManager = new VirtualLayoutManager(context);
        DelegateAdapter adapter = new DelegateAdapter(layoutManager);

        view.setLayoutManager(layoutManager);

        // Everything list-related is built only when "args" holds a JSONObject; otherwise the
        // RecyclerView stays without an adapter.
        Serializable obj = getArguments().getSerializable("args");
        if (obj instanceof JSONObject) {
            // Fixed-size list whose positions must match attrLabels and attrIcons, 21 entries
            // each.
            attrKeys = Arrays.asList("singlePrice", "deskPerNum", "originDesk", "beverage", "afternoonTea"
                    //服饰
                    , "footnoteFont", "fullDress"
                    //场地
                    , "field"
                    //婚礼布置
                    , "greetField", "ceremonyField", "weddingField"
                    //人员
                    , "planner", "emcee", "makeup", "photography", "videoShooting", "othersPersonnel"
                    //鲜花和灯光
                    , "flowerDecorate", "lightingEquipment"
                    //其他
                    , "personalityProduction", "footnote");


            attrLabels = new String[]{"每桌单价", "每桌人数", "起订桌数", "酒水", "下午茶", "补充说明", "婚纱礼服"
                    , "场地", "迎宾区", "仪式区", "婚宴区"
                    , "策划师", "司仪", "化妆", "摄影", "摄像", "其他人员"
                    , "鲜花装饰", "灯光设备", "个性制作", "补充说明"};

            attrIcons = new int[]{0, 0, 0, 0, 0, 0, R.drawable.lifu
                    , 0, R.drawable.yingbin, R.drawable.yishi, R.drawable.hunyan
                    , R.drawable.cehua, R.drawable.siyi, R.drawable.huazhuang, R.drawable.sheying, R.drawable.xiangji, R.drawable.qita
                    , R.drawable.xianhua, R.drawable.dengguang, R.drawable.gexin, R.drawable.buchong};

            JSONObject detail = (JSONObject) obj;
            // Seeded with placeholder text instead of "", so hasValues never empties this group
            // and it is always shown; keys the detail lacks keep the placeholder.
            LinkedHashMap<String, String> attrPrice = new LinkedHashMap<>();
            attrPrice.put("singlePrice", "请到店详谈");
            attrPrice.put("deskPerNum", "请到店详谈");
            attrPrice.put("originDesk", "请到店详谈");
            attrPrice.put("beverage", "请到店详谈");
            attrPrice.put("afternoonTea", "请到店详谈");
            //补充
            attrPrice.put("footnoteFont", "请到店详谈");

            //服饰
            final LinkedHashMap<String, String> attrFuShi = new LinkedHashMap<>();
            // The remaining groups are seeded with "", so keys missing from the detail are removed
            // later by hasValues.
            attrFuShi.put("fullDress", "");
            //场地
            final LinkedHashMap<String, String> attrArea = new LinkedHashMap<>();
            attrArea.put("field", "");
            //婚礼布置
            final LinkedHashMap<String, String> attrWedding = new LinkedHashMap<>();
            attrWedding.put("greetField", "");
            attrWedding.put("ceremonyField", "");
            attrWedding.put("weddingField", "");

            //人员
            final LinkedHashMap<String, String> attrPeople = new LinkedHashMap<>();
            attrPeople.put("planner", "");
            attrPeople.put("emcee", "");
            attrPeople.put("makeup", "");
            attrPeople.put("photography", "");
            attrPeople.put("videoShooting", "");
            attrPeople.put("othersPersonnel", "");

            //鲜花和灯光
            final LinkedHashMap<String, String> attrGguangXian = new LinkedHashMap<>();
            attrGguangXian.put("flowerDecorate", "");
            attrGguangXian.put("lightingEquipment", "");

            //其他
            final LinkedHashMap<String, String> attrOthers = new LinkedHashMap<>();
            attrOthers.put("personalityProduction", "");
            attrOthers.put("footnote", "");


            // Each detail entry is offered to every group; putAttribute writes it only to the
            // group seeded with that key, and the seeded key sets do not overlap.
            for (Map.Entry<String, Object> objectEntry : detail.entrySet()) {
                String k = objectEntry.getKey();

                putAttribute(attrPrice, k, objectEntry);

                putAttribute(attrFuShi, k, objectEntry);

                putAttribute(attrArea, k, objectEntry);

                putAttribute(attrWedding, k, objectEntry);

                putAttribute(attrPeople, k, objectEntry);

                putAttribute(attrGguangXian, k, objectEntry);

                putAttribute(attrOthers, k, objectEntry);
            }

            // LinkedHashMap keeps the insertion order below, which becomes the card order on
            // screen.
            final LinkedHashMap<String, LinkedHashMap<String, String>> attrGroupedMap = new LinkedHashMap<>();
            attrGroupedMap.put("宴请", attrPrice);
            // hasValues also strips blank entries from the group it checks, so the maps stored
            // here hold only filled rows.
            if (hasValues(attrFuShi)) {
                attrGroupedMap.put("婚纱礼服", attrFuShi);
            }
            if (hasValues(attrArea)) {
                attrGroupedMap.put("场地", attrArea);
            }
            if (hasValues(attrWedding)) {
                attrGroupedMap.put("婚礼布置", attrWedding);
            }
            if (hasValues(attrPeople)) {
                attrGroupedMap.put("服务团队", attrPeople);
            }
            if (hasValues(attrGguangXian)) {
                attrGroupedMap.put("鲜花灯光", attrGguangXian);
            }
            if (hasValues(attrOthers)) {
                attrGroupedMap.put("其他", attrOthers);
            }

            final Set<String> attrGroupLabels = attrGroupedMap.keySet();
            // Snapshot of the group titles in insertion order; position n of testAdapter shows
            // titles[n].
            final String[] titles = attrGroupLabels.toArray(new String[attrGroupLabels.size()]);

            // One card per group, laid out linearly by the vlayout LinearLayoutHelper.
            DelegateAdapter.Adapter testAdapter = new DelegateAdapter.Adapter() {

                @Override
                public LayoutHelper onCreateLayoutHelper() {
                    return new LinearLayoutHelper();
                }

                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    View v = View.inflate(context, R.layout.item_wedding_series_detail, null);
                    return new SimpleViewHolder(v);
                }

                @Override
                public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                    // Each bind builds a fresh inner layout manager and AttrAdapter from the
                    // card's group map, so a recycled card never keeps rows from a previous group.
                    Context context = holder.itemView.getContext();
                    String currentTitle = titles[position];
                    LinkedHashMap<String, String> currentTitleAttrMap = attrGroupedMap.get(currentTitle);

                    View rootV = holder.itemView;
                    TextView title = (TextView) rootV.findViewById(R.id.params_title);
                    final RecyclerView attr = (RecyclerView) rootV.findViewById(R.id.rcv);
                    attr.setLayoutManager(new LinearLayoutManager(context));
                    AttrAdapter adapter = new AttrAdapter(currentTitleAttrMap);
                    attr.setAdapter(adapter);

                    title.setText(currentTitle);
                    ViewGroup rlMenu = (ViewGroup) rootV.findViewById(R.id.rl_menu);
                    // Hidden on every bind so a recycled card that showed the menu does not keep
                    // it for another group; only the 宴请 card may show it again.
                    rlMenu.setVisibility(View.GONE);
                    if (currentTitle.equals("宴请")) {
                        bindMenu(rlMenu);
                    }
                }

                // Shows the menu block when the detail has a "menu" object and fills its list from
                // the first MenuItemInfo of the parsed MenuInfo. The list is filled only while
                // rvMain has no adapter, so rebinding the same view does not parse the menu again.
                private void bindMenu(ViewGroup rootV) {
                    JSONObject menu = detail.getJSONObject("menu");
                    if (menu == null) return;
                    rootV.setVisibility(View.VISIBLE);

                    final Context context = rootV.getContext();
                    RecyclerView rvMain = (RecyclerView) rootV.findViewById(R.id.rl_men_name);
                    TextView tvSum = (TextView) rootV.findViewById(R.id.tv_sum);
                    TextView tvName = (TextView) rootV.findViewById(R.id.tv_name);

                    if (rvMain.getAdapter() == null) {
                        // The nested menu is serialised and parsed again into MenuInfo so it can
                        // be read through typed model classes.
                        String jsonString = menu.toJSONString();
                        MenuInfo menuInfo = JSON.parseObject(jsonString, MenuInfo.class);
                        ArrayList<MenuItemInfo> menus = menuInfo.getContent();
                        if (menus != null && menus.size() > 0) {
                            MenuItemInfo menuItemInfo = menus.get(0);
                            tvName.setText(menuItemInfo.getSeries());

                            String type = menuInfo.getType();
                            // The dish count depends on the menu type. Type "2" sums the dishes
                            // inside every child, so children with 3 and 4 dishes give "包含7道菜品".
                            // Type "1" hides the count, and any other type counts the children
                            // themselves.
                            if ("2".equals(type)) {
                                int num = 0;
                                for (MenuChildInfo childInfo : menuItemInfo.getContent()) {
                                    num += childInfo.getContent().size();
                                }

                                tvSum.setText("包含" + num + "道菜品");
                            } else if ("1".equals(type)) {
                                tvSum.setVisibility(View.GONE);
                            } else {
                                final List<MenuChildInfo> contents = menuItemInfo.getContent();
                                tvSum.setText("包含" + contents.size() + "道菜品");
                            }

                            // The adapter receives the type as well, so it can treat the children
                            // according to the menu type.
                            MenuDishAdapter adapter = new MenuDishAdapter(context, menuItemInfo.getContent(), type);
                            rvMain.setLayoutManager(new LinearLayoutManager(context));
                            rvMain.setAdapter(adapter);
                        }
                    }
                }

                @Override
                public int getItemCount() {
                    // Equals titles.length, since both come from the same map after filtering.
                    return attrGroupedMap.size();
                }
            };

            // Stacking order of the sections is the header, then the group cards, then the promise
            // view.
            adapter.addAdapter(DelegateAdapter.simpleAdapter(buildHeadView(detail)));
            adapter.addAdapter(testAdapter);
            View promiseV = View.inflate(context, R.layout.wedding_series_promise_view, null);
            adapter.addAdapter(DelegateAdapter.simpleAdapter(promiseV));
            view.setAdapter(adapter);

            // Runs after each global layout until the first visible child is found above the top
            // edge, then scrolls back to position 0 and removes itself. While the first child
            // starts at or below the top, the listener stays registered.
            view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    View child = view.getChildAt(0);
                    Log.d("test", "top..." + child.getTop());
                    if (child.getTop() < 0) {
                        view.scrollToPosition(0);
                        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            });
        }

        // For the top bar, -1 is passed for all four right-side icon ids, and only the left back
        // icon is given a drawable.
        DxlTopControllerView customController = new DxlTopControllerView(context);
        customController.setTransRight02ViewResId(-1);
        customController.setTransRight01ViewResId(-1);
        customController.setNormalRight01ViewResId(-1);
        customController.setNormalRight02ViewResId(-1);
        customController.setNormalLeftViewResId(R.drawable.hotel_black_back);
        customController.notifyViewBackground();

        RelativeLayout topRL = new RelativeLayout(context);
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp2.addRule(RelativeLayout.CENTER_VERTICAL);
        topRL.addView(customController, lp2);
        TextView tvTitle = new TextView(context);
        tvTitle.setTextSize(17);
        tvTitle.setTextColor(0xff000000);
        tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // The page title comes from the detail's "name" value.
        tvTitle.setText(((JSONObject) obj).getString("name"));
        RelativeLayout.LayoutParams lpCenter =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lpCenter.addRule(RelativeLayout.CENTER_IN_PARENT);
        topRL.addView(tvTitle, lpCenter);

        RelativeLayout rl = new RelativeLayout(context);
        // The top bar is 44dp high, and the list's top margin below uses the same value so the
        // list starts under it.
        rl.addView(topRL, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) DeviceUtils.dpToPx(context, 44)));

        View bomll = View.inflate(context, R.layout.view_hotel_bom_layout, null);
        // The bottom bar is 57dp high and pinned to the bottom; the list's bottom margin matches
        // it.
        RelativeLayout.LayoutParams lpBom = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) DeviceUtils.dpToPx(context, 57));
        lpBom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rl.addView(bomll, lpBom);
        View online_zx = bomll.findViewById(R.id.online_zx);
        TextView tvYy = (TextView) bomll.findViewById(R.id.tv_yy);

        // Both values come from the fragment arguments; storeGift defaults to false when absent.
        final HotelInfo hotel = (HotelInfo) getArguments().getSerializable("hotel");
        final boolean storeGift = getArguments().getBoolean("storeGift", false);
        online_zx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Chat opens only when a hotel was passed; otherwise the tap does nothing.
                if (hotel != null) {
                    ServiceChatHelper.INSTANCE.openChat(getActivity(), "", hotel.getName(), "");
                }
            }
        });
        // storeGift switches between the gift wording and the site-visit wording, both for this
        // button text and for the toasts after submit.
        if (storeGift) {
            tvYy.setText("领取到店礼");
        } else {
            tvYy.setText("预约看场地");
        }
        tvYy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hotel != null) {
                    // The loading dialog is closed in both callbacks, on success and on error.
                    LoadingHelper.show(getActivity(), "正在保存数据..");
                    // The request carries the hotel name and id, a fixed remark string and a
                    // tracking source from TrackNameHelper for argument 3.
                    OerInfo info = new OerInfo();
                    info.setHotel(hotel.getName());
                    info.setHotel_id("" + hotel.getId());
                    info.setRemark(getResources().getString(R.string.remark_site));
                    info.setOrder_from(TrackNameHelper.getTrackName(3));
                    OrderHelper orderHelper = new OrderHelper(new OrderHelper.OrderCallback() {
                        @Override
                        public void onSuccess(String message) {
                            if (storeGift) {
                                ToastUtil.show("领取成功...");
                            } else {
                                ToastUtil.show("预约成功...");
                            }
                            LoadingHelper.dismiss();
                        }

                        @Override
                        public void onError(String error) {
                            if (storeGift) {
                                ToastUtil.show("领取失败...");
                            } else {
                                ToastUtil.show("预约失败...");
                            }
                            LoadingHelper.dismiss();
                        }
                    });
                    orderHelper.submit(info);
                } else {
                    // Without a hotel no request is sent and no loading dialog is shown.
                    ToastUtil.show("参数为空");
                }
            }
        });

        // Fills the full parent, and the 44dp and 57dp margins keep the list clear of both bars.
        RelativeLayout.LayoutParams contentlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        contentlp.topMargin = (int) DeviceUtils.dpToPx(context, 44);
        contentlp.bottomMargin = (int) DeviceUtils.dpToPx(context, 57);
        rl.addView(view, contentlp);

        return rl;
    }

    @Override
    public Object getPageName() {
        return "HotelWeddingSeriesDetailFragment";
    }

    /**
     * Lists one group's entries as rows of icon, label and value. Keys are snapshotted in map
     * order at construction, so the map must already be filtered when the adapter is built. Every
     * key in the group maps comes from the seeded sets, all of which appear in attrKeys, so the
     * lookup index is always valid. "footnoteFont" and "footnote" both show the label 补充说明.
     */
    class AttrAdapter extends RecyclerView.Adapter {
        private final String[] keys;
        LinkedHashMap<String, String> valueMap;

        public AttrAdapter(LinkedHashMap<String, String> valueMap) {
            final Set<String> keySet = valueMap.keySet();
            this.keys = keySet.toArray(new String[keySet.size()]);
            this.valueMap = valueMap;
        }

        @Override
        public int getItemCount() {
            return keys.length;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            View view = holder.itemView;
            ImageView icon = (ImageView) view.findViewById(R.id.icon);
            TextView tvKey = (TextView) view.findViewById(R.id.tv_key);
            TextView tvValue = (TextView) view.findViewById(R.id.tv_value);

            String key = keys[position];
            String value = valueMap.get(key);
            // Linear search over the 21 keys; the same index picks both the label and the icon.
            int index = attrKeys.indexOf(key);
            tvKey.setText(attrLabels[index]);
            tvValue.setText(value);

            int iconId = attrIcons[index];
            // An icon id of 0 hides the image view, and setImageResource(0) also clears any image
            // left over from a recycled row.
            icon.setVisibility(iconId == 0 ? View.GONE : View.VISIBLE);
            icon.setImageResource(iconId);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = View.inflate(parent.getContext(), R.layout.item_wedding_series_attrs, null);
            return new SimpleViewHolder(view);
        }
    }
}
