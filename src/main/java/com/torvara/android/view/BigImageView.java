/*
 * Shows a bitmap stretched to screen width, with its layout height set from the bitmap's aspect
 * ratio. Pictures up to 4000 px tall are handed to the ImageView as usual. Taller ones are cut on
 * a background thread into horizontal strips of at most 4000 source pixels, each scaled to the
 * view width. onDraw then stacks the strips from top to bottom. The strip list is the state shared
 * by the worker, which adds to it, and onDraw, which reads it.
 */
package com.torvara.android.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.NamedThread;

/**
 * 查看大图
 *
 */
public class BigImageView extends AppCompatImageView {

    private int screenWidth;

    /**
     * Strips stacked by onDraw in large mode, in the order the worker added them.
     */
    private List<Bitmap> subsets;

    private boolean isLargeImage = false;

    private Paint paint;


    public BigImageView(Context context) {
        super(context);
        initFields();
    }

    private void initFields() {
        screenWidth = getResources().getDisplayMetrics().widthPixels;// 屏幕宽度

        // 存储分割出的子图像
        subsets = new ArrayList<Bitmap>();
        new Rect();
        new Rect();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
    }

    public BigImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFields();
    }

    /**
     * If createBitmap returns the same instance, it is returned untouched; otherwise the source
     * strip is recycled, since only the scaled copy is kept.
     */
    private Bitmap scaleBitmap(Bitmap orig, float scale) throws Throwable {
        int w = orig.getWidth();
        int h = orig.getHeight();

        Matrix matrix = new Matrix();
        matrix.preScale(scale, scale);
        Bitmap retBitmap = Bitmap.createBitmap(orig, 0, 0, w, h, matrix, false);
        if (retBitmap.equals(orig)) {
            return retBitmap;
        } else {
            orig.recycle();
        }
        return retBitmap;
    }


    // 重写onDraw，大图时逐块绘制
    @Override
    protected void onDraw(Canvas canvas) {
        if (!isLargeImage) {
            // super 默认绘制了src 所以我们在这里只需要绘制一次就可以了
            super.onDraw(canvas);
        } else {
            // Each strip is drawn at x 0 just below the previous one; strips 2000, 2000 and 1000
            // tall start at 0, 2000 and 4000. A null or recycled strip is skipped without moving
            // down.
            int top = 0;
            int size = subsets.size();
            for (int i = 0; i < size; i++) {
                Bitmap b = subsets.get(i);
                if (b != null && !b.isRecycled()) {
                    canvas.drawBitmap(b, 0, top, paint);
                    top += b.getHeight();
                }
            }
        }
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // At screen width the height follows the aspect ratio: a 1000x9000 bitmap on a 1080-px
        // screen gives 1080x9720. The view needs layout params already set and a non-null bitmap.
        float imgScale = bm.getHeight() / (float) bm.getWidth();//图片比例
        ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
        layoutParams.width = screenWidth;
        layoutParams.height = (int) (screenWidth * imgScale);

        setLayoutParams(layoutParams);

        float img_sample = 4000f;
        if (bm.getHeight() <= img_sample) {
            isLargeImage = false;
            super.setImageBitmap(bm);
            return;//普通加载图片
        } else {
            isLargeImage = true;
        }

        // Each picture draws its own tiles, which its worker adds while onDraw reads them; a worker
        // still cutting the last picture adds to that picture's list, no longer drawn.
        List<Bitmap> tiles = subsets = new CopyOnWriteArrayList<Bitmap>();

        // The heap can still grow to maxMemory; what it has free is that less what is in use.
        Runtime runtime = Runtime.getRuntime();
        // For example, with a 256 MB maximum and 200 MB in use, 56 MB is free, so a
        // 36,000,000-byte bitmap passes. When the check fails, the new list stays empty and
        // nothing is drawn.
        if (runtime.maxMemory() - (runtime.totalMemory() - runtime.freeMemory()) < bm.getByteCount()) {
            return;
        }

        NamedThread.setThreadName(new Thread("\u200bcom.torvara.android.view.BigImageView$1") {
            @Override
            public void run() {
                try {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // The region decoder needs encoded data, so the bitmap is first compressed to
                    // PNG in memory; PNG ignores the quality argument.
                    bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
                    ByteArrayInputStream dataStream = new ByteArrayInputStream(baos.toByteArray());
                    // Each worker cuts with its own decoder and rectangle, so a later picture's worker
                    // neither moves nor recycles them.
                    BitmapRegionDecoder m_decoder = BitmapRegionDecoder.newInstance(dataStream, true);
                    Rect m_tileRect = new Rect();
                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    // Strips are decoded as RGB_565, which has no alpha channel.
                    opts.inPreferredConfig = Bitmap.Config.RGB_565;
                    int realWidth = bm.getWidth();
                    int realHeight = bm.getHeight();
                    final int m_tile_stride = 4000;// 图片分割大小
                    // A 9000-px-tall source gives 2 full rows and a remainder of 1000, so the
                    // strips cover 0 to 4000, 4000 to 8000 and 8000 to 9000.
                    int rows = realHeight / m_tile_stride;//分割多少行
                    int remain = realHeight % m_tile_stride;//remain 最后分割一块

                    // Uses the view's width at the moment the worker runs; a 2160-px-wide source
                    // in a 1080-px view scales by 0.5.
                    float widthScale = getWidth() / (float) realWidth;

                    for (int i = 0; i < rows; i++) {
                        m_tileRect.set(0, i * m_tile_stride, realWidth, (i + 1) * m_tile_stride);
                        Bitmap tile = m_decoder.decodeRegion(m_tileRect, opts);
                        Bitmap scaledBitmap = scaleBitmap(tile, widthScale);
                        // 我们需要做一个record,存储bitmap的引用
                        tiles.add(scaledBitmap);
                    }
                    if (remain > 0) {
                        m_tileRect.set(0, rows * m_tile_stride, realWidth, realHeight);
                        Bitmap tile = m_decoder.decodeRegion(m_tileRect, opts);
                        Bitmap scaledBitmap = scaleBitmap(tile, widthScale);

                        tiles.add(scaledBitmap);
                    }
                    baos.close();
                    m_decoder.recycle();
                    // The worker is off the UI thread, so it requests a redraw with postInvalidate
                    // once every strip is in.
                    postInvalidate();// 重绘View
                } catch (Throwable e) {
                    // On any error, strips already added stay in the list and are still drawn.
                    e.printStackTrace();
                }
            }
        }, "\u200bcom.torvara.android.view.BigImageView").start();
    }


}
