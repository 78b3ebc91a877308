/*
 * Immutable value pairing an authentication scheme with a realm. equals, hashCode and toString all
 * use just these two fields, and either field may be null.
 */
package unnamed;

/**
 * An authentication challenge with its scheme and realm.
 */
public final class AuthChallenge {

    private final String scheme;
    private final String realm;

    public AuthChallenge(String scheme, String realm) {
        this.scheme = scheme;
        this.realm = realm;
    }

    public String getRealm() {
        return realm;
    }

    public String getScheme() {
        return scheme;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof AuthChallenge)) {
            return false;
        }
        AuthChallenge o = (AuthChallenge) obj;
        return ObjectHelper.equal(scheme, o.scheme) && ObjectHelper.equal(realm, o.realm);
    }

    @Override
    public int hashCode() {
        // Seeds with 29, then folds in realm and then scheme with multiplier 31; a null field adds
        // 0.
        int result = 29;
        result = 31 * result + (realm != null ? realm.hashCode() : 0);
        result = 31 * result + (scheme != null ? scheme.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Prints, for example, Basic realm="x"; a null field prints as the text null.
        return scheme + " realm=\"" + realm + "\"";
    }
}
