/*
 * Shows the detail screen for one product. initView reads the product and tag ids from the
 * launching intent, builds a list header with cover, name, price, counts and summary, and then
 * starts the detail and recommendation requests. When the detail arrives, bindProduct fills the
 * header and hands the photos to PhotoAdapter; recommendations become a footer of up to two
 * entries, and each one reopens this same activity. Favorite, comment, quick-reply and share
 * actions first pass through LoginHelper.requireLogin. Favorite changes are posted on an EventBus
 * channel that this screen also listens on, and scrolling swaps the header's interaction bar for a
 * copy pinned below the title.
 */
package com.torvara.android.view.discovery;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torvara.android.BaseActivity;
import com.torvara.android.R;
import com.torvara.android.bin.SharParamter;
import com.torvara.android.model.discovery.MagzinePage;
import com.torvara.android.model.discovery.Product;
import com.torvara.android.model.more.CodeMsgModel;
import com.torvara.android.util.Analytics;
import com.torvara.android.view.BaseWebViewActivity;
import com.torvara.android.view.common.SimpleImageActivity;
import com.torvara.android.widget.DxlImageLayout;
import com.torvara.android.widget.DxlLoadingLayout;
import com.torvara.android.widget.DxlTitleView;
import com.torvara.library.controller.BusinessHandler;

import java.util.ArrayList;
import java.util.List;

import unnamed.DeviceUtils;
import unnamed.EventBus;
import unnamed.HunPinApi;
import unnamed.LoginCallback;
import unnamed.LoginHelper;
import unnamed.ProgressDialogHelper;
import unnamed.ApiRequest2.RequestConfig;
import unnamed.RequestError;
import unnamed.ResultCallback3;
import unnamed.ShareManager;
import unnamed.ViewClickListener;

/**
 * Implements the list scroll listener to drive the pinned interaction bar, and the title listener
 * for the share button.
 */
