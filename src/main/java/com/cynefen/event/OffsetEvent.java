/*
 * Carries an int offset; the field is package-visible, so same-package code may change it.
 */
package com.cynefen.event;

public class OffsetEvent {
    int offset;

    public OffsetEvent(int offset){
        this.offset = offset;
    }

    public int getOffset(){
        return offset;
    }
}
