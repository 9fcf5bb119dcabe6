/*
 * Carries an int position; the field is package-visible, so same-package code may change it.
 */
package com.cynefen.event;

public class PositionEvent {
    int position;

    public PositionEvent(int position){
        this.position = position;
    }

    public int getPosition(){
        return position;
    }
}
