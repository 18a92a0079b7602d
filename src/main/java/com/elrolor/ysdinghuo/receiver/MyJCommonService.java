/*
 * Subclasses the JPush common service without adding any behavior.
 */
package com.elrolor.ysdinghuo.receiver;

import cn.jpush.android.service.JCommonService;

public class MyJCommonService extends JCommonService {

}
