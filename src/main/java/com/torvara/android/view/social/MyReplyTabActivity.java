/*
 * Hosts two reply tabs, received and sent, each a MyReplyFragment whose tab type is its pager
 * position and which shares one click listener and one click interceptor. These fields are set on
 * three paths: getItem for fragments newly built, instantiateItem for fragments the
 * FragmentManager already holds, and onAttachFragment for fragments restored after recreation,
 * where the position is parsed from the pager's fragment tag. Tapping a reply opens
 * SubjectReplyActivity with the thread, forum and quoted reply details.
 */
package com.torvara.android.view.social;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.torvara.android.BaseActivity;
import com.torvara.android.R;
import com.torvara.android.model.social.Reply;
import com.torvara.android.widget.DxlTitleView;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyReplyTabActivity extends BaseActivity {

	private TabPageIndicator tabIndicator;
	private ViewPager viewPager;
	private ReplyPagerAdapter pagerAdapter;
	private List<String> tabTitles;
	private DxlTitleView titleView;
	
	@Override
	public void initView(Bundle savedInstanceState) {
		setContentView(R.layout.sns_my_reply_tab_fragment);
		titleView = (DxlTitleView) findViewById(R.id.titleView);
        titleView.addLeftImage(R.drawable.hs_home_icon_back, 20, 20);
		viewPager = (ViewPager) findViewById(R.id.view_pager);
		tabTitles = new ArrayList<String>();
		tabTitles.add(getString(R.string.my_reply_tab_receive));
		tabTitles.add(getString(R.string.my_reply_tab_send));
		pagerAdapter = new ReplyPagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		viewPager.invalidate();
		pagerAdapter.notifyDataSetChanged();
		tabIndicator = (TabPageIndicator) findViewById(R.id.tab_indicator);
		tabIndicator.setViewPager(viewPager);
		// Starts on the received tab, position 0.
		tabIndicator.setCurrentItem(0);
		// Runs after setViewPager so the indicator already has its children when they are tinted.
		colorTabTitles();
	}
	@Override
	public Object initAnalyticsScreenName() {
		return "我的回复tab页";
	}

	@Override
	public void onAttachFragment(Fragment fragment) {
		super.onAttachFragment(fragment);
		// A restored tab builds its view before the pager asks for it, so its fields are set here
		// from the pager's tag "android:switcher:<id>:<position>".
		String tag = fragment.getTag();
		// Fragments without a pager tag, or of other types, are left untouched.
		if (fragment instanceof MyReplyFragment && tag != null && tag.startsWith("android:switcher:")) {
			MyReplyFragment replyFragment = (MyReplyFragment) fragment;
			// For the tag "android:switcher:<id>:1" the text after the last colon is "1", so the
			// fragment gets tab type 1.
			replyFragment.setTabType(Integer.parseInt(tag.substring(tag.lastIndexOf(':') + 1)));
			replyFragment.setTabListener(replyClickListener);
			replyFragment.setClickInterceptor(replyEnabledChecker);
		}
	}
	
	private class ReplyPagerAdapter extends FragmentPagerAdapter {
		/**
		 * Keyed by position, so getItem returns the same instance for a position once one has been
		 * built.
		 */
		private SparseArray<MyReplyFragment> fragmentCache = new SparseArray<MyReplyFragment>();
		public ReplyPagerAdapter(FragmentManager fragmentManager) {
			super(fragmentManager);
		}
		@Override
		public int getCount() {
			return tabTitles.size();
		}
		@Override
		public Fragment getItem(int position) {
			MyReplyFragment cacheFragment = fragmentCache.get(position); 
			if (cacheFragment != null) {
				return cacheFragment;
			}
			MyReplyFragment fragment = new MyReplyFragment();
			fragment.setTabType(position);
			fragment.setTabListener(replyClickListener);
			fragment.setClickInterceptor(replyEnabledChecker);
			fragmentCache.put(position, fragment);
			return fragment;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// FragmentPagerAdapter reuses a fragment it finds by tag without calling getItem, so
			// the fields are set again here and the cache is refreshed with that instance; the
			// cast holds because getItem only builds MyReplyFragment.
			MyReplyFragment fragment = (MyReplyFragment) super.instantiateItem(container, position);
			fragment.setTabType(position);
			fragment.setTabListener(replyClickListener);
			fragment.setClickInterceptor(replyEnabledChecker);
			fragmentCache.put(position, fragment);
			return fragment;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return tabTitles.get(position);
		}
	}
	
	/**
	 * Reports false on every call, and this single instance is handed to every tab fragment.
	 */
	private ReplyEnabledChecker replyEnabledChecker = new ReplyEnabledChecker() {
		
		@Override
		public boolean isEnabled() {
			return false;
		}
	};
	
	public interface ReplyEnabledChecker{
		boolean isEnabled();
	}
	
	private OnReplyClickListener replyClickListener=new OnReplyClickListener() {
		@Override
		public void onReplyClick(Reply reply) {
			// The quoted reply's id, author, message and dateline are collected under their extra
			// keys and then copied into the intent as string extras.
			Map<String, String> map= new HashMap<>();
			map.put("key_reply_pid", reply.getPid());
	        map.put("key_reply_username",reply.getAuthor());
	        map.put("key_reply_quote_message",reply.getMessage());
	        map.put("key_reply_dateline",reply.getDateline());
			Intent replyIntent=new Intent(MyReplyTabActivity.this,SubjectReplyActivity.class);
			// The thread and forum ids go in as separate extras beside isReply set to true.
			replyIntent.putExtra("tid", reply.getTid());
			replyIntent.putExtra("fid", reply.getFid());
			replyIntent.putExtra("isReply", true);
			for(Map.Entry<String,String> e:map.entrySet()){  
				replyIntent.putExtra(e.getKey(), e.getValue());
			}  
			// Started for a result with request code 1.
			startActivityForResult(replyIntent, 1);
			
		}
	};
	public interface OnReplyClickListener{
		void onReplyClick(Reply reply);
	}
	
	//将title颜色改为红色
	private void colorTabTitles(){
		// Only direct children of the indicator that are TextViews get the main red color; other
		// children keep their own color.
		int tabCount=tabIndicator.getChildCount();
		for(int i=0;i<tabCount;i++){
			View child=tabIndicator.getChildAt(i);
			if(child instanceof TextView){
				((TextView) child).setTextColor(getResources().getColor(R.color.main_red));
			}
		}
	}
}
