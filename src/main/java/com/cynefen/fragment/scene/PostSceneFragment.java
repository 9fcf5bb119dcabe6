/*
 * Lets the user compose a scene post with a subject, content text, picked images and a located
 * address. A presenter built in onAttach decides which widgets appear and when location, posting
 * and drafts happen. The host CreateSceneActivity supplies that presenter's parent presenter.
 * onCreate passes the create action to the presenter and builds the discard dialog. onCreateView
 * binds widgets, wires the image grid to PickImageHelper, prepares the preview snackbar and locate
 * animation, then hands control to the presenter, which calls back through the PostSceneView
 * methods while the nested static listeners reach the fragment's presenter and fields.
 */
package com.cynefen.fragment.scene;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import carbon.widget.ImageActionButton;

import com.afollestad.materialdialogs.MaterialDialog;
import com.baidu.mobstat.StatService;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.listeners.ActionClickListener;
import com.cynefen.R;
import com.cynefen.activity.scene.CreateSceneActivity;
import com.cynefen.adapter.SelectImgGridAdapter;
import com.cynefen.dto.draft.ScenePostInfo;
import com.cynefen.fragment.BaseFragment;
import com.cynefen.helper.ui.PickImageHelper;
import com.cynefen.mvp.presenter.scene.PostScenePresenter;
import com.cynefen.mvp.presenter.scene.PostScenePresenterImpl;
import com.cynefen.mvp.view.scene.PostSceneView;
import com.cynefen.utils.ScreenUtils;
import com.cynefen.utils.FileUtils;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * Posting screen for a scene: subject, content, images and address. The presenter decides which
 * state is shown. The view fields are bound by the ViewBinder in onCreateView.
 */
public class PostSceneFragment extends BaseFragment implements PostSceneView {
    private Unbinder unbinder;

    private static final String TAG = PostSceneFragment.class.getCanonicalName();

    /**
     * Package-private so the injector in the same package can assign them; they stay null until
     * onCreateView binds them.
     */
    ViewStub viewStubActive;
    ViewStub viewStubInactive;
    TextView tvSubjectType;
    EditText etContent;
    TextView tvAddress;
    GridView gvImages;
    ImageView ivLocate;
    ImageActionButton iabPost;

    private Dialog discardDialog;
    private Dialog imagePickerDialog;
    private CreateSceneActivity activity;
    private Snackbar snackbar;
    private SelectImgGridAdapter imageAdapter;
    private PickImageHelper pickImageHelper;
    /**
     * Null until the matching ViewStub is inflated; getPostInfo reads the subject only from the
     * active one.
     */
    private MaterialEditText activeSubjectInput;
    private MaterialEditText inactiveSubjectInput;
    /**
     * Loops while the presenter reports not valid, because LocateLoopListener restarts it after
     * each end; its listeners are removed before any cancel so a cancel cannot trigger a restart.
     */
    AnimatorSet locateAnimator;
    PostScenePresenter presenter;

