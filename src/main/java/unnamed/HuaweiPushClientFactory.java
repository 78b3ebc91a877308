/*
 * Builds the push client after setting the auth request's API names to a fixed two-element list,
 * the push API followed by the core API.
 */
package unnamed;

import android.content.Context;

import java.util.Arrays;

public class HuaweiPushClientFactory
extends ClientFactory<HuaweiPushClient, Object>
{
  @Override
  public HuaweiPushClient buildClient(Context context, AuthRequest authRequest, ApiClient.ConnectionCallbacks connectionCallbacks, ApiClient.ConnectionFailedListener failedListener)
  {
    authRequest.setApiNames(Arrays.asList(new String[] { "HuaweiPush.API", "Core.API" }));
    return new HuaweiPushClient(context, authRequest, connectionCallbacks, failedListener);
  }
}
