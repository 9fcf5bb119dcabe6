/*
 * Single-method contract for selecting an item by its int position.
 */
package com.cynefen.mv_.group.ui;

public interface GroupSelectionView {
    void selectPosition(int position);
}
