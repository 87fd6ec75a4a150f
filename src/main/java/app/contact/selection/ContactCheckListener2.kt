/*
 * Mirrors a checkbox into the owning adapter's checkedStates, storing true for a checked row
 * position and removing the entry when unchecked.
 */
package app.contact.selection

import android.widget.CompoundButton
import com.chad.library.adapter.base.BaseViewHolder
import com.dradanor.orunningplus.function.contact.ContactActivity

class ContactCheckListener2(
    val owner: ContactActivity.ContactAdapter,
    holder: BaseViewHolder,
    item: String
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, checked: Boolean) {
        // The tag must hold the row's Int position, or the cast throws.
        val position = buttonView.tag as Int
        if (checked) {
            owner.checkedStates.put(position, true)
        } else {
            owner.checkedStates.delete(position)
        }
    }
}
