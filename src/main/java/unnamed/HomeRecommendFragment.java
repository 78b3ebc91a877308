/*
 * Shows a two-column staggered list of recommended hotels for the "type" argument, with pull-up
 * paging, a scroll-to-top button and an animated robot widget that opens a service chat.
 * onCreateView gets the view model and inflates the layout; onActivityCreated then wires views and
 * listeners, starts the full-page loader and requests page 1. Each fetch result goes through
 * handleData, which replaces or appends adapter items. The robot widget keeps its own state in
 * currentState: the close button tucks it aside into stateOpening, and a later robot click expands
 * it into stateOpened with a text panel.
 */
package unnamed;

import com.torvara.android.baihe.activity.weddings.PageResult;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.torvara.android.R;
import com.torvara.android.bin.home.HotelRemmItemInfo;
import com.torvara.android.viewmodel.HomeViewModel;
import com.torvara.android.util.Analytics;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeRecommendFragment extends Fragment {

    private SmartRefreshLayout refreshLayout;
    private HomeViewModel viewModel;

    private View rootView, loadingWholePage;
    private ImageView loadingImage, scrollTopButton, pointImage;
    private FrameLayout robotFrame;
    private LinearLayout textContainer;

    private HotelRecommendAdapter2 adapter;

    private AnimationDrawable loadingAnimation;
    private RecyclerView recyclerView;
    private String type;

    /**
     * Page number sent with each request; loadData sets it to 1 for a first load and increments it
     * before each load-more, so the first load-more asks for page 2.
     */
    private int page = 1;

    /**
     * Robot widget states: the close animation moves currentState to stateOpening, and a robot
     * click in stateOpening moves it to stateOpened; robot clicks in any other state do nothing.
     */
    private int stateClosed=1;
    private int stateOpening=2;
    private int stateOpened=3;
    private int currentState=stateClosed;




    /**
     * Starting the frame animation is posted to the image view so it runs after the current setup
     * pass; hideLoadingPage stops it the same way.
     */
    private void initLoadingView(){
        loadingWholePage = rootView.findViewById(R.id.loading_whole_page);
        loadingImage = loadingWholePage.findViewById(R.id.loading_iv);
        loadingAnimation = (AnimationDrawable)getResources().getDrawable(R.drawable.loading_anim);
        loadingImage.setImageDrawable(loadingAnimation);
        loadingImage.post(() -> loadingAnimation.start());
    }

    /**
     * Assigns every view field the listeners use and sets up the list, its adapter, scroll
     * listener and spacing; bindListeners and handleData depend on the fields assigned here.
     */
    private void initViews(View view){
        Context context = getContext();
        view.findViewById(R.id.ll_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        scrollTopButton = view.findViewById(R.id.iv_scro_top);

        robotFrame = view.findViewById(R.id.fr_img);
        pointImage = view.findViewById(R.id.point_iv);
        textContainer = view.findViewById(R.id.ll_text);


        ImageView closeButton = view.findViewById(R.id.iv_close);
        // Requires an arguments bundle with a "type" entry, as newInstance creates; the value goes
        // to the adapter and to every fetch.
        type = getArguments().getString("type");
        refreshLayout = view.findViewById(R.id.rem_smar);
        recyclerView = view.findViewById(R.id.wedding_goods_list_rv);


        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // 添加推荐列表
        adapter = new HotelRecommendAdapter2(context, type);
        recyclerView.setAdapter(adapter);

        view.findViewById(R.id.tv_server).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Analytics.onEvent(getContext(),"N_Frontpage_Robot_Chat");
                ChatLauncher.ServiceChatHelper.launch(getActivity(),"首页");
            }
        });

        view.findViewById(R.id.fr_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Analytics.onEvent(getContext(),"N_Frontpage_Robot_Close");
                // Collapses the text panel to zero width and margin before the robot slides back.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)textContainer.getLayoutParams();
                params.leftMargin = 0;
                params.width = 0;
                textContainer.setLayoutParams(params);

                // Slides the robot from 84dp back to its resting offset of 0 over 250 ms.
                ValueAnimator robotTransAnim=
                        ObjectAnimator.ofFloat(
                        robotFrame,
                        "translationX",
                        DensityUtil2.dpToPx(getContext(), 84), 0f);
                robotTransAnim.setDuration(250);
                robotTransAnim.start();
                robotTransAnim.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        pointImage.setVisibility(View.VISIBLE);

                        // Tilts the robot 30 degrees and moves it 32dp right while the point image
                        // tilts -30 degrees, together over 500 ms with overshoot; the state then
                        // becomes stateOpening, which is what enables the robot click.
                        ObjectAnimator rotateAnim = ObjectAnimator.ofFloat(robotFrame,"rotation", 0f,30f);
                        ObjectAnimator transAnim =
                                ObjectAnimator.ofFloat(robotFrame, "translationX", 0f,
                                        DensityUtil2.dpToPx(getContext(), 32));
                        ObjectAnimator rotatePointAnim = ObjectAnimator.ofFloat(pointImage,"rotation",0f,-30f);
                        AnimatorSet animatorSet = new AnimatorSet();
                        animatorSet.playTogether(rotateAnim,transAnim,rotatePointAnim);
                        animatorSet.setInterpolator(new AnticipateOvershootInterpolator());
                        animatorSet.setDuration(500);
                        animatorSet.start();
                        currentState = stateOpening;
                    }
                });

            }
        });

        robotFrame.setOnClickListener(new View.OnClickListener() {

            // AnticipateOvershootInterpolator pushes the animated value below 0 at the start, so
            // only positive widths are applied; near the end the width briefly passes the 165dp
            // target before settling. The margin stays at 84dp to leave room for the robot.
            private void updateTextWidth(ValueAnimator valueAnimator){
                int value = (int)valueAnimator.getAnimatedValue();
                Logger5.debug("anim",value+"");
                if(value>0){
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)textContainer.getLayoutParams();
                    params.leftMargin = DensityUtil2.dpToPx(getContext(), 84);
                    params.width = value;
                    textContainer.setLayoutParams(params);
                }
            }

            @Override
            public void onClick(View view) {
                Analytics.onEvent(getContext(),"N_Frontpage_Robot");
                // Acts only in stateOpening; the state becomes stateOpened at once, so a second
                // click during the animation does nothing.
                if(currentState==stateOpening){
                    currentState=stateOpened;
                    ObjectAnimator rotateAnim = ObjectAnimator.ofFloat(robotFrame,"rotation", 30f,0f);
                    ObjectAnimator rotatePointAnim = ObjectAnimator.ofFloat(pointImage,"rotation",-30f,0f);
                    // Moves the robot from the 32dp spot left by the close animation out to 74dp
                    // while undoing both 30-degree tilts.
                    ObjectAnimator translationAnim = ObjectAnimator.ofFloat(robotFrame, "translationX", DensityUtil2.dpToPx(getContext(), 32),
                            DensityUtil2.dpToPx(getContext(), 74));
                    ValueAnimator textAnim = ValueAnimator.ofInt(0, DensityUtil2.dpToPx(getContext(), 165));
                    textAnim.setInterpolator(new AnticipateOvershootInterpolator());
                    textAnim.setDuration(500);
                    textAnim.addUpdateListener(valueAnimator -> updateTextWidth(valueAnimator));
                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.setDuration(500);
                    animatorSet.setInterpolator(new AnticipateOvershootInterpolator());
                    animatorSet.playTogether(rotateAnim,rotatePointAnim, translationAnim);
                    // The point image is hidden when the set starts and again when it ends; the
                    // end callback then starts the width animation, so the text panel opens only
                    // after the robot has settled.
                    animatorSet.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            pointImage.setVisibility(View.GONE);
                            textAnim.start();
                        }

                        @Override
                        public void onAnimationStart(Animator animation) {
                            super.onAnimationStart(animation);
                            pointImage.setVisibility(View.GONE);
                        }
                    });
                    textAnim.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            currentState=stateOpened;
                        }
                    });
                    animatorSet.start();
                }

            }
        });


        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Returns the largest entry, starting from the first; here the array has one slot per
            // span, so two entries.
            private int findMaxValue(int[] values) {
                int maxx = values[0];
                for (int x : values) {
                    if (x > maxx) {
                        maxx = x;
                    }
                }
                return maxx;
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                StaggeredGridLayoutManager manager = (StaggeredGridLayoutManager) recyclerView
                        .getLayoutManager();
                // Each span reports its own last visible position and the largest decides.
                // Example: [11, 12] gives 12, over 10, so the scroll-to-top button shows; [9, 10]
                // gives 10 and hides it.
                int[] lastPositions = manager.findLastVisibleItemPositions(new int[manager.getSpanCount()]);
                int lastPosition = findMaxValue(lastPositions);
                if (lastPosition > 10) {
                    scrollTopButton.setVisibility(View.VISIBLE);

                } else {
                    scrollTopButton.setVisibility(View.GONE);
                }
            }
        });

        // Spacing in px: every item gets itemHeight below it; the left column (span 0) gets
        // leftEdge on its outer side and half of itemHeight toward the middle, and the right
        // column the mirror. At density 2 that is 30px below, 40px outside and 15px between.
        final int itemHeight = (int) DeviceUtils.dpToPx(getContext(), 15);
        final int leftEdge = (int) DeviceUtils.dpToPx(getContext(), 20);
        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
                int spanPos = layoutParams.getSpanIndex();
                outRect.bottom = itemHeight;
                if (spanPos == 0) {
                    outRect.left = leftEdge;
                    outRect.right = itemHeight / 2;
                } else {
                    outRect.right = leftEdge;
                    outRect.left = itemHeight / 2;
                }
            }
        };
        recyclerView.addItemDecoration(itemDecoration);
    }

    private void stopLoadingAnimation(){
        loadingAnimation.stop();
    }

    /**
     * Needs refreshLayout, scrollTopButton, recyclerView and adapter from initViews. Load-more
     * requests the next page; the scroll-to-top click jumps to position 0 and then has the adapter
     * rebind all items.
     */
    private void bindListeners(){
        refreshLayout.setOnLoadMoreListener(new ResultListener() {
            @Override
            public void onResult(RefreshEvent refreshEvent) {
                loadData(true);
            }
        });

        scrollTopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerView.scrollToPosition(0);
                adapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * The first load uses page 1. Each load-more raises the page before the request, and a first
     * load resets it to 1. Results are observed with the fragment's view as lifecycle owner.
     */
    private void loadData(boolean more){
        if(more){
            page++;
        } else {
            page = 1;
        }
        // The callback ends the load-more spinner or hides the full-page loader, depending on the
        // request kind, and then passes the page to handleData.
        viewModel.fetchRecommendHotels(type, page + "").observe(getViewLifecycleOwner(), new Observer<PageResult<HotelRemmItemInfo>>() {
            @Override
            public void onChanged(PageResult<HotelRemmItemInfo> result) {
                if (more) {
                    refreshLayout.finishLoadMore();
                } else {
                    hideLoadingPage();
                }

                handleData(result,more);
            }
        });
    }

    /**
     * Puts type under the "type" key that initViews reads from the arguments.
     */
    public static HomeRecommendFragment newInstance(String type){
        Bundle bundle = new Bundle();
        bundle.putString("type",type);
        HomeRecommendFragment fragment = new HomeRecommendFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * A page with items is appended on load-more and replaces the list on a first load. A null or
     * empty page, even on a first load, marks the refresh layout as having no more data, which
     * ends further load-more.
     */
    private void handleData(PageResult<HotelRemmItemInfo> result, boolean more) {
        if (result != null && result.getList() != null && result.getList().size() > 0) {
            if (more) {
                if (adapter != null && result.getList() != null) {
                    adapter.appendItems(result.getList());
                }
            } else {
                if (adapter != null) {
                    adapter.setItems(result.getList());
                }

            }
        }else{
            //没有更多数据了
            refreshLayout.finishLoadMoreWithNoMoreData();

        }
    }


    /**
     * Acts only while the loader is visible, so repeated calls stop the animation once; the stop
     * is posted to the image view's queue.
     */
    public void hideLoadingPage(){
        if(loadingWholePage.getVisibility()==View.VISIBLE){
            loadingWholePage.setVisibility(View.GONE);
            loadingImage.post(() -> stopLoadingAnimation());
        }
    }

    /**
     * Order matters: initViews assigns the views and adapter that bindListeners and handleData
     * use, and initLoadingView must come before loadData because the result callback calls
     * hideLoadingPage.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews(getView());
        bindListeners();
        initLoadingView();
        loadData(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view model is obtained here, before onActivityCreated calls loadData, which uses it.
        viewModel = ViewModelProviders.of(this).get(HomeViewModel.class);
        rootView = inflater.inflate(R.layout.fragment_home_rem_layout, null);
        return rootView ;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
