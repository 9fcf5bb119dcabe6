// Stand-in for ShareSDK's cn.sharesdk.wechat.utils.WechatClientNotExistException (not served): the error a platform reports when the Wechat app is missing.
package cn.sharesdk.wechat.utils;

public class WechatClientNotExistException extends Throwable {
}
