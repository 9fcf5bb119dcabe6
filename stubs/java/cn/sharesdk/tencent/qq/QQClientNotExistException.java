// Stand-in for ShareSDK's cn.sharesdk.tencent.qq.QQClientNotExistException (not served): the error a platform reports when the QQ app is missing.
package cn.sharesdk.tencent.qq;

public class QQClientNotExistException extends Throwable {
}
