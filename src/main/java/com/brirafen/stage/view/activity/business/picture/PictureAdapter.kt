/*
 * Supplies pager pages for a list of picture strings. Each page is the item_picture layout, and
 * Glide loads the string at that position into its image view, showing dark gray while loading or
 * on failure. The inflated view itself serves as the page key, so isViewFromObject compares
 * against it and destroyItem removes it from the container.
 */
package com.brirafen.stage.view.activity.business.picture

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.brirafen.stage.R

internal class PictureAdapter(
    private val pictures: List<String>
) : PagerAdapter() {

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = LayoutInflater.from(container.context).inflate(R.layout.item_picture, null)
        val imageView = view.findViewById<ImageView>(R.id.ivPicture)
        val requestOptions = RequestOptions()
            .placeholder(R.color.dark_gray)
            .error(R.color.dark_gray)
        val requestBuilder = Glide.with(container.context)
            .load(pictures[position])
        requestBuilder.apply(requestOptions)
        requestBuilder.into(imageView)
        // The pager expects the adapter to add the page view to the container itself in
        // instantiateItem.
        container.addView(view)
        return view
    }

    override fun getCount(): Int = pictures.size

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

}
