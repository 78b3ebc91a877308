/*
 * Resolves a binder into an AIDLInvoke: a same-process binder yields its local object directly,
 * and any other is wrapped in an AIDLInvokeProxy that carries calls over IPC.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * 用于跨进程调用的消息传递对象
 */
 
public abstract class AIDLInvokeStub extends Binder implements AIDLInvoke {

    /**
     * 检查调用者环境的线程或进程，如果在相同进行下运行则直接传递相应消息，若不在相同进行则使用IPC方式传递消息
     * AIDLInvokeProxy为IPC的消息传递代理对象
     */
    public static AIDLInvoke asInterface(IBinder iBinder) {
        if (iBinder == null){
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("cn.asus.push.IAIDLInvoke");
        // A local interface of some other type also falls through to the proxy.
        if (queryLocalInterface != null && (queryLocalInterface instanceof AIDLInvoke)) {
            return (AIDLInvoke) queryLocalInterface;
        }
        return new AIDLInvokeProxy(iBinder);
    }

    public static AIDLInvoke getDefaultImpl() {
        return AIDLInvokeProxy.defaultImpl;
    }
}
