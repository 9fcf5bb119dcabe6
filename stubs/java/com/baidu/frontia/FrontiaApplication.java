// Stand-in for Baidu frontia's com.baidu.frontia.FrontiaApplication (not served): the push
// service's set-up, which has nothing to set up here.
package com.baidu.frontia;

import android.app.Application;
import android.content.Context;

public class FrontiaApplication extends Application {

    public static void initFrontiaApplication(Context context) {
    }
}
