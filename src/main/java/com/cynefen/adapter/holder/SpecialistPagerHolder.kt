/*
 * Holds a row containing a ViewPager and defines a pager adapter that shows one page per
 * Specialist. The adapter inflates each page on demand and fills the avatar, name, title and intro
 * from the matching list entry. Clicking a page starts LiveActivity with that entry's liveId. Each
 * page is narrower than the pager, so several specialists show side by side.
 */
package com.cynefen.adapter.holder

import android.content.Context
import android.content.Intent
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import butterknife.bindView

import org.jetbrains.anko.onClick

import com.cynefen.R
import com.cynefen.mv_.model.dto.live.Specialist
import com.cynefen.g.version.ImageLoader
import com.cynefen.ui.activity.live.LiveActivity
import com.cynefen.ui.widget.CircleImageView

class SpecialistPagerHolder : RecyclerView.ViewHolder {

    constructor(view: View) : super(view)
    
    val pager: ViewPager by bindView(R.id.pager)

    class SpecialistPagerAdapter : PagerAdapter {

        private val specialists: List<Specialist>
        private val inflater : LayoutInflater
        private val context : Context
        
        constructor(context: Context, data: List<Specialist>) {
            specialists = data
            inflater = LayoutInflater.from(context)
            this.context = context
        }

        override fun getCount(): Int {
            return specialists.size
        }

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view == obj
        }

        // Inflates with attachToRoot false, adds the page to the container itself, then returns
        // the view as the page key. isViewFromObject and destroyItem both rely on that key being
        // the view.
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val specialist: Specialist = specialists.get(position)
            val view : View
            view = inflater.inflate(R.layout.item_live_specialist, container, false)
            val avatarView: CircleImageView = view.findViewById(R.id.civ_avatar) as CircleImageView
            val nameView: TextView = view.findViewById(R.id.tv_name) as TextView
            val titleView: TextView = view.findViewById(R.id.tv_title) as TextView
            val descriptionView: TextView = view.findViewById(R.id.tv_description) as TextView
            
            // The lambda captures this position's specialist, so a click opens that entry's live
            // id.
            view.onClick {
                val intent = Intent(context, LiveActivity::class.java)
                intent.putExtra(LiveActivity.EXTRA_LIVE_ID, specialist.liveId)
                context.startActivity(intent)
            }
            
            ImageLoader.loadImage(specialist.avatar)
                    .placeholder(R.drawable.pic_default_avatar)
                    .error(R.drawable.pic_default_avatar)
                    .into(avatarView)
            nameView.text = specialist.name
            titleView.text = specialist.title
            descriptionView.text = specialist.intro
            container.addView(view)
            return view
        }

        // Each page takes 44% of the pager's width, so two pages fill 88% and part of a third
        // shows.
        override fun getPageWidth(position: Int): Float {
            return 0.44f
        }

        // Removes the page view that instantiateItem returned as the key for this position.
        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
        }
    }

}
