/*
 * Table indexed by f0 ordinal that assigns codes 1 to 4 to four f0 constants; unassigned slots
 * stay 0.
 */
package unnamed;

import com.xiaomi.mipush.sdk.f0;

class  PushChannelMapper {
    static final int[] $SwitchMap$com$xiaomi$mipush$sdk$f0 = new int[f0.values().length];

    static {
        // Each assignment is guarded so that a constant missing at run time leaves its slot at 0
        // instead of failing class initialization.
        try {
            $SwitchMap$com$xiaomi$mipush$sdk$f0[f0.ASSEMBLE_PUSH_HUAWEI.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$xiaomi$mipush$sdk$f0[f0.ASSEMBLE_PUSH_FCM.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$xiaomi$mipush$sdk$f0[f0.ASSEMBLE_PUSH_COS.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$xiaomi$mipush$sdk$f0[f0.ASSEMBLE_PUSH_FTOS.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
