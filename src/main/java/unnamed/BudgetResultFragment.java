/*
 * Turns a total price and table count from the fragment arguments into a list of budget items,
 * giving each a fixed share of the price. It then requests tags from the server, and a matching
 * tag can rename an item, replace its URL and show its button. The list adapter is created only
 * when that request succeeds or fails, so items appear after tags have had a chance to bind.
 * Submitting requires login first, then hands a success page to the inherited submit call.
 */
package unnamed;

import unnamed.ApiRequest2.RequestConfig;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.torvara.android.R;
import com.torvara.android.model.TagModel;
import com.torvara.android.model.more.BudgetModel;
import com.torvara.android.util.Analytics;
import com.torvara.android.view.more.LuckyDaysActivity;
import com.torvara.android.widget.DxlTitleView;
import com.torvara.library.controller.BusinessHandler;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class BudgetResultFragment extends BaseSubmitFragment {

  /**
   * One entry per name in the budget_item array, rebuilt from scratch by loadBudgetItems and
   * changed in place by bindTags.
   */
  private ArrayList<BudgetModel> budgets = new ArrayList<BudgetModel>();
  /**
   * Stays empty until the tag request succeeds, and bindTags does nothing while it is empty.
   */
  private List<TagModel> tags = new ArrayList<TagModel>();

  private DxlTitleView titleView;
  private ListView budgetList;
  private TextView priceText;
  private Button submitButton;

  private BudgetAdapter adapter;

  /**
   * Read from an int argument but kept as a double, so the rate products below keep their
   * fractions until they are rounded up.
   */
  private double price;
  private String[] itemNames;

  // Lets a server tag whose URL starts with an item's URL take over that item.
  private void bindTags() {
    if (tags.isEmpty()) {
      return;
    }
    for (BudgetModel budget : budgets) {
      for (TagModel tag : tags) {
        // The break below means only the first matching tag binds to an item. A short item URL
        // such as the dress item's "http" matches any http tag.
        if (tag.getUrl().startsWith(budget.getUrl())) {
          budget.setName(tag.getName());
          budget.setBtnVisible(true);
          budget.setUrl(tag.getUrl());
          // The item URL has just become the tag URL, so the hotel item keeps its computed
          // per-table remark only when the tag URL is exactly the hotel list URL.
          if (!tag.getName1().isEmpty() && !budget.getUrl().equals("torvara://hy/sj/list")) {
            budget.setRemark(tag.getName1());
          }
          break;
        }
      }
    }
  }

  private View.OnClickListener submitClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      if (v.getId() == R.id.btn_submit) {
        Analytics.sendEvent(getActivity(), "预算优化", "WeddingAssistant_Submit",
            "提交");
        // The success page is shown only after a successful login. A cancelled login leaves the
        // screen unchanged.
        LoginHelper.requireLogin(context, new LoginCallback() {
          @Override
          public void onLoginSuccess(boolean isNew) {
            showSuccessPage();
          }

          @Override
          public void onLoginCancel() {
          }
        });
      }
    }
  };

  private void showSuccessPage() {
    String className = LuckyDaysActivity.class.getCanonicalName();

    // The success page takes its image, title, description and entry place from arguments. The
    // same entry place value of 7 is also passed to submit.
    BlankPage f = new BlankPage();
    Bundle args = new Bundle();
    args.putInt("resourceId", R.drawable.ic_submit_success_2);
    args.putString("successTitle", "我们已收到您的预算清单");
    args.putString("successDes", "会尽快为您制定方案，并请您留意专业婚礼顾问的\n来电回复：" + NumberUtils.getServicePhone());
    args.putInt("enter_place", 7);
    f.setArguments(args);
    submit(className, "", "", "", "", 7, null, f);
  }

  @Override
  public View onCreateContentView(LayoutInflater inflater, ViewGroup parent,
      Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.budget_result_layout, null);

    initViews(v);
    // Runs after initViews because loadBudgetItems writes to priceText and submitButton, which
    // initViews sets up.
    loadData();

    return v;
  }

  @Override
  public String getTitle() {
    return "BudgetResultFragment";
  }

  private void initViews(View v) {
    budgetList = (ListView) v.findViewById(R.id.budget_list);
    // Left null so that the first tag response, whether success or failure, creates the adapter
    // and attaches it.
    adapter = null;

    titleView = (DxlTitleView) v.findViewById(R.id.titleView);
    titleView.setOnTitleClickListener(new DxlTitleView.TitleClickListener() {
      @Override
      public void onRightButton2Click() {
      }

      @Override
      public void onRightButton1Click() {
      }

      @Override
      public boolean handleBack() {
        return false;
      }
    });

    // The header is added here, before any adapter is set, which older ListView versions require.
    View header = createHeader();
    budgetList.addHeaderView(header);

    submitButton = (Button) v.findViewById(R.id.btn_submit);
    submitButton.setOnClickListener(submitClickListener);
    // Stays disabled until loadBudgetItems builds the items, and stays disabled for good if the
    // fragment has no arguments.
    submitButton.setEnabled(false);
  }

  private View createHeader() {
    View header = LayoutInflater.from(context).inflate(R.layout.budget_result_header, null);
    priceText = (TextView) header.findViewById(R.id.text_price);
    return header;
  }

  private void loadBudgetItems() {
    Bundle args = getArguments();
    // With no arguments the list stays empty and submit stays disabled. A missing "price" or
    // "tables" key reads as 0.
    if (args == null) {
      return;
    }

    price = args.getInt("price");
    int tables = args.getInt("tables");
    priceText.setText(NumberUtils.formatPrice((int) price));
    itemNames = getResources().getStringArray(R.array.budget_item);
    budgets.clear();

    for (int i = 0, size = itemNames.length; i < size; i++) {
      BudgetModel budget = new BudgetModel();
      double costRate = 0;
      String remarkValue = "";
      String urlString = "";
      String buttonName = "";
      // Each name is matched against string resources. A name that matches none gets a rate of 0
      // and an empty remark, URL and button. The seven rates add up to 1.0.
      String item = itemNames[i];
      if (item.equals(getString(R.string.budget_item_hotel))) {
        costRate = Double.parseDouble("0.5");
        // Example: price 100000 and 20 tables give a hotel share of 50000 and ceil(50000 / 20) =
        // 2500 per table. MessageFormat formats these numbers with locale grouping. If tables is
        // 0, the double division gives Infinity, which the int cast turns into Integer.MAX_VALUE,
        // or NaN when price is also 0, which the cast turns into 0.
        remarkValue = MessageFormat.format("{0}元/桌＊{1}桌＝{2}元",
            (int) Math.ceil(price * costRate / tables), tables, (int) Math.ceil(price * costRate));
        urlString = "torvara://hy/sj/list";
        buttonName = "查看优惠商户";
      } else if (item.equals(getString(R.string.budget_item_wedding))) {
        costRate = Double.parseDouble("0.06");
        remarkValue = "一对一服务、精修入册";
        urlString = "torvara://hs/sj/list";
        buttonName = "查看优惠套餐";
      } else if (item.equals(getString(R.string.budget_item_dress))) {
        costRate = Double.parseDouble("0.05");
        remarkValue = "高端订制、套系租赁、出门纱";
        // Only a prefix, so bindTags can attach any http tag to this item.
        urlString = "http";
        buttonName = "查看优惠商户";
      } else if (item.equals(getString(R.string.budget_item_celebration))) {
        costRate = Double.parseDouble("0.17");
        remarkValue = "司仪、化妆、摄影摄像、场地布置等";
        urlString = "torvara://hq/sj/list";
        buttonName = "查看优惠商户";
      } else if (item.equals(getString(R.string.budget_item_car))) {
        costRate = Double.parseDouble("0.05");
        remarkValue = "头车、跟车、豪车套餐";
        urlString = "torvara://hc/sj/list";
        buttonName = "查看优惠套餐";
      } else if (item.equals(getString(R.string.budget_item_honeymoon))) {
        costRate = Double.parseDouble("0.15");
        remarkValue = "马尔代夫、巴厘岛、希腊";
        urlString = "torvara://my/sj/list";
        buttonName = "查看优惠套餐";
      } else if (item.equals(getString(R.string.budget_item_other))) {
        costRate = Double.parseDouble("0.02");
        remarkValue = "请柬、喜糖、礼品";
        urlString = "torvara://hp/list";
        buttonName = "查看优惠商户";
      }
      budget.setName(item);
      // Each share is rounded up on its own, so the item costs can add up to slightly more than
      // the price.
      String priceValue = NumberUtils.formatPrice((int) Math.ceil(price * costRate));
      budget.setCost(MessageFormat.format(getString(R.string.budget_item_cost_value),
          priceValue));
      budget.setBtn(buttonName);
      budget.setRemark(remarkValue);
      budget.setUrl(urlString);
      // Buttons stay hidden until bindTags finds a tag for the item.
      budget.setBtnVisible(false);
      budgets.add(budget);
    }

    submitButton.setEnabled(true);
  }

  private void loadData() {
    loadBudgetItems();
    // The request is built with caching enabled.
    CommonApi api = new CommonApi(new RequestConfig().enableCache().build());
    BusinessHandler businessHandler = new BusinessHandler(context) {
      @Override
      public void onSuccess(Object obj) {
        // The response is cast without checking, so it is assumed to be a list of TagModel.
        tags = (List<TagModel>) obj;
        refreshAdapter();
      }

      @Override
      public void onFailure(RequestError error) {
        // On failure the list is still shown, with the untagged items and their buttons hidden.
        refreshAdapter();
      }
    };
    api.loadAppTags(businessHandler, "5");
  }

  private void refreshAdapter() {
    bindTags();
    // The first response creates and attaches the adapter. Later responses only redraw the rows.
    if (adapter == null) {
      adapter = new BudgetAdapter();
      budgetList.setAdapter(adapter);
    } else
      adapter.notifyDataSetChanged();
  }

  class BudgetAdapter extends BaseAdapter {

    @Override
    public int getCount() {
      return budgets.size();
    }

    @Override
    public Object getItem(int position) {
      return budgets.get(position);
    }

    @Override
    public long getItemId(int position) {
      return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      // New rows get a holder stored in the view tag. Recycled rows reuse the holder they already
      // have.
      if (convertView == null) {
        BudgetItemHolder holder = new BudgetItemHolder();
        convertView = LayoutInflater.from(context)
            .inflate(R.layout.budget_result_list_item, null);
        holder.nameText = (TextView) convertView.findViewById(R.id.budget_name);
        holder.costText = (TextView) convertView.findViewById(R.id.cost_value);
        holder.remarkText = (TextView) convertView.findViewById(R.id.cost_remart);
        holder.buttonText = (TextView) convertView.findViewById(R.id.cost_button);
        holder.bottomLine = convertView.findViewById(R.id.bottom_line);
        convertView.setTag(holder);
      }
      BudgetItemHolder holder = (BudgetItemHolder) convertView.getTag();
      final BudgetModel model = budgets.get(position);

      holder.nameText.setText(model.getName());
      holder.costText.setText(model.getCost());
      holder.remarkText.setText(model.getRemark());
      holder.buttonText.setText(model.getBtn());

      // Positions here count only budget rows, not the header, so the last budget row hides its
      // divider.
      if (position >= budgets.size() - 1) {
        holder.bottomLine.setVisibility(View.INVISIBLE);
      } else {
        holder.bottomLine.setVisibility(View.VISIBLE);
      }
      // INVISIBLE rather than GONE, so each row keeps the same layout whether or not its button
      // shows.
      holder.buttonText.setVisibility(model.isBtnVisible() ? View.VISIBLE : View.INVISIBLE);

      // The listener is set on every bind because recycled rows must point at the model for their
      // current position.
      holder.buttonText.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          String eventAction = "";
          String eventLabel = "";
          // Analytics labels are chosen by URL prefix. Any other http URL counts as the dress
          // button, and a URL that matches nothing sends the event with an empty action and label.
          if (model.getUrl().startsWith("torvara://hy/sj/list")) {
            eventAction = "Hotel";
            eventLabel = "酒店按钮";
          } else if (model.getUrl().startsWith("torvara://hs/sj/list")) {
            eventAction = "HunSha";
            eventLabel = "婚纱按钮";
          } else if (model.getUrl().startsWith("torvara://hq/sj/list")) {
            eventAction = "HunQing";
            eventLabel = "婚庆按钮";
          } else if (model.getUrl().startsWith("torvara://hc/sj/list")) {
            eventAction = "HunChe";
            eventLabel = "婚车按钮";
          } else if (model.getUrl().startsWith("torvara://my/sj/list")) {
            eventAction = "MiYue";
            eventLabel = "蜜月按钮";
          } else if (!model.getUrl().startsWith("torvara://hp/list")
              && model.getUrl().startsWith("http")) {
            eventAction = "LiFu";
            eventLabel = "礼服按钮";
          }
          Analytics.sendEvent(context, "助手_结婚预算", "B_ZhuShou_YuSuan_" + eventAction,
              eventLabel);
          // Opens the item's current URL, which may be the tag URL set by bindTags, and passes the
          // item name along.
          DeepLinkRouter.openUri(context, context, Uri.parse(model.getUrl()),
              model.getName());
        }
      });
      return convertView;
    }

    class BudgetItemHolder {
      TextView nameText;
      TextView costText;
      TextView remarkText;
      TextView buttonText;
      View bottomLine;
    }

  }
}
