/*
 * Supplies grid cells for a list of TeXiaoActionEntity items. Each cell's size is derived from the
 * screen width and a column count. Views are recycled through a tag-held ViewHolder. On each bind
 * the entity's small image is loaded and the title is shown or hidden according to showTitle.
 */
package com.caltenex.tapplay_new.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.caltenex.tapplay.R
import com.caltenex.tapplay.entity.TeXiaoActionEntity
import com.caltenex.tapplay.utils.DensityUtil
import com.caltenex.tapplay.utils.ImageLoadUtils
import com.caltenex.tapplay.utils.ScreenConfigSetting
import java.util.ArrayList
import pl.droidsonroids.gif.GifImageView

class TeXiaoContentAdpter : BaseAdapter {

    internal var context: Context
    internal var actionEntityList: List<TeXiaoActionEntity> = ArrayList()
    /**
     * This is the cell side length in pixels; height is always set equal to it, so cells are
     * square.
     */
    internal var width: Int = 0
    internal var height: Int = 0
    internal var showTitle: Boolean = false

    constructor(context: Context, actionEntityList: List<TeXiaoActionEntity>) {
        this.context = context
        this.actionEntityList = actionEntityList
        // Three columns by default
        this.width = (ScreenConfigSetting.width - DensityUtil.dip2px(this.context, 30f)) / 3
        height = width
    }

    constructor(context: Context, actionEntityList: List<TeXiaoActionEntity>, numColumns: Int) : this(context, actionEntityList) {
        // A zero or negative column count keeps the three-column size from the primary constructor
        // and avoids dividing by zero.
        if (numColumns > 0) {
            this.width = (ScreenConfigSetting.width - DensityUtil.dip2px(context, 30f)) / numColumns
            height = width
        }
    }

    constructor(context: Context, actionEntityList: List<TeXiaoActionEntity>, numColumns: Int, showTitle: Boolean) : this(context, actionEntityList, numColumns) {
        this.showTitle = showTitle
    }

    /**
     * The list reference is swapped rather than copied, so later changes to the caller's list show
     * up on the next redraw.
     */
    fun reflash(actionEntityList: List<TeXiaoActionEntity>) {
        this.actionEntityList = actionEntityList
        notifyDataSetChanged()
    }

    override fun getCount(): Int {
        return actionEntityList.size
    }

    override fun getItem(position: Int): Any {
        return actionEntityList[position]
    }

    override fun getItemId(position: Int): Long {
        // Ids are just positions, so they do not follow an entity after reflash reorders the list.
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, viewGroup: ViewGroup): View {
        var view = convertView
        val holder: ViewHolder
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.texiao_item_layout, viewGroup, false)
            holder = ViewHolder()
            holder.image = view.findViewById<GifImageView>(R.id.action_img)
            // The title id comes from the crackscreenlibrary R class, not the app's own.
            holder.title = view.findViewById<TextView>(com.caltenex.crackscreenlibrary.R.id.title)
            view.tag = holder
        } else {
            holder = view.tag as ViewHolder
        }
        // The image is loaded on every bind because a recycled view still holds the previous
        // item's picture.
        ImageLoadUtils.glideLoadChangImages(context, actionEntityList[position].getSmallImage(), holder.image)

        // Both branches set visibility, because a recycled view may still carry the other state.
        if (showTitle) {
            holder.title.text = actionEntityList[position].getTitle()
            holder.title.visibility = View.VISIBLE
        } else {
            holder.title.visibility = View.GONE
        }

        return view
    }

    internal inner class ViewHolder {
        lateinit var image: GifImageView
        lateinit var title: TextView
    }
}
