/*
 * Backs a grid of video thumbnails where each cell has a checkbox for selecting videos, and
 * deletes the files of the selected ones. getView inflates or reuses a cell, binds it, and records
 * its holder in holders. The visibility and select-all methods act on those recorded holders,
 * while selected holds the chosen beans themselves. Deletion walks the selected beans, dropping
 * each from the list and the set once its file is gone, and refreshes the grid after each one.
 */
package com.caltenex.tapplay_new.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import com.orhanobut.logger.Logger
import com.caltenex.tapplay.R
import com.caltenex.tapplay.utils.VideoBean
import java.io.File

class VideoGridViewAdapter @JvmOverloads constructor(private var videos: MutableList<VideoBean>, private val context: Context, private var numColumns: Int = 3) : BaseAdapter() {
    /**
     * The bound rows' holders, whose checkboxes show the selection; each appears once. The
     * selection itself is kept per item.
     */
    private val holders: MutableList<ViewHolder> = ArrayList()
    /**
     * Filled by checkbox taps and selectAll, and matched by VideoBean equality and hash;
     * getSelectedCount reports its size.
     */
    private val selected: MutableSet<VideoBean> = HashSet()


    /**
     * Judges by the bound cells' checkboxes rather than by selected; with no bound cells yet it
     * returns true.
     */
    fun isSelectedAll(): Boolean {
        for (holder in holders) {
            if (!holder.checkBox.isChecked) {
                return false
            }
        }
        return true
    }

    /**
     * Only the list reference changes; selected keeps its beans, even ones absent from the new
     * list.
     */
    fun reflashData(videos: MutableList<VideoBean>) {
        this.videos = videos
        notifyDataSetChanged()
    }

    fun showCheckBox(show: Boolean) {
        for (holder in holders) {
            holder.checkBox.visibility = if (show) View.VISIBLE else View.GONE
        }
    }

    /**
     * 全选
     */
    fun selectAll() {
        for (holder in holders) {
            holder.checkBox.visibility = View.VISIBLE
            holder.checkBox.isChecked = true
        }
        // Adds every bean in the list, including those whose cells were never bound.
        selected.addAll(videos)
    }

    fun getSelectedCount(): Int {
        return selected.size
    }

    fun deleteSelectedVideo(): Boolean {
        // Iterates over a copy because selected shrinks inside the loop; the first failed delete
        // returns false, leaving that bean and any not yet reached in both collections.
        for (bean in selected.toList()) {
            // Throws if a selected bean has a null videoPath.
            if (!delete(bean.videoPath!!)) {
                return false
            }
            videos.remove(bean)
            selected.remove(bean)
            notifyDataSetChanged()
        }

        return true
    }

    /**
     * Returns true for a missing file. It returns false when the file is not deleted or an
     * exception is thrown.
     */
    private fun delete(filePath: String): Boolean {
        return try{
            val file = File(filePath)
            if(file.exists()) {
                file.delete()
            } else true
        }catch (e: Exception) {
            Logger.e(e, e.toString())
            false
        }
    }

    override fun getCount(): Int {
        return videos.size
    }

    override fun getItem(position: Int): VideoBean {
        return videos[position]
    }

    override fun getItemId(position: Int): Long {
        // Equal beans yield the same id.
        return videos[position].hashCode().toLong()
    }

    @SuppressLint("ViewHolder")
    override fun getView(position: Int, convertView: View?, viewGroup: ViewGroup?): View {
        var holder: ViewHolder
        val view: View

        if (convertView == null) {
            // Inflated with no parent, so layout params are set explicitly on the next line.
            view = LayoutInflater.from(context).inflate(R.layout.grid_view_video_item, null)
            view.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            holder = ViewHolder()
            holder.checkBox = view.findViewById(R.id.checkbox)
            holder.imageView = view.findViewById(R.id.videoItem)
            view.tag = holder
        } else {
            view = convertView
            holder = view.tag as ViewHolder
        }

        holder.imageView.setImageBitmap(videos[position].thumbnail)
        // Each bind hides the checkbox and shows the item's selection; a tap on it selects the item.
        holder.checkBox.apply {
            this.isChecked = selected.contains(videos[position])
            this.visibility = View.GONE
            this.setOnClickListener { if (holder.checkBox.isChecked) selected.add(holder.bean) else selected.remove(holder.bean) }
        }
        holder.bean = videos[position]
        // A reused convertView's holder is already in the list.
        if (!holders.contains(holder)) holders.add(holder)
        return view
    }

    /**
     * Holds a cell's views plus the bean currently bound to it.
     */
    class ViewHolder {
        lateinit var imageView: ImageView
        lateinit var checkBox: CheckBox
        lateinit var bean: VideoBean
    }
}
