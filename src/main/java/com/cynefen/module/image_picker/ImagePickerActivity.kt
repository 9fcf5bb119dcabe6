/*
 * Lets the user pick images from device storage and hands the chosen ones back to the calling
 * activity. The caller passes a selection limit and any already-chosen images as intent extras. A
 * Kodein graph then builds the presenter, seeded with those images, and this activity acts as the
 * view that the presenter drives through showBuckets, showPhotos and showSelectedCount. Spinner
 * choices and grid check changes go to the presenter. The done button returns the presenter's
 * current selection with RESULT_OK under EXTRA_RESULT_IMAGES.
 */
package com.cynefen.module.image_picker

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.Spinner
import butterknife.bindView
import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.KodeinInjector
import com.github.salomonbrys.kodein.bind
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.provider
import com.trello.rxlifecycle.ActivityEvent
import com.cynefen.R
import com.cynefen.data.common.Image
import com.cynefen.data.common.media.Bucket
import com.cynefen.data.common.media.mediaModule
import com.cynefen.di.SCHEDULER_IO
import com.cynefen.di.SCHEDULER_MAIN
import com.cynefen.di.schedulerModule
import com.cynefen.module.image_picker.presenter.BucketListPresenter
import com.cynefen.module.image_picker.presenter.PhotoListPresenter
import com.cynefen.ui.activity.BaseActivity
import com.cynefen.ui.activity.gallery.PickerGalleryActivity
import com.cynefen.ui.widget.SpacingItemDecoration
import com.cynefen.ui.widget.Toolbar
import com.tbruyelle.rxpermissions.RxPermissions
import java.io.File

class ImagePickerActivity : BaseActivity(), ImagePickerContract.PickerView {

    private val emptyView: View by bindView(R.id.tv_empty_view)
    private val recyclerView: RecyclerView by bindView(R.id.recycler_view)
    private val spinner: Spinner by bindView(R.id.spinner)
    private val btnComplete: Button by bindView(R.id.btn_complete)

    /**
     * Replaced in onCreate by the intent extra, falling back to DEFAULT_IMAGE_LIMIT when the
     * caller sent none.
     */
    private var totalImageLimit: Int = DEFAULT_IMAGE_LIMIT
    /**
     * Holds the images the caller passed in. It seeds the presenter and the first count on the
     * done button; later changes live only in the presenter.
     */
    private var selectedImages: List<Image> = emptyList()

    /**
     * Lazy, so the adapter is first built when setupToolbar assigns it to the grid. By then
     * totalImageLimit holds the intent value and the presenter has been injected.
     */
    private val adapter by lazy { ImageAdapter(totalImageLimit, presenter.selectedImages, emptyList(), itemListener) }
    private val bucketAdapter: BucketAdapter = BucketAdapter(emptyList())
    private val injector: KodeinInjector = KodeinInjector()
    /**
     * Filled only when setupInjection calls injector.inject, so nothing may read it before that
     * call in onCreate.
     */
    private val presenter: ImagePickerContract.Presenter by injector.instance()
    private val itemListener: ImageAdapter.SelectionListener = object : ImageAdapter.SelectionListener {
        override fun onMaxSelectionReached(maxSize: Int) {
            showWarning(getString(R.string.text_already_select_x_images, maxSize))
        }

        // Each check or uncheck in the grid is forwarded so the presenter keeps the selection that
        // the done button later returns.
        override fun onSelectionChanged(image: Image, isChecked: Boolean) {
            presenter.selectImage(image, isChecked)
        }

        // Opens a preview of the tapped image's file and leaves its selection state unchanged.
        override fun onPhotoClicked(image: Image) {
            val intent = Intent()
            intent.setClass(this@ImagePickerActivity, PickerGalleryActivity::class.java)
            intent.action = "action_read_image_from_uri"
            intent.putExtra("uri", Uri.fromFile(File(image.path)))
            startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.image_picker_activity)
        totalImageLimit = intent.getIntExtra(EXTRA_TOTAL_IMAGE_LIMIT, DEFAULT_IMAGE_LIMIT)
        selectedImages = intent.getParcelableArrayListExtra<Image>(EXTRA_SELECTED_IMAGES) ?: emptyList()
        // Must run after the intent extras are read, because the presenter provider captures
        // selectedImages. Must also run before setupToolbar, whose adapter takes the presenter's
        // selection, and before requestStoragePermission, whose callback uses the presenter.
        setupInjection()
        setupToolbar()
        requestStoragePermission()
    }

