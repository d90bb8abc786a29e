/*
 * Declares a JPush JCommonService subclass with no behaviour of its own.
 */
package com.brirafen.stage.service;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {
}
