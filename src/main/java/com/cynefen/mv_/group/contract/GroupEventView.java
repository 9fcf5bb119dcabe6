package com.cynefen.mv_.group.contract;

import com.cynefen.event.DescriptionEvent;
import com.cynefen.event.TokenEvent;
import com.cynefen.mv_.common.view.ErrorView;

public interface GroupEventView extends ErrorView{

    /**
     * Start index plus length; for example, (10, 5) covers items 10 to 14.
     */
    void showEventRange(int startIndex, int length);

    void refreshEvents();

    void onEvent(TokenEvent event);

    void onEvent(DescriptionEvent event);

    void setEventsLoading(boolean eventsLoading);

}
