// Stand-in for ShareSDK's cn.sharesdk.wechat.utils.WechatFavoriteNotSupportedException (not served): the error a platform reports when the Wechat app cannot keep favourites.
package cn.sharesdk.wechat.utils;

public class WechatFavoriteNotSupportedException extends Throwable {
}
