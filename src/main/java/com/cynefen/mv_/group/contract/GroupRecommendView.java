package com.cynefen.mv_.group.contract;

import com.cynefen.mv_.common.view.IntentView;

/**
 * The composite search's presenter (GroupSearchPresenterImpl): intents come from IntentView; it
 * listens for the result counts between register and unregister.
 */
public interface GroupRecommendView extends IntentView {

    void register();

    void unregister();

}
