/*
 * A RelativeLayout holding a DxlImageLayout and a TextView, with the text placed left of, above,
 * right of, below, over or centered below the image. Placement works purely through computed
 * margins. Settings come from XML attributes in initFromAttr or from setters. initView then sets
 * the content, rebuilds both LayoutParams and calls initLayoutOrientation, which removes and
 * re-adds both children. Margin and params setters only take effect on the next
 * initLayoutOrientation call.
 */
package com.torvara.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvara.android.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;


public class DxlHomeImgTxt extends RelativeLayout {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    /**
     * Placement codes read from attribute index 15 and passed to initLayoutOrientation. Any other
     * value is laid out like TxtCenter.
     */
    public static final int TxtLeft = 1;
    public static final int TxtTop = 2;
    public static final int TxtRight = 3;
    public static final int TxtBottom = 4;
    public static final int TxtCenter = 5;
    public static final int TxtBottomCenter = 6;

    private DxlImageLayout mImageView;
    private String imgPath;
    /**
     * Used only when imgPath is empty and the id is positive. The attribute default of -1 means no
     * image.
     */
    private int imgId;
    private float imgMarginLeft;
    private float imgMarginTop;
    private float imgMarginRight;
    private float imgMarginBottom;

    private TextView mTextView;
    private String textValue;
    /**
     * Falls back to R.string.about_us when attributes are given. The context-only constructor
     * leaves it 0, so no text is set.
     */
    private int txtId;
    private float txtMarginLeft;
    private float txtMarginTop;
    private float txtMarginRight;
    private float txtMarginBottom;
    private int txtGravity;
    /**
     * txtW, txtH, imgW and imgH are pixel sizes or the WRAP_CONTENT and MATCH_PARENT constants,
     * which survive the int cast in the init params methods.
     */
    private float txtW;
    private float txtH;
    private float imgW;
    private float imgH;
    /**
     * TxtCenter: both children share the same origin, offset only by their own margins.
     */
    private int txtOrientation = TxtCenter;

    private Context mContext;


    /**
     * Rebuilt by initView, then given margins by initLayoutOrientation.
     */
    RelativeLayout.LayoutParams txtParams;
    RelativeLayout.LayoutParams imgParams;

    /**
     * No attributes are read here, so text, image and sizes keep their field defaults.
     */
    public DxlHomeImgTxt(Context context) {
        super(context);
        mContext = context;
        mTextView = new TextView(mContext);
        mImageView = new DxlImageLayout(mContext);
        mImageView.setLoadingBackground(null);
        mImageView.getImageView().setScaleType(ImageView.ScaleType.FIT_XY);
        initView(context);
    }

