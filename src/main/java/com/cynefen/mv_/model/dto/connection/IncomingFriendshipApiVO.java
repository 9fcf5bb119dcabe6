/*
 * API response wrapper extending BaseValue with a list of IncomingFriendship events, returned as
 * stored, so it may be null.
 */
package com.cynefen.mv_.model.dto.connection;

import com.cynefen.mv_.model.dto.api.BaseValue;

import java.util.List;

public class IncomingFriendshipApiVO extends BaseValue{

    private List<IncomingFriendship> events;
    public List<IncomingFriendship> getEvents() {
        return events;
    }
    public void setEvents(List<IncomingFriendship> events) {
        this.events = events;
    }

}
