package app.ui.choice

import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.R

/**
 * One row of a single-choice list (layout md_listitem_singlechoice): its radio button and title.
 * A click on the row selects it.
 */
class ChoiceHolder(itemView: View, private val adapter: SingleChoiceAdapter) :
    RecyclerView.ViewHolder(itemView), View.OnClickListener {

    val radio: CompoundButton = itemView.findViewById(R.id.md_control)
    val title: TextView = itemView.findViewById(R.id.md_title)

    init {
        itemView.setOnClickListener(this)
    }

    override fun onClick(view: View) {
        val position = bindingAdapterPosition
        if (position != RecyclerView.NO_POSITION) {
            adapter.itemClicked(position)
        }
    }
}
