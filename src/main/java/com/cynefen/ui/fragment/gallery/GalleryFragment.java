/*
 * Shows one image full-screen with pan and zoom, tap-to-go-back and long-press-to-save. On a
 * mobile network with the app in the foreground, it first runs an offline-capable fetch. A hit
 * loads the image at once; a miss shows a tap-to-load button and switches the image's click mode
 * so a tap calls loadImage. Otherwise loadImage runs directly. After a successful load,
 * setupAttacher adds the gestures. URIs and file name come from arguments, are overridden by saved
 * state, and every image request is tagged with the fragment so onDestroy can cancel it.
 */
package com.cynefen.ui.fragment.gallery;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Callback;
import com.cynefen.CynefenApplication;
import com.cynefen.R;
import com.cynefen.g.version.ImageLoader;
import com.cynefen.g.settings.NetworkUtil;
import com.cynefen.ui.dialog.ListDialog;
import com.cynefen.ui.fragment.BaseFragment;
import com.cynefen.ui.widget.image.ResizeTransformation;
import com.cynefen.utils.FileUtils;
import com.cynefen.utils.ScreenUtils;

import uk.co.senab.photoview.PhotoViewAttacher;

import java.io.File;

/**
 * 查看大图Fragment
 */
public class GalleryFragment extends BaseFragment {

    /**
     * Used as the log tag. Image requests are tagged with this fragment instance, which onDestroy cancels.
     */
    private static final String TAG5 = GalleryFragment.class.getSimpleName();

    // 图片宽度
    private int maxWidth;
    // 图片高度
    private int maxHeight;

    // 点击读取原图
    @BindView(R.id.iv_click_to_load)
    ImageView clickToLoad;

    // 用于显示图片的容器
    @BindView(R.id.item_imageView)
    ImageView mImageView;
    // 进度条, hide() after image loading
    @BindView(R.id.progress_bar)
    ContentLoadingProgressBar progressBar;

    // 低分辨率图URI
    private Uri lowResImageUri;
    // 原图URI
    private Uri imageUri;
    // 图片保存文件名
    private String savedFileName;

    /**
     * Created only after a successful load, so it stays null when the image never loads;
     * onDestroyView checks that.
     */
    private PhotoViewAttacher attacher;
    /**
     * Its mode decides what a tap on mImageView does; it must be non-null before loadImage runs,
     * because loadImage calls setMode on it unchecked.
     */
    private GalleryFragment.ActionClickListener clickListener;

    // 保存图片弹窗
    private Dialog saveDialog;

    /**
     * With this factory no low-res key is written, so getParcelable in onCreate yields null for
     * lowResImageUri.
     */
    public static GalleryFragment newInstance(Uri imageUri, String savedFileName) {
        GalleryFragment f = new GalleryFragment();
        Bundle arg = new Bundle();
        arg.putParcelable("image_uri", imageUri);
        arg.putString("image_saved_file_name", savedFileName);
        f.setArguments(arg);
        return f;
    }

