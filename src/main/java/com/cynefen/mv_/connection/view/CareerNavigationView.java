/*
 * Four argument-free callbacks for load, refresh, a click and moving to one's own career.
 */
package com.cynefen.mv_.connection.view;

public interface CareerNavigationView {

    void onLoad();
    void onRefresh();
    void onClick();
    void toMyCareer();
}
