/*
 * Supplies a fragment whose whole view is the inflated fragment_blank layout, with no logic of its
 * own.
 */
package com.cynefen.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cynefen.R

class BlankFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater!!.inflate(R.layout.fragment_blank, container, false)

}
