/*
 * Screen for creating or editing one career skill, driven by a presenter it builds in onCreate. A
 * skill passed in the launch intent selects edit mode; without one the screen opens in create
 * mode. User actions (gallery changes, category taps, text edits, submit, confirmed delete) go to
 * the presenter, and the presenter calls back through the SkillsView methods to fill fields,
 * toggle the submit button, show toasts or finish with a result. The hasEdits flag, set by the
 * text watchers, decides whether back asks for confirmation, and both confirmation dialogs are
 * built once and reused.
 */
package com.cynefen.ui.activity.career;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cynefen.R;
import com.cynefen.data.common.Image;
import com.cynefen.mv_.career.PhotoView;
import com.cynefen.mv_.career.presenter.SkillPresenter;
import com.cynefen.mv_.model.dto.career.Skills;
import com.cynefen.mv_.view2.SkillsView;
import com.cynefen.text2.MaxLengthFilter;
import com.cynefen.text2.SimpleTextWatcher;
import com.cynefen.ui.activity.BaseActivity;
import com.cynefen.ui.dialog.StyledAlertDialog;
import com.cynefen.ui.view.career.CareerInfoLayout;
import com.cynefen.ui.widget.career.ImageAttachmentGallery;

import java.util.ArrayList;
import java.util.List;

public class CareerSkillEditActivity extends BaseActivity implements SkillsView {

