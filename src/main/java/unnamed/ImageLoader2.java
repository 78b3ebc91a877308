package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * Lazily created singleton that loads URLs into ImageViews through Glide; init configures
 * Universal Image Loader separately. displayImage starts a Glide request, and applyOptions turns
 * an ImageOptions into a cross-fade, placeholder and error images and a chain of transformations.
 * The request is then loaded into the view. combineTransformations drops null entries, so only the
 * requested effects run.
 */
public class ImageLoader2 {

    private static ImageLoader2 instance;

    private ImageLoader2() {
    }

    public static ImageLoader2 getInstance() {
        synchronized (ImageLoader2.class) {
            if (instance == null) {
                instance = new ImageLoader2();
            }
            return instance;
        }
    }

    /**
     * Sets up Universal Image Loader, which the screens that do not load through Glide use; each
     * Glide load takes its context from the target ImageView.
     */
    public void init(Context context) {
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
    }

    public void displayImage(String imageUrl, ImageView imageView) {
        // With no options, applyOptions takes its default path: a 600 ms cross-fade and nothing
        // else.
        displayImage(imageUrl, imageView, null);
    }

    public void displayImage(String imageUrl, ImageView imageView, ImageOptions imageOption) {
        RequestBuilder<Drawable> requestBuilder = Glide.with(imageView.getContext()).load(imageUrl);
        requestBuilder = applyOptions(requestBuilder, imageOption);
        requestBuilder.into(imageView);
    }

    /**
     * Wraps the non-null arguments, in argument order, in one MultiTransformation, or returns null
     * when every argument is null.
     */
    private MultiTransformation combineTransformations(
            Transformation... transformations) {
        List list = new ArrayList();
        for (int i = 0; i < transformations.length; i++) {
            if (transformations[i] == null) {
                continue;
            }
            list.add(transformations[i]);
        }
        return list.isEmpty() ? null : new MultiTransformation(
                list
        );
    }

    // Applies fade-in, placeholder/error images and the requested transformations
    private RequestBuilder<Drawable> applyOptions(
            RequestBuilder<Drawable> requestBuilder,
            ImageOptions global_setting
    ) {
        // Collects placeholder, error and transform settings; it is applied to the builder at the
        // end even when nothing was set on it.
        DisplayOptions requestOptions = new DisplayOptions();

        if (global_setting == null) {
            requestBuilder
                    .transition(DrawableTransitionOptions.withCrossFade(600));
        } else {
            if (global_setting.isFadeIn()) {
                requestBuilder
                        .transition(DrawableTransitionOptions.withCrossFade(600));
            }

            // A resource id of 0 or less means no placeholder or error image is set.
            if (global_setting.getPlaceholder() > 0) {
                requestOptions
                        .placeholder(global_setting.getPlaceholder());
            }

            if (global_setting.getError() > 0) {
                requestOptions
                        .error(global_setting.getError());
            }

            CircleCropTransform circleTransform =
                    null;
            GrayscaleTransform grayscaleTransform = null;
            BlurTransform blurTransform = null;
            RoundedCornersTransform roundedTransform =
                    null;

            // Circle crop takes precedence, so corner rounding applies only when circle is off;
            // the sized constructor is used only when width is positive and height is nonzero.
            if (global_setting.isCircle()) {
                int Width = global_setting.getWidth();
                int Height = global_setting.getHeight();
                if (Width > 0 && Height != 0) {
                    circleTransform = new CircleCropTransform(Width, Height);
                } else {
                    circleTransform = new CircleCropTransform();
                }
            }

            else if (global_setting.getCornerRadius() > 0) {
                roundedTransform = new RoundedCornersTransform(
                        global_setting.getCornerRadius(), 0
                );
            }

            if (global_setting.getBlurRadius() > 0) {
                blurTransform = new BlurTransform(
                        global_setting.getBlurRadius()
                );
            }

            if (global_setting.isGrayscale()) {
                grayscaleTransform = new GrayscaleTransform();
            }


            // A center crop is added only when at least one other effect is requested, and it runs
            // first; for example, a blur radius of 5 plus grayscale yields centerCrop, then blur,
            // then grayscale.
            if (circleTransform != null || roundedTransform != null ||
                    blurTransform != null || grayscaleTransform != null) {


                CenterCropTransform centerCrop =
                        new CenterCropTransform(
                        );

                MultiTransformation combinedTransform =
                        combineTransformations(

                                centerCrop, circleTransform, roundedTransform,
                                blurTransform, grayscaleTransform
                        );

                requestOptions.transform(
                        combinedTransform
                );
            }
        }
        return requestBuilder.apply(requestOptions);
    }
}
