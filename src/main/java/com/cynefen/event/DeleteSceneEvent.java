package com.cynefen.event;

/**
 * A scene was deleted on the server: its id and the state ("delteSceneSuccess").
 */
public class DeleteSceneEvent {
    private final String scenePid;
    private final String state;

    public DeleteSceneEvent(String scenePid, String state) {
        this.scenePid = scenePid;
        this.state = state;
    }

    public String getScenePid() {
        return scenePid;
    }

    public String getState() {
        return state;
    }
}
