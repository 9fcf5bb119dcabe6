/*
 * Marker interface with no methods and no supertype.
 */
package com.cynefen.mv_.group.ui;

public interface GroupEmptyView {
}
