/*
 * Standalone contract that extends nothing, for showing and hiding loading, refreshing, and
 * calling toMyCareer.
 */
package com.cynefen.mv_.connection.ui;

public interface ProfileNavigator {
    void showLoading();

    void hideLoading();

    void refresh();

    void toMyCareer();
}
