/*
 * Callback contract for an upgrade check: a found update, progress codes and error codes.
 */
package unnamed;

import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;

public interface UpgradeListener {

    void onUpgradeFound(ApkUpgradeInfo apkUpgradeInfo);

    void onProgress(int code);

    void onError(int code);
}