    private fun setupInjection() {
        injector.inject(Kodein {
            import(schedulerModule)
            import(mediaModule(this@ImagePickerActivity))
            import(imagePickerModule(this@ImagePickerActivity))

            bind() from provider {
                // Each presenter is tied to the activity's lifecycle through bindUntilEvent, so
                // its work is bound to end at DESTROY.
                BucketListPresenter(instance(), instance(SCHEDULER_IO), instance(SCHEDULER_MAIN), bindUntilEvent<Any>(ActivityEvent.DESTROY))
            }

            bind() from provider {
                PhotoListPresenter(instance(), instance(SCHEDULER_IO), instance(SCHEDULER_MAIN), bindUntilEvent<Any>(ActivityEvent.DESTROY))
            }

            bind<ImagePickerContract.Presenter>() with provider {
                // Receives the selectedImages read from the intent, because onCreate sets that
                // field before calling setupInjection.
                ImagePickerPresenter(instance(), instance(), instance(), selectedImages)
            }
        })
    }

    private fun setupToolbar() {
        val toolbar = findViewById(R.id.toolbar) as Toolbar
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        toolbar.setNavigationOnClickListener({ onBackPressed() })

        spinner.adapter = bucketAdapter
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            // Maps the spinner position to a bucket through the same adapter that showBuckets
            // fills, so positions stay aligned with the listed buckets.
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) { presenter.selectBucket(bucketAdapter.getBucketAt(position)) }
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        recyclerView.layoutManager = GridLayoutManager(this, GRID_SPAN_COUNT)
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(SpacingItemDecoration(this, 4))
        // Shows the count of images passed in by the caller. For example, 2 preselected images
        // with a limit of 9 format the button text from 2 and 9.
        showSelectedCount(selectedImages.size);

        btnComplete.setOnClickListener({
            val data = Intent()
            // Copies the presenter's selection into an ArrayList, which
            // putParcelableArrayListExtra needs. This local shadows the field holding the caller's
            // original images.
            val selectedImages: ArrayList<Image> = ArrayList(presenter.selectedImages)
            data.putParcelableArrayListExtra(EXTRA_RESULT_IMAGES, selectedImages)
            setResult(Activity.RESULT_OK, data)
            finish()
        })
    }

    private fun requestStoragePermission() {
        RxPermissions.getInstance(this).request(Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(
                {  success ->
                    if (success) {
                        // Buckets load only after read access is granted. A denial and a failed
                        // request show the same error.
                        presenter.loadBuckets()
                    } else {
                        showErrorRes(R.string.text_request_permission_failed)
                    }
                },
                { throwable -> showErrorRes(R.string.text_request_permission_failed) }
        )
    }

    override fun showBuckets(buckets: List<Bucket>) {
        bucketAdapter.setBuckets(buckets)
    }

    override fun showPhotos(photos: List<Image>) {
        // Swaps the grid for the empty view when a load returns no photos, but still passes the
        // empty list to the adapter.
        if (photos.isEmpty()) {
            recyclerView.visibility = View.GONE
            emptyView.visibility = View.VISIBLE
        } else {
            emptyView.visibility = View.GONE
            recyclerView.visibility = View.VISIBLE
        }
        adapter.setPhotos(photos)
    }

    override fun showMessage(message: String) {
        showWarning(message)
    }

    override fun showSelectedCount(count: Int) {
        btnComplete.text = getString(R.string.text_done_with_num, count, totalImageLimit)
    }

    override fun getPageName(): String {
        return getString(R.string.stat_page_image_picker)
    }

    override fun onResume() {
        super.onResume();
        // Runs on every resume, so photos reload after returning from the preview screen as well
        // as on first start.
        presenter.loadPhotos()
    }

    companion object {
        @JvmField var EXTRA_SELECTED_IMAGES = "extra_selected_images"
        @JvmField var EXTRA_TOTAL_IMAGE_LIMIT = "extra_total_image_limit"
        @JvmField var EXTRA_RESULT_IMAGES = "extra_result_images"
        /**
         * Used only as the fallback when the caller sends no limit extra.
         */
        @JvmField var DEFAULT_IMAGE_LIMIT = -1
        private val GRID_SPAN_COUNT = 3
    }
}
