/*
 * Debug settings screen. createContentView inflates the layout, shows the current state of five
 * switches and several displayed or editable values, and attaches the shared clickListener to
 * every switch bar. Two switches flip static flags (AppEnvironment.enabled and
 * AppPaths.defaultEnabled). The other three flip booleans stored in PreferenceStore. The proxy
 * host and port fields are written back to PreferenceStore only when the title's first right
 * button is pressed. Labels set here and in clickListener use the same on/off strings, so each bar
 * keeps showing the state it toggles.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.torvara.android.R;
import com.torvara.android.cachebean.UserInfoCacheBean;
import com.torvara.android.cachebean.ViewCacheManager;
import com.torvara.android.util.Analytics;
import com.torvara.android.widget.DxlEditTextBarWithLine;
import com.torvara.android.widget.DxlInfoBar;
import com.torvara.android.widget.DxlTitleView;

public class DebugSettingsFragment extends BaseFragment2
{
    /**
     * Switch bars are looked up in createContentView. clickListener relabels the bar it toggles
     * through these references, so they must be assigned before any click arrives.
     */
    DxlInfoBar statBar;
    DxlInfoBar httpLogBar; // 日志开关
    DxlInfoBar forceHttpBar; // http / https
    DxlInfoBar chromeInspectBar; // chrome inspect
    DxlInfoBar dataStatisticsBar;
    TextView channelView;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
        UserInfoCacheBean infoBean = (UserInfoCacheBean) ViewCacheManager
                .getCacheFromTag("51");
        View view = LayoutInflater.from(context).inflate(
                R.layout.app_setting_fragment_layout, null);

        statBar = (DxlInfoBar) view.findViewById(R.id.stat_button);
        httpLogBar = (DxlInfoBar) view.findViewById(R.id.open_http_log_button);
        forceHttpBar = (DxlInfoBar) view.findViewById(R.id.force_http);
        chromeInspectBar = (DxlInfoBar) view.findViewById(R.id.open_chrome_inspect);
        dataStatisticsBar = (DxlInfoBar) view.findViewById(R.id.open_data_statistics);

        statBar.setOnClickListener(clickListener);
        httpLogBar.setOnClickListener(clickListener);
        forceHttpBar.setOnClickListener(clickListener);
        chromeInspectBar.setOnClickListener(clickListener);
        dataStatisticsBar.setOnClickListener(clickListener);

        // Initial labels mirror the current values. For the three stored preferences the default
        // is false when the key has never been written, so those bars show https and 已关闭.
        setBarValue(statBar, AppEnvironment.enabled ? "已开启" : "已关闭");
        setBarValue(httpLogBar, !AppPaths.defaultEnabled ? "已关闭" : "已开启");
        setBarValue(forceHttpBar,
                PreferenceStore.getInstance().getBoolean("force_http", false) ? "http"
                        : "https");
        setBarValue(
                chromeInspectBar,
                PreferenceStore.getInstance().getBoolean("open_chrome_inspect",
                        false) ? "已打开" : "已关闭");
        setBarValue(
                dataStatisticsBar,
                PreferenceStore.getInstance().getBoolean("open_data_statistics_toast",
                        false) ? "已打开" : "已关闭");

        final DxlEditTextBarWithLine debicebar = (DxlEditTextBarWithLine) view
                .findViewById(R.id.edit_clientid);
        // The device id is shown with a label prefix inside the text, and the save handler never
        // reads this bar back.
        debicebar.setValueText("设备id：" + NetworkUtil.getDeviceId());

        final DxlEditTextBarWithLine hostBar = (DxlEditTextBarWithLine) view
                .findViewById(R.id.edit_host);
        // Host starts empty and port shows 0 when nothing has been saved. Both edit bars are read
        // back only in onRightButton1Click below.
        hostBar.setValueText(PreferenceStore.getInstance().getString("proxy_ip",
                ""));
        final DxlEditTextBarWithLine portBar = (DxlEditTextBarWithLine) view
                .findViewById(R.id.edit_proxy_port);
        portBar.setValueText(PreferenceStore.getInstance().getInt("proxy_port",
                0) + "");

        DxlEditTextBarWithLine alisbar = (DxlEditTextBarWithLine) view
                .findViewById(R.id.jpushAlias);
        // The alias comes from PushManager, built from the logged-in user id, and is shown as
        // text. Nothing in this screen reads it back.
        alisbar.setValueText("推送别名："
                + new PushManager(context).buildAlias(LoginHelper.getUserId()));

        DxlTitleView applicationset = (DxlTitleView) view
                .findViewById(R.id.titleView);
        applicationset
                .setOnTitleClickListener(new DxlTitleView.TitleClickListener()
                {
                    @Override
                    public boolean handleBack()
                    {
                        // Back pops this fragment through removeTopFragment and then returns false
                        // to the title view.
                        removeTopFragment();
                        return false;
                    }

                    @Override
                    public void onRightButton1Click()
                    {
                        // 保存
                        String hostStr = hostBar.getText();
                        // Host and port are trimmed before saving. The port text goes through
                        // NumberUtils.parseInt, so it is stored as an int even though the bar
                        // holds free text.
                        PreferenceStore.getInstance().putString("proxy_ip",
                                hostStr.trim());
                        String portStr = portBar.getText();
                        PreferenceStore.getInstance().putInt("proxy_port",
                                NumberUtils.parseInt(portStr.trim()));
                        showToast("保存成功");
                    }

                    @Override
                    public void onRightButton2Click()
                    {
                    }
                });

        channelView = (TextView) view.findViewById(R.id.tv_chen);
        // The channel value is shown as plain text and cannot be edited here.
        channelView.setText(AppInfo.getChannel());

        return view;
    }

    @Override
    public String getPageName()
    {
        return "调试模式开关";
    }

    /**
     * Shared handler for the five switch bars, dispatching on the clicked view's id. As a field
     * initializer it already exists when createContentView passes it to setOnClickListener. Each
     * case computes the new value, stores it, then relabels the bar. The three preference cases
     * read the stored boolean (default false) and write its negation, so repeated taps alternate.
     */
    private View.OnClickListener clickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            String description1 = "已开启";
            String description2 = "已关闭";
            switch (v.getId())
            {
                case R.id.stat_button:
                    // Analytics.enable is called only when the flag turns on. Turning it off just
                    // flips the flag and relabels the bar.
                    AppEnvironment.enabled = !AppEnvironment.enabled;
                    if (AppEnvironment.enabled)
                    {
                        Analytics.enable(context);
                    }
                    setBarValue((DxlInfoBar) v,
                            AppEnvironment.enabled ? description1
                                    : description2);
                    break;

                case R.id.open_http_log_button:
                    AppPaths.defaultEnabled = !AppPaths.defaultEnabled;
                    setBarValue(httpLogBar, AppPaths.defaultEnabled ? description1 : description2);
                    break;
                // Only the stored preference changes here. The toast tells the user the process
                // must be killed for the switch to take effect.
                case R.id.force_http:
                    boolean fStatus = !(PreferenceStore.getInstance().getBoolean(
                            "force_http", false));
                    PreferenceStore.getInstance().putBoolean("force_http",
                            fStatus);
                    setBarValue(forceHttpBar, fStatus ? "http" : "https");
                    ToastUtil2.show(Toast.makeText(getActivity(), "需要把进程杀死才能切换成功",
                            Toast.LENGTH_SHORT));
                    break;
                case R.id.open_chrome_inspect:
                    boolean chStatus = !(PreferenceStore.getInstance().getBoolean(
                            "open_chrome_inspect", false));
                    // The new value is persisted before ChromeInspectHelper.apply() runs, so
                    // anything apply reads from the store sees the toggled value.
                    PreferenceStore.getInstance().putBoolean(
                            "open_chrome_inspect", chStatus);
                    ChromeInspectHelper.apply();
                    // The on-state text is 已打开 rather than description1, matching the initial
                    // label createContentView sets for this bar.
                    setBarValue(chromeInspectBar, chStatus ? "已打开" : description2);
                    break;
                case R.id.open_data_statistics:
                    boolean npStatus = !(PreferenceStore.getInstance().getBoolean(
                            "open_data_statistics_toast", false));
                    PreferenceStore.getInstance().putBoolean(
                            "open_data_statistics_toast", npStatus);
                    setBarValue(dataStatisticsBar, npStatus ? "已打开" : description2);
            }
        }
    };

    /**
     * Single point for writing a bar's status text; both createContentView and clickListener go
     * through it.
     */
    private void setBarValue(DxlInfoBar bar, String value)
    {
        bar.setValueName(value);
    }
}