    public static GalleryFragment newInstance(Uri lowResImageUri, Uri imageUri, String savedFileName) {
        GalleryFragment f = new GalleryFragment();
        Bundle arg = new Bundle();
        arg.putParcelable("low_res_image_uri", lowResImageUri);
        arg.putParcelable("image_uri", imageUri);
        arg.putString("image_saved_file_name", savedFileName);
        f.setArguments(arg);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pixel bounds given to ResizeTransformation, which caps the size of the bitmap decoded
        // for display.
        maxWidth = getResources().getDimensionPixelSize(R.dimen.gallery_photo_max_width);
        maxHeight = getResources().getDimensionPixelSize(R.dimen.gallery_photo_max_height);
        lowResImageUri = (Uri) getArguments().getParcelable("low_res_image_uri");
        imageUri = (Uri) getArguments().getParcelable("image_uri");
        savedFileName = getArguments().getString("image_saved_file_name");

        // 销毁重建
        if (savedInstanceState != null) {
            // Values written by onSaveInstanceState take precedence over the arguments read just
            // above.
            lowResImageUri = (Uri) savedInstanceState.getParcelable("low_res_image_uri");
            imageUri = (Uri) savedInstanceState.getParcelable("image_uri");
            savedFileName = savedInstanceState.getString("image_saved_file_name");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_photo, container, false);
        // Fills clickToLoad, mImageView and progressBar; all three are required, so a layout
        // missing one fails here.
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created before any request starts, because both the cache-miss callback and loadImage
        // set its mode.
        clickListener = new ActionClickListener();
        mImageView.setOnClickListener(clickListener);
        // 检测网络类型, 检测app状态
        if (NetworkUtil.isMobileNetwork() && CynefenApplication.getInstance().isInForeground()) {
            // 检测缓存
            ImageLoader.loadUriMaybeOffline(imageUri, true).tag(GalleryFragment.this).fetch(new Callback() {
                @Override
                public void onSuccess() {
                    // The fetch callback can arrive after the fragment has left its activity;
                    // nothing is loaded then.
                    if (isActivityAttached()) {
                        // 本地缓存有，加载原图
                        ImageLoader.loadUriMaybeOffline(imageUri, true).tag(GalleryFragment.this)
                                .placeholder(R.drawable.pic_loading_large)
                                .error(R.drawable.pic_loading_fail_large)
                                .transform(new ResizeTransformation(imageUri.toString(), maxWidth, maxHeight))
                                .into(mImageView, new Callback() {
                                    @Override
                                    public void onSuccess() {
                                        // 加载图片成功，配置平移缩放
                                        setupAttacher();
                                    }

                                    @Override
                                    public void onError() {
                                        // do nothing
                                    }
                                });
                    }
                }

                @Override
                public void onError() {
                    // 没有缓存, 显示点击加载原图
                    if (isActivityAttached()) {
                        if (clickToLoad != null) {
                            clickToLoad.setVisibility(View.VISIBLE);
                        }

                        if (clickListener != null) {
                            // From now on a tap on the image calls loadImage instead of closing
                            // the page.
                            clickListener.setMode(ActionClickListener.MODE_MOBILE);
                        }
                    }
                }
            });

        } else {
            // 直接加载原图
            loadImage();
        }
    }

    /**
     * Shows progress, hides the tap-to-load button, then loads through loadUri rather than the
     * offline variant. The progress bar is hidden on both success and error, but gestures are
     * added only on success.
     */
    private void loadImage() {
        // 显示进度条
        if (progressBar != null) {
            progressBar.show();
        }

        if (clickToLoad != null) {
            clickToLoad.setVisibility(View.GONE);
        }

        // Set before the request starts, so a tap while loading closes the page instead of
        // starting a second load.
        clickListener.setMode(ActionClickListener.MODE_NO_CONNECTION);
        // 加载图片
        ImageLoader.loadUri(imageUri).tag(GalleryFragment.this)
                .placeholder(R.drawable.pic_loading_large)
                .error(R.drawable.pic_loading_fail_large)
                .transform(new ResizeTransformation(imageUri.toString(), maxWidth, maxHeight))
                .into(mImageView, new Callback() {
                    @Override
                    public void onSuccess() {
                        setupAttacher();
                        if (progressBar != null) {
                            // 对进度条进行处理
                            progressBar.hide();
                        }
                    }

                    @Override
                    public void onError() {
                        // 对进度条进行处理
                        if (progressBar != null) {
                            progressBar.hide();
                        }
                    }
                });
    }

