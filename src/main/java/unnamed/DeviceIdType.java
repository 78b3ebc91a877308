/*
 * Device identifier kinds: IMEI, UDID, SN, or EMPTY.
 */
package unnamed;

public enum DeviceIdType {
    IMEI,
    UDID,
    SN,
    EMPTY
}
