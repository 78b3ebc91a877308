/*
 * Builds the about page: four tappable rows (share, version check, support phone, disclaimer) and
 * a logo, all handled by one onClick that dispatches by view identity. The version row asks for
 * permission, calls the version API, then reads the cached result and may show an upgrade dialog.
 * That dialog's download button hands the APK URL to the DownloadUtil made in onCreate, which
 * posts progress on an event bus and installs when done. Seven quick logo taps flip the static
 * debug flag that setupTitleView reads when the view is built.
 */
package unnamed;

import unnamed.ApiRequest2.RequestConfig;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.torvara.android.R;
import com.torvara.android.bin.SharParamter;
import com.torvara.android.cachebean.UserInfoCacheBean;
import com.torvara.android.cachebean.ViewCacheManager;
import com.torvara.android.util.DownloadUtil;
import com.torvara.android.view.BaseWebViewActivity;
import com.torvara.android.view.FragmentContainerActivity;
import com.torvara.android.widget.DxlInfoBar;
import com.torvara.android.widget.DxlTitleView;
import com.torvara.library.controller.BusinessHandler;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Views and the download helper are built once per view; the tap-timing fields near the end are
 * kept only for the logo gesture.
 */
public class AboutUsFragment extends BaseFragment2 implements OnClickListener {

	private View rootView;

	private DxlInfoBar shareInfoBar;
	private DxlInfoBar versionInfoBar;
	private DxlInfoBar phoneInfoBar;

	private DxlInfoBar disclaimerInfoBar;

	private ImageView companyLogo;
	private LinearLayout layoutContainer;

	/**
	 * Created in onCreate and unregistered in onDestroy, so it outlives any single upgrade dialog.
	 */
	private DownloadUtil downloadUtil;



