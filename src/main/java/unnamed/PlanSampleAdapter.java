package unnamed;

import android.content.Context;

import java.util.List;

/**
 * The sample strip of the planning category's landing page: its sample photos, as the
 * photography strip shows them.
 */
public class PlanSampleAdapter extends PhotoSampleAdapter {

    public PlanSampleAdapter(Context context, List<String> imageUrls) {
        super(context, imageUrls);
    }
}
