/*
 * Shows the user's sign-in streak and points total, lets them sign in for the day, and hosts two
 * paged lists of point records. initView binds the views, wires the toolbar, refresh and app-bar
 * listeners, and builds the pager. Each onResume and each pull-to-refresh calls loadSignInfo,
 * whose success handler stores the server's streak and credit fields and then drives
 * updateScoreViews and buildSignData. doSignIn posts the sign-in, updates the button and total on
 * screen, and rebuilds the streak strip from the returned day count. The fields haveSignedIn and
 * continueSignDays are written by both network handlers and read by buildSignData, so they must be
 * set before it runs.
 */
package com.torvara.android.view.profile;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.torvara.android.BaseActivity;
import com.torvara.android.R;
import com.torvara.android.model.SignData;
import com.torvara.android.model.more.CodeMsgModel;
import com.torvara.android.view.BaseWebViewActivity;
import com.torvara.android.view.PureWebViewActivity;
import com.torvara.android.widget.ContinuitySignView;
import com.torvara.library.controller.BusinessHandler;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CreditsListFragment;
import unnamed.ToastUtil2;
import com.torvara.android.widget.LoadingDialog;
import unnamed.PointsRequest;
import androidx.fragment.app.FragmentPagerAdapter;
import unnamed.RequestError;

/**
 * 签到和积分Activity
 */
public class SignAndScoreActivity extends BaseActivity {

    private Toolbar toolbar;
    private TextView scoreText;
    private TextView scoreDescText;
    private TextView signButton;
    private ImageView shopAdView;
    private ContinuitySignView continuitySignView;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private AppBarLayout appBarLayout;
    private SwipeRefreshLayout refreshLayout;

    /**
     * Hold the two page fragments. Both getItem and instantiateItem set them, so refreshFragments
     * can reach them even when the FragmentManager restores existing instances instead of calling
     * getItem. Each stays null until the pager has created that page.
     */
    private CreditsListFragment incomeFragment;
    private CreditsListFragment expenseFragment;
    /**
     * The same list is handed to continuitySignView each time; buildSignData clears it and refills
     * it with seven cells.
     */
    private List<SignData> signDataList;
    /**
     * Its isLoading flag makes the sign-in and points-shop handlers ignore repeated taps while one
     * request is in flight.
     */
    private LoadingDialog loadingDialog;
    private CreditsPagerAdapter pagerAdapter;

