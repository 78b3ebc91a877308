/*
 * Runs the first-launch screen: a stack of full-screen intro images driven by a pager, then a
 * password login panel or an SMS-code register panel swapped into splashContainer. The shared
 * fields loginState, isIntroShowing and skipLogin decide what onClick, the back key and the logo
 * listener do. The static CacheDirProvider.codeSentTime drives the verify-code countdown. Results
 * from LoginService reach the static loginCallback, and one-key login goes through
 * loginController, which answers through the LoginView methods. loadIntroImages in onCreate needs
 * introFrame and skipLogin, which only initView sets.
 */
package com.torvara.android.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvara.android.BaseActivity;
import com.torvara.android.R;
import com.torvara.android.apihepler.VerifyCodeApi;
import com.torvara.android.cachebean.CommUseCacheBean;
import com.torvara.android.cachebean.UserInfoCacheBean;
import com.torvara.android.cachebean.ViewCacheManager;
import com.torvara.android.controller.CacheDirProvider;
import com.torvara.android.util.Analytics;
import unnamed.LoginCallback;
import unnamed.LoginHelper;
import com.torvara.android.model.more.CodeMsgModel;
import com.torvara.android.view.login.LoginController;
import unnamed.DebugSettingsFragment;
import com.torvara.android.view.profile.LoginVerifiedActivity;
import com.torvara.android.widget.DxlEditTextBar;
import com.torvara.android.widget.DxlTitleView;
import com.torvara.android.widget.LoadingDialog;
import com.torvara.android.widget.viewflow.CirclePageIndicator;
import com.torvara.library.controller.BusinessHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import com.torvara.android.util.BitmapUtils;
import unnamed.RequestError;
import unnamed.DeviceUtils;
import unnamed.AnimationHelper;
import unnamed.PreferenceStore;
import unnamed.TipType;
import unnamed.GiftDialogManager;
import unnamed.ImageCacheCleaner;
import unnamed.IntroPagerAdapter;
import unnamed.LoginService;
import unnamed.PropertyAnimator;
import unnamed.RegisterViewHolder;
import unnamed.ApiRequest2.RequestConfig;
import unnamed.ServicePhoneProvider;
import unnamed.StringUtils;
import unnamed.TextStyleUtils;

/**
 * Implements LoginView so the LoginController built in onCreate can report a failed one-key login
 * or ask for the register flow.
 */
