/*
 * Opens a gallery of the images attached to a list of live comments, starting at the comment that
 * was tapped. The companion's start puts the comment id and the comment list into the intent and
 * launches with a scale-up animation from the tapped view. onCreate reads both extras back and
 * builds three parallel arrays from the comment list: thumbnail URIs, full-size URIs and file
 * names for saving. It also picks the start index. All of this happens before the base gallery's
 * onCreate runs, and the getter overrides just return the results. Closing plays a scale-down exit
 * animation.
 */
package com.cynefen.ui.activity.live

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v4.app.ActivityCompat
import android.support.v4.app.ActivityOptionsCompat
import android.view.View
import com.cynefen.R
import com.cynefen.mv_.model.dto.live.CommentContent
import com.cynefen.ui.activity.gallery.GalleryActivity
import com.cynefen.image.ImageUrls
import java.util.ArrayList

/**
 * 显示直播内容图片
 */

class LiveGalleryActivity : GalleryActivity() {
    lateinit var _lowResImageUris: Array<Uri>
    lateinit var _imageUris: Array<Uri>
    lateinit var _savedFileNames: Array<String>
    private var commentIndex = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        // Both extras are required, and a missing one throws before any of the base class's setup
        // runs.
        if (!intent.hasExtra(extraCommentContentsKey)) {
            throw IllegalArgumentException("empty extra : comment contents")
        }

        if (!intent.hasExtra(extraCommentIdKey)) {
            throw IllegalArgumentException("empty extra : comment id")
        }

        val commentId = intent.getStringExtra(extraCommentIdKey)
        val commentContents: ArrayList<CommentContent> = intent.getParcelableArrayListExtra(extraCommentContentsKey)
        // The three arrays are built by mapping the same list, so index i in each one refers to
        // the same comment.
        this._lowResImageUris = commentContents.map { Uri.parse(ImageUrls.resolveImageUrl(it.image?.small)) }.toTypedArray()
        this._imageUris = commentContents.map { Uri.parse(ImageUrls.resolveImageUrl(it.image?.raw)) }.toTypedArray()
        // For example, a comment with id "42" is saved as "live_comment_42.jpg".
        this._savedFileNames = commentContents.map { imageFileNameFormat.format(it.id) }.toTypedArray()
        // If no comment matches the id, indexOfFirst returns -1, commentIndex stays 0, and the
        // gallery opens at the first image.
        val index = commentContents.indexOfFirst { it.id.equals(commentId) }

        if (index >= 0) {
            commentIndex = index
        }

        // Called last, so the URI arrays, file names and start index are already set if the base
        // class's setup calls the getters.
        super.onCreate(savedInstanceState)
    }

    override fun getStartIndex(): Int = commentIndex

    override fun getImageUris(): Array<Uri> = _imageUris

    override fun getThumbnailUris(): Array<Uri> = _lowResImageUris

    override fun getFileNames(): Array<String> = _savedFileNames

    override fun finish() {
        super.finish()
        // Must follow finish. 0 gives the activity underneath no enter animation, while this one
        // scales down as it leaves.
        overridePendingTransition(0, R.anim.scale_down_out)
    }

    override fun getPageName(): String = getString(R.string.stat_page_gallery)

    companion object {
        // The comment id replaces %s.
        private val imageFileNameFormat = "live_comment_%s.jpg"
        val extraCommentContentsKey = "com.cynefen.ui.activity.live.LiveGalleryActivity.Companion.EXTRA_COMMENT_CONTENTS"
        val extraCommentIdKey = "com.cynefen.ui.activity.live.LiveGalleryActivity.Companion.EXTRA_COMMENT_ID"

        fun start(activity: Activity, commentId: String, commentContents: ArrayList<CommentContent>, transitionView: View) {
            // The tapped view's own origin and measured size give the rectangle the gallery scales
            // up from.
            val options = ActivityOptionsCompat.makeScaleUpAnimation(transitionView, 0, 0, transitionView.measuredWidth, transitionView.measuredHeight)
            val intent = Intent(activity, LiveGalleryActivity::class.java)
            intent.putExtra(extraCommentIdKey, commentId)
            intent.putParcelableArrayListExtra(extraCommentContentsKey, commentContents)
            ActivityCompat.startActivity(activity, intent, options.toBundle())
        }
    }


}
