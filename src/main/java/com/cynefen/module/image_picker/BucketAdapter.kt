/*
 * Feeds a list of media buckets to an AdapterView, with one row per bucket showing its name and
 * item count. The list is held by reference. setBuckets replaces it and makes the attached view
 * ask again for count and rows. getItem, getBucket and getBucketAt all read that same list by
 * position.
 */
package com.cynefen.module.image_picker

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.cynefen.R
import com.cynefen.data.common.media.Bucket

class BucketAdapter(data: List<Bucket>) : BaseAdapter() {

    private var buckets: List<Bucket> = data

    override fun getItem(position: Int): Any {
        return getBucket(position)
    }

    override fun getCount(): Int {
        return buckets.size
    }

    fun getBucket(position: Int): Bucket {
        return buckets[position]
    }

    override fun getItemId(position: Int): Long {
        // The row id is the bucket's own id, not its position.
        return buckets[position].id
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View
        val holder: BucketViewHolder

        // A recycled row keeps its holder in the view tag, so the inflate and the two findViewById
        // lookups run only for new rows.
        if (convertView == null) {
            view = LayoutInflater.from(parent.context).inflate(R.layout.image_picker_bucket_item, parent, false)!!
            holder = BucketViewHolder(view)
            view.tag = holder
        } else {
            view = convertView
            holder = convertView.tag as BucketViewHolder
        }

        holder.nameView.text = buckets[position].name
        holder.countView.text = buckets[position].count.toString()

        return view
    }

    fun getBucketAt(position: Int) : Bucket {
        return buckets[position]
    }

    fun setBuckets(buckets: List<Bucket>) {
        this.buckets = buckets
        notifyDataSetChanged()
    }

    private class BucketViewHolder(view: View) {
        val nameView: TextView = view.findViewById(R.id.tv_name) as TextView
        val countView: TextView = view.findViewById(R.id.tv_count) as TextView
    }
}
