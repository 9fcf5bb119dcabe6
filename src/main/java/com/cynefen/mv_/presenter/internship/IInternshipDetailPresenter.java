package com.cynefen.mv_.presenter.internship;

import android.content.Intent;

public interface IInternshipDetailPresenter {

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void handleIntent(Intent intent);

    void loadInternship();

    void toggleFavorite();

    void showShareDialog();

    void onCompanyClicked();

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
