package unnamed;

import android.content.Context;

import com.torvara.android.model.hotel.SearchTag;

import java.util.ArrayList;

/**
 * The banquet types of the three-step order: one type at a time.
 */
public class TypeTagAdapter extends TagGridAdapter {

    public TypeTagAdapter(Context context, ArrayList<SearchTag> tags) {
        super(context, tags);
        setMultiSelect(false);
    }
}
