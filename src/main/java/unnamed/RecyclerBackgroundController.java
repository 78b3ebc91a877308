/*
 * Drives the rv_bg RecyclerView in an activity. It installs an adapter and layout manager,
 * smoothly scrolls toward a very large target position, and forwards finger-down touches on the
 * iv_mc image to a TouchListener. pendingScroll is set when the scroll starts and cleared once the
 * first visible position reaches the target.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvara.android.R;
import com.torvara.android.view.login.help.OncrollToLinerlayoutManager;

public class RecyclerBackgroundController {

    RecyclerView recyclerView;
    /**
     * The target sits 1000 below Integer.MAX_VALUE, and the scroll listener clears pendingScroll
     * at that same threshold.
     */
    int targetPosition = Integer.MAX_VALUE - 1000;
    private Context context;
    private ImageView touchView;
    private TouchListener listener;
    private boolean pendingScroll;

    /**
     * Stores only the context; the view fields stay null and setupRecycler is not run.
     */
    public RecyclerBackgroundController(Context context, int targetPosition) {
        this.context = context;
    }


    public RecyclerBackgroundController(Activity context) {
        this.context =context;
        recyclerView = (RecyclerView) context.findViewById(R.id.rv_bg);
        touchView = (ImageView) context.findViewById(R.id.iv_mc);
        setupRecycler();
    }

    private void setupRecycler() {
        BackgroundAdapter adapter = new BackgroundAdapter(context);
        final OncrollToLinerlayoutManager layoutManager = new OncrollToLinerlayoutManager(context);
        touchView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every touch on the image, but the listener fires only on
                // ACTION_DOWN.
                if(event.getAction()==MotionEvent.ACTION_DOWN &&listener!=null){
                    listener.onTouched();
                }
                return  true;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Posted so the scroll starts from the UI thread's queue after the adapter and layout
        // manager are attached.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                pendingScroll =true;
                recyclerView.smoothScrollToPosition(targetPosition);
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int position =layoutManager.findFirstVisibleItemPosition() ;
                if(position>=Integer.MAX_VALUE -1000){
                    pendingScroll =false;
                }
            }
        });

    }

    public void setTouchListener(TouchListener listener){
        this.listener =listener;
    }

    public void release() {
    }

    public abstract interface  TouchListener{
        public void onTouched();
    }
}
