package com.cynefen.mv_.group.contract;

import com.cynefen.mv_.common.view.IntentView;

/**
 * Recommendations are shown and hidden as a pair; intents come from IntentView.
 */
public interface GroupRecommendView extends IntentView {

    void showRecommendations();

    void hideRecommendations();

}
