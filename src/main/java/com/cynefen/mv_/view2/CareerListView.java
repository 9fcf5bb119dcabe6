/*
 * A standalone list contract: load and save hooks, showCareer with an isRefresh flag, an item
 * count, a section size and an editable toggle.
 */
package com.cynefen.mv_.view2;

import com.cynefen.mv_.model.dto.career.CareerApiVO;

public interface CareerListView {

    void onLoad();

    void showCareer(CareerApiVO vo, boolean isRefresh);

    int getCount();

    void onSave();

    void showSection(int size);

    void setEditable(boolean editable);
}
