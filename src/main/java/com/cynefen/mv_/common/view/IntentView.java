/*
 * A single callback that hands an Android Intent to the implementer.
 */
package com.cynefen.mv_.common.view;

import android.content.Intent;

public interface IntentView {
    void handleIntent(Intent intent);
}
