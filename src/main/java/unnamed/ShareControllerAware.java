/*
 * Lets an implementer be handed a UMSocialService controller.
 */
package unnamed;

import com.umeng.socialize.controller.UMSocialService;

public interface ShareControllerAware {
    void setController(UMSocialService controller);
}