    /**
     * Indices are positions in R.styleable.DxlHomeImgTxt and must follow that array's order.
     * mContext must already be set because the children are built from it.
     */
    private void initFromAttr(Context context, AttributeSet attrs) {
        mTextView = new TextView(mContext);
        mImageView = new DxlImageLayout(mContext);
        mImageView.setLoadingBackground(null);
        mImageView.getImageView().setScaleType(ImageView.ScaleType.FIT_XY);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DxlHomeImgTxt);
            textValue = typedArray.getString(8);
            imgPath = typedArray.getString(5);
            // The WRAP_CONTENT and MATCH_PARENT defaults go in as floats and come back unchanged
            // when the attribute is absent.
            txtW = typedArray.getDimension(17, LayoutParams.WRAP_CONTENT);
            txtH = typedArray.getDimension(10, LayoutParams.WRAP_CONTENT);
            imgW = typedArray.getDimension(7, LayoutParams.MATCH_PARENT);
            imgH = typedArray.getDimension(0, LayoutParams.MATCH_PARENT);
            txtId = typedArray.getResourceId(16, R.string.about_us);
            imgId = typedArray.getResourceId(6, -1);
            txtOrientation = typedArray.getInteger(15, TxtCenter);
            txtMarginLeft = typedArray.getDimension(12,0f);
            txtMarginTop = typedArray.getDimension(14,0f);
            txtMarginRight = typedArray.getDimension(13,0f);
            txtMarginBottom = typedArray.getDimension(11,0f);
            imgMarginLeft = typedArray.getDimension(2,0f);
            imgMarginTop = typedArray.getDimension(4,0f);
            imgMarginRight = typedArray.getDimension(3,0f);
            imgMarginBottom = typedArray.getDimension(1,0f);
            txtGravity = typedArray.getInteger(9,0);
            // The TypedArray must be recycled after its last read.
            typedArray.recycle();
        }
    }

    public DxlHomeImgTxt(Context context, AttributeSet attrs) {
        super(context,attrs);
        mContext = context;
        initFromAttr(context,attrs);
        initView(context);
    }

    public DxlHomeImgTxt(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initFromAttr(context,attrs);
        initView(context);
    }

    /**
     * Read by the failure listener when a load fails, not when it starts. The failId from the most
     * recent displayImg call wins.
     */
    private int imageLoadFailRes = R.drawable.icon_main_ph;
    private DisplayImageOptions imageOptions = null;

    private DxlImageLayout.SimpleLoadingListener imageLoadingListener = new DxlImageLayout.SimpleLoadingListener() {

        @Override
        public void onLoadingFailed2(String imageUri, DxlImageLayout dxlImageLayout, DxlImageLayout.LoadFailure failReason) {
            super.onLoadingFailed2(imageUri, dxlImageLayout, failReason);
            dxlImageLayout.getImageView().setImageResource(imageLoadFailRes);
            dxlImageLayout.stopLoading();
        }
    };

    public void initView(Context context) {
        // HTML text from attributes takes priority over the string resource id.
        if (!TextUtils.isEmpty(textValue)) {
            mTextView.setText(Html.fromHtml(textValue));
        } else if(txtId > 0){
            mTextView.setText(txtId);
        }
        // A path takes priority over the local resource id.
        if (!TextUtils.isEmpty(imgPath)) {
            mImageView.displayImage(imgPath);
        }else if(imgId > 0){
            mImageView.displayImage("");
            mImageView.getImageView().setImageResource(imgId);
        }
        // The options are built after the initial image is displayed, so they apply to later
        // displayImg calls but not to that first load.
        imageLoadFailRes = R.drawable.icon_search_placeholder;
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(imageLoadFailRes)
                .showImageForEmptyUri(imageLoadFailRes)
                .showImageOnFail(imageLoadFailRes)
                .cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();


        initTxtLayoutParams(txtW, txtH);
        initImgLayoutParams(imgW, imgH);
        initLayoutOrientation(txtOrientation);
    }
    public void setLineSpacing(float add,float mult){
        mTextView.setLineSpacing(add, mult);
    }

    /**
     * Only stores the values. Call initLayoutOrientation to apply them.
     */
    public void setTxtMargin(float txtMarginLeft, float txtMarginTop, float txtMarginRight, float txtMarginBottom) {
        this.txtMarginLeft = txtMarginLeft;
        this.txtMarginTop = txtMarginTop;
        this.txtMarginRight = txtMarginRight;
        this.txtMarginBottom = txtMarginBottom;
    }

    public void setImgMargin(float imgMarginLeft, float imgMarginTop, float imgMarginRight, float imgMarginBottom) {
        this.imgMarginLeft = imgMarginLeft;
        this.imgMarginTop = imgMarginTop;
        this.imgMarginRight = imgMarginRight;
        this.imgMarginBottom = imgMarginBottom;
    }

    /**
     * Applied to the text view only. getGravity returns this value rather than the layout's own
     * gravity.
     */
    public void setTxtGravity(int gravity){
        txtGravity = gravity;
        if(mTextView != null){
            mTextView.setGravity(txtGravity);
        }
    }

    @Override
    public int getGravity(){
        return txtGravity;
    }

    @Override
    public void setGravity(int gravity) {
        super.setGravity(gravity);
    }

    /**
     * The float-to-int cast truncates any fractional pixels.
     */
    public void initTxtLayoutParams(float width, float height) {
        txtParams = new LayoutParams((int)width, (int)height);
    }

    public void initImgLayoutParams(float width, float height) {
        imgParams = new LayoutParams((int)width, (int)height);
    }

    // Children are positioned with margins only, offset by the other child's size
    public void initLayoutOrientation(int orientaionType) {
        // Clears both children first, so calling this again re-adds them instead of adding
        // duplicates.
        this.removeAllViews();
        if(txtParams == null) {
            txtParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
        if(imgParams == null) {
            imgParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
        switch (orientaionType) {
            case TxtLeft:
                txtParams.setMargins((int) txtMarginLeft, (int) txtMarginTop, (int) txtMarginRight, (int) txtMarginBottom);
                // Example: text width 100, txtMarginLeft 10, txtMarginRight 5, imgMarginLeft 8
                // gives an image left margin of 123. This offset only makes sense with pixel
                // sizes; WRAP_CONTENT or MATCH_PARENT add their negative constants.
                imgParams.setMargins(txtParams.width + (int) imgMarginLeft + (int) txtMarginLeft + (int) txtMarginRight, (int) imgMarginTop, (int) imgMarginRight, (int) imgMarginBottom);
                break;
            case TxtTop:
                txtParams.setMargins((int) txtMarginLeft, (int) txtMarginTop, (int) txtMarginRight, (int) txtMarginBottom);
                imgParams.setMargins((int) imgMarginLeft, txtParams.height + (int) imgMarginTop + (int) txtMarginTop + (int) txtMarginBottom, (int) imgMarginRight, (int) imgMarginBottom);
                break;
            case TxtRight:
                imgParams.setMargins((int) imgMarginLeft, (int) imgMarginTop, (int) imgMarginRight, (int) imgMarginBottom);
                txtParams.setMargins(imgParams.width + (int) txtMarginLeft + (int) imgMarginLeft + (int) imgMarginRight, (int) txtMarginTop, (int) txtMarginRight, (int) txtMarginBottom);
                break;
            case TxtBottom:
                imgParams.setMargins((int) imgMarginLeft, (int) imgMarginTop, (int) imgMarginRight, (int) imgMarginBottom);
                txtParams.setMargins((int) txtMarginLeft, imgParams.height + (int) txtMarginTop + (int) imgMarginTop + (int) imgMarginBottom, (int) txtMarginRight, (int) txtMarginBottom);
                break;
            case TxtBottomCenter:
                txtParams.setMargins((int) txtMarginLeft, imgParams.height + (int) txtMarginTop + (int) imgMarginTop + (int) imgMarginBottom, (int) txtMarginRight, (int) txtMarginBottom);
                // Horizontal image margins are dropped so CENTER_HORIZONTAL centers it exactly.
                // The rule stays on imgParams until initView rebuilds them.
                imgParams.setMargins(0, (int) imgMarginTop, 0, (int) imgMarginBottom);
                imgParams.addRule(CENTER_HORIZONTAL);
                break;
            case TxtCenter:
            default:
                txtParams.setMargins((int) txtMarginLeft, (int) txtMarginTop, (int) txtMarginRight, (int) txtMarginBottom);
                imgParams.setMargins((int) imgMarginLeft, (int) imgMarginTop, (int) imgMarginRight, (int) imgMarginBottom);
                break;
        }
        // The image is added first, so the text draws above it where the two overlap.
        this.addView(mImageView, imgParams);
        this.addView(mTextView, txtParams);


    }

    public void setImagesetScaleType(ImageView.ScaleType fitXy) {
        mImageView.getImageView().setScaleType(fitXy);
    }

    /**
     * A null scale type is ignored, keeping the current one.
     */
    public void setImgScaleType(ImageView.ScaleType scaleType6) {
        if (scaleType6 != null)
            mImageView.getImageView().setScaleType(scaleType6);
    }

    public void setTxtValue(String value) {
        // The string is parsed as HTML. Use the CharSequence overload for text that is already
        // formatted.
        mTextView.setText(Html.fromHtml(value));
    }

    public void setTxtValue(CharSequence value) {
        mTextView.setText(value);
    }

    public void setTxtValue(int resId) {
        mTextView.setText(resId);
    }

    public void displayImg(String path) {
        displayImg(path, R.drawable.dxl_home_icon_moren);
    }

    /**
     * failId is stored before the load starts so the failure listener shows it. The load uses the
     * options built in initView.
     */
    public void displayImg(String path, int failId) {
        imageLoadFailRes = failId;
        mImageView.displayImage(path, imageLoadingListener, null, imageOptions);
    }

    public void displayGlideImage(String path, int failId) {
        imageLoadFailRes = failId;
        mImageView.displayGlideImage(path, imageLoadFailRes);
    }

    public void displayImg(int id) {
        mImageView.displayImage("");
        mImageView.getImageView().setImageResource(id);
    }


    /**
     * Used by the next initLayoutOrientation call. A later initView replaces it with params built
     * from txtW and txtH.
     */
    public void setTxtParams(LayoutParams txtParams) {
        this.txtParams = txtParams;
    }

    public RelativeLayout.LayoutParams getTxtParams(){
        return txtParams;
    }

    public void setLocalImg(int id){
        mImageView.setLocalImg(id);
    }

}
