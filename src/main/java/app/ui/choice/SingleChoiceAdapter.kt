package app.ui.choice

import android.content.res.ColorStateList
import android.graphics.drawable.RippleDrawable
import android.view.LayoutInflater

import androidx.recyclerview.widget.RecyclerView

import a1.f1_2
import a1.g0_2

import a2.h_2

import b4.d1_2

import com.afollestad.materialdialogs.R

import o1.d_2

import o6.i_2
import o6.m_2

import y6.q_2

class SingleChoiceAdapter(
    val dialog: d_2,
    var items: List<CharSequence>,
    disabledIndices: IntArray?,
    var selectedIndex: Int,
    val selectable: Boolean,
    var callback: q_2?,
    val checkedColor: Int,
    val uncheckedColor: Int
) : g0_2() {

    var disabledIndices: IntArray = disabledIndices ?: intArrayOf()

    override fun a(): Int = items.size

    override fun e(viewHolder: f1_2, index: Int) {
        val holder = viewHolder as ChoiceHolder
        // A row is disabled when its index appears anywhere in disabledIndices; a null argument
        // became an empty array.
        val enabled = disabledIndices.indexOf(index) < 0

        holder.e.isEnabled = enabled
        holder.radio.isEnabled = enabled
        holder.title.isEnabled = enabled

        holder.radio.isChecked = selectedIndex == index
        holder.title.text = items[index]

        // Ripple
        val activeBackground = h_2.o(dialog.context, R.attr.md_item_selector)

        if (activeBackground is RippleDrawable) {
            val rippleColorResource = d1_2.N(dialog, R.attr.md_ripple_color, null, 5)
            // Zero means no ripple color was resolved, so the drawable keeps its own color.
            if (rippleColorResource != 0) {
                activeBackground.setColor(ColorStateList.valueOf(rippleColorResource))
            }
        }

        holder.e.background = activeBackground

        val font = dialog.h
        if (font != null) {
            holder.title.typeface = font
        }
    }

    override fun f(viewHolder: f1_2, index: Int, payloads: MutableList<Any>) {
        val holder = viewHolder as ChoiceHolder
        val payload = m_2.R0(payloads)
        val radioControl = holder.radio

        // The payloads h_2.o and h_2.p only toggle the radio button; any other payload rebinds the
        // whole row.
        if (payload == h_2.o)
            radioControl.isChecked = true
        else if (payload == h_2.p)
            radioControl.isChecked = false
        else {
            e(holder, index)
        }
    }

    override fun g(parent: RecyclerView, viewType: Int): f1_2 {
        val context = dialog.p
        val view = LayoutInflater.from(context)
            .inflate(R.layout.md_listitem_singlechoice, parent, false)

        val holder = ChoiceHolder(view, this)
        h_2.k(holder.title, context, R.attr.md_color_content)

        val array = context.theme.obtainStyledAttributes(
            intArrayOf(R.attr.md_color_widget, R.attr.md_color_widget_unchecked)
        )
        // Checked and unchecked widget colors from the theme.
        val obtained = try {
            // Indices 0 and 1 match the order of the two attributes requested from the theme:
            // checked, then unchecked.
            val range: d7.a_2 = d7.c_2(0, 1)
            val colors = ArrayList<Int>(i_2.I0(range))
            val iterator = range.iterator()
            while (iterator.g) {
                var color = array.getColor(iterator.b(), 0)
                if (color == 0) {
                    color = 0
                }
                colors.add(color)
            }
            m_2.c1(colors)
        } finally {
            // The typed array is recycled even if reading a color throws.
            array.recycle()
        }

        var checked = checkedColor
        // A value of -1 falls back to the theme color for that slot.
        if (checked == -1) {
            checked = obtained[0]
        }
        var unchecked = uncheckedColor
        if (unchecked == -1) {
            unchecked = obtained[1]
        }
        // Zero means neither the argument nor the theme gave a color, so colorControlActivated is
        // used instead.
        if (checked == 0) {
            checked = h_2.n(context, null, R.attr.colorControlActivated, null, 10)
        }

        // The first matching state set wins. An unchecked, unfocused radio uses the unchecked
        // color, and checked or focused radios use the checked color.
        val controlStateList = ColorStateList(
            arrayOf(
                intArrayOf(-android.R.attr.state_checked, -android.R.attr.state_focused),
                intArrayOf(android.R.attr.state_checked),
                intArrayOf(android.R.attr.state_focused)
            ),
            intArrayOf(
                if (unchecked == 0) h_2.n(context, null, R.attr.colorControlNormal, null, 10) else unchecked,
                checked,
                checked
            )
        )

        i0.b_2.c(holder.radio, controlStateList)

        return holder
    }
}
