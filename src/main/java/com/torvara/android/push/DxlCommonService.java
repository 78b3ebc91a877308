/*
 * Subclasses the JPush common service, adding and overriding nothing.
 */
package com.torvara.android.push;

import cn.jpush.android.service.JCommonService;

public class DxlCommonService extends JCommonService {
}
