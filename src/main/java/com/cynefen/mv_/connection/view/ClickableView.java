/*
 * A single argument-free click callback for any implementer.
 */
package com.cynefen.mv_.connection.view;

public interface ClickableView {

    void onClick();
}