	/**
	 * On any exception while building or sending the request, the stack trace is printed and no
	 * toast or dialog appears.
	 */
	@SuppressLint("HandlerLeak")
	private void checkLatestVersion() {

		try {
			CommonApi api = new CommonApi(new RequestConfig()
					.setCallback(new ProgressDialogHelper(activity)).build());
			api.checkVersion(new BusinessHandler(this) {
				@Override
				public void onFailure(RequestError error) {
					showToast("检查更新失败，请稍后重试");
				}

				@Override
				public void onSuccess(Object result) {
					Logger5.info("*****************checkLatestVersion*********************");
					dismissProgress();
					// 服务器获取的版本号
					final UserInfoCacheBean cacheBean = (UserInfoCacheBean) ViewCacheManager
							.getCacheFromTag("51");

					// 如果版本号有新的下载地址时
					if (cacheBean.getDownloadUrl() != null
							&& !cacheBean.getDownloadUrl().equals("")
							&& cacheBean.getVersionCode() != null
							&& !cacheBean.getVersionCode().equals("")) {

						// Runs only when the user taps download, so the target directory is
						// resolved and created lazily at that point.
						OnClickListener downloadClickListener = new OnClickListener() {
							@Override
							public void onClick(View v) {
                                // The APK name comes from the server version code, so each version
                                // is saved to its own file.
                                String fileName = UpgradeUtil.getApkFileName(cacheBean.getVersionCode());
								File dir = activity
										.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
								if (!dir.exists()) {
									dir.mkdir();
								}

								downloadUtil.startDownload(cacheBean.getDownloadUrl(),
										new File(dir, fileName).getAbsolutePath());
							}
						};

						// FORCED and OPTIONAL differ only in the boolean passed to the dialog; any
						// other status shows the up-to-date toast.
						int status = UpgradeUtil.getUpgradeStatus(cacheBean);

						if (status == UpgradeUtil.FORCED) {

                            UpgradeUtil.showUpgradeDialog(cacheBean
									.getVersionCode(), cacheBean.getChangeLog(),
									true, null, downloadClickListener,
									getChildFragmentManager(), UpdateDialogFragment.class.getSimpleName());

						} else if (status == UpgradeUtil.OPTIONAL) {

                            UpgradeUtil.showUpgradeDialog(cacheBean
									.getVersionCode(), cacheBean.getChangeLog(),
									false, null, downloadClickListener,
									getChildFragmentManager(), UpdateDialogFragment.class.getSimpleName());
						} else {

							// Reached when the server gives a URL and version code but the status
							// is neither forced nor optional; with an empty URL or code nothing is
							// shown at all.
							showToast(R.string.update_describe);
						}
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


    /**
     * The debug button is added only if the flag is already on when the view is built; toggling it
     * later via the logo changes nothing until the view is recreated.
     */
    private void setupTitleView() {
        DxlTitleView titleView = rootView.findViewById(R.id.titleView);
        if(AppPaths.forceRefresh) {
            titleView.showRightButton(true);
            titleView.setRightBtnText("调试模式");
            titleView.setOnTitleClickListener(new DxlTitleView.TitleClickListener() {

                @Override
                public boolean handleBack() {

                    // Returning false leaves back handling to the title view's default behaviour.
                    return false;
                }

                @Override
                public void onRightButton1Click() {

                    // The fragment to show is passed through a static field, so it must be set
                    // before the container activity is launched.
                    FragmentContainerActivity.pendingFragment = new DebugSettingsFragment();
                    jumpActivity(FragmentContainerActivity.class);
                }

                @Override
                public void onRightButton2Click() {

                }
            });
        }
    }


    /**
     * Adds the rows to layoutContainer in on-screen order, so layoutContainer must already be
     * found; companyLogo is also looked up here, so bindClickListeners has to run afterwards.
     */
    private void initInfoBars() {

		// 44 dp is converted with the device density; on a density-3.0 screen this gives 132 px.
		int dxlInfoBarHeight = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 44,
				getResources().getDisplayMetrics());

		// This params object, with a 15 dp top margin, is shared by the share and disclaimer rows
		// to open a gap before each group; the middle rows use itemParams with no margin.
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				dxlInfoBarHeight);
		params.topMargin = DeviceUtils.dpToPixelSizeWithMetrics(
				getResources().getDisplayMetrics(), 15);

		LayoutParams itemParams = new LayoutParams(LayoutParams.MATCH_PARENT, dxlInfoBarHeight);

		// 告诉朋友--InfoBar
		shareInfoBar = new DxlInfoBar(activity);
		shareInfoBar.setTitleName("告诉朋友");
		shareInfoBar.setTitleIcon(null);
		shareInfoBar.setBackground(R.drawable.dxlinfobar_selector);
		shareInfoBar.showTopline();
		shareInfoBar.showDivider();
		shareInfoBar.setLayoutParams(params);

		shareInfoBar.hideLabelIcon();
		layoutContainer.addView(shareInfoBar);

		// 版本更新--InfoBar
		versionInfoBar = new DxlInfoBar(activity);
		versionInfoBar.setTitleName("检查新版本");
		versionInfoBar.setTitleIcon(null);
		versionInfoBar.setBackground(R.drawable.dxlinfobar_selector);
		versionInfoBar.setLayoutParams(itemParams);
		versionInfoBar.hideLabelIcon();
		versionInfoBar.showDivider();
		versionInfoBar.setValueAppreance(R.style.text_16_999999);
		// Shows the installed app's version name next to the title.
		versionInfoBar.setValueName("版本:" + NetworkUtil.getVersionName());
		layoutContainer.addView(versionInfoBar);

		// 客服电话--InfoBar
		phoneInfoBar = new DxlInfoBar(activity);
		phoneInfoBar.setTitleName("客服电话");
		phoneInfoBar.setTitleIcon(null);
		phoneInfoBar.setBackground(R.drawable.dxlinfobar_selector);
		phoneInfoBar.showDivider();
		phoneInfoBar.setLayoutParams(itemParams);
		phoneInfoBar.hideLabelIcon();
		phoneInfoBar.showBottomLine();
		phoneInfoBar.setValueAppreance(R.style.text_16_999999);
		phoneInfoBar.setValueName(NumberUtils.getServicePhone());
		layoutContainer.addView(phoneInfoBar);

		// 免责申明--InfoBar
		disclaimerInfoBar = new DxlInfoBar(activity);
		disclaimerInfoBar.setTitleName("隐私与免责申明");
		disclaimerInfoBar.setTitleIcon(null);
		disclaimerInfoBar.setBackground(R.drawable.dxlinfobar_selector);
		disclaimerInfoBar.showTopline();
		disclaimerInfoBar.showBottomLine();
		disclaimerInfoBar.showDivider();
		disclaimerInfoBar.setLayoutParams(params);
		disclaimerInfoBar.hideLabelIcon();
		layoutContainer.addView(disclaimerInfoBar);

		// Logo
		companyLogo = rootView.findViewById(R.id.company_logo);
	}

	private void bindClickListeners() {

		shareInfoBar.setOnClickListener(this);
		versionInfoBar.setOnClickListener(this);
		phoneInfoBar.setOnClickListener(this);
		companyLogo.setOnClickListener(this);
		disclaimerInfoBar.setOnClickListener(this);
	}

	/**
	 * Order matters: the container is found before the rows are built, and listeners are bound
	 * only once the rows exist.
	 */
	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.about_us_layout, null);
		layoutContainer = rootView.findViewById(R.id.layout_container);
		initBaseView();
		initInfoBars();
		bindClickListeners();
		setupTitleView();
		return rootView;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {

		// The clicked view is compared by reference with the stored rows, so only these exact
		// instances are matched.
		if (v == shareInfoBar) {
			com.torvara.android.util.Analytics.sendEvent(activity, "更多-首页", "More_TellFriend",
					"告诉朋友");

			// A PNG copy of the launcher icon is kept in the app root directory, and its path is
			// handed to the tag "qq_client" share.
			final String path = AppEnvironment.getAppRootDir() + File.separator
					+ "icon.png";

			// The bitmap is decoded once and reused by later clicks and by the image shares below;
			// onDestroy recycles it.
			if (shareBitmap == null) {
				shareBitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.ic_launcher);
			}
			// The icon file is written only when missing, on a background thread so file IO stays
			// off the UI thread.
			if (!new File(path).exists()) {
				NamedThread.named(new Thread("\u200bcom.torvara.android.view.profile.AboutUsFragment$2") {

					@Override
					public void run() {

						File iconFile = new File(path);
						FileOutputStream fos = null;
						try {
							fos = new FileOutputStream(iconFile);
							shareBitmap.compress(Bitmap.CompressFormat.PNG, 100,
									fos);
							fos.close();
							fos = null;
						} catch (Exception e) {
							e.printStackTrace();
							if (fos != null) {
								try {
									fos.close();
								} catch (Exception ignored) {
								}
							}
							// If writing fails, the partial file is deleted so the exists check
							// fails again and the next click retries.
							iconFile.delete();
						}
					}
				}, "\u200bcom.torvara.android.view.profile.AboutUsFragment").start();
			}

			ShareManager.getInstance().showShareDialog(activity,
					new SharParamter().getData("", "关于婚宴宝", this),
					new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {

							// Each share option is told apart by its view tag string; any unknown
							// tag counts as cancel.
							String tag = String.valueOf(view.getTag());
							switch (tag) {
							case "qq_client":
								ShareManager.getInstance()
                                        .setShareConfig(new ShareBase.ShareConfig().setEnabled(true))
										.shareQqFriend(
												activity,
												"婚宴宝-结婚预订专家",
												"全球超大婚宴预订网站，新人必上的结婚平台，网罗天下结婚资讯，享受全网低价折扣",
												"http://m.wedding.example?utm_source=app&utm_medium=share", path);
								break;
							case "weixin_timeline":
                                com.torvara.android.util.Analytics.sendEvent(activity, "告诉朋友",
										"More_TellFriend_weixinfriends",
										"微信朋友圈");
								ShareManager.getInstance()
										.setShareConfig(new ShareBase.ShareConfig().setEnabled(true))
										.shareWechatWebpage(
												activity,
												shareBitmap,
												"全球超大婚宴预订平台  结婚圈里的网红APP",
												"全球超大婚宴预订平台  结婚圈里的网红APP",
												"http://m.wedding.example?utm_source=app&utm_medium=share",
												true);
								break;
							case "weibo":
                                com.torvara.android.util.Analytics.sendEvent(activity, "告诉朋友",
										"More_TellFriend_SinaWeibo", "新浪微博");
								String content = "婚宴宝-结婚预订专家，全球超大婚宴预订网站，新人必上的结婚平台，网罗天下结婚资讯，享受全网低价折扣！ "
										+ "婚礼首选@婚宴宝 结婚圈里的网红APP "
										+ "http://m.wedding.example?utm_source=app&utm_medium=share";

								ShareManager.getInstance()
										.setShareConfig(new ShareBase.ShareConfig().setEnabled(true))
										.shareWeiboBitmap(activity, shareBitmap, content);
								break;
							case "weixin_friend":
                                com.torvara.android.util.Analytics.sendEvent(activity, "告诉朋友",
										"More_TellFriend_weixinfriend", "微信好友");
								ShareManager.getInstance()
                                        .setShareConfig(new ShareBase.ShareConfig().setEnabled(true))
										.shareWechatWebpage(
												activity,
												shareBitmap,
												"婚宴宝-结婚预订专家",
												"全球超大婚宴预订网站，新人必上的结婚平台，网罗天下结婚资讯，享受全网低价折扣",
												"http://m.wedding.example?utm_source=app&utm_medium=share",
												false);
								break;
							default:
                                com.torvara.android.util.Analytics.sendEvent(activity, "告诉朋友",
										"More_TellFriend_Cancel", "取消");
								break;
							}
						}
					});
		} else if (v == versionInfoBar) {
			com.torvara.android.util.Analytics.sendEvent(activity, "更多-首页", "More_UpdateEdition",
					"版本更新");

			// The version check starts only after the upgrade permission is granted; a denial does
			// nothing.
			permissionsHelper.requestUpgradePermission(new DynamicPermissionsHelper.PermissionResultCallback() {
				@Override
				public void onGranted() {

					checkLatestVersion();
				}

				@Override
				public void onDenied() {
				}
			});

		} else if (v == phoneInfoBar) {
			com.torvara.android.util.Analytics.sendEvent(activity, "关于我们", "AboutUs_Phone",
					"电话");
			permissionsHelper.requestCallPermission(new DynamicPermissionsHelper.PermissionResultCallback() {
				@Override
				public void onGranted() {

					// The sheet lists one item, the support number; position 0 dials, and any
					// other position counts as cancel.
					ActionSheetDialog.show(activity, "", new String[]{NumberUtils.getServicePhone()}, null, new ActionSheetDialog.ActionSheetListener() {
						@Override
						public void onItemSelected(int position) {

							if (position == 0) {

								com.torvara.android.util.Analytics.sendEvent(activity,
										"关于我们_电话号码", "AboutUs_Phone_MakePhone",
										"电话号码");

								Intent phoneIntent = new Intent(
										Intent.ACTION_CALL, Uri
										.parse("tel:4000000000"));
								// Checking resolveActivity first means no call is attempted when
								// nothing on the device can handle a call intent.
								if (phoneIntent.resolveActivity(activity.getPackageManager()) != null) {

									jumpActivity(phoneIntent);
								}
							} else {
                                com.torvara.android.util.Analytics.sendEvent(activity, "关于我们_电话号码",
										"AboutUs_Phone_Cancel", "取消");
							}
						}
					}, new int[]{R.style.text_16_e83123,
							R.style.text_18_666666, R.style.text_18_666666,
							R.style.text_16_ffffff});
				}

				@Override
				public void onDenied() {
				}
			});

		} else if (v == companyLogo) {
			// Gesture: each tap within 1000 ms of the last keeps the count going; the seventh tap
			// toggles debug mode only if it falls under 2000 ms after the first. Taps at 0, 300,
			// ..., 1800 ms toggle it; taps every 400 ms reach 2400 ms and only reset.
			long currentClickTime = System.currentTimeMillis();

			long diff = currentClickTime - lastTapTime;
			// lastTapTime starts at 0, so the very first tap always counts as a new series.
			if (diff > 1000) {
				tapCount = 1;
				firstTap = true;
			}
			if (firstTap) {
				firstTapTime = currentClickTime;
				firstTap = false;
			}
			lastTapTime = currentClickTime;

			if (tapCount == 7) {
				if ((currentClickTime - firstTapTime) < 2000) {
					AppPaths.forceRefresh = !AppPaths.forceRefresh;
					showToast(AppPaths.forceRefresh ? "调试模式开启" : "调试模式已关闭");
				}
				// After the seventh tap the series restarts whether or not the toggle happened.
				tapCount = 1;
				firstTap = true;
			} else {
				tapCount++;
			}
		} else if (v == disclaimerInfoBar) {
			com.torvara.android.util.Analytics.sendEvent(activity, "关于我们", "AboutUs_Disclaimer",
					"免责申明");
			// Opens the privacy page in the shared web view activity; the extras name the URL, the
			// title and whether the right title icon shows.
			Intent intent = new Intent(activity, BaseWebViewActivity.class);
			intent.putExtra("url", "https://static.example/phone/web/yinsi.html");
			intent.putExtra("title", "隐私政策");
			intent.putExtra("titleRightIconShow", false);
			jumpActivity(intent);
		}
	}

	/**
	 * Lazily decoded in onClick and recycled in onDestroy; null until the share row is first
	 * tapped.
	 */
	private Bitmap shareBitmap = null;
    long firstTapTime;
    long lastTapTime;
    boolean firstTap = true;
    /**
     * Counts taps in the current logo series, starting at 1 so the seventh tap is the one that
     * checks the timing.
     */
    int tapCount = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		downloadUtil = new DownloadUtil();
		downloadUtil.setListener(new DownloadUtil.DownloadListener() {
			@Override
			public void onProgress(int progress) {
				// Download progress goes out on the "app_update" bus; -1 on failure marks the
				// error for any listener there.
				EventBus.getInstance("app_update").post(progress);
			}

			@Override
			public void onFail(Exception e) {
				EventBus.getInstance("app_update").post(-1);
			}

			@Override
			public void onComplete(File apkFile) {
				// When the download finishes, the APK install is started straight away.
				UpgradeUtil.installApk(activity, apkFile);
			}
		});
	}

	@Override
	public void onDestroy() {

		super.onDestroy();
		if (shareBitmap != null) {
			shareBitmap.recycle();
		}
		// Unregistered after the bitmap is released, so a download still running stops reporting
		// once the fragment is gone.
		downloadUtil.unregister();
	}

	@Override
	public String getPageName() {

		// This fixed page name is the one reported for this screen.
		return "关于婚宴宝";
	}
}
