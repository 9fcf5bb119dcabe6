/*
 * Message-capable contract to start locating and then show the resulting Baidu SDK BDLocation.
 */
package com.cynefen.mv_.connection.ui;

import com.baidu.location.BDLocation;
import com.cynefen.mv_.view.MessageView;

public interface LocationView extends MessageView {

    void startLocating();

    void showLocation(BDLocation bdLocation);
}
