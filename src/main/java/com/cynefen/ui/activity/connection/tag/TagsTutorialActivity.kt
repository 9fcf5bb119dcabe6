/*
 * Shows a two-step tutorial over a background sized from the screen height, with a cover image
 * loaded at screen width. The first tap anywhere on the container switches to the second cover,
 * and the second tap closes the activity.
 */
package com.cynefen.ui.activity.connection.tag

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import butterknife.bindView
import com.cynefen.R
import com.cynefen.g.version.ImageLoader
import com.cynefen.ui.activity.BaseActivity
import com.cynefen.ui.widget.image.ResizeTransformation
import com.cynefen.utils.ScreenUtils
import org.jetbrains.anko.onClick

class TagsTutorialActivity: BaseActivity() {
    override fun getPageName(): String? = getString(R.string.stat_page_tags_tutorial_message)
    val container : View by bindView(R.id.fl_container)
    val bg : ImageView by bindView(R.id.iv_bg)
    val cover : ImageView by bindView(R.id.iv_cover)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tags_tutorial)
        val width = ScreenUtils.width(this)
        val height = ScreenUtils.height(this)
        // The target height uses integer division before multiplying: a 1920 px screen gives 640 *
        // 2 = 1280, and 1000 px gives 333 * 2 = 666.
        ImageLoader.loadResource(R.drawable.pic_tags_tutorial_bg).transform(ResizeTransformation("pic_tags_tutorial_bg", height / 3 * 2)).into(bg)
        ImageLoader.loadResource(R.drawable.pic_tags_tutorial_cover1).resize(width,0).into(cover)
        // The outer block swaps in the second cover and hands container.onClick a new block. That new
        // block finishes the activity, so the two steps run in order.
        container.onClick {
            ImageLoader.loadResource(R.drawable.pic_tags_tutorial_cover2).resize(width,0).into(cover)
            // Replaces the container's click handler, so from now on a tap finishes the activity
            // instead of reloading the cover.
            container.onClick {
                finish()
            }
        }
    }
}
