/*
 * Holds the values a native layout shows: parseData copies texts and image URLs out of a native
 * response, and the layout's binding passes each image URL to loadImage.
 */
package com.melrenia.rtb.ad.view.base

import android.view.View
import android.widget.ImageView
import androidx.databinding.BindingAdapter
import com.bumptech.glide.Glide
import com.melrenia.rtb.entity_utils.NativeGenerate
import com.melrenia.rtb.model.NativeBean

/**
 * The texts and image URLs of a native ad, read from its assets by the ids NativeGenerate asked
 * for; the native layout binds them (variable vm).
 */
open class BaseNativeViewModel {
    var title: String? = null
    var desc: String? = null
    var cta: String? = null
    var imgUrl: String? = null
    var iconUrl: String? = null

    fun parseData(nativeBean: NativeBean) {
        nativeBean.native?.assets?.forEach {
            // Assets are matched by id, not by order; ids not asked for are skipped, and a
            // repeated id overwrites the earlier value, even with null.
            when (it.id) {
                NativeGenerate.ASSET_TITLE -> title = it.title?.text
                NativeGenerate.ASSET_IMAGE -> imgUrl = it.img?.url
                NativeGenerate.ASSET_ICON -> iconUrl = it.img?.url
                NativeGenerate.ASSET_DESC -> desc = it.data?.value
                NativeGenerate.ASSET_CTA -> cta = it.data?.value
            }
        }
    }

    companion object {
        /**
         * Loads url into the view; without a url the view is hidden.
         */
        @JvmStatic
        @BindingAdapter("imageUrl")
        fun loadImage(view: ImageView, url: String?) {
            // An empty string hides the view just like null, so an optional image missing from the
            // response takes no space in the layout.
            if (url.isNullOrEmpty()) {
                view.visibility = View.GONE
                return
            }
            view.visibility = View.VISIBLE
            Glide.with(view).load(url).into(view)
        }
    }
}
