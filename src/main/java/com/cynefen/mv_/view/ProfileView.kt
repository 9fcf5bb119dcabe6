/*
 * View contract for a profile screen: shows the image, nullable user and city ids, name, headline
 * and location, and marks upload start and save start and end.
 */
package com.cynefen.mv_.view

import com.cynefen.data.common.Image

interface ProfileView : BaseView {
    fun showImage(image: Image)
    fun showUserId(userId: Long?)
    fun showCityId(cityId: Long?)
    fun setTitle(title: String)
    fun onUploadStart()
    fun showName(name: String)
    fun showHeadline(headline: String)
    fun showLocation(location: String)
    fun onSaveStart()
    fun onSaveEnd()
}