public class DiscoveryProductDetailActivity extends BaseActivity implements
		AbsListView.OnScrollListener, DxlTitleView.TitleClickListener {
	/**
	 * Read from the intent extra and used by the detail, recommendation and share requests; a
	 * screen opened from a recommendation gets only this id.
	 */
	private String productId;
	/**
	 * Sent only with the recommendation request; it is null when the screen is opened from a
	 * recommendation footer, because that intent carries no tag id.
	 */
	private String tagId;
	/**
	 * Set only when the detail request succeeds; openImageViewer and the share item click return
	 * early while it is still null.
	 */
	private Product product;
	private DxlTitleView titleView;
	private DxlLoadingLayout loadingLayout;
	private ListView listView;
	private TextView topReplyCountView;
	private TextView topFavCountView;
	/**
	 * Copy of the header's interaction bar, shown below the title while the header one is scrolled
	 * under it.
	 */
	private View topInteractionLayout;
	private DxlImageLayout coverImage;
	private TextView nameView;
	private TextView priceView;
	private TextView replyCountView;
	private TextView favCountView;
	private TextView reasonTitleView;
	private TextView reasonContentView;
	private Button replySendButton;
	private View interactionLayout;
	/**
	 * Ids of the two footer entries, read by the click handler when an entry is tapped; the second
	 * stays null when only one recommendation arrives.
	 */
	private String recommendProductId1, recommendProductId2;

	private Button goSellerButton;

	/**
	 * Screen Y of the reply bar at the previous layout pass; 0 until the first pass.
	 */
	private int lastY;
	private TextView wordCountView;

	private View replyLayout;

	private EditText replyEdit;

	/**
	 * Set only when the cover image finishes loading and then passed to the share calls, so it is
	 * null if sharing happens before that.
	 */
	private Bitmap coverBitmap;

	@Override
	public void initView(Bundle savedInstanceState) {

		productId = getIntent().getStringExtra("product_id");
		tagId = getIntent().getStringExtra("tag_id");
		setContentView(R.layout.activity_discovery_product_detail);
		titleView = (DxlTitleView) findViewById(R.id.title_view);
		loadingLayout = (DxlLoadingLayout) findViewById(R.id.loading_layout);
		listView = (ListView) findViewById(R.id.product_listview);
		topInteractionLayout = findViewById(R.id.top_interaction_layout);
		topReplyCountView = (TextView) topInteractionLayout
				.findViewById(R.id.top_product_reply_count);
		topFavCountView = (TextView) topInteractionLayout
				.findViewById(R.id.top_product_fav_count);

		// Inflated without a parent and added as the list header before bindProduct sets any
		// adapter.
		View headerView = LayoutInflater.from(this).inflate(
				R.layout.layout_discovery_product_detail_header, null);
		coverImage = (DxlImageLayout) headerView
				.findViewById(R.id.product_cover);
		nameView = (TextView) headerView.findViewById(R.id.product_name);
		priceView = (TextView) headerView.findViewById(R.id.product_price);
		goSellerButton = (Button) headerView.findViewById(R.id.go_seller);
		interactionLayout = headerView.findViewById(R.id.interaction_layout);
		replyCountView = (TextView) interactionLayout
				.findViewById(R.id.product_reply_count);
		favCountView = (TextView) interactionLayout
				.findViewById(R.id.product_fav_count);
		reasonTitleView = (TextView) headerView.findViewById(R.id.reason_title);
		reasonContentView = (TextView) headerView
				.findViewById(R.id.reason_content);
		listView.addHeaderView(headerView);

		replyLayout = findViewById(R.id.reply_layout);
		replyEdit = (EditText) findViewById(R.id.reply_edit);
		replySendButton = (Button) findViewById(R.id.reply_send);
		wordCountView = (TextView) findViewById(R.id.word_count);

		// Listeners are bound before loading starts, so taps on header views go through
		// viewClickListener from the start.
		bindListeners();

		// Passing true ties this request to loadingLayout through its RequestConfig.
		loadProduct(true);

		loadRecommendations();

		// The matching unregister is in onDestroy; the callback also receives this screen's own
		// posts from toggleFavorite.
		EventBus.getInstance("discovery_refresh_product").register(
				productRefreshCallback);
	}

	/**
	 * Holds the cover URL at index 0 followed by each photo URL; openImageViewer builds it lazily,
	 * and loadProduct clears it on every new result so it is rebuilt from the new data.
	 */
	private ArrayList<String> photoUrls = new ArrayList<String>();

	private View.OnClickListener photoClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Adds 1 because photoUrls holds the cover first: tapping the photo at list position 2
			// opens index 3, which is photos.get(2).
			int index = (Integer) v.getTag() + 1;
			openImageViewer(index);
		}
	};

	/**
	 * Accepts either a Product or a MagzinePage for the same product id; any other result leaves
	 * productId null, so the equals check fails and nothing changes.
	 */
	private ResultCallback3 productRefreshCallback = new ResultCallback3() {
		@Override
		public void onResult(Object result) {
			// product may still be null if a post arrives before the detail request returns.
			if (result != null && product != null) {
				String productId = null;
				boolean isFav = false;
				int favCount = 0;
				if (result instanceof Product) {
					Product p = (Product) result;
					productId = p.getId();
					isFav = p.isFav();
					favCount = p.getCollectionCount();
				} else if (result instanceof MagzinePage) {
					MagzinePage p = (MagzinePage) result;
					productId = p.getId();
					isFav = p.isCollect();
					favCount = p.getCollectionCount();
				}

				// The count is overwritten, not incremented, so getting the same post twice leaves
				// the same count.
				if (product.getId().equals(productId)) {
					product.setFav(isFav);
					product.setCollectionCount(favCount);
					updateFavState();
				}
			}
		}
	};

	@Override
	protected void onDestroy() {
		// Removes the listener added in bindListeners so it no longer fires against this destroyed
		// screen.
		replyLayout.getViewTreeObserver().removeGlobalOnLayoutListener(
				layoutListener);
		EventBus.getInstance("discovery_refresh_product").unregister(
				productRefreshCallback);
		super.onDestroy();
	}

	private void openImageViewer(int startIndex) {
		if (product == null) {
			return;
		}

		List<Product.Photo> photos = product.getPhotos();
		// The list is built once per loaded product, and later opens reuse it.
		if (photoUrls.isEmpty()) {
			photoUrls.add(product.getCoverPath());
			for (Product.Photo photo : photos) {
				photoUrls.add(photo.getUrl());
			}
		}
		Intent intent = new Intent(this, SimpleImageActivity.class);
		intent.putStringArrayListExtra("urls", photoUrls);
		intent.putExtra("startIndex", startIndex);
		jumpActivity(intent);
	}

	/**
	 * Every tappable header view, pinned-bar view and reply view goes to the single
	 * viewClickListener, which dispatches on the view id.
	 */
	private void bindListeners() {
		coverImage.setOnClickListener(viewClickListener);
		goSellerButton.setOnClickListener(viewClickListener);
		topReplyCountView.setOnClickListener(viewClickListener);
		topFavCountView.setOnClickListener(viewClickListener);
		topInteractionLayout.findViewById(R.id.part_top_product_reply_count)
				.setOnClickListener(viewClickListener);
		topInteractionLayout.findViewById(R.id.part_top_product_fav_count)
				.setOnClickListener(viewClickListener);
		replyCountView.setOnClickListener(viewClickListener);
		favCountView.setOnClickListener(viewClickListener);
		interactionLayout.findViewById(R.id.part_product_reply_count)
				.setOnClickListener(viewClickListener);
		interactionLayout.findViewById(R.id.part_product_fav_count)
				.setOnClickListener(viewClickListener);
		replySendButton.setOnClickListener(viewClickListener);
		replyEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Above 200 characters the text is cut back to 200 and the cursor moved to the
				// end; that setText fires this watcher again with length 200, which takes the else
				// branch and shows 200/200. Pasting 205 characters therefore ends at exactly 200.
				if (s.length() > 200) {
					replyEdit.setText(s.subSequence(0, 200));
					replyEdit.setSelection(200);
					showToast("内容最多200个字！");
				} else {
					wordCountView.setText(s.length() + "/200");
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		// Tracks the reply bar's position on screen to tell when the soft keyboard opens or
		// closes.
		replyLayout.getViewTreeObserver().addOnGlobalLayoutListener(
				layoutListener);
		listView.setOnScrollListener(this);
	}

	/**
	 * When loadImmidiately is false, the request is built without a loading layout. Failures are
	 * ignored, so the screen keeps whatever it already shows.
	 */
	private void loadProduct(boolean loadImmidiately) {
		HunPinApi api = loadImmidiately ? new HunPinApi(
				new RequestConfig().addLoadingLayouts(loadingLayout))
				: new HunPinApi();
		api.getDetail(new BusinessHandler(this) {

			@Override
			public void onSuccess(Object result) {
				// The isFinishing check avoids binding views on a screen that is already closing.
				if (result instanceof Product && !isFinishing()) {
					product = (Product) result;
					// Clearing forces openImageViewer to rebuild its URL list from the new
					// product.
					photoUrls.clear();
					bindProduct();
				}
			}

			@Override
			public void onFailure(RequestError err) {

			}
		}, productId);
	}

	private void loadRecommendations() {
		// Uses a default RequestConfig, so no loading layout is tied to this request; a failure
		// leaves the list without a footer.
		HunPinApi api = new HunPinApi(new RequestConfig());
		api.getRecommend(new BusinessHandler(this) {

			@Override
			public void onSuccess(Object result) {
				if (result != null && !isFinishing()) {
					// The result is cast to a list of Product; an empty list adds no footer.
					List<Product> productList = (List<Product>) result;
					addRecommendFooter(productList);
				}
			}

			@Override
			public void onFailure(RequestError err) {

			}
		}, productId, tagId);
	}

	/**
	 * Needs product to be non-null. It puts the same icon and count on the header bar and on the
	 * pinned copy so the two match.
	 */
	private void updateFavState() {
		Drawable drawable = getResources().getDrawable(
				product.isFav() ? R.drawable.ic_discovery_fav
						: R.drawable.ic_discovery_unfav);
		favCountView
				.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null,
						null);
		favCountView.setText(product.getCollectionCount() + "");

		topFavCountView.setCompoundDrawablesWithIntrinsicBounds(drawable, null,
				null, null);
		topFavCountView.setText(product.getCollectionCount() + "");
	}

	/**
	 * Shows only the first two products: a list of one fills slot 1 and leaves slot 2 with its
	 * layout defaults and no click listener.
	 */
	private void addRecommendFooter(List<Product> productList) {
		if (productList != null && productList.size() > 0) {
			View recommendLayout = LayoutInflater.from(this).inflate(
					R.layout.layout_discovery_product_detail_footer, null);
			View recommend1 = recommendLayout
					.findViewById(R.id.recommend_layout_1);
			DxlImageLayout image1 = (DxlImageLayout) recommend1
					.findViewById(R.id.image);
			TextView name1 = (TextView) recommend1.findViewById(R.id.name);
			TextView price1 = (TextView) recommend1.findViewById(R.id.price);
			TextView favCount1 = (TextView) recommend1
					.findViewById(R.id.fav_count);

			View recommend2 = recommendLayout
					.findViewById(R.id.recommend_layout_2);
			DxlImageLayout image2 = (DxlImageLayout) recommend2
					.findViewById(R.id.image);
			TextView name2 = (TextView) recommend2.findViewById(R.id.name);
			TextView price2 = (TextView) recommend2.findViewById(R.id.price);
			TextView favCount2 = (TextView) recommend2
					.findViewById(R.id.fav_count);

			Product p1 = productList.get(0);
			image1.displayImage(p1.getCoverPath());
			recommendProductId1 = p1.getId();
			name1.setText(p1.getName());
			price1.setText("￥" + p1.getPrice());
			favCount1.setText(p1.getCollectionCount() + "");
			recommend1.setOnClickListener(viewClickListener);

			// The footer is added once slot 1 is filled, before slot 2 is checked.
			listView.addFooterView(recommendLayout);

			if (productList.size() > 1) {
				Product p2 = productList.get(1);
				image2.displayImage(p2.getCoverPath());
				recommendProductId2 = p2.getId();
				name2.setText(p2.getName());
				price2.setText("￥" + p2.getPrice());
				favCount2.setText(p2.getCollectionCount() + "");
				recommend2.setOnClickListener(viewClickListener);

			}
		}
	}

	/**
	 * All counter taps share one login-gated branch and are split again inside the login callback.
	 */
	private ViewClickListener viewClickListener = new ViewClickListener() {

		@Override
		public void onViewClick(View v) {
			switch (v.getId()) {
			case R.id.product_cover:
				openImageViewer(0);
				break;

			case R.id.go_seller: {
				Intent intent = new Intent(DiscoveryProductDetailActivity.this,
						BaseWebViewActivity.class);
				intent.putExtra("title", "商家婚品详情");
				// Opens the product's url in the web view screen, so it needs the product to have
				// loaded.
				intent.putExtra("url", product.getUrl());
				intent.putExtra("ignore_back_redirect", true);
				jumpActivity(intent);
			}
				break;

			case R.id.top_product_reply_count:
			case R.id.top_product_fav_count:
			case R.id.part_top_product_reply_count:
			case R.id.part_top_product_fav_count:
			case R.id.product_reply_count:
			case R.id.product_fav_count:
			case R.id.part_product_reply_count:
			case R.id.part_product_fav_count: {
				// Login runs first. The inner switch reads the same v.getId() and splits the eight
				// ids: four comment ids open the reply screen, and four favorite ids toggle the
				// favorite.
				LoginHelper.requireLogin(
						DiscoveryProductDetailActivity.this, new LoginCallback() {
							@Override
							public void onLoginResult(boolean isLogined) {
								if (isLogined) {
									switch (v.getId()) {
									case R.id.top_product_reply_count:
									case R.id.product_reply_count:
									case R.id.part_top_product_reply_count:
									case R.id.part_product_reply_count:
										Analytics
												.sendEvent(
														DiscoveryProductDetailActivity.this,
														"婚品详情", "Faxian_Hunpin_Detail_Comment",
														"评论");

										Intent intent = new Intent(
												DiscoveryProductDetailActivity.this,
												DiscoveryReplyActivity.class);
										intent.putExtra("product_id",
												product.getId());
										jumpActivity(intent);
										break;

									case R.id.top_product_fav_count:
									case R.id.product_fav_count:
									case R.id.part_top_product_fav_count:
									case R.id.part_product_fav_count:
										Analytics
												.sendEvent(
														DiscoveryProductDetailActivity.this,
														"婚品详情", "Faxian_Hunpin_Detail_Collect",
														"收藏");

										toggleFavorite();
										break;
									}
								}
							}

							@Override
							public void onLoginCancelled() {
							}
						});

			}
				break;

			case R.id.recommend_layout_1: {
				// Reopens this same activity for the recommended product; the intent carries no
				// tag_id, so the new screen asks for recommendations with a null tag.
				Intent intent = new Intent(DiscoveryProductDetailActivity.this,
						DiscoveryProductDetailActivity.class);
				intent.putExtra("product_id", recommendProductId1);
				jumpActivity(intent);
			}
				break;

			case R.id.recommend_layout_2: {
				Intent intent = new Intent(DiscoveryProductDetailActivity.this,
						DiscoveryProductDetailActivity.class);
				intent.putExtra("product_id", recommendProductId2);
				jumpActivity(intent);
			}
				break;

			case R.id.reply_send: {
				// Quick reply from the bottom bar, sent only after login succeeds; a cancelled
				// login sends nothing and leaves the text in place.
				LoginHelper.requireLogin(DiscoveryProductDetailActivity.this,
						new LoginCallback() {

							@Override
							public void onLoginResult(boolean isLogined) {
								if (isLogined) {
									Analytics
											.sendEvent(
													DiscoveryProductDetailActivity.this,
													"婚品详情",
													"Faxian_Hunpin_Detail_Comment_enter",
													"婚品详情_快速评论");

									submitReply();
								}
							}

							@Override
							public void onLoginCancelled() {
							}
						});
			}
				break;
			}
		}
	};

	// Shows or hides the word count when the reply bar moves with the soft keyboard
	private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

		@Override
		public void onGlobalLayout() {
			// Skips the check while the reply bar is not attached to a parent.
			if (replyLayout.getParent() != null) {
				int[] location = new int[2];
				replyLayout.getLocationOnScreen(location);
				int newY = location[1];
				// The first layout pass only records lastY. A jump of more than 100 px up means
				// the keyboard opened and the count is shown; a jump of more than 100 px down
				// means it closed, the count is hidden and the reply bar gives up its focus. For
				// example, 1800 to 1000 shows it.
				if (lastY > 0 && newY > 0) {
					if (newY - lastY > 100) {
						replyLayout.clearFocus();
						wordCountView.setVisibility(View.GONE);
					} else if (lastY - newY > 100) {
						// The count is refreshed here because the text watcher updates it only
						// when the text changes, not when the bar reappears.
						wordCountView.setText(replyEdit.getText().length()
								+ "/200");
						wordCountView.setVisibility(View.VISIBLE);
					}
				}
				// Updated on every pass, so each comparison is against the previous layout, not
				// the first one.
				lastY = newY;
			}
		}
	};

	/**
	 * Requests the opposite of the current state: with 12 favorites and not yet favorited, isFav
	 * becomes true and a successful reply sets the count to 13.
	 */
	private void toggleFavorite() {
		// Built with setForceRefresh(true) and a ProgressDialogHelper callback, the same
		// configuration that submitReply uses.
		HunPinApi api = new HunPinApi(
				new RequestConfig().setForceRefresh(true)
						.setCallback(
								new ProgressDialogHelper(
										DiscoveryProductDetailActivity.this))
						.build());
		final boolean isFav = !product.isFav();
		api.setFavorite(new BusinessHandler(this) {

			@Override
			public void onSuccess(Object result) {
				if (result instanceof CodeMsgModel) {
					CodeMsgModel c = (CodeMsgModel) result;
					showToast(c.getMsg());
					// Only code "1" changes local state; any other code just shows the server
					// message.
					if ("1".equals(c.getCode())) {
						product.setFav(isFav);
						product.setCollectionCount(product.getCollectionCount()
								+ (isFav ? 1 : -1));

						// updateFavState is not called here, so the icon and count are redrawn
						// only if this post reaches productRefreshCallback, which initView
						// registered.
						EventBus.getInstance("discovery_refresh_product")
								.post(product);
					}
				}
			}

			@Override
			public void onFailure(RequestError err) {
				// Local state is left unchanged on failure, so the user can tap again.
				showToast("请求失败，请重试");
			}
		}, product.getId(), isFav);
	}

	/**
	 * Runs on each successful detail load and resets every header field from the current product.
	 */
	private void bindProduct() {
		coverImage.displayImage(product.getCoverPath(),
				new DxlImageLayout.SimpleLoadingListener() {
					@Override
					public void onLoadingComplete2(String imageUri,
							DxlImageLayout view, Bitmap loadedImage) {
						// Kept for the share calls, which take a bitmap rather than a path.
						coverBitmap = loadedImage;
					}
				});
		nameView.setText(product.getName());
		priceView.setText("参考价 ￥" + product.getPrice());
		replyCountView.setText(product.getCommentCount() + "");
		topReplyCountView.setText(product.getCommentCount() + "");
		updateFavState();

		// The reason title and the reason text are both hidden when the trimmed summary is empty.
		String summary = product.getSummary().trim();
		reasonContentView.setText(summary);
		reasonTitleView.setVisibility(summary.isEmpty() ? View.GONE
				: View.VISIBLE);
		reasonContentView.setVisibility(summary.isEmpty() ? View.GONE
				: View.VISIBLE);
		// The reply bar is made visible only once a product is bound.
		replyLayout.setVisibility(View.VISIBLE);

		// A new adapter on each load; it reads product directly, so it shows the photos of the
		// current product.
		PhotoAdapter photoAdapter = new PhotoAdapter();
		listView.setAdapter(photoAdapter);
		listView.setVisibility(View.VISIBLE);

		// The share button and title listener are set only when both the id and the WAP URL are
		// present, so share clicks reach onRightButton1Click only for such a product.
		if (!TextUtils.isEmpty(product.getId())
				&& !TextUtils.isEmpty(product.getWapUrl())) {
			titleView.setRightBtnIcon(R.drawable.btn_share);
			titleView.showRightButton(true);
			titleView.setOnTitleClickListener(this);
		}
	}

	/**
	 * Sends the reply text for the loaded product after a minimum-length check.
	 */
	private void submitReply() {
		final String content = replyEdit.getText().toString();
		// Text shorter than 5 characters is rejected here with a toast and no request; the
		// 200-character limit is enforced by the text watcher.
		if (content == null || content.length() < 5) {
			showToast("内容过短");
			return;
		}

		HunPinApi api = new HunPinApi(
				new RequestConfig().setForceRefresh(true)
						.setCallback(
								new ProgressDialogHelper(
										DiscoveryProductDetailActivity.this))
						.build());
		api.saveCommentById(new BusinessHandler(this) {

			@Override
			public void onSuccess(Object result) {
				if (result instanceof CodeMsgModel) {
					CodeMsgModel c = (CodeMsgModel) result;
					showToast(c.getMsg());
					// The edit box is cleared only on code "1", so a rejected reply keeps its text
					// for another try.
					if ("1".equals(c.getCode())) {
						replyEdit.setText("");
					}
				}
			}

			@Override
			public void onFailure(RequestError err) {
				showToast("请求失败，请重试");
			}
		}, product.getId(), content);
	}

	/**
	 * Renders one row per product photo below the header and sizes each image to the row width
	 * while keeping its aspect ratio.
	 */
	private class PhotoAdapter extends BaseAdapter {
		/**
		 * Usable row width in pixels, computed on the first getView call and reused afterwards.
		 */
		private int itemWidth;

		@Override
		public int getCount() {
			return product.getPhotos().size();
		}

		@Override
		public Object getItem(int position) {
			return product.getPhotos().get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(
						DiscoveryProductDetailActivity.this).inflate(
						R.layout.layout_discovery_product_detail_item, null);
				holder = new ViewHolder();
				holder.imageView = (DxlImageLayout) convertView
						.findViewById(R.id.product_photo);
				// The click listener is attached once per inflated row; the position tag set
				// further down tells photoClickListener which photo was tapped.
				holder.imageView.setOnClickListener(photoClickListener);
				holder.contentView = (TextView) convertView
						.findViewById(R.id.product_content);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Screen width minus the row's left and right margins; for example, a 1080 px screen
			// with 24 px margins gives 1032.
			if (itemWidth <= 0) {
				View v = convertView.findViewById(R.id.item_layout);
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) v
						.getLayoutParams();
				itemWidth = DeviceUtils.getScreenWidth() - params.leftMargin
						- params.rightMargin;
			}

			Product.Photo photo = product.getPhotos().get(position);
			int layoutWidth = 0;
			int itemHeight = 0;
			// Without known photo dimensions the layout size stays 0 x 0
			if (photo.getWidth() > 0 && photo.getHeight() > 0) {
				layoutWidth = itemWidth;
				// Height scales by the same ratio as width: an 800 x 600 photo in a 1000 px row
				// gives 600 / (800 / 1000) = 750.
				itemHeight = (int) (((double) photo.getHeight())
						/ (((double) photo.getWidth()) / ((double) itemWidth)));
			}
			holder.imageView.setLayoutSize(layoutWidth, itemHeight);
			holder.imageView.displayImage(photo.getUrl());
			// Set on every bind because rows are recycled, and the tag must match the current
			// position.
			holder.imageView.setTag(position);

			String content = photo.getContent();
			// Captions that are only whitespace are hidden, but the raw text is still set.
			if (content != null && content.trim().length() > 0) {
				holder.contentView.setVisibility(View.VISIBLE);
			} else {
				holder.contentView.setVisibility(View.GONE);
			}
			holder.contentView.setText(content);

			return convertView;
		}

		private class ViewHolder {
			DxlImageLayout imageView;
			TextView contentView;
		}

	}

	@Override
	public boolean handleBack() {
		return false;
	}

	@Override
	public Object initAnalyticsScreenName() {
		// Screen name reported for this activity's analytics.
		return "发现婚品详情页";
	}

	@Override
	public void onRightButton1Click() {
		// Sharing requires login; the analytics event and the dialog happen only when login
		// succeeds.
		LoginHelper.requireLogin(DiscoveryProductDetailActivity.this,
				new LoginCallback() {

					@Override
					public void onLoginResult(boolean isLogined) {
						if (isLogined) {
							Analytics.sendEvent(
									DiscoveryProductDetailActivity.this, "婚品详情",
									"Faxian_Hunpin_Detail_Share", "分享");
							showShareDialog();
						}
					}

					@Override
					public void onLoginCancelled() {
					}
				});
	}

	@Override
	public void onRightButton2Click() {
	}

	private void showShareDialog() {
		// The item click reads the platform key from the tapped view's tag and ignores taps while
		// product is still null.
		ShareManager.getInstance().showShareDialog(this,
				new SharParamter().getData(productId, "", this),
				new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						if (product == null) {
							return;
						}
						// String.valueOf turns a missing tag into the string "null", which matches
						// no case in shareToPlatform, so nothing is shared.
						String type = String.valueOf(view.getTag());
						shareToPlatform(type);
					}
				});
	}

	private void shareToPlatform(String platform) {
		// 拼接WAP版商详统计参数
		String url = product.getWapUrl() + "?utm_source=SNS&utm_medium=share";
		// An unknown key matches no case and shares nothing. The first case passes the cover path,
		// and the others pass coverBitmap.
		switch (platform) {
		case "qq_client": {
			String desc = "99%的新人都从这里淘婚品";
			ShareManager.getInstance().shareQqFriend(this, product.getName(), desc,
					url, product.getCoverPath());
		}
			break;

		case "weibo": {
			String desc = "@乐婚网 婚品推荐: " + product.getName()
					+ " 99%的备婚新人都在关注的婚品有哪些？你都知道吗：" + url;
			ShareManager.getInstance().shareWeiboBitmap(this, coverBitmap, desc);
		}
			break;

		case "weixin_friend": {
			String title = "99%的新人都从这里淘婚品";
			String content = product.getName();
			ShareManager.getInstance().shareWechatWebpage(this, coverBitmap,
					content, title, url, false);
		}
			break;

		case "weixin_timeline": {
			String title = "乐婚网婚品推荐: " + product.getName();
			String content = "乐婚网婚品推荐: " + product.getName();
			ShareManager.getInstance().shareWechatWebpage(this, coverBitmap,
					content, title, url, true);
		}
			break;

		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	// Pins the interaction bar below the title once the header one scrolls under it
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// titleHeight is the screen Y of the title's bottom edge, the line the header bar is
		// compared with; the titleHeight > 0 test below skips that comparison before the title is
		// placed.
		int[] location = new int[2];
		titleView.getLocationOnScreen(location);
		int titleHeight = location[1] + titleView.getMeasuredHeight();
		int[] measure = new int[2];
		interactionLayout.getLocationOnScreen(measure);
		// firstVisibleItem > 0 means the header row has left the list, so the pinned bar shows
		// whatever position interactionLayout reports.
		if ((measure[1] <= titleHeight && titleHeight > 0)
				|| firstVisibleItem > 0) {
			// INVISIBLE rather than GONE keeps the header's height, so the list does not jump when
			// the bars swap.
			interactionLayout.setVisibility(View.INVISIBLE);
			topInteractionLayout.setVisibility(View.VISIBLE);
		} else {
			topInteractionLayout.setVisibility(View.GONE);
			interactionLayout.setVisibility(View.VISIBLE);
		}
	}
}
