package unnamed;

import android.widget.AdapterView;

/**
 * Told which entry of the share panel was tapped; the tapped view's tag is the platform key.
 */
public interface ShareItemClickListener extends AdapterView.OnItemClickListener {
}
