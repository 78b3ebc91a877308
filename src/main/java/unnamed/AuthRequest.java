/*
 * Holds the state of an authorization request: ids set at construction, plus a token, a profile
 * and an activity supplied later through setters.
 */
package unnamed;

import android.app.Activity;

import com.huawei.hms.support.api.entity.auth.Scope;

import java.lang.ref.WeakReference;
import java.util.List;

public class AuthRequest {
    private String appId;
    private String clientId;
    /**
     * Weak reference, so holding a request does not keep the activity alive.
     */
    private WeakReference<Activity> activityRef;
    private boolean attached;
    private AuthProfile profile;
    private String token;

    public AuthRequest(String clientId, String serviceId, List<Scope> scopes, String codeVerifier, List<String> linkScopes) {
        this.clientId = clientId;
        this.appId = codeVerifier;
    }

    public String getClientId() {
        return this.clientId;
    }

    public String getAppId() {
        return this.clientId;
    }

    /**
     * Returns null both when no activity was ever attached and when the attached one has since
     * been garbage collected.
     */
    public Activity getActivity() {
        WeakReference<Activity> weakReference = this.activityRef;
        if (weakReference == null) {
            return null;
        }
        return weakReference.get();
    }

    public String getToken() {
        return this.token;
    }

    public AuthProfile getProfile() {
        return this.profile;
    }

    public boolean isAttached() {
        return this.attached;
    }

    /**
     * The attached flag stays true from here on, because nothing in this class clears it, even
     * after the weak reference empties.
     */
    public void attachActivity(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
        this.attached = true;
    }

    public void setExtraScopes(List<String> linkScopes) {
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setProfile(AuthProfile profile) {
        this.profile = profile;
    }

    /**
     * Chains to the five-argument constructor so the same fields are initialized, then stores the
     * profile.
     */
    public AuthRequest(String clientId, String serviceId, List<Scope> scopes, String authType, List<String> linkScopes, AuthProfile profile) {
        this(clientId, serviceId, scopes, authType, linkScopes);
        setProfile(profile);
    }
}
