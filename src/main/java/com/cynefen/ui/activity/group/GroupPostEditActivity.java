/*
 * Runs a screen for composing a subject, rich-text content and up to nine images, and serves as
 * the view for a presenter created in onCreate. onCreate binds the views and sizes the image grid,
 * then gives the launching intent to the presenter. It also wires the listeners, so each edit of
 * the content, and of the subject once it is made editable, calls the presenter's updateImageView.
 * The presenter drives the screen back through the overridden view methods. Image picks return
 * through onActivityResult and are passed on to the presenter. The fields subject and content
 * follow the text fields and are read by isValid, hasDraftContent and getDraftInfo, while
 * cameraImageUri is carried across recreation in the saved-state bundle.
 */
package com.cynefen.ui.activity.group;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayout;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cynefen.CynefenApplication;
import com.cynefen.R;
import com.cynefen.data.common.Image;
import com.cynefen.group.SpannableTagHandler;
import com.cynefen.image.ImageUrls;
import com.cynefen.g.version.ImageLoader;
import com.cynefen.g.version.ImagePicker;
import com.cynefen.module.image_picker.ImagePickerActivity;
import com.cynefen.mv_.model.dto.draft.GroupPostInfo;
import com.cynefen.mv_.model.dto.group.GroupPost;
import com.cynefen.mv_.model.dto.group.GroupPostComment;
import com.cynefen.mv_.group.presenter.GroupPostEditPresenterImpl;
import com.cynefen.mv_.group.ui.GroupPostEditView;
import com.cynefen.text2.SpanUtils;
import com.cynefen.ui.activity.BaseActivity;
import com.cynefen.ui.dialog.StyledAlertDialog;
import com.cynefen.ui.widget.EmojiKeyboard;
import com.cynefen.utils.ScreenUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GroupPostEditActivity extends BaseActivity implements View.OnTouchListener, GroupPostEditView {
    @BindView(R.id.btn_negative)
    Button mBtnNegative;

    @BindView(R.id.btn_positive)
    Button mBtnPositive;

    @BindView(R.id.container)
    ViewGroup mContainer;

    @BindView(R.id.emoji_panel)
    EmojiKeyboard mEmojiKeyboard;

    @BindView(R.id.et_content)
    EditText mEtContent;

    @BindView(R.id.et_editable_subject)
    EditText mEtSubject;

    @BindView(R.id.gl_images_grids)
    GridLayout mGvImages;

    @BindView(R.id.ib_input_emoji)
    ImageButton mIbtnEmoji;

    @BindView(R.id.ll_input_tools_bar)
    LinearLayout mLlToolsContainer;

    @BindView(R.id.scrollView)
    ScrollView mScrollView;

    @BindView(R.id.tv_uneditable_subject)
    TextView mTvSubject;

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    /**
     * Receives edits, image changes and submit. It is created in onCreate before any listener that
     * calls it is attached, so those listeners can use it directly.
     */
    private com.cynefen.mv_.group.contract.GroupPostEditView imagePresenter;
    private Dialog imageSourceDialog;
    private Dialog exitConfirmDialog;
    /**
     * Side length in pixels of one grid cell, computed once in onCreate and used both for the
     * cell's layout size and for resizing the loaded image.
     */
    private int imageSize;
    /**
     * File uri of the photo the camera app is asked to write. It is saved in onSaveInstanceState
     * and restored in onCreate, so a camera result that reaches a recreated activity can still be
     * read.
     */
    private Uri cameraImageUri;
    private String subject;
    /**
     * The Editable last seen by the content watcher, or the parsed post set by showPost. It stays
     * null until one of those runs, and isValid and hasDraftContent treat null as empty.
     */
    private Editable content;
    private int gridSpacing;

    /**
     * Handles the choice made in the image source dialog. Index 0 starts a camera capture and
     * index 1 opens the picker; any other index does nothing.
     */
    private DialogInterface.OnClickListener imageSourceListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case 0://相机
                    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // If no installed app can handle the capture intent, a message dialog is shown
                    // instead of starting an activity.
                    if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                        // The file name is the current time in milliseconds plus .jpeg, so each
                        // capture gets a new name unless two captures happen within the same
                        // millisecond.
                        File photoFile = new File(ScreenUtils.getPhotoDirectory(GroupPostEditActivity.this), String.valueOf(System.currentTimeMillis()) + ".jpeg");
                        cameraImageUri = Uri.fromFile(photoFile);
                        // The camera app receives a FileProvider content uri for the file, while
                        // the plain file uri kept above is what onActivityResult later uses to
                        // read the picture.
                        Uri photoURI = FileProvider.getUriForFile(GroupPostEditActivity.this, "com.cynefen.provider", photoFile);
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                        // Request code 4667 marks a camera capture; onActivityResult adds its
                        // picture to the current images.
                        startActivityForResult(takePictureIntent, 4667);
                    } else {
                        showDismissDialog(getString(R.string.text_no_camera_app_exists), getString(R.string.text_ok));
                    }
                    break;
                case 1://相册
                    // The presenter's current list goes to the picker as its preselection. The
                    // cast requires getImages to return an ArrayList.
                    ArrayList<Image> images = (ArrayList<Image>) imagePresenter.getImages();
                    Intent intent = new Intent(GroupPostEditActivity.this, ImagePickerActivity.class);
                    // The picker is capped at 9, the same number of cells showImages draws.
                    intent.putExtra("extra_total_image_limit", 9);
                    intent.putParcelableArrayListExtra("extra_selected_images", images);
                    // Request code 4668 marks the picker; onActivityResult replaces the image list
                    // with its result.
                    startActivityForResult(intent, 4668);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_post_edit);
        if (savedInstanceState != null) {
            cameraImageUri = savedInstanceState.getParcelable("camera_image_uri");
        }
        ButterKnife.bind(this);
        Resources res = getResources();
        int screenWidth = ScreenUtils.getScreenWidth(this);
        int horizontalMargin = res.getDimensionPixelOffset(R.dimen.group_edit_horizontal_margin);
        gridSpacing = res.getDimensionPixelOffset(R.dimen.group_edit_grid_spacing);
        // Three cells share the screen width minus two gaps between them and both side margins.
        // For example, width 1080, margin 32 and spacing 8 give (1080 - 16 - 64) / 3 = 333, with
        // the integer division dropping the remainder of 1.
        imageSize = (screenWidth - gridSpacing * 2 - horizontalMargin * 2) / 3;
        imagePresenter = new GroupPostEditPresenterImpl(this);
        // The views are bound before this call, so any view method the presenter calls back while
        // reading the intent can use them.
        imagePresenter.handleIntent(getIntent());
        mEtSubject.setOnTouchListener(this);
        mEtContent.setOnTouchListener(this);
        // A touch anywhere in the scroll view moves focus to the content field. Returning false
        // leaves the touch to the scroll view, so scrolling still works.
        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mEtContent.requestFocus();
                return false;
            }
        });
        mEtContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focus on the content field shows the emoji button. It is hidden again only by
                // the subject focus listener that showResult(true) adds.
                if (hasFocus) {
                    mIbtnEmoji.setVisibility(View.VISIBLE);
                }
            }
        });
        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Stores the Editable the watcher receives and refreshes the presenter after every
                // change to the content.
                content = s;
                imagePresenter.updateImageView();
            }
        });
        // One LayoutTransition is shared by the three containers, so adding or removing children
        // in any of them is animated.
        LayoutTransition changeLayoutTransition = new LayoutTransition();
        mContainer.setLayoutTransition(changeLayoutTransition);
        mGvImages.setLayoutTransition(changeLayoutTransition);
        mLlToolsContainer.setLayoutTransition(changeLayoutTransition);
        // Emoji picked from the panel go into the content field, not the subject.
        mEmojiKeyboard.attach(this, mEtContent);
        // Both dialogs are built once here and reused. onDestroy dismisses whichever one is
        // showing.
        imageSourceDialog = ImagePicker.createPickImageDialog(this, imageSourceListener);
        exitConfirmDialog = new StyledAlertDialog.Builder(this).setMessage(R.string.text_confirm_content_loss).setNegativeButton(R.string.text_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setPositiveButton(R.string.text_exit, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Exit finishes the activity without saving a draft; cancel only closes the
                // dialog.
                finish();
            }
        }).create();
    }

    @Override
    protected void onDestroy() {
        // Showing dialogs are dismissed before the activity is destroyed so their windows are not
        // left attached to a dead activity.
        if (imageSourceDialog != null && imageSourceDialog.isShowing()) {
            imageSourceDialog.dismiss();
        }
        if (exitConfirmDialog != null && exitConfirmDialog.isShowing()) {
            exitConfirmDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("camera_image_uri", cameraImageUri);
    }

    @Override
    public void showUploadProgress(int negativeText, int title, int positiveText) {
        mBtnNegative.setText(negativeText);
        mTvTitle.setText(title);
        mBtnPositive.setText(positiveText);
    }

    @Override
    public void showResult(boolean success, String message) {
        // On success the subject becomes editable and gets its own focus and text listeners.
        // Otherwise the message is shown as fixed subject text, and the edit field is hidden.
        if (success) {
            mEtSubject.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        mIbtnEmoji.setVisibility(View.GONE);
                    }
                }
            });
            mEtSubject.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    subject = s.toString().trim();
                    imagePresenter.updateImageView();
                }
            });
            if (!TextUtils.isEmpty(message)) {
                // The watcher is added before this setText, so prefilling the subject also sets
                // the subject field and refreshes the presenter at once.
                mEtSubject.setText(message);
            }
            mEtSubject.setVisibility(View.VISIBLE);
            mTvSubject.setVisibility(View.GONE);
        } else {
            mTvSubject.setText(message);
            mEtSubject.setVisibility(View.GONE);
            mTvSubject.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean isValid() {
        boolean valid = true;
        // Content must not be empty. Content made only of spaces still passes, since only the
        // subject is trimmed.
        if (content == null || content.length() <= 0) {
            valid = false;
        } else {
            // A subject is required only when the presenter reports it as editable. For example, a
            // subject typed as three spaces is trimmed to empty by the watcher, which makes the
            // post invalid.
            if (imagePresenter.isSubjectEditable() && TextUtils.isEmpty(subject)) {
                valid = false;
            }
        }
        return valid;
    }

    @Override
    public void clearContent() {
        // Only disables the send button; the text fields keep their contents.
        mBtnPositive.setEnabled(false);
    }

    @Override
    public void finishEditing() {
        mBtnPositive.setEnabled(true);
    }

    @Override
    public GroupPostInfo getDraftInfo() {
        GroupPostInfo draftInfo = new GroupPostInfo();
        // The content's spans are serialized and the result trimmed. The subject is the value set
        // by the watcher or by showPost, and stays null if neither ran.
        draftInfo.setContent(SpanUtils.serializeSpans(mEtContent.getText()).trim());
        draftInfo.setSubject(subject);
        return draftInfo;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns false after closing the panels so the touched field still receives the touch and
        // can take focus.
        if (isEmojiPanelVisible()) {
            closeInputPanels();
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // With nothing typed or picked, back behaves as usual. Otherwise, mode 2 or 4 asks for
        // confirmation, and any other mode hands the draft to the presenter without finishing
        // here.
        if (hasDraftContent()) {
            int mode = imagePresenter.getMode();
            if (mode == 2 || mode == 4) {
                exitConfirmDialog.show();
            } else {
                imagePresenter.saveDraft();
            }
        } else {
            super.onBackPressed();
        }
    }

    @OnClick(R.id.btn_negative)
    void cancelEdit() {
        onBackPressed();
    }

    @OnClick(R.id.ib_input_image)
    void showDialog() {
        imageSourceDialog.show();
    }

    @OnClick(R.id.ib_input_emoji)
    public void toggleEmojiPanel() {
        if (isEmojiPanelVisible()) {
            closeInputPanels();
        } else {
            showEmojiPanel();
        }
    }

    @OnClick(R.id.btn_positive)
    public void send() {
        // The draft is rebuilt from the fields' current state on every send.
        imagePresenter.submit(getDraftInfo());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that are not RESULT_OK are ignored, so cancelling the camera or the picker
        // leaves the image list unchanged.
        if (resultCode == Activity.RESULT_OK) {
            // cameraImageUri is passed for every request, since a camera result is read from that
            // file and not from the returned intent.
            List<Image> images = ImagePicker.getPickedImages(requestCode, resultCode, data, cameraImageUri);
            if (requestCode == 4667) {
                imagePresenter.addImages(images);
            } else if (requestCode == 4668) {
                imagePresenter.setImages(images);
            }
            imagePresenter.onAddImages();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showPost(GroupPost post) {
        this.subject = post.getSubject();
        String content = post.getContent();
        // The post's content is run through a processor built from a raw resource, then parsed as
        // HTML with a tag handler tied to the content field. The cast relies on the parsed result
        // also being Editable.
        this.content = (Editable) Html.fromHtml(GroupPostComment.createProcessor(R.raw.kefir_group_post_edit).process(content), null, new SpannableTagHandler(mEtContent));
        mEtSubject.setText(subject);
        // Setting the text fires the content watcher, which replaces content with the field's own
        // Editable and refreshes the presenter.
        mEtContent.setText(this.content);
    }

    @Override
    public void showImages(List<Image> images) {
        // The grid is rebuilt from scratch on every call and capped at nine cells, so a list of 12
        // shows only its first 9. The grid is made visible even when the list is empty.
        mGvImages.removeAllViews();
        int size = images.size();
        if (size > 9) {
            size = 9;
        }
        for (int i = 0; i < size; i++) {
            View imageView = createImageView(images.get(i));
            mGvImages.addView(imageView);
        }
        mGvImages.setVisibility(View.VISIBLE);
    }

    @Override
    public void publish() {
        mGvImages.setVisibility(View.GONE);
    }

    /**
     * Keeps nine cells filled while the list still holds at least nine: the image now at index 8
     * takes the freed last cell.
     */
    @Override
    public void removeImage(int index) {
        mGvImages.removeViewAt(index);
        // Assumes the presenter has already removed the image and that grid positions match list
        // indexes. For example, with 10 images, removing index 2 leaves 9 in the list and 8 cells,
        // so the image now at index 8 is added.
        List<Image> images = imagePresenter.getImages();
        if (images.size() >= 9) {
            View imageView = createImageView(images.get(8));
            mGvImages.addView(imageView);
        }
    }

    @Override
    public void hideLoading() {
        // Posted so the scroll runs after the pending layout pass, when the scroll view's new
        // content height is known.
        mScrollView.post(new Runnable() {
            @Override
            public void run() {
                mScrollView.fullScroll(View.FOCUS_DOWN);
            }
        });
    }

    @Override
    public void saveDraft() {
        // The dialog cannot be cancelled, and its only button finishes the activity.
        new StyledAlertDialog.Builder(this).setCancelable(false).setMessage(R.string.text_group_post_deleted_moe_tip).setNegativeButton(R.string.text_back, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        }).create().show();
    }

    @Override
    public void showLoading() {
        finish();
    }

    /**
     * Builds one grid cell. Local images load from their file path, others from the resolved
     * thumbnail url, and both are resized to imageSize and center-cropped. Each cell gets top and
     * left margins of gridSpacing.
     */
    private View createImageView(Image image) {
        View view = View.inflate(this, R.layout.item_gl_selected_img, null);
        GridLayout.LayoutParams params = new GridLayout.LayoutParams();
        params.width = imageSize;
        params.height = imageSize;
        params.topMargin = gridSpacing;
        params.leftMargin = gridSpacing;
        view.setLayoutParams(params);
        ImageView imageView = (ImageView) view.findViewById(R.id.item_iv_img);
        ImageView button = (ImageView) view.findViewById(R.id.item_iv_rm);
        (image.isLocal() ? ImageLoader.loadFile(new File(image.getPath())) : ImageLoader.loadPath(ImageUrls.resolveImageUrl(image.getThumbNailForList())))
                .placeholder(R.drawable.pic_loading).error(R.drawable.pic_loading_fail).resize(imageSize, imageSize).centerCrop().into(imageView);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Image is read from the button's tag when the click happens, and the tag is
                // set on the line below.
                Image image = (Image) v.getTag();
                imagePresenter.removeImage(image);
            }
        });
        button.setTag(image);
        return view;
    }

    private boolean hasDraftContent() {
        List<Image> images = imagePresenter.getImages();
        // Any of these counts as a draft: non-empty content, at least one image, or a non-empty
        // subject while the subject is editable. A fixed subject is ignored.
        return (content != null && content.length() > 0)
                || (images != null && images.size() > 0)
                || (imagePresenter.isSubjectEditable() && !TextUtils.isEmpty(subject));
    }

    private void showEmojiPanel() {
        mEmojiKeyboard.showKeyboard();
    }

    private void hideEmojiPanel() {
        mEmojiKeyboard.hideKeyboard();
    }

    private void closeInputPanels() {
        // The soft keyboard is hidden from the subject field when it has focus, and otherwise from
        // the content field.
        EditText editText = mEtSubject.isFocused() ? mEtSubject : mEtContent;
        hideEmojiPanel();
        ScreenUtils.hideKeyboard(editText);
    }

    private boolean isEmojiPanelVisible() {
        return mEmojiKeyboard.getVisibility() == View.VISIBLE;
    }

    @Override
    public String getPageName() {
        String pageName = null;
        // Maps the launching intent's action to a stats page name. Any action not listed leaves
        // the name null.
        switch (getIntent().getAction()) {
            case "action_new":
                pageName = getString(R.string.stat_page_new_group_post);
                break;
            case "action_edit":
                pageName = getString(R.string.stat_page_edit_group_post);
                break;
            case "action_comment":
                pageName = getString(R.string.stat_page_comment_group_post);
                break;
            case "action_reply":
                pageName = getString(R.string.stat_page_reply_group_post);
                break;
        }
        return pageName;
    }
}
