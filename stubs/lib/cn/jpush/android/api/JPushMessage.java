// Stand-in for JPush's (cn.jiguang.sdk:jpush) JPushMessage: the result of a tag, alias or mobile-number operation.
package cn.jpush.android.api;

/**
 * What a tag, alias or mobile-number operation answered; no such operation runs here.
 */
public class JPushMessage {
}
