/*
 * Picks a device identifier and labels it with its type. Subclasses supply the cached UDID, IMEI
 * and SN, a bit set of allowed sources (1 SN, 2 IMEI, 4 UDID) and a UDID generator. getDeviceId
 * returns the first non-empty cached UDID, IMEI or SN. Otherwise it looks up the OAID and hands
 * over to one of two flag-driven resolvers, depending on whether an OAID was found. Values read
 * from the device are memoised in the fields of the shared ShareConfig from CacheManager: content
 * holds the SN, url the IMEI, title the OAID and imageUrl the UDID.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

public abstract class DeviceIdResolver {

    public abstract String generateUdid(String data);

    public abstract String getCachedUdid();

    public abstract String getCachedImei();

    public abstract String getCachedSn();

    public abstract int getIdFlags();

    /**
     * 根据提供的id标志及不同情况，返回对应的设备ID，包装为{@link DeviceIdInfo}。
     * <p>
     * 支持以下设备ID：
     * - UDID
     * - IMEI：国际移动设备身份码。
     * - SN（序列号）：设备的序列号。
     *
     * @param context 应用上下文，用于访问设备信息。
     * @return 设备ID信息，根据flags和设备条件返回相应类型，或返回一个空的ID。
     */
    public DeviceIdInfo getDeviceId(Context context) {
        String udid = getCachedUdid();
        if (!TextUtils.isEmpty(udid)) {
            return new DeviceIdInfo(DeviceIdType.UDID, udid);
        }
        // 1、设备缓存有无IMEI信息
        String imei = getCachedImei();
        if (!TextUtils.isEmpty(imei)) {
            return new DeviceIdInfo(DeviceIdType.IMEI, imei);
        }
        // 2、准备好OAID之后，查看设备缓存有无SN信息
        boolean ready = ensureOaid();
        // The OAID lookup just before this line runs whenever neither UDID nor IMEI is cached,
        // even if an SN is then found here.
        String sn = getCachedSn();
        if (!TextUtils.isEmpty(sn)) {
            // 有OAID时直接返回SN，否则由SN生成UDID
            return ready ? new DeviceIdInfo(DeviceIdType.SN, sn) :
                    new DeviceIdInfo(DeviceIdType.UDID, generateUdid(sn));
        }
        // 3、按有无OAID选择不同的优先级顺序
        return ready ? resolveWithFallback(getIdFlags(), context) : resolveWithFlags(getIdFlags(), context);
    }

    /**
     * 根据给定的标志位和上下文(应用上下文，用于访问设备信息)，生成并返回 {@link DeviceIdInfo} 实例。
     * <p>
     * 优先级顺序如下：
     * 1. UDID 优先(如果flags同时包含UDID和SN)
     * 2. 否则按SN->IMEI的顺序
     *
     * @param flags 标志位，用于指定从哪些来源尝试获取设备ID。可以是 1(SN)、2(IMEI)、4(UDID)或其组合。
     * @param ctx   应用上下文，用于访问设备信息（如 IMEI 和 SN）。
     * @return 返回一个 {@link DeviceIdInfo} 实例，包含从给定来源获取的设备ID类型和值。
     */
    private DeviceIdInfo resolveWithFlags(int flags, Context ctx) {
        // Example: flags 5 sets snFlag and udidFlag, so the next check generates a UDID from the
        // SN without considering the IMEI.
        boolean imeiFlag = (flags & 2) != 0;
        boolean snFlag = (flags & 1) != 0;
        boolean udidFlag = (flags & 4) != 0;

        if (udidFlag && snFlag) {
            return new DeviceIdInfo(DeviceIdType.UDID, generateUdid(getSn(ctx)));
        }

        String sn = "";
        if (snFlag) {
            sn = getSn(ctx);
            if (!TextUtils.isEmpty(sn)) {
                return new DeviceIdInfo(DeviceIdType.SN, sn);
            }
        }
        // The IMEI is returned whenever its bit is set, even if the lookup yields an empty string.
        if (imeiFlag) {
            return new DeviceIdInfo(DeviceIdType.IMEI, getImei(ctx));
        }
        // sn is empty here, because either SN was not allowed or its lookup came back empty.
        return new DeviceIdInfo(DeviceIdType.EMPTY, sn);
    }

    /**
     * 根据传入的标志位和上下文(应用上下文，用于访问设备信息)，按优先级顺序返回对应的设备ID信息。
     * 优先级顺序如下：
     * 1. UDID 优先(如果传入了flags)
     * 2. 如果没有 UDID，则按IMEI->SN的顺序。
     *
     * @param flags   标志位，用于指定从哪些来源尝试获取设备ID。可以是 1(SN)、2(IMEI)、4(UDID)或其组合。
     * @param context 应用上下文，用于访问系统服务以获取设备信息。
     * @return 返回一个包含设备ID类型和值的DeviceIdInfo对象。
     */
    private DeviceIdInfo resolveWithFallback(int flags, Context context) {
        String id = "";
        // Any nonzero flags, even 2 for IMEI alone, try the UDID first.
        if (flags != 0) {
            id = getUdid();
            if (!TextUtils.isEmpty(id)) {
                return new DeviceIdInfo(DeviceIdType.UDID, id);
            }
        }
        if ((flags & 2) != 0) {
            id = getImei(context);
            if (!TextUtils.isEmpty(id)) {
                return new DeviceIdInfo(DeviceIdType.IMEI, id);
            }
        }
        // The SN is returned whenever its bit is set, even if it is empty.
        if ((flags & 1) != 0) {
            String sn = getSn(context);
            return new DeviceIdInfo(DeviceIdType.SN, sn);
        }
        // id can only be empty at this point, so EMPTY always carries an empty value.
        return new DeviceIdInfo(DeviceIdType.EMPTY, id);
    }

    /**
     * Reads the SN from the device once and memoises it in the content field. An empty result is
     * read again on the next call.
     */
    private String getSn(Context context) {
        ShareConfig savedConfig = CacheManager.getInstance().getShareConfig();
        if (TextUtils.isEmpty(savedConfig.getContent())) {
            savedConfig.setContent(DeviceInfoUtil.getSerialNumber(context));
        }
        return savedConfig.getContent();
    }

    /**
     * Follows the same pattern as getSn, using the url field for the IMEI.
     */
    private String getImei(Context context) {
        ShareConfig savedConfig = CacheManager.getInstance().getShareConfig();
        if (TextUtils.isEmpty(savedConfig.getUrl())) {
            savedConfig.setUrl(DeviceInfoUtil.getImei(context));
        }
        return savedConfig.getUrl();
    }

    /**
     * 尝试获取设备的 OAID 并将其保存到缓存中(仅生成or已缓存)。
     *
     * @return 如果成功获取到OAID则返回true；否则，返回false。
     */
    private boolean ensureOaid() {
        ShareConfig savedConfig = CacheManager.getInstance().getShareConfig();
        // An empty OAID counts as absent and is looked up again on the next call.
        if (TextUtils.isEmpty(savedConfig.getTitle())) {
            savedConfig.setTitle(OaidHelper.getOaid());
        }
        return !TextUtils.isEmpty(savedConfig.getTitle());
    }

    private String getUdid() {
        // 优先从缓存中读取UDID
        ShareConfig savedConfig = CacheManager.getInstance().getShareConfig();
        // The UDID is memoised in the imageUrl field and regenerated only while that field is
        // empty.
        if (TextUtils.isEmpty(savedConfig.getImageUrl())) {
            // udid is empty, regenerate
            String uid = DeviceInfoUtil.getUdid();
            savedConfig.setImageUrl(uid);
        }
        return savedConfig.getImageUrl();
    }
}
