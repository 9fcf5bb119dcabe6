package com.cynefen.ui.activity.connection.tag

import android.view.View

import butterknife.internal.Finder
import butterknife.internal.ViewBinder

import com.cynefen.R

// ButterKnife looks this class up by the name "<activity class>$$ViewBinder"
public class `MyTagsActivity$$ViewBinder`<T : MyTagsActivity> : ViewBinder<T> {
    override fun bind(finder: Finder, target: T, source: Any) {
        // Wires the click on tv_change_intent to changeIntent; findRequiredView fails if the
        // layout lacks that id.
        finder.findRequiredView<View>(source, R.id.tv_change_intent, "method 'changeIntent'").setOnClickListener(ChangeIntentClickListener(this, target))
    }
}
