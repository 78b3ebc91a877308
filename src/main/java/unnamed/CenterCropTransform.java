package unnamed;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

/**
 * Scales the image to fill the target size and crops what is left over, keeping the middle.
 */
public class CenterCropTransform extends CenterCrop {
}
