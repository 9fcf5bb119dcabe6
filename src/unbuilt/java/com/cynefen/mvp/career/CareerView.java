/*
 * View contract for a single career entry, on top of BaseView: loading it, showing it or an empty
 * state, deleting it, refreshing it, and toggling progress.
 */
package com.cynefen.mvp.career;

import com.cynefen.mv_.model.dto.career.CareerApiVO;
import com.cynefen.mv_.view.BaseView;

public interface CareerView extends BaseView {
    public void loadCareer(long careerId);

    public void showProgress();

    public void showCareer(CareerApiVO value);

    public void showEmpty();

    public void hideProgress();

    public void deleteCareer(long careerId);

    public void refresh();

}
