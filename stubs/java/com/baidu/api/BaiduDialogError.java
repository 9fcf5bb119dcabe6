// Stand-in for the Baidu OpenAPI SDK's com.baidu.api.BaiduDialogError (not served): a page load
// error in the OAuth dialog; the message is the page's error description.
package com.baidu.api;

public class BaiduDialogError extends Throwable {

    public BaiduDialogError(String message, int errorCode, String failingUrl) {
        super(message);
    }
}
