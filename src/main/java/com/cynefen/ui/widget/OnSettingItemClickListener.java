/*
 * Callback that receives the SettingItem whose click is being reported.
 */
package com.cynefen.ui.widget;

public interface OnSettingItemClickListener {

    void onItemClick(SettingItem si);
}
