/*
 * Carries one label string, fixed at construction and read by getLabel.
 */
package com.cynefen.event;

/**
 * 标签消息
 */
public class LabelEvent {
    private String label;

    public String getLabel() {
        return label;
    }

    public LabelEvent(String label) {
        this.label = label;
    }
}
