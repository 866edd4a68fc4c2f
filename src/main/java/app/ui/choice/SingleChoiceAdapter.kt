/*
 * Shows a single-choice radio list inside a MaterialDialog. setSingleChoiceItems builds the
 * adapter with -1 colors, so the theme supplies them, and puts it in the dialog's content layout.
 * onCreateViewHolder inflates each row and tints its radio once, while the full onBindViewHolder
 * sets text, enabled state, check state, ripple background and font. itemClicked moves
 * selectedIndex and posts CheckPayload or UncheckPayload, so the payload overload flips only the
 * affected radios instead of rebinding whole rows.
 */
package app.ui.choice

import android.content.res.ColorStateList
import android.graphics.drawable.RippleDrawable
import android.view.LayoutInflater

import androidx.recyclerview.widget.RecyclerView

import android.view.ViewGroup
import androidx.core.widget.CompoundButtonCompat


import com.afollestad.materialdialogs.utils.MDUtil

import com.afollestad.materialdialogs.R

import com.afollestad.materialdialogs.MaterialDialog



class SingleChoiceAdapter(
    val dialog: MaterialDialog,
    var items: List<CharSequence>,
    disabledIndices: IntArray?,
    var selectedIndex: Int,
    val selectable: Boolean,
    var callback: ((MaterialDialog, Int, CharSequence) -> Unit)?,
    val checkedColor: Int,
    val uncheckedColor: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * A null list becomes an empty array, so the membership checks in itemClicked and
     * onBindViewHolder need no null handling.
     */
    var disabledIndices: IntArray = disabledIndices ?: intArrayOf()

    override fun getItemCount(): Int = items.size

    /**
     * Row index was clicked: it becomes the selection (only the two radio buttons are redrawn), the
     * callback gets it, and the dialog closes (unless its auto-dismiss is off).
     */
    fun itemClicked(index: Int) {
        // An ignored click fires no callback and does not dismiss.
        if (!selectable || index in disabledIndices) return
        val previous = selectedIndex
        selectedIndex = index
        if (previous != index) {
            // A previous value of -1 means nothing was checked, so only the new row is redrawn.
            if (previous >= 0) notifyItemChanged(previous, UncheckPayload)
            notifyItemChanged(index, CheckPayload)
        }
        // This still runs when the already selected row is clicked again, even though nothing is
        // redrawn.
        callback?.invoke(dialog, index, items[index])
        if (dialog.autoDismissEnabled) dialog.dismiss()
    }

    companion object {
        /**
         * Shows items in dialog as a single-choice list with initialSelection checked; a click on a
         * row calls callback with (dialog, index, text) and closes the dialog.
         */
        @JvmStatic
        fun setSingleChoiceItems(
            dialog: MaterialDialog,
            items: List<CharSequence>,
            initialSelection: Int,
            callback: ((MaterialDialog, Int, CharSequence) -> Unit)?
        ): MaterialDialog {
            // What material-dialogs' customListAdapter does: the list goes into the dialog's content.
            val adapter = SingleChoiceAdapter(dialog, items, null, initialSelection, true, callback, -1, -1)
            dialog.view.contentLayout.addRecyclerView(dialog, adapter, null)
            return dialog
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, index: Int) {
        val holder = viewHolder as ChoiceHolder
        // A row is enabled only when its index is absent from disabledIndices.
        val enabled = disabledIndices.indexOf(index) < 0

        holder.itemView.isEnabled = enabled
        holder.radio.isEnabled = enabled
        holder.title.isEnabled = enabled

        // This is set on every full bind, so a recycled holder never keeps another row's check.
        holder.radio.isChecked = selectedIndex == index
        holder.title.text = items[index]

        // Ripple
        val activeBackground = MDUtil.resolveDrawable(dialog.context, attr = R.attr.md_item_selector)

        // The ripple is tinted only for a RippleDrawable whose md_ripple_color resolves to a
        // nonzero color; otherwise the theme's own ripple stays.
        if (activeBackground is RippleDrawable) {
            val rippleColorResource = MDUtil.resolveColor(dialog.windowContext, attr = R.attr.md_ripple_color)
            if (rippleColorResource != 0) {
                activeBackground.setColor(ColorStateList.valueOf(rippleColorResource))
            }
        }

        holder.itemView.background = activeBackground

        // When bodyFont is null, the layout's typeface stays.
        val font = dialog.bodyFont
        if (font != null) {
            holder.title.typeface = font
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, index: Int, payloads: MutableList<Any>) {
        val holder = viewHolder as ChoiceHolder
        // Only the first payload decides; an empty list gives null and a full rebind.
        val payload = payloads.firstOrNull()
        val radioControl = holder.radio

        // The payloads CheckPayload and UncheckPayload only toggle the radio button; any other payload rebinds the
        // whole row.
        if (payload == CheckPayload)
            radioControl.isChecked = true
        else if (payload == UncheckPayload)
            radioControl.isChecked = false
        else {
            onBindViewHolder(holder, index)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = dialog.windowContext
        val view = LayoutInflater.from(context)
            .inflate(R.layout.md_listitem_singlechoice, parent, false)

        val holder = ChoiceHolder(view, this)
        // The title's text color comes from md_color_content.
        with(MDUtil) { holder.title.maybeSetTextColor(context, R.attr.md_color_content) }

        val array = context.theme.obtainStyledAttributes(
            intArrayOf(R.attr.md_color_widget, R.attr.md_color_widget_unchecked)
        )
        // Checked and unchecked widget colors from the theme.
        val obtained = try {
            // Index 0 reads md_color_widget and index 1 reads md_color_widget_unchecked, in the
            // order of the attribute array; an unset attribute reads as 0.
            val range: IntProgression = IntRange(0, 1)
            val colors = ArrayList<Int>(10)
            val iterator = range.iterator()
            while (iterator.hasNext()) {
                var color = array.getColor(iterator.nextInt(), 0)
                if (color == 0) {
                    color = 0
                }
                colors.add(color)
            }
            colors.toIntArray()
        } finally {
            array.recycle()
        }

        // A value of -1 means no explicit color was given, so the theme value is used. For
        // example, with checkedColor -1 and md_color_widget unset, checked becomes 0 and then
        // falls back to colorControlActivated.
        var checked = checkedColor
        if (checked == -1) {
            checked = obtained[0]
        }
        var unchecked = uncheckedColor
        if (unchecked == -1) {
            unchecked = obtained[1]
        }
        if (checked == 0) {
            checked = MDUtil.resolveColor(context, attr = R.attr.colorControlActivated)
        }

        // ColorStateList takes the first spec that matches, so order matters. An unchecked but
        // focused radio fails the first two specs and gets the checked color from the third.
        val controlStateList = ColorStateList(
            arrayOf(
                intArrayOf(-android.R.attr.state_checked, -android.R.attr.state_focused),
                intArrayOf(android.R.attr.state_checked),
                intArrayOf(android.R.attr.state_focused)
            ),
            intArrayOf(
                if (unchecked == 0) MDUtil.resolveColor(context, attr = R.attr.colorControlNormal) else unchecked,
                checked,
                checked
            )
        )

        // The tint is set once per holder here and is not reapplied on bind, so later changes to
        // the colors do not affect rows already created.
        CompoundButtonCompat.setButtonTintList(holder.radio, controlStateList)

        return holder
    }
}
