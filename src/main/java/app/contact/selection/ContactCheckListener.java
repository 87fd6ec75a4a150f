/*
 * Click handler made for a contact row. It keeps the row's CheckBox, the owning ContactAdapter and
 * the contact name, but not the holder. On click it only requires the adapter reference to be
 * non-null and throws NullPointerException otherwise.
 */
package app.contact.selection;

import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dradanor.orunningplus.function.contact.ContactActivity;

import java.util.Objects;

public final class ContactCheckListener implements View.OnClickListener {

    public final CheckBox checkBox;
    public final ContactActivity.ContactAdapter listener;
    public final String name;

    public ContactCheckListener(CheckBox checkBox, ContactActivity.ContactAdapter listener, BaseViewHolder holder, String name) {
        this.checkBox = checkBox;
        this.listener = listener;
        this.name = name;
    }

    @Override
    public final void onClick(View v) {
        Objects.requireNonNull(listener);
    }
}
