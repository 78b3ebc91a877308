/*
 * Hosts a two-choice screen where a radio group and a view pager stay in sync. Checking the goods
 * button shows page 0 and the seller button shows page 1, and swiping checks the matching button.
 * onCreate records a view event, finds the views, then loads the category id and starting page
 * from the intent, and only then attaches listeners. Because the listeners come last, the initial
 * button check and page set send no tab event. The search icon places a prepared search fragment
 * on a static field of the search container activity and starts that activity.
 */
package com.torvara.android.baihe.activity.dress;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.torvara.android.R;
import com.torvara.android.base.BaiheBaseActivity;
import com.torvara.android.view.SearchFragmentContainerActivity;

import unnamed.SearchParamsFactoryBiz;
import unnamed.DressPagerAdapter;
import unnamed.TrackJsonBuilder;
import unnamed.PageTracker;

public class WeddingDressActivity extends BaiheBaseActivity {

  private DressPagerAdapter adapter;

  private RadioButton goodsRb;

  private RadioGroup radioGroup;

  private RadioButton sellerRb;

  private ImageView searchIv;

  private Toolbar toolbar;

  private ViewPager viewPager;

  /**
   * Category id from the WEDDING_CID intent extra; it is passed to the pager adapter and sent with
   * each tab event.
   */
  private String cid;

  @Override
  protected void onCreate(Bundle paramBundle) {
    super.onCreate(paramBundle);
    setContentView(R.layout.activity_wedding_dress);

    PageTracker.trackEvent(context, "26.568.2653.8371.17734");
    initViews();
    initData();
    initListeners();
  }

  private void initViews() {
    this.toolbar = (Toolbar) findViewById(R.id.wedding_dress_title_toolbar);
    this.radioGroup = (RadioGroup) findViewById(R.id.wedding_dress_rg);
    this.goodsRb = (RadioButton) findViewById(R.id.wedding_dress_goods_rb);
    this.sellerRb = (RadioButton) findViewById(R.id.wedding_dress_seller_rb);
    this.searchIv = (ImageView) findViewById(R.id.wedding_dress_title_search_iv);
    this.viewPager = (ViewPager) findViewById(R.id.wedding_dress_vp);
  }

  private void initListeners() {
    this.toolbar.setNavigationOnClickListener(view -> onNavigationClick(view));

    this.searchIv.setOnClickListener(view -> onSearchClick(view));

    this.radioGroup.setOnCheckedChangeListener((group, checkedId) -> onTabChecked(group, checkedId));

    this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrollStateChanged(int paramAnonymousInt) {
      }

      @Override
      public void onPageScrolled(int paramAnonymousInt1, float paramAnonymousFloat,
          int paramAnonymousInt2) {
      }

      @Override
      public void onPageSelected(int paramAnonymousInt) {
        // Checking a button that is already checked changes nothing, so a pager move started by
        // onTabChecked does not loop back into it.
        switch (paramAnonymousInt) {
          default:
            return;

          case 0:
            WeddingDressActivity.this.goodsRb.setChecked(true);
            return;

          case 1:
            WeddingDressActivity.this.sellerRb.setChecked(true);
            return;
        }
      }
    });
  }

  private void initData() {
    this.cid = getIntent().getStringExtra("WEDDING_CID");
    this.adapter = new DressPagerAdapter(getSupportFragmentManager(), this.cid);
    this.viewPager.setAdapter(this.adapter);
    this.viewPager.setOffscreenPageLimit(2);
    // Any value other than 0 checks the seller button, so an index of 1 opens on page 1 with
    // sellers checked.
    int i = getIntent().getIntExtra("show_indxe", 0);
    this.viewPager.setCurrentItem(i);
    if (i == 0) {
      this.goodsRb.setChecked(true);
    } else {
      this.sellerRb.setChecked(true);
    }
  }

  @Override
  public String getPageName() {
    return "婚纱礼服主页";
  }

  private void onNavigationClick(View paramView) {
    finish();
  }

  private void onSearchClick(View paramView) {
    // The static field is set first so that it is already in place when the search activity is
    // created.
    SearchFragmentContainerActivity.pendingFragment = SearchParamsFactoryBiz.create(1);
    startActivity(new Intent(context, SearchFragmentContainerActivity.class));
  }

  private void onTabChecked(RadioGroup paramRadioGroup, int paramInt) {
    // Each tab change logs its own event with the category id, then moves the pager; any other id
    // does nothing.
    switch (paramInt) {
      case R.id.wedding_dress_seller_rb:
        PageTracker.trackEventWithData(context, "26.568.2653.8369.17732",
            new TrackJsonBuilder().cid(this.cid).build());
        this.viewPager.setCurrentItem(1);
        break;

      case R.id.wedding_dress_goods_rb:
        PageTracker.trackEventWithData(context, "26.568.2653.8370.17733",
            new TrackJsonBuilder().cid(this.cid).build());
        this.viewPager.setCurrentItem(0);
        break;
    }
  }
}
