/*
 * Click handler for a contact row. The constructor's name argument is stored in number and, on
 * click, passed to the adapter listener's onItemDelete. When no listener is set, the click does
 * nothing.
 */
package app.contact.selection;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dradanor.orunningplus.function.contact.ContactActivity;

public final class ContactClickListener implements View.OnClickListener {

    public final ContactActivity.ContactAdapter listener;
    public final String number;

    public ContactClickListener(ContactActivity.ContactAdapter listener, BaseViewHolder holder, String name) {
        this.listener = listener;
        this.number = name;
    }

    @Override
    public final void onClick(View v) {
        if (listener.getListener() != null) {
            listener.getListener().onItemDelete(number);
        }
    }
}
