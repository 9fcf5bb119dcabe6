/*
 * Lets a widget be switched between seekable and not seekable.
 */
package com.cynefen.ui.widget;

public interface Seekable {

    void setSeekable(boolean b);

}
