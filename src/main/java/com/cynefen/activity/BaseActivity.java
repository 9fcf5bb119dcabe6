/*
 * Gives subclasses one place to show alert, failure, update-confirm and loading dialogs, toasts
 * and a toolbar that navigates back. It answers the BaseView calls by sending errors to alert
 * dialogs, progress to the shared loading dialog and messages to toasts. The three dialog fields
 * let repeated calls reuse or replace a dialog, and onDestroy closes and clears all of them.
 * onResume registers the activity as current with the application object, which also supplies the
 * LogicHelper.
 */
package com.cynefen.activity;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.graphics.Palette;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cynefen.CyneFenApplication;
import com.cynefen.R;
import com.cynefen.mv_.model.dto.api.BaseValue;
import com.cynefen.helper.PreferenceHelper;
import com.cynefen.helper.ToastHelper;
import com.cynefen.logic.LogicHelper;
import com.cynefen.mvp.view.BaseView;

import java.util.List;

public class BaseActivity extends AppCompatActivity implements BaseView {

    /**
     * Tag for every log line here; each dialog show is wrapped so a MaterialDialog.DialogException
     * is logged under this tag instead of propagating.
     */
    private static final String TAG = BaseActivity.class.getCanonicalName();

    /**
     * Non-cancelable progress dialog, built on the first showLoadingDialog and reused until
     * releaseLoadingDialog or onDestroy sets it back to null.
     */
    private MaterialDialog loadingDialog;

    /**
     * Progress dialog whose cancel asks the application to cancelAll with a tag; the builder only
     * runs while this is null, so the tag is the one from the first showCancelableLoadingDialog
     * call.
     */
    private MaterialDialog cancelableDialog;

    /**
     * Most recent alert or update dialog; each showDialog or showConfirmDialog overwrites it, so
     * dismissAlertDialog reaches only the latest one.
     */
    private MaterialDialog alertDialog;

    private Toolbar toolbar;

    public LogicHelper getLogicHelper(){
        return CyneFenApplication.getInstance().getLogicHelper();
    }

    /**
     * Needs a view with id toolbar in the current layout, so call it after setContentView; the up
     * icon is enabled and its click runs onBackPressed, like the system back key.
     */
    public void setupToolbar(String title) {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar has just installed the
        // toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        getSupportActionBar().setTitle(title);
    }

    protected void setupToolbar(int resId) {
        setupToolbar(getString(resId));
    }

    /**
     * Builds a new dialog on each call and stores it in alertDialog; the dismiss listener runs
     * however the dialog closes, so callers can chain work after it.
     */
    public void showDialog(String title, String content, DialogInterface.OnDismissListener onDismissListener) {
        alertDialog = new MaterialDialog.Builder(this)
                .title(title)
                .content(content)
                .dismissListener(onDismissListener)
                .build();
        try {
            alertDialog.show();
        } catch (MaterialDialog.DialogException e) {
            Log.e(TAG, "error occurs while showing dialog.", e);
        }
    }

    /**
     * Same as the three-argument form, using the default title string.
     */
    public void showDialog(String message, DialogInterface.OnDismissListener listener) {
        showDialog(getString(R.string.dialog_title_default), message, listener);
    }

    public void showDialog(String content) {
        showDialog(getString(R.string.dialog_title_default), content);
    }

    public void showDialog(String title, String content) {
        alertDialog = new MaterialDialog.Builder(this)
                .title(title)
                .content(content)
                .build();
        try {
            alertDialog.show();
        } catch (MaterialDialog.DialogException e) {
            Log.e(TAG, "error occurs while showing dialog.", e);
        }
    }

