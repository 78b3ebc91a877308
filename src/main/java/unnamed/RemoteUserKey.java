/*
 * Wraps a remote user's package, pid and uid in RemoteUserImplApi28 on SDK 28 and up, and in
 * RemoteUserImplBase below that. Equality and hash code both delegate to that impl, so two keys
 * match exactly when their impls do.
 */
package unnamed;

import android.media.session.MediaSessionManager;
import android.os.Build;

public final class RemoteUserKey {

    RemoteUserImpl impl;

    public RemoteUserKey(String packageName, int pid, int uid) {
        if (Build.VERSION.SDK_INT >= 28) {
            impl = new RemoteUserImplApi28(packageName, pid, uid);
        } else {
            impl = new RemoteUserImplBase(packageName, pid, uid);
        }
    }

    public RemoteUserKey(MediaSessionManager.RemoteUserInfo userInfo) {
        impl = new RemoteUserImplApi28(userInfo);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RemoteUserKey)) {
            return false;
        }
        RemoteUserKey key = (RemoteUserKey) o;
        return impl.equals(key.impl);
    }

    @Override
    public int hashCode() {
        return impl.hashCode();
    }
}