    /**
     * Stores the create action under the same key onCreate reads back; fragment arguments are kept
     * when Android recreates the fragment.
     */
    public static PostSceneFragment newInstance(String createAction) {
        PostSceneFragment fragment = new PostSceneFragment();
        Bundle bundle = new Bundle();
        bundle.putString("extra_create_action", createAction);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments set by newInstance and a presenter already built in onAttach, which
        // Android calls before onCreate.
        Bundle bundle = getArguments();
        String action = bundle.getString("extra_create_action");
        presenter.setSubject(action);
        discardDialog = new MaterialDialog.Builder(activity)
                .title(R.string.discard_post)
                .content(R.string.draft_saved)
                .positiveText(R.string.save_draft)
                .negativeText(R.string.discard)
                .callback(new DiscardDialogCallback(this)).build();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_scene, container, false);
        unbinder = ButterKnife.bind(this, view);
        Point screenSize = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(screenSize);
        // Each grid cell is a quarter of the screen width, e.g. a 1080 px wide screen gives 270 px
        // cells.
        int imageSize = screenSize.x / 4;
        imageAdapter = new SelectImgGridAdapter(new ArrayList<String>(), this, imageSize);
        gvImages.setAdapter(imageAdapter);
        /** 初始化图片选择器 **/
        pickImageHelper = new PickImageHelper(activity, imageAdapter);
        // Runs before the picker dialog is built; savedInstanceState is null on first creation.
        pickImageHelper.restoreState(savedInstanceState);
        imagePickerDialog = pickImageHelper.createPickerDialog(8);
        /** 初始化提示 **/
        snackbar = Snackbar.with(activity)
                .text(R.string.content)
                .actionLabel(R.string.preview)
                .actionColorResource(R.color.snackbar_action_color)
                .actionListener(new PreviewActionListener(this))
                .duration(2000L);
        /** 初始化地址刷新动画 */
        setupLocateAnimation();
        // Caps the content text at 1000 characters as it is typed.
        InputFilter inputFilter = new InputFilter.LengthFilter(1000);
        etContent.setFilters(new InputFilter[]{inputFilter});
        // Presenter callbacks come last so any view methods they trigger find the widgets,
        // adapter, snackbar and animator already set up.
        presenter.onCreateView();
        presenter.onViewCreated();
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The cast sits inside the try so a host of the wrong type fails with a message naming
            // the required class.
            this.activity = (CreateSceneActivity) activity;
            presenter = new PostScenePresenterImpl(this, this.activity.getPresenter());
            presenter.onAttach(this.activity);
        } catch (ClassCastException cce) {
            throw new ClassCastException(activity.toString() + " must be an instance of CreateSceneActivity");
        }
    }

    @Override
    public void onDetach() {
        this.activity = null;
        presenter.onPause();
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
        StatService.onPageStart(getActivity(), getString(R.string.event_add_scene));
    }

    @Override
    public void onPause() {
        StatService.onPageEnd(getActivity(), getString(R.string.event_add_scene));
        presenter.onStart();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Listeners are removed before cancel because cancel ends the set, and LocateLoopListener
        // would otherwise restart it from onAnimationEnd.
        if (locateAnimator != null) {
            locateAnimator.removeAllListeners();
            locateAnimator.cancel();
        }
        unbinder.unbind();
    }

    @Override
    public void showPostInfo(ScenePostInfo postInfo) {
        etContent.setText(postInfo.getContent());
        List<String> images = postInfo.getImages();
        // Missing files are dropped before the adapter sees them, e.g. a draft with 3 paths where
        // one file is gone shows the lost-photo toast and the grid gets 2. A null or empty list
        // leaves the grid as it was.
        if (images != null && images.size() > 0) {
            List<String> fileses = FileUtils.filterExistingFiles(images);
            if (fileses.size() != images.size()) {
                showToast(getString(R.string.photo_lost));
            }
            imageAdapter.setPaths(fileses);
        }
        showSnackbar();
    }

    /**
     * ViewStub.inflate works once per stub, so this must run at most once; updatePostInfo depends
     * on it having run.
     */
    @Override
    public void showPostStart() {
        // 加载未激活标题
        inactiveSubjectInput = (MaterialEditText) viewStubInactive.inflate();
    }

    /**
     * showPostDraft depends on this field; showLoading inflates the same stub itself when the
     * field is still null.
     */
    @Override
    public void showPostSuccess() {
        // 加载激活标题
        activeSubjectInput = (MaterialEditText) viewStubActive.inflate();
    }

    @Override
    public void updatePostInfo(ScenePostInfo post) {
        // Needs showPostStart to have run first, or inactiveSubjectInput is null.
        inactiveSubjectInput.setText(post.getSubject());
        setAddress(post.getAddress());
        etContent.requestFocus();
        ScreenUtils.showKeyboard(etContent);
    }

    @Override
    public void showPostDraft(ScenePostInfo draft) {
        activeSubjectInput.setText(draft.getSubject());
        String sceneType = draft.getSceneType();
        // Any type other than the fixed string compared here is shown as a prefix and uses part of
        // a 15-character subject budget, e.g. a 4-character type leaves 11; a null type counts as
        // empty and keeps 15. The compared type gets the full 15 and leaves tvSubjectType
        // unchanged.
        if (!"\u81ea\u5b9a\u4e49".equals(sceneType)) {
            if (sceneType == null) {
                sceneType = "";
            }
            tvSubjectType.setText(sceneType + getString(R.string.suffix_scene_subject_type));
            activeSubjectInput.setMaxCharacters(15 - sceneType.length());
        } else {
            activeSubjectInput.setMaxCharacters(15);
        }
        setAddress(draft.getAddress());
        activeSubjectInput.requestFocus();
        ScreenUtils.showKeyboard(activeSubjectInput);
    }

    @Override
    public void showLoading() {
        // Resets the form to a blank state with the active subject input, which is inflated only
        // if needed, then asks the presenter for the picker.
        tvSubjectType.setText(R.string.suffix_scene_subject_type);
        etContent.setText("");
        imageAdapter.clearPaths();
        if (inactiveSubjectInput != null) {
            inactiveSubjectInput.setVisibility(View.GONE);
        }
        if (activeSubjectInput == null) {
            activeSubjectInput = (MaterialEditText) viewStubActive.inflate();
        }
        activeSubjectInput.setText("");
        activeSubjectInput.setMaxCharacters(15);
        activeSubjectInput.requestFocus();
        ScreenUtils.showKeyboard(activeSubjectInput);
        presenter.showPicker();
    }

    public void setAddress(String address) {
        tvAddress.setText(address);
    }

    @Override
    public void hideLoading() {
        // Marks location as failed and makes the locate icon clickable again so the user can
        // retry.
        setAddress(getString(R.string.location_failed));
        ivLocate.setClickable(true);
    }

    public void showSnackbar() {
        snackbar.show(activity);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        pickImageHelper.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        pickImageHelper.saveState(outState);
    }

    boolean dismissKeyboard() {
        ScreenUtils.hideKeyboard(getActivity());
        return false;
    }

    /**
     * Bound to the locate icon; it makes the same presenter request that ends showLoading.
     */
    void relocate() {
        presenter.showPicker();
    }

    void postScene() {
        presenter.post(getPostInfo());
    }

    @Override
    public void clearPostForm() {
        discardDialog.show();
    }

    @Override
    public ScenePostInfo getPostInfo() {
        // The subject stays unset if the active stub was never inflated; subject and content are
        // trimmed, and images are whatever paths the adapter holds now.
        ScenePostInfo postInfo = new ScenePostInfo();
        if (activeSubjectInput != null) {
            postInfo.setSubject(activeSubjectInput.getText().toString().trim());
        }
        postInfo.setContent(getContent());
        postInfo.setImages(imageAdapter.getPaths());
        return postInfo;
    }


    public void showImagePicker() {
        imagePickerDialog.show();
    }

    private String getContent() {
        return etContent.getText().toString().trim();
    }

    @Override
    public void finishPost() {
        // The locate icon is disabled until hideLoading or showPostError re-enables it. The
        // isStarted check avoids restarting a running loop, and the zero delay replaces the 618 ms
        // delay a loop restart may have left.
        ivLocate.setClickable(false);
        tvAddress.setText(getString(R.string.locating));
        if (!locateAnimator.isStarted()) {
            locateAnimator.setStartDelay(0L);
            locateAnimator.start();
        }
    }

    @Override
    public void showPostError(String message) {
        // A non-empty message goes into the address line and allows posting; a null or empty one
        // shows the generic failure and blocks posting.
        if (!TextUtils.isEmpty(message)) {
            setAddress(message);
            /** 启用发表按钮 **/
            iabPost.setEnabled(true);
        } else {
            setAddress(getString(R.string.failed_get_address));
            /** 禁用发表按钮 **/
            iabPost.setEnabled(false);
        }
        ivLocate.setClickable(true);
    }

    private void setupLocateAnimation() {
        if (locateAnimator != null) {
            locateAnimator.removeAllListeners();
            locateAnimator.cancel();
        }
        // The first start waits for ivLocate's first pre-draw, which comes after layout, so the
        // icon is measured before the set runs on it.
        locateAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(getActivity(), R.animator.animator_relocate);
        locateAnimator.addListener(new LocateLoopListener(this));
        locateAnimator.setTarget(ivLocate);
        ivLocate.getViewTreeObserver().addOnPreDrawListener(new LocateStartPreDrawListener(this));
    }

    @Override
    public void showError(String message) {
        showToast(message);
    }

    @Override
    public void showErrorMessage(int messageRes) {
        showToast(getString(messageRes));
    }

    @Override
    public void showProgress(boolean show) {
        if (show) {
            showLoading();
        } else {
            hideLoading();
        }
    }

    @Override
    public void showToast(int resId) {
        // Resource-id messages are shown in an error dialog rather than as a toast.
        showErrorDialog(getString(resId));
    }

    /**
     * Callbacks for the discard dialog. onPositive stores the current form in the presenter before clearing the
     * draft, onNegative dismisses and then clears it, and onNeutral only dismisses.
     */
    static class DiscardDialogCallback extends MaterialDialog.ButtonCallback {
        final PostSceneFragment fragment;

        DiscardDialogCallback(PostSceneFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onPositive(MaterialDialog dialog) {
            // The form is copied into the presenter before clearDraft runs, so the saved copy
            // matches what was on screen.
            fragment.presenter.setPostInfo(fragment.getPostInfo());
            fragment.presenter.clearDraft();
        }

        @Override
        public void onNegative(MaterialDialog dialog) {
            dialog.dismiss();
            fragment.presenter.clearDraft();
        }

        @Override
        public void onNeutral(MaterialDialog dialog) {
            dialog.dismiss();
        }
    }

    /**
     * Action of the snackbar shown by showPostInfo; tapping preview asks the presenter for a
     * preview.
     */
    static class PreviewActionListener implements ActionClickListener {
        final PostSceneFragment fragment;

        PreviewActionListener(PostSceneFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onActionClicked(Snackbar snackbar) {
            fragment.presenter.showPreview();
        }
    }

    static class LocateLoopListener extends AnimatorListenerAdapter {
        final PostSceneFragment fragment;

        LocateLoopListener(PostSceneFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Restarts 618 ms after each end until isValid becomes true, giving a repeating pulse
            // while locating.
            if (!fragment.presenter.isValid()) {
                fragment.locateAnimator.setStartDelay(618L);
                fragment.locateAnimator.start();
            }
        }
    }

    static class LocateStartPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
        final PostSceneFragment fragment;

        LocateStartPreDrawListener(PostSceneFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public boolean onPreDraw() {
            // Runs once: the listener removes itself and posts the first start 314 ms later;
            // returning false cancels the current drawing pass.
            fragment.ivLocate.postDelayed(new LocateStartTask(this), 314L);
            fragment.ivLocate.getViewTreeObserver().removeOnPreDrawListener(this);
            return false;
        }
    }

    static class LocateStartTask implements Runnable {
        final LocateStartPreDrawListener preDrawListener;

        LocateStartTask(LocateStartPreDrawListener preDrawListener) {
            this.preDrawListener = preDrawListener;
        }

        @Override
        public void run() {
            // Reaches the fragment through the pre-draw listener that scheduled this task.
            preDrawListener.fragment.locateAnimator.start();
        }
    }

}