    /**
     * Puts a newline between items and none after the last, e.g. ["a","b","c"] becomes "a\nb\nc";
     * an empty list gives empty content.
     */
    public void showDialog(List<String> contents) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < contents.size(); i++) {
            builder.append(contents.get(i));
            if (i < contents.size() - 1) {
                builder.append("\n");
            }
        }
        showDialog(builder.toString());
    }

    /**
     * Uses failureCause when it is non-empty, otherwise failureCauses joined by newlines, e.g.
     * ["x","y"] gives "x\ny". With neither, the default title and default failure text are shown;
     * with a message, the default failure text becomes the title and the message the content. This
     * dialog is not stored in alertDialog, so dismissAlertDialog and onDestroy do not reach it.
     */
    public void showFailureDialog(BaseValue value) {
        String failureCause = null;
        if (!TextUtils.isEmpty(value.failureCause)) {
            failureCause = value.failureCause;
        } else if (value.failureCauses != null && value.failureCauses.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < value.failureCauses.size(); i++) {
                builder.append(value.failureCauses.get(i));
                if (i < value.failureCauses.size() - 1) {
                    builder.append("\n");
                }
            }
            failureCause = builder.toString();
        }
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this)
                .title(R.string.dialog_title_default);
        if (TextUtils.isEmpty(failureCause)) {
            builder.content(R.string.dialog_content_failure_default);
        } else {
            builder.title(R.string.dialog_content_failure_default)
                    .content(failureCause);
        }
        try {
            builder.show();
        } catch (MaterialDialog.DialogException e) {
            Log.e(TAG, "error occurs while showing dialog.", e);
        }
    }

    public void showLoadingDialog() {
        // Skipped while the activity is finishing so no dialog window is attached to a closing
        // activity; the isShowing check means repeated calls never stack dialogs.
        if (!isFinishing()) {
            if (loadingDialog == null) {
                loadingDialog = new MaterialDialog.Builder(this)
                        .title(R.string.dialog_title_loading)
                        .progress(true, 0)
                        .cancelable(false)
                        .build();
            }
            if (!loadingDialog.isShowing()) {
                try {
                    loadingDialog.show();
                } catch (MaterialDialog.DialogException e) {
                    Log.e(TAG, "error occurs while showing dialog.", e);
                }
            }
            // The dialog cannot be cancelled, so a back key-down is passed to the activity's
            // onBackPressed; returning false leaves the event unconsumed. The listener is set
            // again on every call, replacing the previous one.
            loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                        BaseActivity.this.onBackPressed();
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Unlike the plain loading dialog this one can be cancelled by the user, and doing so cancels
     * the application's work for the stored tag.
     */
    public void showCancelableLoadingDialog(final Object tag) {
        if (!isFinishing()) {
            if (cancelableDialog == null) {
                cancelableDialog = new MaterialDialog.Builder(this)
                        .title(R.string.dialog_title_loading)
                        .progress(true, 0)
                        .cancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                CyneFenApplication.getInstance().cancelAll(tag);
                            }
                        }).build();
            }
            if (!cancelableDialog.isShowing()) {
                try {
                    cancelableDialog.show();
                } catch (MaterialDialog.DialogException e) {
                    Log.e(TAG, "error occurs while showing dialog.", e);
                }
            }
        }
    }

    /**
     * dismiss keeps the instance for the next showLoadingDialog, unlike releaseLoadingDialog,
     * which also drops it.
     */
    public void hideLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * cancel, unlike dismiss, fires the cancel listener, so this also runs cancelAll with the tag
     * stored when the dialog was built.
     */
    public void cancelLoadingDialog(Object tag){
        if(cancelableDialog != null){
            cancelableDialog.cancel();
        }
    }

    public void showToast(String content) {
        ToastHelper.show(content);
    }

    /**
     * Clearing the field makes the next showLoadingDialog build a new dialog.
     */
    public void releaseLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.hide();
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    public void dismissAlertDialog() {
        if (alertDialog != null) {
            alertDialog.dismiss();
            alertDialog = null;
        }
    }

    @Override
    public void showError(String errorMessage) {
        showDialog(errorMessage);
    }

    @Override
    public void showErrorMessage(int resId) {
        showDialog(getString(resId));
    }

    @Override
    public void showProgress(boolean active) {
        // BaseView progress maps onto the single non-cancelable loading dialog: true shows it or
        // keeps it shown, false dismisses it.
        if (active) {
            showLoadingDialog();
        } else {
            hideLoadingDialog();
        }
    }

    @Override
    public void showToast(int resId) {
        showToast(getString(resId));
    }

    @Override
    public void showMessage(String message) {
        showToast(message);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the application holds whichever of these activities came to the
        // foreground last.
        CyneFenApplication.getInstance().setCurrentActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes all three kept dialogs and clears their references once the activity is
        // destroyed.
        releaseLoadingDialog();
        if (cancelableDialog != null) {
            cancelableDialog.dismiss();
            cancelableDialog = null;
        }
        dismissAlertDialog();
    }

    /**
     * With a preference key, the "later" button passes that key to setIgnoredVersion; without one,
     * the negative button only closes the dialog. Either way the positive button asks the
     * application to download target, and the second parameter is shown as the content.
     */
    public void showConfirmDialog(final String preferenceKey, String title, final String target) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this)
                .title(R.string.dialog_title_update)
                .positiveText(R.string.dialog_btn_update)
                .content(title);
        if (preferenceKey != null) {
            builder.negativeText(R.string.dialog_btn_later)
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            CyneFenApplication.getInstance().downloadUpdate(target);
                        }

                        @Override
                        public void onNegative(MaterialDialog dialog) {
                            PreferenceHelper.setIgnoredVersion(preferenceKey);
                        }
                    });
        } else {
            builder.negativeText(R.string.dialog_btn_sure).callback(new MaterialDialog.ButtonCallback() {
                @Override
                public void onPositive(MaterialDialog dialog) {
                    CyneFenApplication.getInstance().downloadUpdate(target);
                }
            });
        }
        alertDialog = builder.build();
        try {
            alertDialog.show();
        } catch (MaterialDialog.DialogException e) {
            Log.e(TAG, "error occurs while showing dialog.", e);
        }
    }

    public Toolbar getToolbar() {
        // Looked up on demand so subclasses that never called setupToolbar still get the toolbar
        // view, or null when the layout has none.
        if (toolbar == null) {
            toolbar = (Toolbar) findViewById(R.id.toolbar);
        }
        return toolbar;
    }

    /**
     * Palette works out the colours asynchronously and the listener receives the finished palette.
     */
    public void generatePalette(Bitmap bitmap, final PaletteListener listener){
        Palette.generateAsync(bitmap, new Palette.PaletteAsyncListener() {
            @Override
            public void onGenerated(Palette palette) {
                listener.onGenerated(palette);
            }
        });
    }

    public interface PaletteListener {
        public void onGenerated(Palette palette);
    }

}
