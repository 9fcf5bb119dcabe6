/*
 * View contract for a career detail screen. It extends CareerEditView with loading, error, retry
 * and empty states, and with methods that show a career, its competitive strength and its talent
 * pool.
 */
package com.cynefen.mv_.view.career;

import com.cynefen.mv_.view2.CareerEditView;
import com.cynefen.mv_.model.dto.career.CareerApiVO;
import com.cynefen.mv_.model.dto.career.CompetitiveStrength;
import com.cynefen.mv_.model.dto.career.TalentPool;

public interface CareerDetailView extends CareerEditView {

    void showLoading();

    void showNetworkError();

    void showRetry();

    void showEmpty();

    void showCareer(CareerApiVO career);

    void loadCareer(long id);

    void selectCareer(long id);

    void hideLoading();

    void showCompetitiveStrength(CompetitiveStrength competitiveStrength);

    void showTalentPool(TalentPool talentPool);

    /**
     * Generic single-method callback that binds a value of type T.
     */
    interface Callback<T> {
        void bind(T t);
    }

}