    @BindView(R.id.cil_score)
    CareerInfoLayout mScoreCILayout;
    @BindView(R.id.cil_skill_category)
    CareerInfoLayout mSkillCategoryCILayout;
    @BindView(R.id.cil_skill_complement)
    CareerInfoLayout mSkillComplementCILayout;
    @BindView(R.id.btn_submit_delete)
    Button mDeteleBtn;
    @BindView(R.id.iag_attachment)
    ImageAttachmentGallery mIagGallery;
    @BindView(R.id.btn_submit)
    Button mSubmitBtn;
    /**
     * Declared as PhotoView but holds the SkillPresenter made in onCreate; it is null until then,
     * so every callback here assumes onCreate has run.
     */
    private PhotoView presenter;
    private Dialog abandonDialog;
    private Dialog deleteDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_career_skill_edit);
        ButterKnife.bind(this);
        // This key must match the one in showSkillAt, since the same key carries the skill back to
        // the caller.
        Skills.Segment skill = getIntent()
                .getParcelableExtra("com.cynefen.ui.activity.career.CarrerSkillEditActivity.EXTRA_SKILL");
        // A null skill means create mode: submit is not enabled here and the delete button keeps
        // its layout text.
        if (skill == null) {
            hasEdits = false;
            setupToolbar(getResources().getString(R.string.text_create_skill));
        } else {
            setupToolbar(getResources().getString(R.string.text_edit_skill));
            showContentView();
            mDeteleBtn.setText(getResources().getString(R.string.text_delete_skill));
        }
        // The gallery is handed the activity here, and onActivityResult below forwards every
        // result to it.
        mIagGallery.setActivity(this);
        presenter = new SkillPresenter(this, this, skill);
        mIagGallery.setOnDataChangedListener(new ImageAttachmentGallery.OnDataChangedListener() {
            @Override
            public void onDataChanged(List<Image> images) {
                // A new ArrayList is passed so the presenter gets its own list rather than the
                // gallery's.
                presenter.showPhotoList(new ArrayList<>(images));
            }
        });
        mIagGallery.setOnRemoteImageDeletedListener(new ImageAttachmentGallery.OnRemoteImageDeletedListener() {
            @Override
            public void onRemoteImageDeleted(Image image) {
                presenter.showPhoto(image);
            }
        });

        mSkillCategoryCILayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.showPhotoEmpty();
            }
        });

        // Replaces any filters already on the complement field with a single MaxLengthFilter(100).
        mSkillComplementCILayout.getEditText().setFilters(new InputFilter[]{
                new MaxLengthFilter(100)
        });

        mSkillComplementCILayout.addTextWatcher(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Each change marks the screen as edited and hands the full current text to the
                // presenter, so this runs on every keystroke.
                if (editable != null) {
                    hasEdits = true;
                    presenter.showPhotoUrl(editable.toString());
                }
            }
        });

        mScoreCILayout.getEditText().setFilters(new InputFilter[]{
                new MaxLengthFilter(20)
        });

        // The score field only marks the screen as edited; its value is read later through
        // getSkillLevel.
        mScoreCILayout.addTextWatcher(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (editable != null) {
                    hasEdits = true;
                }
            }
        });
        // Called last, once every listener is in place.
        presenter.showLoading();
    }

    @Override
    public void setSkillName(String name) {
        mSkillCategoryCILayout.setText(name);
    }

    @Override
    public void showSkillError(String msg) {
        // The message is written into the complement field as its text, replacing what was there.
        mSkillComplementCILayout.setText(msg);
    }

    @Override
    public void setSkillLevel(String level) {
        mScoreCILayout.setText(level);
    }

    @Override
    public void setSkillDesc(String desc) {
        mScoreCILayout.setHint(desc);
    }

    @Override
    public void showSkillAt(Skills.Segment skill, int requestCode) {
        Bundle bundle = new Bundle();
        Intent intent = new Intent();
        bundle.putParcelable("com.cynefen.ui.activity.career.CarrerSkillEditActivity.EXTRA_SKILL", skill);
        intent.putExtras(bundle);
        setResult(requestCode, intent);
        finish();
    }

    @Override
    public void setSkillTags(String skillMsg) {
        showToast(skillMsg);
    }

    @Override
    public void onSkillSave() {
        mDeteleBtn.setVisibility(View.GONE);
    }


    @OnClick(R.id.btn_submit)
    void postSkill() {
        presenter.showPhotos();
    }

    @OnClick(R.id.btn_submit_delete)
    void deleteSkill() {
        showDeleteDialog();
    }

    /**
     * Built on first use and reused; the presenter is called only after the user confirms, while
     * cancel just dismisses.
     */
    public void showDeleteDialog() {
        if (deleteDialog == null) {
            deleteDialog = new StyledAlertDialog.Builder(this)
                    .setMessage(R.string.text_delete_edited_data)
                    .setNegativeButton(R.string.text_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    })
                    .setPositiveButton(R.string.text_delete, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            presenter.hidePhotos();
                        }
                    }).create();
        }
        deleteDialog.show();
    }

    @Override
    public void showSkillImages(List<Image> images) {
        mIagGallery.setImages(images);
    }

    @Override
    public String getSkillName() {
        // Reads the complement field, not the category field that setSkillName writes.
        return mSkillComplementCILayout.getText().toString();
    }

    @Override
    public String getSkillLevel() {
        return mScoreCILayout.getText().toString();
    }

    @Override
    public void onSkillAdd() {
        startActivity(new Intent(this, ChooseSkillTypeActivity.class));
    }

    @Override
    public void onSkillRemove() {
        mSkillComplementCILayout.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is forwarded to the gallery whatever its request code.
        mIagGallery.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showLoadingView() {
        // showLoadingView and showContentView are the only places that toggle submit, so whichever
        // the presenter calls last decides whether it can be pressed.
        mSubmitBtn.setEnabled(false);
    }

    @Override
    public void showContentView() {
        mSubmitBtn.setEnabled(true);
    }

    /**
     * Starts false and is set true by any change in the score or complement fields; nothing resets
     * it after onCreate, so once it is set, back always asks before leaving.
     */
    boolean hasEdits;

    @Override
    public void onBackPressed() {
        // Example: the user types in the score field, hasEdits becomes true and back shows the
        // abandon dialog; with no edits back just finishes.
        if (hasEdits) {
            showAbandonDialog();
        } else {
            finish();
        }
    }

    /**
     * Built once and reused; only the positive button finishes the activity.
     */
    public void showAbandonDialog() {
        if (abandonDialog == null) {
            abandonDialog = new StyledAlertDialog.Builder(this)
                    .setMessage(R.string.text_abandon_edited_data)
                    .setNegativeButton(R.string.text_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    })
                    .setPositiveButton(R.string.text_abandon, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            finish();
                        }
                    }).create();
        }
        abandonDialog.show();
    }

    @Override
    public String getPageName() {
        return getString(R.string.stat_page_career_edit_skill);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is called after the base class's own teardown.
        presenter.hideLoading();
    }
}