    /**
     * Whether today is already signed. buildSignData uses it both to shift the day count back by
     * one and to mark today's cell.
     */
    private boolean haveSignedIn = false;
    private int continueSignDays;   //连续签到天数
    private int maxContinueDays;    //最大连续签到天数
    /**
     * Credit amounts are kept as the server's strings and shown as they are; doSignIn parses
     * creditsRemain as an int to add the reward.
     */
    private String signDayCredits;  //签到积分
    private String maxDayCredits;   //最大连续签到奖励积分
    private String creditsRemain;  //剩余总积分
    /**
     * Written by the pager's scroll listener as 0 or 1.
     */
    private int currentPage;
    /**
     * Shared by the app-bar offset listener and the pager scroll listener, so that neither enables
     * pull-to-refresh while the header is collapsed.
     */
    private boolean appBarExpanded = true;

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the summary each time the screen comes back. It touches refreshLayout and
        // continuitySignView, so initView must already have run.
        loadSignInfo();
    }

    /**
     * Fills a seven-cell strip in which index 3 is always today: cells 0-2 are the previous days
     * and 4-6 the coming ones. Each cell gets a visibility flag, a credit amount, a day label and
     * a status: 2 for the earlier days, 1 for today and later, and 3 for today once signed.
     */
    private void buildSignData() {
        // Once today is signed, the server count includes today, so it is reduced by one to mean
        // the days completed before today. For example, 5 reported after signing becomes 4, and
        // today's cell then reads 5天, the same label it had before signing.
        if (haveSignedIn) {
            continueSignDays--;
        }
        // Folds the streak into a 10-day cycle; labels and the extra reward use this reduced
        // value, so 13 days behaves like 3. A result outside 0-9, such as -1 when a count of 0
        // arrives with haveSignedIn true, matches no case and leaves the strip empty.
        continueSignDays = continueSignDays % 10;
        signDataList.clear();
        // Cases 0-2 hide the leading cells that would fall before day 1. Cases 6-9 place the 10th
        // day, which gets maxDayCredits, at index 6, 5, 4 or 3, and labels restart at 1天 after it.
        switch (continueSignDays) {
            case 1:
                // With one day done, cells 0-1 are hidden, cell 2 reads 1天 with the earlier-day
                // status, and today's cell 3 reads 2天.
                for (int i = 0; i < 7; i++) {
                    SignData data = new SignData();
                    if (i < 2) {
                        data.setVisibility(false);
                        data.setStatus(1);
                        data.setScore(signDayCredits);
                        data.setDesc((i - 2) + "天");
                    } else if (i == 2) {
                        data.setVisibility(true);
                        data.setStatus(2);
                        data.setScore(signDayCredits);
                        data.setDesc((i - 1) + "天");
                    } else {
                        data.setVisibility(true);
                        data.setStatus(1);
                        data.setScore(signDayCredits);
                        data.setDesc((i - 1) + "天");
                    }
                    if (haveSignedIn && i == 3) {
                        data.setStatus(3);
                    }
                    signDataList.add(data);
                }
                break;
            case 2:
                // With two days done, cell 0 is hidden, cells 1-2 read 1天 and 2天 as earlier days,
                // and today's cell 3 reads 3天; labels here come straight from i.
                for (int i = 0; i < 7; i++) {
                    SignData data = new SignData();
                    if (i < 1) {
                        data.setVisibility(false);
                        data.setStatus(1);
                        data.setScore(signDayCredits);
                        data.setDesc((i - 2) + "天");
                    } else if (i == 1 || i == 2) {
                        data.setVisibility(true);
                        data.setStatus(2);
                        data.setScore(signDayCredits);
                        data.setDesc(i + "天");
                    } else {
                        data.setVisibility(true);
                        data.setStatus(1);
                        data.setScore(signDayCredits);
                        data.setDesc(i + "天");
                    }
                    if (haveSignedIn && i == 3) {
                        data.setStatus(3);
                    }
                    signDataList.add(data);
                }
                break;
            case 0:
                // With no streak, the three earlier cells are hidden, and labels i - 2 give 1天 for
                // today at index 3 up to 4天 at index 6.
                for (int i = 0; i < 7; i++) {
                    SignData data = new SignData();
                    if (i < 3) {
                        data.setVisibility(false);
                        data.setStatus(1);
                        data.setScore(signDayCredits);
                        data.setDesc((i - 2) + "天");
                    } else {
                        data.setVisibility(true);
                        data.setStatus(1);
                        data.setScore(signDayCredits);
                        data.setDesc((i - 2) + "天");
                    }
                    if (haveSignedIn && i == 3) {
                        data.setStatus(3);
                    }
                    signDataList.add(data);
                }
                break;
            case 3:
            case 4:
            case 5:
            case 6:
                // Cells read (continueSignDays + i - 2)天, so with 4 the strip runs from 2天 to 8天
                // and today is 5天; indices 0-2 take the earlier-day status.
                for (int i = 0; i < 7; i++) {
                    SignData data = new SignData();
                    data.setVisibility(true);
                    if (i < 3) {
                        data.setStatus(2);
                        data.setScore(signDayCredits);
                        data.setDesc((continueSignDays + i - 2) + "天");
                    } else {
                        data.setStatus(1);
                        data.setScore(signDayCredits);
                        data.setDesc((continueSignDays + i - 2) + "天");
                    }
                    // Only at 6 does the strip reach the 10th day: its label, 6 + 6 - 2 = 10天,
                    // sits in the last cell and shows the larger reward.
                    if (i == 6 && continueSignDays == 6) {
                        data.setScore(maxDayCredits);
                    }
                    if (haveSignedIn && i == 3) {
                        data.setStatus(3);
                    }
                    signDataList.add(data);
                }
                break;
            // Index 5 is the 10th day (7 + 5 - 2) and gets maxDayCredits; index 6 starts the next
            // cycle at 1天.
            case 7:
                for (int i = 0; i < 7; i++) {
                    SignData data = new SignData();
                    data.setVisibility(true);
                    if (i < 3) {
                        data.setStatus(2);
                        data.setScore(signDayCredits);
                        data.setDesc((continueSignDays + i - 2) + "天");
                    } else if (i >= 3 && i < 6) {
                        data.setStatus(1);
                        data.setScore(signDayCredits);
                        data.setDesc((continueSignDays + i - 2) + "天");
                    } else if (i == 6) {
                        data.setStatus(1);
                        data.setScore(signDayCredits);
                        data.setDesc("1天");
                    }
                    if (i == 5) {
                        data.setScore(maxDayCredits);
                    }
                    if (haveSignedIn && i == 3) {
                        data.setStatus(3);
                    }
                    signDataList.add(data);
                }
                break;
            // Labels 6天 to 10天 fill indices 0-4, with the reward on index 4; indices 5 and 6
            // restart as 1天 and 2天 through i - 4.
            case 8:
                for (int i = 0; i < 7; i++) {
                    SignData data = new SignData();
                    data.setVisibility(true);
                    if (i < 3) {
                        data.setStatus(2);
                        data.setScore(signDayCredits);
                        data.setDesc((continueSignDays + i - 2) + "天");
                    } else if (i >= 3 && i < 5) {
                        data.setStatus(1);
                        data.setScore(signDayCredits);
                        data.setDesc((continueSignDays + i - 2) + "天");
                    } else if (i == 5 || i == 6) {
                        data.setStatus(1);
                        data.setScore(signDayCredits);
                        data.setDesc((i - 4) + "天");
                    }
                    if (i == 4) {
                        data.setScore(maxDayCredits);
                    }
                    if (haveSignedIn && i == 3) {
                        data.setStatus(3);
                    }
                    signDataList.add(data);
                }
                break;
            // Today's cell 3 is itself the 10th day (9 + 3 - 2) and carries maxDayCredits; indices
            // 4-6 restart at 1天 through i - 3.
            case 9:
                for (int i = 0; i < 7; i++) {
                    SignData data = new SignData();
                    data.setVisibility(true);
                    if (i < 3) {
                        data.setStatus(2);
                        data.setScore(signDayCredits);
                        data.setDesc((continueSignDays + i - 2) + "天");
                    } else if (i == 3) {
                        data.setStatus(1);
                        data.setScore(signDayCredits);
                        data.setDesc((continueSignDays + i - 2) + "天");
                    } else if (i >= 4 && i < 7) {
                        data.setStatus(1);
                        data.setScore(signDayCredits);
                        data.setDesc((i - 3) + "天");
                    }
                    if (i == 3) {
                        data.setScore(maxDayCredits);
                    }
                    if (haveSignedIn && i == 3) {
                        data.setStatus(3);
                    }
                    signDataList.add(data);
                }
                break;
            case 10:
                for (int i = 0; i < 7; i++) {
                    SignData data = new SignData();
                    data.setVisibility(true);
                    if (i < 3) {
                        data.setStatus(2);
                        data.setScore(signDayCredits);
                        data.setDesc((continueSignDays + i - 2) + "天");
                    } else {
                        data.setStatus(1);
                        data.setScore(signDayCredits);
                        data.setDesc((i - 2) + "天");
                    }
                    if (i == 2) {
                        data.setScore(maxDayCredits);
                    }
                    if (haveSignedIn && i == 3) {
                        data.setStatus(3);
                    }
                    signDataList.add(data);
                }
                break;
        }
        // Hands the refilled list to the view; the same list instance is passed every time.
        continuitySignView.setData(signDataList);
    }

    /**
     * Asks the server for the streak and credit summary. Both callbacks stop the refresh spinner,
     * so a pull-to-refresh never stays spinning after this request ends.
     */
    private void loadSignInfo() {
        PointsRequest request = new PointsRequest();
        request.getSignInfo(new BusinessHandler(this) {
            @Override
            public void onFailure(RequestError error) {
                ToastUtil2.show(Toast.makeText(SignAndScoreActivity.this, "服务器异常", Toast.LENGTH_SHORT));
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onSuccess(Object response) {
                refreshLayout.setRefreshing(false);
                // A code of "1" marks success; any other code leaves every field and view
                // unchanged apart from the spinner.
                CodeMsgModel model = (CodeMsgModel) response;
                try {
                    if ("1".equals(model.getCode())) {
                        JSONObject json = new JSONObject(model.getData());
                        creditsRemain = json.optString("creditsRemain");    //剩余总积分

                        String haveSignIn = json.optString("haveSignIn");   //当天是否签到
                        // Any value other than "1", including a missing key, counts as not yet
                        // signed.
                        haveSignedIn = "1".equals(haveSignIn);

                        // optInt yields 0 when the key is missing or not numeric, and
                        // buildSignData treats 0 as no streak.
                        continueSignDays = json.optInt("continueSignInDays");   //连续签到天数
                        signDayCredits = json.optString("signInDayCredits");    //签到积分
                        maxContinueDays = json.optInt("continueMaxSignInDays"); //最大连续签到天数
                        maxDayCredits = json.optString("maxSignInDaysCredits");     //最大连续签到天数奖励积分

                        // buildSignData must follow the assignments above because it decrements
                        // continueSignDays in place; calling it twice without reloading would
                        // subtract twice.
                        updateScoreViews();
                        buildSignData();
                    }
                } catch (JSONException e) {
                    // Malformed data JSON is only logged, and the views keep their previous
                    // values.
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Back navigation and the menu's home item both close the screen; the detail item opens a web
     * page with a fixed title and no right icon.
     */
    private void initToolbar() {
        toolbar.inflateMenu(R.menu.score_detail);
        toolbar.setNavigationIcon(R.drawable.icon_arrowback);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.action_score_detail:
                        Intent intent = new Intent(SignAndScoreActivity.this, BaseWebViewActivity.class);
                        intent.putExtra("url", "http://m.wedding.example/CuXiao/1572");
                        intent.putExtra("title", "兑换说明");
                        intent.putExtra("titleRightIconShow", false);
                        startActivity(intent);
                        break;
                    case android.R.id.home:
                        finish();
                        break;
                    default:
                        break;
                }
                // Returning false reports the click as unhandled to the toolbar.
                return false;
            }
        });
    }

    private void initViewPager() {

        pagerAdapter = new CreditsPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.main_red2));
        tabLayout.setupWithViewPager(viewPager);
        // The limit equals the page count (2), so both fragments stay alive and refreshFragments
        // also refreshes the page that is off screen.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // During a swipe the reported position is the left-hand page, so mid-swipe
                // currentPage still holds the page being left.
                if (position == 0) {
                    currentPage = 0;
                } else if (position == 1) {
                    currentPage = 1;
                }
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Pull-to-refresh is suspended while a swipe is in progress, so horizontal drags
                // don't trigger it. It comes back on idle only if the app bar is expanded.
                refreshLayout.setEnabled(state == ViewPager.SCROLL_STATE_IDLE && appBarExpanded);
            }
        });
    }

    /**
     * Passes true to each list fragment that has been created; fragments that are still null are
     * skipped.
     */
    private void refreshFragments() {
        if (incomeFragment != null) {
            incomeFragment.refresh(true);
        }
        if (expenseFragment != null) {
            expenseFragment.refresh(true);
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Views must be bound here before any call to loadSignInfo, updateScoreViews or
        // buildSignData, which all assume they are non-null.
        setContentView(R.layout.activity_sign_layout);

        toolbar = findViewById(R.id.toolbar);
        initToolbar();

        scoreText = findViewById(R.id.tv_score);
        scoreText.setTypeface(Typeface.DEFAULT_BOLD);
        scoreDescText = findViewById(R.id.tv_score_desc);
        signButton = findViewById(R.id.tv_sign);
        shopAdView = findViewById(R.id.iv_score_shop_ad);
        continuitySignView = findViewById(R.id.coutinue_sign_view);
        viewPager = findViewById(R.id.pager);
        tabLayout = findViewById(R.id.tabs);
        // Called before initViewPager adds the tabs. The posted runnable runs only after this
        // method returns, by which time setupWithViewPager has created the tab views.
        postTabIndicatorPadding();
        appBarLayout = findViewById(R.id.appbar);
        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.main_red2));
        // Moves the spinner's start and end positions down to 100 and 250 pixels, with scaling on.
        refreshLayout.setProgressViewOffset(true, 100, 250);

        // Created before any load, so buildSignData can always clear it.
        signDataList = new ArrayList<SignData>();
        loadingDialog = new LoadingDialog(this);
        setupListeners();

        //ViewPager
        initViewPager();
    }

    private void setupListeners() {

        // Refresh is allowed only when the app bar is fully expanded (offset 0), so pulling down
        // inside the collapsed header scrolls instead. The pager listener keeps it off too while
        // the app bar is not expanded.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                appBarExpanded = i == 0;
                refreshLayout.setEnabled(appBarExpanded);
            }
        });

        // A pull reloads the header summary and both record lists; only the summary request's
        // callbacks stop the spinner.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadSignInfo();
                refreshFragments();
            }
        });
    }

    @Override
    public Object initAnalyticsScreenName() {
        return "签到和积分页面";
    }

    /**
     * Rewrites the header from the stored fields; called after each successful summary load.
     */
    private void updateScoreViews() {
        scoreText.setText(creditsRemain);
        StringBuffer buffer = new StringBuffer();
        // Builds HTML so the two credit amounts render in red through Html.fromHtml.
        // maxContinueDays fills both the streak length and the reward day: with 10 and a reward of
        // 20, the text says to sign 10 days in a row and get 20 points on day 10.
        buffer.append("每日签到送")
                .append("<font color=#E83123>")
                .append(signDayCredits)
                .append("</font>")
                .append("积分,")
                .append("连续签到")
                .append(maxContinueDays)
                .append("天，")
                .append("第")
                .append(maxContinueDays)
                .append("天送")
                .append("<font color=#E83123>")
                .append(maxDayCredits)
                .append("</font>")
                .append("积分");
        scoreDescText.setText(Html.fromHtml(buffer.toString()));
        // The signed state makes the button non-clickable; only the unsigned branch attaches the
        // listener that calls doSignIn.
        if (haveSignedIn) {
            signButton.setText("已签到");
            signButton.setBackgroundResource(R.drawable.btn_has_sigin);
            signButton.setClickable(false);
        } else {
            signButton.setText("签到");
            signButton.setBackgroundResource(R.drawable.btn_not_sigin);
            signButton.setClickable(true);
            signButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doSignIn();
                }
            });
        }
        // Reattached on every summary load. The loading check drops taps while a URL request is
        // pending.
        shopAdView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loadingDialog.isLoading()) {
                    return;
                }
                loadingDialog.showLoading();
                PointsRequest request = new PointsRequest();
                request.getAutoLoginUrl(new BusinessHandler(SignAndScoreActivity.this) {
                    @Override
                    public void onFailure(RequestError error) {
                        loadingDialog.dismiss();
                        showToast("获取积分商城免登陆URL失败");
                    }

                    @Override
                    public void onSuccess(Object response) {
                        loadingDialog.dismiss();
                        CodeMsgModel model = (CodeMsgModel) response;
                        try {
                            if ("1".equals(model.getCode())) {
                                JSONObject json = new JSONObject(model.getData());
                                String autoLoginURL = json.optString("autoLoginURL");
                                // An empty URL, a non-success code or bad JSON leaves the screen
                                // as it is, apart from hiding the dialog.
                                if (!TextUtils.isEmpty(autoLoginURL)) {
                                    Intent intent = new Intent(SignAndScoreActivity.this, PureWebViewActivity.class);
                                    intent.putExtra("url", autoLoginURL);
                                    intent.putExtra("title", "积分商城");
                                    intent.putExtra("titleRightIconShow", false);
                                    startActivity(intent);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    // post TabIndicatorPadding
    private void postTabIndicatorPadding() {
        // Deferred with post so the reflection runs after the tab views exist; see the call order
        // in initView.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                setTabIndicatorPadding(tabLayout, 60, 60);
            }
        });
    }



    /**
     * Two fixed pages, income and expense, each a CreditsListFragment created with type 1 or 2.
     */
    private class CreditsPagerAdapter extends FragmentPagerAdapter {
        private final String[] titles = new String[]{"收入", "支出"};

        CreditsPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when the FragmentManager holds no fragment for
            // the position; any other position returns null.
            switch (position) {
                case 0:
                    incomeFragment = CreditsListFragment.newInstance(1);
                    return incomeFragment;
                case 1:
                    expenseFragment = CreditsListFragment.newInstance(2);
                    return expenseFragment;
            }
            return null;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super returns the existing fragment after a restore without calling getItem, so the
            // fields are updated here as well.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            if (position == 0) {
                incomeFragment = (CreditsListFragment) fragment;
            } else if (position == 1) {
                expenseFragment = (CreditsListFragment) fragment;
            }
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

    /**
     * Reaches into TabLayout's private slidingTabIndicator field by reflection and gives every tab
     * view equal width (weight 1, width 0) with the given dp margins on each side. dp are
     * converted with the system display metrics, so 60dp at density 3 becomes 180 pixels. If the
     * field is absent, the method logs and returns without any change.
     */
    public void setTabIndicatorPadding(TabLayout tlBilateral_History, int leftDip, int rightDip) {
        Class<?> tabLayout = tlBilateral_History.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("slidingTabIndicator");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            return;
        }

        tabStrip.setAccessible(true);
        LinearLayout ll_tab = null;
        try {
            ll_tab = (LinearLayout) tabStrip.get(tlBilateral_History);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        int left = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                leftDip, Resources.getSystem().getDisplayMetrics()));
        int right = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                rightDip, Resources.getSystem().getDisplayMetrics()));

        for (int i = 0; i < ll_tab.getChildCount(); i++) {
            View child = ll_tab.getChildAt(i);
            // Tab padding is cleared so that only the margins set the gap around each tab.
            child.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    /**
     * Posts today's sign-in; the call is ignored while another request holds the loading dialog.
     */
    private void doSignIn() {
        if (loadingDialog.isLoading()) {
            return;
        }
        loadingDialog.showLoading();
        PointsRequest request = new PointsRequest();
        request.signIn(new BusinessHandler(this) {
            @Override
            public void onFailure(RequestError error) {
                loadingDialog.dismiss();
                ToastUtil2.show(Toast.makeText(SignAndScoreActivity.this, "签到失败", Toast.LENGTH_SHORT));
            }

            @Override
            public void onSuccess(Object response) {
                loadingDialog.dismiss();
                CodeMsgModel model = (CodeMsgModel) response;
                try {
                    if ("1".equals(model.getCode())) {
                        JSONObject json = new JSONObject(model.getData());
                        //签到积分
                        String credits = json.optString("credits");
                        //连续签到天数
                        continueSignDays = json.optInt("continueSignInDays");
                        // Set before buildSignData, which then subtracts one from the returned
                        // count so that today stays at index 3.
                        haveSignedIn = true;
                        signButton.setText("已签到");
                        signButton.setBackgroundResource(R.drawable.btn_has_sigin);
                        signButton.setClickable(false);
                        ToastUtil2.show(Toast.makeText(SignAndScoreActivity.this, "连续第" + continueSignDays + "天签到," + "+" + credits + "积分", Toast.LENGTH_SHORT));
                        //总积分自增签到积分
                        int old = Integer.parseInt(creditsRemain);
                        // The total is updated on screen from the stored string: "120" plus "5"
                        // shows 125. creditsRemain itself keeps the old value until the next
                        // loadSignInfo replaces the displayed total.
                        int addCredit = Integer.parseInt(credits);
                        int newCredits = old + addCredit;
                        scoreText.setText(newCredits + "");

                        // Rebuilds the strip and reloads both lists so the new income record
                        // appears.
                        buildSignData();
                        refreshFragments();
                    } else {
                        // A non-success code shows the same failure toast as a network failure.
                        ToastUtil2.show(Toast.makeText(SignAndScoreActivity.this, "签到失败", Toast.LENGTH_SHORT));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
