/*
 * Stretches an image area at the top of a list when the user drags down while the list is at its
 * top. When the finger lifts, the image animates back to its resource height. initView must run
 * after inflation so that the RecyclerView at child index 1 is tracked, and its scroll listener
 * keeps mFirstTop current. Each touch event passes through onInterceptTouchEvent or onTouchEvent
 * into isInter, which feeds onTouh. Drag moves resize rl_img through its layout params, and
 * ACTION_UP starts a ValueAnimator back to the default height.
 */
package com.torvara.android.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.torvara.android.R;

public class MyRelativeLayout extends RelativeLayout {
    private RecyclerView mRecyclerView;
    /**
     * Top offset of the list's first visible child, refreshed on every scroll. onTouh acts only
     * when it is exactly 0.
     */
    private float mFirstTop=0;
    /**
     * Y of the last ACTION_DOWN, the origin from which drag distance is measured.
     */
    private float downY=0;
    private RelativeLayout rl_img;

    /**
     * Height of rl_img when it was first found. isMesHeg compares against it to tell whether the
     * image is currently stretched.
     */
    private float defaultHeight;
    //拦截事件时已处理过本次事件
    private boolean isInt=false;

    public MyRelativeLayout(Context context) {
        super(context);
    }

    public MyRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Looks for rl_img inside the list's first child on each intercepted event until it is found,
     * because the list may have no children earlier. defaultHeight is read only once, at that
     * moment.
     */
    private void findView(){
        if(mRecyclerView==null) return;
        if(rl_img==null&&mRecyclerView.getChildAt(0)!=null){
            rl_img=(RelativeLayout) mRecyclerView.getChildAt(0).findViewById(R.id.rl_img);
            defaultHeight = rl_img.getHeight();
        }
    }

    /**
     * Only a RecyclerView at child index 1 is tracked. Otherwise mRecyclerView stays null and
     * every resize method does nothing.
     */
    public void initView(){
        View view=getChildAt(1);
        if(view instanceof RecyclerView){
            mRecyclerView=(RecyclerView)view;
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    View first=recyclerView.getChildAt(0);
                    if(first!=null){
                        mFirstTop=first.getTop();
                    }

                }
            });
        }

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        findView();
        // Marks that this event went through interception, so the next onTouchEvent does not run
        // isInter on it again.
        isInt=true;
        if(isInter(ev)){
            return true;
        }

        return super.onInterceptTouchEvent(ev);
    }
    /**
     * Claims the gesture only while the image is stretched above defaultHeight. While the list is
     * at or above its top, the event is still fed to onTouh so a stretch can begin.
     */
    private boolean isInter(MotionEvent ev){
        if(mFirstTop<=0){
            onTouh(ev);
        }

        if(isMesHeg()){
            onTouh(ev);
            return true;
        }
        return false;
    }
    //图片区域是否已被拉高
    private boolean isMesHeg(){
        if(mRecyclerView!=null && rl_img!=null){
            if(rl_img.getHeight()>defaultHeight){
                return true;
            }
        }
        return false;
    }

    //列表在顶部时，下拉放大图片，松手后还原
    private void onTouh(MotionEvent ev) {
        // Down records the origin, drags with negative distance (finger moved up) are ignored, and
        // up always starts the restore animation.
        if(mFirstTop==0){
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downY=ev.getY();

                    break;
                case MotionEvent.ACTION_UP:
                    downY=0;
                    toImg(true,0);
                    break;
                case MotionEvent.ACTION_MOVE:
                    float rollOver = ev.getY() - downY;
                    if(rollOver>0){
                        toImg(false,rollOver);
                    }
                    break;
            }
        }
    }

    private void toImg(boolean isUp,float rollOver){
        if(isUp){
            onLetGoOfMove();
        }else{
            onScrollLin(rollOver);
        }
    }

    private void onScrollLin(float rollOver){
        // The image grows by half the finger's travel. With a 600px base dimension and a 200px
        // drag, the height becomes 600 + 100 = 700.
        rollOver=(rollOver/2);
        int height = (int) (getResources().getDimension(R.dimen.img_heg)+rollOver);
        setImgHeight(height);
    }

    private void setImgHeight(int height) {
        if(mRecyclerView!=null&&rl_img!=null){
          ViewGroup.LayoutParams params=rl_img.getLayoutParams();
          params.height=height;
            rl_img.setLayoutParams(params);
        }
    }

    /**
     * Duration follows the excess height, rounded down by integer division. Up to 100px gives
     * 300ms, 350px gives 100*3 = 300ms, 750px gives 200*3 = 600ms, and over 1000px gives 1500ms. A
     * negative excess also takes the 300ms case.
     */
    public void onLetGoOfMove() {
        if(mRecyclerView!=null&&rl_img!=null){
            ViewGroup.LayoutParams params=rl_img.getLayoutParams();
            int mDefaultHeight=(int) getResources().getDimension(R.dimen.img_heg);
            int currentHeght=params.height;
            int mSize=(currentHeght-mDefaultHeight);
            int  mDuration=1500;
            if(mSize<=100){
                mDuration=300;
            }else if(mSize<=500){
                mDuration = 100*(mSize/100);
            }else if(mSize<=1000){
                mDuration = 200*(mSize/200);
            }

            // Animates linearly from the current layout height to the resource height, reapplying
            // the value to rl_img on each frame.
            ValueAnimator animator=ValueAnimator.ofInt(currentHeght,mDefaultHeight);
            animator.setDuration(mDuration);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    //getAnimatedValue()获取当前Integer值（根据时间因子计算）
                    int mHegiht = (int) animation.getAnimatedValue();

                    //重新设置图片区域的高
                    setImgHeight(mHegiht);
                }
            });

            animator.start();


        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // The flag is cleared here, so only the first onTouchEvent after an interception skips
        // isInter.
        if(isInt){
            isInt=false;
            return super.onTouchEvent(event);
        }else{
            if(isInter(event)){
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