    /**
     * 加载原图后配置平移缩放
     */
    private void setupAttacher() {
        // Picasso callbacks run on the main thread, so this Handler posts there; the runnable runs
        // 300 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mImageView != null) {
                    // 可平移缩放
                    attacher = new PhotoViewAttacher(mImageView);
                    // 单击返回
                    attacher.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                        @Override
                        public void onViewTap(View view, float x, float y) {
                            getActivity().onBackPressed();
                        }
                    });
                    // 图片单击返回
                    attacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                        @Override
                        public void onPhotoTap(View view, float x, float y) {
                            getActivity().onBackPressed();
                        }
                    });
                    // 图片长按弹出保存对话框
                    attacher.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            // Without a file name there is nothing to save to; returning false
                            // leaves the long-press unconsumed.
                            if (!TextUtils.isEmpty(savedFileName)) {
                                showSaveDialog(imageUri);
                                return true;
                            }
                            return false;
                        }
                    });

                    // 视图宽度大于图片显示宽度时允许缩放
                    int displayWidth = (int)(attacher.getDisplayRect().right - attacher.getDisplayRect().left);
                    // Example: a view 1080 px wide showing an image drawn 720 px wide gives 1080 >
                    // 720, so zoom is enabled. If the drawn image fills the width, the zoom
                    // setting is left as the attacher's default.
                    if (attacher.getImageView().getWidth() > displayWidth) {
                        attacher.setZoomable(true);
                    }
                }
            }
        }, 300);
    }

    /**
     * 保存图片对话框
     */
    public void showSaveDialog(final Uri imageUri) {
        // Built once per fragment and reused; the click handler keeps the imageUri given on the
        // first call.
        if (saveDialog == null) {
            saveDialog = new ListDialog.Builder(getActivity())
                    .setItems(new String[]{getString(R.string.text_save_to_phone)}, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (saveDialog != null) {
                                saveDialog.dismiss();
                            }
                            // 图片文件写到App的图片目录中, 再通知系统扫描
                            final File file = new File(ScreenUtils.getPictureDirectory(getActivity()), savedFileName);
                            // Picasso's synchronous get() must not run on the main thread, so the
                            // download and write happen in doInBackground.
                            new AsyncTask<Void, Void, Boolean>() {
                                @Override
                                protected Boolean doInBackground(Void... params) {
                                    try {
                                        // Written as JPEG at quality 100; any exception, from
                                        // download or file write, is logged and reported as false.
                                        FileUtils.saveBitmap(ImageLoader.loadUri(imageUri).get(), file, Bitmap.CompressFormat.JPEG, 100);
                                    } catch (Exception e) {
                                        Log.e(TAG5, "error occurs saving photo. ", e);
                                        return false;
                                    }
                                    // 执行成功
                                    return true;
                                }

                                @Override
                                protected void onPostExecute(Boolean saved) {
                                    super.onPostExecute(saved);
                                    // The task can finish after the fragment detaches; then no
                                    // toast or media scan is attempted.
                                    if (isActivityAttached()) {
                                        if (saved) {
                                            showToast(getString(R.string.text_successed_to_save_to_phone, file.getAbsolutePath()));
                                            // 通知系统扫描照片, 更新相册
                                            MediaScannerConnection.scanFile(getActivity(), new String[]{file.getPath()}, null, null);
                                        } else {
                                            showToast("保存图片失败");
                                        }
                                    }
                                }
                            }.execute();

                        }
                    }).create();
        }
        saveDialog.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null when no image was ever loaded; otherwise this releases the gesture handling tied to
        // the old view.
        if (attacher != null) {
            attacher.cleanup();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The save list is closed whenever the fragment pauses, so it doesn't reappear over a
        // resumed page.
        if (saveDialog != null) {
            saveDialog.cancel();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (saveDialog != null) {
            saveDialog.dismiss();
        }
        // Cancels every request tagged with this fragment.
        ImageLoader.getLoader().cancelTag(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same keys as the arguments, so onCreate reads these back with identical
        // lookups.
        outState.putParcelable("low_res_image_uri", lowResImageUri);
        outState.putParcelable("image_uri", imageUri);
        outState.putString("image_saved_file_name", savedFileName);
    }

    /**
     * Starts in MODE_NO_CONNECTION, so a tap closes the activity. The cache-miss path switches it
     * to MODE_MOBILE, and loadImage switches it back.
     */
    private class ActionClickListener implements View.OnClickListener {

        public final static int MODE_NO_CONNECTION = 2;
        public final static int MODE_MOBILE = 1;

        private int mode = MODE_NO_CONNECTION;

        @Override
        public void onClick(View v) {
            switch (mode) {
                case MODE_NO_CONNECTION:
                    // 关闭当前页面
                    getActivity().finish();
                    break;

                case MODE_MOBILE:
                    // 加载网络原图
                    loadImage();
                    break;

                // Any other mode value behaves like MODE_NO_CONNECTION.
                default:
                    // 关闭当前页面
                    getActivity().finish();
            }
        }

        public void setMode(int mode) {
            this.mode = mode;
        }
    }
}
