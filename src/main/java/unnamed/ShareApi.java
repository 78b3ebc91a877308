/*
 * Declares fetch calls for share and invite data, each keyed by a business or order identifier
 * plus a phone number. Three return SharResultInfo, one returns OerInfo for a product type, and
 * one returns plain text.
 */
package unnamed;

import com.torvara.android.baihe.activity.weddings.entity.SharResultInfo;
import com.torvara.android.bin.OerInfo;

public interface ShareApi {
    SharResultInfo fetchInviteInfo(final String bizType, String bizId, String phoneNumber);

    SharResultInfo fetchShareInfo(final String bizType, String orderNo, String phone);

    SharResultInfo fetchShareCard(final String bizType, String orderNo, String phone);

    String fetchShareText(final String orderNo, String phone);

    OerInfo fetchOrderInfo(final String bizType, String orderNo, String phone, final String productType);

}