public class SplashIntroActivity extends BaseActivity implements
		View.OnClickListener, LoginController.LoginView {
	private RelativeLayout contentContainer;
	private EditText codeInput;
	private RelativeLayout splashContainer;
	
	/**
	 * Callback notified of the login / register result
	 */
	public static LoginCallback loginCallback;

	/**
	 * Which panel is currently shown: "login_state", "regist_state" or empty for the intro pages
	 */
	private String loginState = "";
	/**
	 * Intro page images
	 */
	int[] imageResIds = {R.drawable.splash_intro_1, R.drawable.splash_intro_2, R.drawable.splash_intro_3, R.drawable.splash_intro_4};
	
	/**
	 * Index of the selected intro page, set in onPageSelected; bringCurrentImageToFront uses it to
	 * pick the image id from imageResIds.
	 */
	private int currentPage = 0;
	
	private ImageView backgroundImage;
	private View codeBox;
	private Button loginButton;
	private ViewPager introPager;
	
	private TextView hintView;
	private FrameLayout introFrame;
	CirclePageIndicator pageIndicator;
	LinearLayout introContainer;
	/**
	 * Read from the "isInside" intent extra in initViews and again in every onResume; when true,
	 * onResume builds the blurred background and jumps straight to the login panel, and
	 * showLoginPanel skips its enter animation.
	 */
	private boolean isInside = false;
	private View overlayView;
	/**
	 * X position recorded on ACTION_DOWN and compared against the ACTION_UP position to detect a
	 * right swipe.
	 */
	private float touchStartX = 0;
	private TextView skipLoginText;

	private TextView enterButton;

	private ImageView logoImage;

	private TextView switchToRegisterText;
	private DxlEditTextBar phoneBar;
	private DxlEditTextBar passwordBar;
	private View loginPanel;
	private View registerPanel;
	private LinearLayout bottomBar;
	private ImageButton backButton;
	
	/**
	 * Posted from onPageSelected, which removes any pending copy first so only the latest page
	 * change reorders the images.
	 */
	Runnable bringImageToFront = new Runnable() {

		@Override
		public void run() {
			bringCurrentImageToFront();
		}
	};
	private TextView registerButton;
	private TextView codeButton;
	private EditText phoneInput;
	
	private Handler handler;
	private LoginController loginController;
	/**
	 * Whether the intro pages are showing instead of a login / register panel
	 */
	private boolean isIntroShowing = true;
	/**
	 * Keyed by drawable resource id, not page index; built once by loadIntroImages and emptied and
	 * nulled in onDestroy.
	 */
	HashMap<Integer, WeakReference<ImageView>> weakImageViews;
	/**
	 * Loaded from the "skip_login" preference in initView; when true the intro pager is never set
	 * up, the swipe listener is not installed and applyTheme draws the colored overlay.
	 */
	private boolean skipLogin = false;
	/**
	 * Set after a successful code request; onResume uses it to choose between the get-code and
	 * re-get-code button texts.
	 */
	private boolean codeSent = false;
	/**
	 * Starts from the "gift_dialog_toggle" preference; showLoginGift turns it off in memory and in
	 * the preference once the dialog has been shown.
	 */
	private boolean showLoginGift = true;
	/**
	 * Written on the worker thread in prepareBlurredBackground and read on the UI thread by
	 * enterApp and showRegisterState(false); it stays null until a blur has run, which leaves
	 * backgroundImage empty.
	 */
	private Bitmap bannerBitmap = null;
	private RegisterViewHolder registerViewHolder;

	/**
	 * Updates the verify code button once per second until 60 seconds have passed since the code was sent
	 */
	private Runnable countdownRunnable = new Runnable() {
		
		@Override
		public void run() {
			// The countdown uses the static send time rather than a counter, so a restart after a
			// new panel or resume continues from the real elapsed time.
			long now = System.currentTimeMillis();
			if (now - CacheDirProvider.codeSentTime < 60000L) {
				// Integer division truncates: a code sent 12.5 s ago gives 12500 / 1000 = 12, so
				// the button shows 48.
				int leftTime = 60
						- (int) ((now - CacheDirProvider.codeSentTime) / 1000);
                codeButton.setText("\u9a8c\u8bc1\u7801(" + leftTime + ")");
				codeButton.setEnabled(false);
				// Re-posts itself every second until the 60 s window has passed.
				handler.postDelayed(this, 1000);
			}else{
				// Resetting to 0 stops resumeCountdown from restarting the loop and lets
				// initRegisterPanel enable the button again.
				CacheDirProvider.codeSentTime = 0;
                registerViewHolder.onCountdownFinished();
				codeButton.setText(getResources().getString(R.string.getVerifyCode));
				codeButton.setEnabled(true);
			}
		}
	};
	protected UserInfoCacheBean userInfoCache;

    public SplashIntroActivity() {
        Runnable hideHint = new Runnable() {
			@Override
			public void run() {
				hintView.setVisibility(View.GONE);
				AnimationHelper.getInstance().hide(hintView);
			}
		};

    }

    /**
     * Requests an SMS verify code for the entered phone number
     */
	private void requestVerifyCode() {
		// Requests an SMS code for the phone field, storing the number in the static
		// CacheDirProvider.codePhone first; a LoadingDialog attached to the request config is
		// shown while it runs.
		Analytics.trackEventWithParams(this, "\u767b\u5f55\u6ce8\u518c\u9875", "Default_Login_CheckBut",
				"\u9ed8\u8ba4\u767b\u5f55_\u9a8c\u8bc1\u7801", null);
		final String phoneString = phoneInput.getText().toString().trim();
		CacheDirProvider.codePhone = phoneString;

        RequestConfig builder = new RequestConfig();
		builder.progressDialog = new LoadingDialog(this, "\u6b63\u5728\u8bf7\u6c42\u9a8c\u8bc1\u7801...");
		VerifyCodeApi verifyApi = new VerifyCodeApi(builder);
		verifyApi.sendVerifyCode(new BusinessHandler(this) {
			@Override
			public void onSuccess(Object result) {
				if (result instanceof CodeMsgModel) {
					CodeMsgModel mCodeMsgModel = (CodeMsgModel) result;
					Analytics.INSTANCE.onVerifyCodeResult("1".equals(mCodeMsgModel.getCode()),mCodeMsgModel.getMsg());
					// Only code "1" counts as sent; any other code shows the server's message and
					// leaves the countdown state unchanged.
					if ("1".equals(mCodeMsgModel.getCode())) {
						registerViewHolder.onCodeSent();
						codeSent = true;
						// The send time must be set before resumeCountdown, which only posts the
						// countdown when the time is non-zero.
						CacheDirProvider.codeSentTime = System.currentTimeMillis();
						resumeCountdown();
						showVerifyToast("\u8bf7\u67e5\u6536\u77ed\u4fe1",3000);
					} else {
						showVerifyToast(mCodeMsgModel.getMsg(),3000);
					}
				}
			}

			@Override
			public void onFailure(RequestError error) {
				showVerifyToast("\u77ed\u4fe1\u53d1\u9001\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
			}
		}, phoneString);
	}

	private void hideBackButton() {
		backButton.setVisibility(View.GONE);
	}

	/**
	 * Inflates the password login panel
	 */
	private void initLoginPanel() {
		// Inflated with no parent; showLoginPanel attaches it to splashContainer later.
		loginPanel = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_login, null);
		phoneBar = (DxlEditTextBar) loginPanel.findViewById(R.id.bar_phone);
		passwordBar = (DxlEditTextBar) loginPanel.findViewById(R.id.bar_password);
		String account = PreferenceStore.get("user_info").getString("account", "");
        // The saved account is stored encoded and has to be decoded before it can prefill the
        // phone field.
        account = unnamed.AccountCrypto.decodeToString(account);
		phoneBar.setValueText(account);
		loginButton = (Button) loginPanel.findViewById(R.id.view_login_button);
		// The forget-password view gets a click listener but is hidden, so its onClick case is
		// unreachable from this panel while it stays GONE.
		View uploadRole = loginPanel.findViewById(R.id.btn_forget_psw);
		uploadRole.setOnClickListener(this);
		uploadRole.setVisibility(View.GONE);
		loginButton.setOnClickListener(this);
	}

	/**
	 * Inflates the SMS code register panel
	 */
	private void initRegisterPanel() {
		// Called from initViews and again for handler message 1; each call inflates a fresh panel
		// and rebinds codeBox, codeButton, phoneInput, codeInput and registerButton to it.
		registerPanel = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.intro_register,
				null);
		registerViewHolder =new RegisterViewHolder(registerPanel);
        registerViewHolder.init();

		
		View doEnterButton = registerPanel.findViewById(R.id.btn_enter);
		doEnterButton.setOnClickListener(this);
		codeBox = registerPanel.findViewById(R.id.code_box);
		codeButton = (TextView) registerPanel.findViewById(R.id.bar_yzm_tv);
		phoneInput = (EditText) registerPanel.findViewById(R.id.bar_phone_et);
		// The code button starts disabled and is enabled only when the phone field already holds
		// 11 characters and no countdown is running.
		codeButton.setEnabled(false);
		
		codeInput = (EditText) registerPanel.findViewById(R.id.bar_yzm_code);
		registerButton = (TextView) registerPanel.findViewById(R.id.view_register_button);
		codeButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		
		String phoneString = phoneInput.getText().toString().trim();
		if (phoneString.length() == 11 && CacheDirProvider.codeSentTime == 0) {
			codeButton.setEnabled(true);
		}
		TextView agreeMent = (TextView) registerPanel.findViewById(R.id.click_agree);
		agreeMent.setOnClickListener(this);
		final View helpPanel = registerPanel.findViewById(R.id.help_panel);
		final DxlTitleView helpTitle = (DxlTitleView) registerPanel.findViewById(R.id.help_title);
		helpTitle.setOnTitleClickListener(new DxlTitleView.TitleClickListener() {
			
			@Override
			public void onRightButton2Click() {
			}
			
			@Override
			public void onRightButton1Click() {
			}
			
			// Returning true consumes the back action, so the title's back button only closes the
			// agreement panel.
			@Override
			public boolean handleBack() {
				helpPanel.setVisibility(View.GONE);
				return true;
			}
		});
		WebView agreeDetail = (WebView) registerPanel.findViewById(R.id.web_view);
		// Loads a bundled HTML asset into the agreement WebView inside the help panel.
		agreeDetail.loadUrl("file:///android_asset/yinsi2.html");
		
		TextView textView1 = (TextView) registerPanel.findViewById(R.id.view_register_title);
		unnamed.TextViewStyler.applyTextSize(textView1, 11);
		
		agreeMent = (TextView) registerPanel.findViewById(R.id.click_agree);
		unnamed.TextViewStyler.applyTextSize(agreeMent, 11);

	}

	private void initViews() {
		// Binds the activity-level views, creates the main-thread handler and inflates both
		// panels; applyTheme must run after both inflations because it styles views from each
		// panel.
		splashContainer = (RelativeLayout) findViewById(R.id.splash_container);
		contentContainer = (RelativeLayout) findViewById(R.id.container_content);
		backButton = (ImageButton) findViewById(R.id.btn_back);
		backgroundImage = (ImageView) findViewById(R.id.img_bg);
		logoImage = (ImageView) findViewById(R.id.logo_img);
		hintView = (TextView) findViewById(R.id.tips_tv);
		switchToRegisterText = (TextView) findViewById(R.id.intro_switch_to_register);

		
		skipLoginText = (TextView) findViewById(R.id.intro_skip_button);
		bottomBar = (LinearLayout) findViewById(R.id.intro_bottom_bar);
		introFrame = (FrameLayout) findViewById(R.id.intro_container_layout);
		introPager = (ViewPager) findViewById(R.id.introductionpager);
		// view pager index chooser
		pageIndicator = (CirclePageIndicator) findViewById(R.id.introductionindicator);
		switchToRegisterText.setOnClickListener(this);
		skipLoginText.setOnClickListener(this);
		backButton.setOnClickListener(this);
		// Swipe-back to the intro pages exists only when the intro is in use; with skipLogin the
		// bottom bar is hidden instead.
		if (!skipLogin) {
			// swiping right by more than 200px returns to the intro pages
			splashContainer.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					float newXPos = event.getX();
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						touchStartX = event.getX();
						break;
					case MotionEvent.ACTION_UP:
						// A right swipe of more than 200 px dismisses the panels, e.g. down at
						// x=50 and up at x=260 gives 250 < 260. Every event returns true, so the
						// container consumes all touches.
						if (touchStartX + 200 < newXPos) {
							dismissPanels();
						}
						return true;
					}
					return true;
				}
			});
		} else {
			bottomBar.setVisibility(View.GONE);
		}
		isInside = getIntent().getBooleanExtra("isInside", false);

		// Bound to the main looper, so the countdown and image-reorder runnables run on the UI
		// thread; message 1 rebuilds the register panel and shows it animated.
		handler = new Handler(Looper.getMainLooper()){

			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 1) {
					backgroundImage.setVisibility(View.VISIBLE);
					initRegisterPanel();
					showRegisterState(true);
					contentContainer.setVisibility(View.VISIBLE);
					splashContainer.setVisibility(View.VISIBLE);
					switchToRegisterText.setVisibility(View.GONE);
					AnimationHelper.getInstance().show(contentContainer);
				}
			}
			
		};
		enterButton = (TextView) findViewById(R.id.enter_btn);
		enterButton.setOnClickListener(this);
		// Cache looked up by tag "51"; its getLoginMsg text is what the login and register failure
		// paths show.
		userInfoCache = (UserInfoCacheBean) ViewCacheManager.getCacheFromTag("51");
		initRegisterPanel();
		initLoginPanel();
		applyTheme();
		updateSkipLoginVisibility();
		// Debug builds only: a long press hands a DebugSettingsFragment to
		// FragmentContainerActivity through its static pendingFragment before starting it.
		// Returning false leaves the long press unconsumed, so the view can still deliver its
		// click.
		if (com.torvara.library.controller.LibraryConfig.debug) {
			enterButton.setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					FragmentContainerActivity.pendingFragment = new DebugSettingsFragment();
					jumpActivity(FragmentContainerActivity.class);
					return false;
				}
			});
		}
	}

	private void setupIntroPager() {
		// Delays the reorder by 200 ms before KitKat and runs it right away on later versions.
		pageIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				currentPage = position;
				handler.removeCallbacks(bringImageToFront);
				handler.postDelayed(bringImageToFront, 
						Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT?200:0);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

		// The indicator stays hidden; it is still bound to the pager so its page listener receives
		// page changes.
		pageIndicator.setVisibility(View.GONE);
		introPager.setAdapter(new IntroPagerAdapter(this));
		pageIndicator.setViewPager(introPager);
		pageIndicator.setSnap(true);
	}

	/**
	 * Stacks the intro images in the frame, the first image ending up on top
	 */
	private void loadIntroImages() {
		// Runs once, and never with skipLogin. Images are added last to first, so with four images
		// the order is 4, 3, 2, 1 and the first image, added last, draws on top in the
		// FrameLayout.
		if (weakImageViews == null && !skipLogin) {
			weakImageViews = new HashMap<Integer, WeakReference<ImageView>>();
				for (int i = imageResIds.length -1; i >= 0; i--) {
					ImageView view = new ImageView(this);
					view.setImageResource(imageResIds[i]);
					view.setScaleType(ImageView.ScaleType.CENTER_CROP);
					introFrame.addView(view);

					WeakReference<ImageView> weakView = new WeakReference<ImageView>(
							view);
					weakImageViews.put(imageResIds[i], weakView);
				}
		}
	}

	/**
	 * Registers with the phone and SMS code, passing a tracking key built from the "reg_scene"
	 * intent extra. Success only notifies loginCallback; failure notifies it and toasts the cached
	 * login message.
	 */
	private void submitRegister() {
		String mobile = phoneInput.getText().toString().trim();
		String mMsgCodeStr = codeInput.getText().toString().trim();
		String token = getIntent().getStringExtra("reg_scene");
		String refer = LoginHelper.buildZiyouTrackingKey(token);
		new LoginService(this).registerWithCode(mobile, mMsgCodeStr, refer, new LoginCallback() {

			@Override
			public void onSuccess(boolean isJump) {
				if (loginCallback != null) {
					loginCallback.onSuccess(false);
				}

			}

			@Override
			public void onFailure() {
				if (loginCallback != null) {
					loginCallback.onFailure();
				}
				showToast(userInfoCache.getLoginMsg());
			}
		});
	}

	/**
	 * Leaves the intro pages and shows the login panel over the blurred background
	 */
	private void enterApp() {
		// Runs on the UI thread once prepareBlurredBackground finishes, puts the blurred bitmap
		// behind the login panel and hides the intro pager and bottom bar.
		hideBackButton();
		isIntroShowing = false;
		Analytics.trackEvent(this, "\u8fdb\u5165\u6309\u94ae", "go_in_botton", "\u8fdb\u5165\u6309\u94ae");
		
		backgroundImage.setVisibility(View.VISIBLE);
		backgroundImage.setImageBitmap(bannerBitmap);

		loginState = "login_state";
		logoImage.setVisibility(View.VISIBLE);
		bottomBar.setVisibility(View.INVISIBLE);
		introPager.setVisibility(View.INVISIBLE);
		// Clears whatever panel is attached; showLoginPanel re-adds the login panel right after.
		splashContainer.removeAllViews();
		contentContainer.setVisibility(View.VISIBLE);
		splashContainer.setVisibility(View.VISIBLE);
		
		switchToRegisterText.setVisibility(View.GONE);
		introPager.setCurrentItem(2);
		showLoginPanel();
	}

	/**
	 * Plays the register panel's exit animation and swaps in the login panel only when it ends, so
	 * the two panels never animate at once.
	 */
	private void switchToOldLogin() {
		switchToRegisterText.setVisibility(View.VISIBLE);
		showBackButton();
		Analytics.trackEvent(this, "\u6ce8\u518c\u767b\u5f55", "go_in_oldlogin", "\u8001\u7528\u6237\u767b\u5f55\u5207\u6362");
		AnimationHelper.exitForward(this, registerPanel).setAnimationListener(new Animation.AnimationListener() {
					
					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						showLoginPanel();
					}
				});
	}

	private void showBackButton() {
		backButton.setVisibility(View.VISIBLE);
	}

	/**
	 * Shows the login gift dialog once if online params provide its content
	 */
	private void showLoginGift() {
		// Looks up the "Login_Gift_Content" online parameter from the cache tagged "61". Empty
		// content leaves the flag on so a later entry tries again; once shown, the flag is turned
		// off in the preference and the field so it does not appear again.
		if (this.showLoginGift) {
			
			CommUseCacheBean commUseCacheBean = (CommUseCacheBean) ViewCacheManager.getCacheFromTag("61");
			String content = commUseCacheBean.getOnlineParamByKey("Login_Gift_Content");
			if (!TextUtils.isEmpty(content)) {
				
				GiftDialogManager.getInstance().show(this, content, true, new View.OnClickListener(){
					@Override
                    @SensorsDataInstrumented
					public void onClick(View v) {
						Analytics.trackEvent(SplashIntroActivity.this, "\u6ce8\u518c", "B_Login_LiQuan", "\u9886\u53d6\u793c\u5238");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});
				PreferenceStore.get().putBoolean("gift_dialog_toggle", false);
				this.showLoginGift = false;
			}
		}
		
	}

	/**
	 * Reached from the enter button and from onRegisterRequested; shows the register panel without
	 * animation and then offers the gift dialog.
	 */
	private void enterRegisterFlow() {
		hideBackButton();
		enterButton.setVisibility(View.GONE);
		isIntroShowing = false;
		backgroundImage.setVisibility(View.VISIBLE);
		showRegisterState(false);
		contentContainer.setVisibility(View.VISIBLE);
		splashContainer.setVisibility(View.VISIBLE);
		
		switchToRegisterText.setVisibility(View.GONE);
		AnimationHelper.getInstance().show(contentContainer);
		showLoginGift();
	}

	private void bringCurrentImageToFront() {
		// Exceptions are caught and printed, including the case where weakImageViews is null
		// because skipLogin stopped loadIntroImages from building it.
		try {
			WeakReference<ImageView> view = weakImageViews
					.get(imageResIds[currentPage]);
			if (view != null && view.get() != null) {
				// Before KitKat the frame is asked to lay out again so the reordered child is
				// drawn.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
					introFrame.requestLayout();
				}
				introFrame.bringChildToFront(view.get());
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Applies the theme, then replaces any attached panel with the login panel, animating it in
	 * unless the activity was opened with isInside.
	 */
	private void showLoginPanel() {
		loginState = "login_state";

		logoImage.setVisibility(View.VISIBLE);
		bottomBar.setVisibility(View.INVISIBLE);
		introPager.setVisibility(View.INVISIBLE);
		applyTheme();
		splashContainer.removeAllViews();
		splashContainer.addView(loginPanel);
		if (!isInside) {
			AnimationHelper.enter(this, loginPanel);
		}
	}

	/**
	 * Builds a tracking key from the "reg_scene" extra plus "flash"; the result comes back through
	 * onLoginFailed or onRegisterRequested.
	 */
	private void performOneKeyLogin(){
		String token = getIntent().getStringExtra("reg_scene");
		String reqScene = LoginHelper.buildTrackingKey(token,"flash");
    	loginController.oneKeyLogin(reqScene);
    }
	
	/**
	 * Restarts the countdown if a verify code has been sent
	 */
	private void resumeCountdown() {
		// A zero send time means no countdown is running.
		if (CacheDirProvider.codeSentTime != 0) {
			handler.post(countdownRunnable);
		}
	}

	private void applyTheme() {
		// With skipLogin, a full-size view in the #fe8b9d color is added once to introFrame and
		// brought above the images, and the inputs use white text. Otherwise the fields get gray
		// borders and dark text. Called from initViews and from both show-panel methods.
		if (skipLogin) {
			if (overlayView == null) {
				overlayView = new View(this);
				overlayView.setBackgroundColor(Color.parseColor("#fe8b9d"));
				ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				overlayView.setLayoutParams(params);
				introFrame.addView(overlayView);
			}
			introFrame.bringChildToFront(overlayView);
			phoneBar.getEditText().setHintTextColor(Color.parseColor("#ffffff"));
			phoneBar.getEditText().setTextColor(Color.parseColor("#ffffff"));
			passwordBar.getEditText()
					.setHintTextColor(Color.parseColor("#ffffff"));
			passwordBar.getEditText().setTextColor(Color.parseColor("#ffffff"));
			loginButton.setBackgroundResource(R.drawable.white_round_bk_selector);
			loginButton.setTextAppearance(this, R.style.pink_text_style_14);
		} else {
			codeBox.setBackgroundResource(R.drawable.gray_border_bk);
			codeInput.setBackgroundResource(R.drawable.gray_border_bk);
			phoneBar.getEditText().setHintTextColor(Color.parseColor("#999999"));
			phoneBar.getEditText().setTextColor(Color.parseColor("#333333"));
			passwordBar.getEditText()
					.setHintTextColor(Color.parseColor("#999999"));
			passwordBar.getEditText().setTextColor(Color.parseColor("#333333"));
			phoneBar.setBackgroundResource(R.drawable.gray_border_bk);
			passwordBar.setBackgroundResource(R.drawable.gray_border_bk);
			loginButton.setBackgroundResource(R.drawable.white_round_bk_selector);
			loginButton.setTextAppearance(this, R.style.white_text_style_14);
		}
		updateSkipLoginVisibility();
	}

	/**
	 * Shows the skip button only when enabled by the online copywriter config and login is not skipped
	 */
	private void updateSkipLoginVisibility() {
		// Content "1" from the cache tagged "61" shows the skip button unless login is already
		// skipped; any other value, null included, hides it.
		CommUseCacheBean commUseCacheBean = (CommUseCacheBean) ViewCacheManager.getCacheFromTag("61");
		String type = commUseCacheBean.getCopywriterTips(TipType.kDynamicCopyParamTypeLoginSkipAndroid).getContent();
		if ("1".equals(type)) {
			skipLoginText.setVisibility(View.VISIBLE);
			if (skipLogin) {
				skipLoginText.setVisibility(View.GONE);
			}
			
		}else{
			skipLoginText.setVisibility(View.GONE);
		}
	}

	/**
	 * Builds a downscaled, blurred copy of the last intro image in the background, then enters the app
	 */
	private void prepareBlurredBackground() {
		// Runs on a new thread and then calls enterApp on the UI thread, even when no intro image
		// is available. If an exception is thrown, enterApp is not called.
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
                    if (weakImageViews != null) {
						WeakReference<ImageView> reference = weakImageViews.get(imageResIds[imageResIds.length - 1]);
						if (reference != null && reference.get() != null) {
							Bitmap temp = BitmapUtils.drawableToBitmap(reference.get().getDrawable());

							int width = temp.getWidth();
							int height = temp.getHeight();
							// The bitmap is one eighth of the source in each dimension, e.g.
							// 1080x1920 becomes 135x240, and the canvas scale of 1/8 draws the
							// whole image into it; bitmap filtering smooths the downscale before
							// the radius-7 blur.
							bannerBitmap = Bitmap.createBitmap((int) (width/8f), (int) (height/8f),
									Bitmap.Config.ARGB_8888);
							Canvas canvas = new Canvas(bannerBitmap);
							canvas.scale(1/8f, 1/8f);
							Paint paint = new Paint();
							paint.setFlags(Paint.FILTER_BITMAP_FLAG);
							canvas.drawBitmap(temp, 0, 0, paint);

							bannerBitmap = BitmapUtils.blur(bannerBitmap, 7, true);
						}
                    }
					runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							enterApp();
						}
					});

				} catch (Exception ce) {
					ce.printStackTrace();
				}
				
			}
		}).start();
	}


	/**
	 * Checks in order: an empty code shows one toast, a code shorter than 4 characters shows
	 * another (e.g. "123"), and an empty phone returns false with no toast.
	 */
	private boolean isCodeInputValid() {
		String mobile = phoneInput.getText().toString().trim();
		String mMsgCodeStr = codeInput.getText().toString().trim();
		if (TextUtils.isEmpty(mMsgCodeStr)) {
			showToast("\u8bf7\u8f93\u5165\u9a8c\u8bc1\u7801");
			return false;
		}
		if (mMsgCodeStr.length() < 4) {
			showToast("\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u9a8c\u8bc1\u7801");
			return false;
		}

		if (mobile == null || mMsgCodeStr == null
				|| TextUtils.isEmpty(mobile)
				|| TextUtils.isEmpty(mMsgCodeStr)) {
			return false;
		}
		return true;
	}

	/**
	 * Hides the login / register panels and returns to the intro pages
	 */
	private void dismissPanels() {
		// Both panels get an exit animation because either may be attached; whichever animation
		// ends clears splashContainer and restores the pager and bottom bar, while the bottom bar
		// fades from alpha 0 to 1 over 400 ms.
		hideInputMethodWindows();
		isIntroShowing = true;
		loginState = "";
		logoImage.setVisibility(View.INVISIBLE);
		contentContainer.setVisibility(View.GONE);
		enterButton.setVisibility(View.VISIBLE);
		AnimationHelper.getInstance().hide(contentContainer);
		splashContainer.setVisibility(View.VISIBLE);
		Animation outAnimation = AnimationHelper
				.exitBackward(this, registerPanel);
		Animation outAnimation2 = AnimationHelper
				.exitBackward(this, loginPanel);
		PropertyAnimator animator = PropertyAnimator.ofFloat(bottomBar, "alpha",
				new float[] { 0, 1.0f });
		animator.setDuration(400);
		animator.start();
		outAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				splashContainer.removeAllViews();
				splashContainer.setVisibility(View.GONE);
				introPager.setVisibility(View.VISIBLE);
				bottomBar.setVisibility(View.VISIBLE);

			}
		});
		outAnimation2.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				splashContainer.removeAllViews();
				splashContainer.setVisibility(View.GONE);
				introPager.setVisibility(View.VISIBLE);
				bottomBar.setVisibility(View.VISIBLE);
			}
		});
		backgroundImage.setImageDrawable(null);
		backgroundImage.setVisibility(View.GONE);
		
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		// Loads both flags from preferences before initViews reads them, and sets the shared
		// BaseActivity image options to RGB_565 with in-sample scaling. The intro pager is set up
		// only when login is not skipped.
		setContentView(R.layout.activity_intro);
		skipLogin = PreferenceStore.get().getBoolean("skip_login", false);
		showLoginGift = PreferenceStore.get().getBoolean("gift_dialog_toggle", true);
		BaseActivity.options = new DisplayImageOptions.Builder()
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		setSwipeBackEnable(false);
		initViews();
		if (!skipLogin) {
			setupIntroPager();
		}
		if (!unnamed.DeviceUtils2.isLongScreen(this)) {
			float deivceHeight = getResources().getDimension(
					R.dimen.device_height);
			introContainer = (LinearLayout) findViewById(R.id.intro_container_id);
			ViewGroup.LayoutParams layoutParams = introContainer.getLayoutParams();
			// On screens that are not long, the intro container is 5/6 of the device_height
			// dimension, e.g. 1920 gives 1920 - 320 = 1600.
			layoutParams.height = (int) (deivceHeight - deivceHeight / 6f);
			introContainer.setLayoutParams(layoutParams);
		}
		introFrame.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {

					@Override
					public void onGlobalLayout() {
						// A root view more than 100 px taller than the frame is taken to mean the
						// soft keyboard is up, so the logo is removed from the layout. Otherwise
						// INVISIBLE keeps its space on the intro pages and VISIBLE shows it on the
						// panels.
						int heightDiff = introFrame.getRootView().getHeight()
								- introFrame.getHeight();
						if (heightDiff > 100) {
							// soft input is showing
							logoImage.setVisibility(View.GONE);
						} else {
							if (isIntroShowing) {
								logoImage.setVisibility(View.INVISIBLE);
							} else {
								logoImage.setVisibility(View.VISIBLE);
							}
						}

					}
				});
	}

	@Override
    @SensorsDataInstrumented
	public void onClick(View v) {
		final View helpPanel;
		switch (v.getId()) {
		// With login not skipped, back from the register panel returns to the intro; from the
		// login panel it animates the login panel out and shows the register panel. With skipLogin
		// it finishes the activity.
		case R.id.btn_back:
			if (!skipLogin) {
				if (loginState.equals("regist_state")) {
					dismissPanels();
					break;
				}
				hideBackButton();
				switchToRegisterText.setVisibility(View.GONE);
				Analytics.trackEvent(this, "\u6ce8\u518c\u767b\u5f55", "go_in_register", "\u6ce8\u518c\u5207\u6362\u6309\u94ae");
				hideInputMethodWindows(phoneBar, passwordBar);
				AnimationHelper.exitForward(this, loginPanel).setAnimationListener(new Animation.AnimationListener() {
							@Override
							public void onAnimationStart(Animation animation) {
							}

							@Override
							public void onAnimationRepeat(Animation animation) {
							}

							@Override
							public void onAnimationEnd(Animation animation) {
								showRegisterState(true);
							}
						});
				break;
			}
			finishActivity();
			break;
		case R.id.intro_switch_to_register:
			switchToRegisterText.setVisibility(View.GONE);
			Analytics.trackEvent(this, "\u6ce8\u518c\u767b\u5f55", "go_in_register", "\u6ce8\u518c\u5207\u6362\u6309\u94ae");
			hideInputMethodWindows(phoneBar, passwordBar);
			AnimationHelper.exitForward(this, loginPanel).setAnimationListener(new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {
						}

						@Override
						public void onAnimationRepeat(Animation animation) {
						}

						@Override
						public void onAnimationEnd(Animation animation) {
							showRegisterState(true);
						}
					});
			break;
		case R.id.btn_forget_psw:
			jumpActivity(LoginVerifiedActivity.class);
			break;
		case R.id.enter_btn:
			Analytics.trackEvent(this, "\u8fdb\u5165\u6309\u94ae", "go_in_botton", "\u8fdb\u5165\u6309\u94ae");
			// A stored "is_sy_login" value of 1 chooses one-key login; any other value, including
			// the default -1, opens the register flow.
			int login = PreferenceStore.get().getInt("is_sy_login", -1);
			if (login == 1) {
				performOneKeyLogin();
			} else {
				enterRegisterFlow();
			}
			break;
		case R.id.intro_skip_button:
			// Saves the skip choice so the next launch starts with skipLogin, then opens the home
			// screen.
			PreferenceStore.get().putBoolean("skip_login", true);
			jumpActivity(GotoHomeActivity.class);
			break;

		case R.id.view_login_button:
            String account = phoneBar.getText().trim();
            String password = passwordBar.getText().trim();

            // Login needs a valid phone number and a non-empty password; each failure toasts and
            // returns before any request is made.
            if (!ServicePhoneProvider.isPhoneNumber(account)) {

                showToast("\u8bf7\u8f93\u516511\u4f4d\u6b63\u786e\u7684\u624b\u673a\u53f7\u7801");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            if (TextUtils.isEmpty(password)) {
                showToast("\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u5bc6\u7801");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

			registerAndLogin(account, password);
			break;
		case R.id.bar_yzm_tv:
			String mPhone = phoneInput.getText().toString().trim();
			Analytics.INSTANCE.logEvent("getCode");
			if (!ServicePhoneProvider.isPhoneNumber(mPhone)) {
				showToast("\u8bf7\u8f93\u516511\u4f4d\u6b63\u786e\u7684\u624b\u673a\u53f7\u7801");
				break;
			}
			// Cancels a running countdown before the new request so two countdown loops never post
			// at once.
			handler.removeCallbacks(countdownRunnable);
			requestVerifyCode();
			break;
		case R.id.view_register_button:
			if (!ServicePhoneProvider.isPhoneNumber(phoneInput.getText().toString().trim())) {
				showToast("\u8bf7\u8f93\u516511\u4f4d\u6b63\u786e\u7684\u624b\u673a\u53f7\u7801");
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}
			if (!isCodeInputValid()) {
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}
			submitRegister();
			break;
		case R.id.help_back:
			switchToOldLogin();
			break;
		case R.id.btn_enter:
			// Here the value 2 chooses one-key login; any other value closes the activity.
			int login2 = PreferenceStore.get().getInt("is_sy_login", -1);
			if (login2 == 2) {
				performOneKeyLogin();
			} else {
				finish();
			}
			break;
		case R.id.click_agree:
			helpPanel = findViewById(R.id.help_panel);
			helpPanel.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loginController = LoginController.create(this);
		loginController.setLoginView(this);
		loginController.init();
		loadIntroImages();
	}

	@Override
	protected void onDestroy() {
		ImageCacheCleaner.clearCache();
		if (weakImageViews != null) {
			for (int i = imageResIds.length - 1; i >= 0; i--) {
				weakImageViews.get(imageResIds[i]).clear();
			}
			weakImageViews.clear();
			weakImageViews = null;
		}
		if (bannerBitmap != null ) {
			bannerBitmap.recycle();
		}
		loginCallback = null;
		super.onDestroy();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		View helpPanel = registerPanel.findViewById(R.id.help_panel);
		if (helpPanel != null && helpPanel.getVisibility() == View.VISIBLE) {
			helpPanel.setVisibility(View.GONE);
			return true;
		}
		if (contentContainer.getVisibility() == View.VISIBLE && KeyEvent.KEYCODE_DEL != keyCode) {
			return super.onKeyDown(keyCode, event);
		}
			return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	protected void onResume() {
		// Refreshes the code button text and re-reads isInside, so each resume with that extra
		// builds the blur again and re-enters the login panel.
		super.onResume();
		codeButton.setText(getResources().getString(codeSent ? R.string.re_getVerifyCode : R.string.getVerifyCode));
		isInside = getIntent().getBooleanExtra("isInside", false);
		if (isInside) {
			prepareBlurredBackground();
		}
	}

	/**
	 * Animated entry is used when switching from the login panel; the immediate form also puts the
	 * blurred bitmap in the background.
	 */
	private void showRegisterState(boolean animated) {
		loginState = "regist_state";
		
		logoImage.setVisibility(View.VISIBLE);
		bottomBar.setVisibility(View.INVISIBLE);
		introPager.setVisibility(View.INVISIBLE);
		applyTheme();
		splashContainer.removeAllViews();
		splashContainer.addView(registerPanel);
		if (animated) {
			AnimationHelper.enter(this, registerPanel);
		} else {
			AnimationHelper.showImmediately(registerPanel);
			backgroundImage.setImageBitmap(bannerBitmap);
		}
	}

	@Override
	public void onLoginFailed(String code) {
		Observable.timer(2, TimeUnit.SECONDS).subscribe(new Observer<Long>() {
			@Override
			public void onSubscribe(Disposable d) {

			}
			@Override
			public void onNext(Long aLong) {
				finish();

			}
			@Override
			public void onError(Throwable e) {

			}

			@Override
			public void onComplete() {

			}
		});


	}

	@Override
	public void onRegisterRequested() {
		enterRegisterFlow();
	}

	/**
	 * Logs in with account and password, passing the "reg_scene" extra. On success it notifies
	 * loginCallback and finishes, or opens the home screen first when no callback is set. On
	 * failure it clears the "show" flag stored for the current user id, toasts any cached message
	 * and notifies the callback.
	 */
	private void registerAndLogin(String user, String password) {
		String token = getIntent().getStringExtra("reg_scene");
		LoginService service = new LoginService(this);
		service.loginWithPassword(user, password, token,new LoginCallback() {

			@Override
			public void onSuccess(boolean isJump) {
				if (loginCallback != null) {
					loginCallback.onSuccess(false);
					finishActivity();
				}else{
					jumpActivity(GotoHomeActivity.class);
					finishActivity();
				}
			}

			@Override
			public void onFailure() {
				PreferenceStore.get("user_order_flag").putBoolean(LoginHelper.getUserId() + "show", false);
				if (!TextUtils.isEmpty(userInfoCache.getLoginMsg())) {
					showToast(userInfoCache.getLoginMsg());
				}
				if (loginCallback != null) {
					loginCallback.onFailure();
				}	
			}
		});
	}

	@Override
	public String initAnalyticsScreenName() {
		return "SplashIntroActivity";
	}

}
