/*
 * Lets the user pick a city and a count before moving on to an order page. The arguments supply
 * the title and a comma-separated city list; the first city is preselected, and the picker over
 * the list opens only when there is more than one city. The next button forwards the choice and
 * selected arguments to an order fragment shown in a container activity, and an event-bus listener
 * closes this page when an order succeeds.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvara.android.R;
import com.torvara.android.view.FragmentContainerActivity;
import com.torvara.android.widget.AddSubNumView;
import com.torvara.android.widget.DxlInfoBar;

import java.util.ArrayList;

/**
 * 选择城市页面
 *
 */

public class OverseasCitySelectFragment extends BaseFragment2 implements View.OnClickListener{
    private TextView titleView, nextButton;
    private AddSubNumView numberView;
    private DxlInfoBar cityBar;
    private OptionsPickerView cityPicker;
    private ArrayList<String> cityList;
    private String name;
    private String[] cityNames;





    private void bindViews(){
        // Sets the count's minimum to 2.
        numberView.setMinNum(2);
        nextButton.setOnClickListener(this);
        // With one city the bar gets no click listener and its arrow is hidden, so the picker
        // cannot be opened.
        if(cityNames.length>1){
            cityBar.setBackgroundResource(R.drawable.bg_comm_item_selector);
            cityBar.setOnClickListener(this);
        }else{
            cityBar.setRightArrowVisibility(View.INVISIBLE);
        }

    }


    private ResultCallback3 finishListener = new ResultCallback3() {
        @Override
        public void onResult(Object o) {
            finishActivity();
        }
    };

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        name = getArguments().getString("key_name", "");
        // Example: "A,B,C" splits into three names; the bar starts with the first and the picker
        // lists all three in the same order.
        cityNames = getArguments().getString("key_city_array","").split(",");
        View view = inflater.inflate(R.layout.honeymoon_select_city_fragment, null);
        titleView = view.findViewById(R.id.title_text);
        titleView.setText(name);
        numberView = view.findViewById(R.id.add_sub_num_view);
        numberView.setEditabelByKeyboard(false);
        cityBar = view.findViewById(R.id.select_city_bar);
        cityBar.setValueName(cityNames[0]);
        nextButton = view.findViewById(R.id.next_btn);
        cityList = new ArrayList<>();
        for(String city:cityNames){
            cityList.add(city);
        }
        // options1 indexes cityList, which holds the same names in the same order as cityNames.
        cityPicker = new OptionsPickerBuilder(context, new OnOptionSelectedListener() {
            @Override
            public void onOptionSelected(int options1, int options2, int options3, View v) {
                cityBar.setValueName(cityList.get(options1));
            }
        }).build();
        cityPicker.setPicker(cityList);
        // Registered here and unregistered in onDestroy under the same channel name, so the
        // listener lives only as long as this fragment.
        EventBus.getInstance("honeymoon_order_success_finish_activity").register(finishListener);
        bindViews();
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.next_btn:
                HoneymoonOrderFragment fragment = new HoneymoonOrderFragment();
                Bundle bundle = new Bundle();
                bundle.putString("key_name",name);
                bundle.putInt("key_num",numberView.getNum());
                // Sends the city currently shown on the bar, which is the first city unless the
                // picker changed it.
                bundle.putString("key_city",cityBar.getValueName().toString());
                bundle.putString("key_image",getArguments().getString("key_image"));
                bundle.putString("key_bizname",getArguments().getString("key_bizname"));
                bundle.putSerializable("key_package_model",getArguments().getSerializable("key_package_model"));
                fragment.setArguments(bundle);
                // The order fragment is handed over through the static pendingFragment field
                // before the container activity is started.
                FragmentContainerActivity.pendingFragment = fragment;
                jumpActivity(FragmentContainerActivity.class);
                break;
            case R.id.select_city_bar:
                cityPicker.show();
                break;
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getInstance("honeymoon_order_success_finish_activity").unregister(finishListener);
        super.onDestroy();
    }

    @Override
    public Object getPageName() {
        return "OverseasWeddingSelectCityFragment";
    }

}
