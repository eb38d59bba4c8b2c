/*
 * Feeds a RecyclerView with contacts the user can tick on and off, drawing each row with a name, a
 * first phone number and a selected or unselected icon. Selection state lives on the Contact
 * objects themselves. Row clicks, selectAll and unSelectAll flip that state, redraw every row and
 * report the new selected count to the listener when one is set. The adapter holds two list
 * references that the constructor points at the same list; rows are drawn from contactItemList
 * while selections are counted from contactItemListOriginal. getLetterPosition lets a caller find
 * the first row whose sort key matches a letter.
 */
package cn.sylarel.merchants.app.store.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.uitls.Contact;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("73277166725566159170b7e51b1a2495-classes")
public class MultiContactPickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<Contact> contactItemList;
    /**
     * Selected contacts and counts are read from this list rather than contactItemList, so both
     * must hold the same Contact objects for counts to match what is shown.
     */
    private List<Contact> contactItemListOriginal = null;
    private ContactSelectListener listener;

    public void selectAll() {
        for (Contact contact : contactItemList) {
            contact.setSelected(true);
        }
        notifyDataSetChanged();
        if (listener != null) {
            // Passes null as the contact because the change covers every row rather than a single
            // one.
            listener.onContactSelected(null, getSelectedContactsCount());
        }
    }

    public void unSelectAll() {
        for (Contact contact : contactItemList) {
            contact.setSelected(false);
        }
        notifyDataSetChanged();
        if (listener != null) {
            listener.onContactSelected(null, getSelectedContactsCount());
        }
    }

    public int getLetterPosition(String letter) {
        for (int i = 0; i < contactItemList.size(); i++) {
            // Compares the whole sort key ignoring case, so "a" finds the first contact keyed "A";
            // a caller gets -1 when no key matches and must check it before scrolling.
            if (letter.equalsIgnoreCase(contactItemList.get(i).getSortKey())) {
                return i;
            }
        }
        return -1;
    }

    @ModuleAnnotation("73277166725566159170b7e51b1a2495-classes")
    public interface ContactSelectListener {
        void onContactSelected(Contact contact, int selectedCount);
    }

    public MultiContactPickerAdapter(List<Contact> contactItemList, ContactSelectListener listener) {
        this.contactItemList = contactItemList;
        this.contactItemListOriginal = contactItemList;
        this.listener = listener;
    }

    /**
     * Scans in order and returns the index of the first contact with this id, or -1 when none has
     * it.
     */
    private int getItemPosition(List<Contact> contactItemList, long id) {
        int index = 0;
        for (Contact contact : contactItemList) {
            if (contact.getId() == id) {
                return index;
            }
            index++;
        }
        return -1;
    }

    public int getSelectedContactsCount() {
        return getSelectedContacts().size();
    }

    public boolean isSelectAll() {
        // With an empty list both sides are zero, so this reports true even though nothing is
        // selected.
        return getSelectedContactsCount() == getItemCount();
    }

    private void setContactSelected(long id) {
        int position = getItemPosition(contactItemList, id);
        // Toggles rather than sets, so a second click on the same row clears its selection.
        contactItemList.get(position).setSelected(!contactItemList.get(position).isSelected());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_contact_pick_item, parent, false);
        return new ContactViewHolder(itemView);
    }

    public List<Contact> getSelectedContacts() {
        List<Contact> selectedContacts = new ArrayList<>();
        for (Contact contact : contactItemListOriginal) {
            if (contact.isSelected()) {
                selectedContacts.add(contact);
            }
        }
        return selectedContacts;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ContactViewHolder) {
            ContactViewHolder contactHolder = (ContactViewHolder) holder;
            final Contact contactItem = getItem(position);
            contactHolder.tvContactName.setText(contactItem.getDisplayName());
            if (contactItem.getPhoneNumbers().size() > 0) {
                // Removes all whitespace, so "138 0000 1234" becomes "13800001234"; the cleaned
                // number also replaces the name when the name is empty or only spaces.
                String number = contactItem.getPhoneNumbers().get(0).replaceAll("\\s+", "");
                if (TextUtils.isEmpty(contactItem.getDisplayName().replaceAll("\\s+", ""))) {
                    contactHolder.tvContactName.setText(number);
                }
                contactHolder.tvNumber.setText(number);
            } else {
                // Cleared explicitly because recycled holders would otherwise keep the previous
                // contact's number.
                contactHolder.tvNumber.setText("");
            }

            if (contactItem.isSelected()) {
                contactHolder.ivSelectState.setImageResource(R.drawable.ic_bank_selected);
            } else {
                contactHolder.ivSelectState.setImageResource(R.drawable.ic_bank_unselect);
            }

            contactHolder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Finds the contact by id, then redraws every row because the icon depends on
                    // state stored in the contact.
                    setContactSelected(contactItem.getId());
                    notifyDataSetChanged();
                    if (listener != null) {
                        // Reports the contact at the position captured when this row was bound,
                        // together with the count from the original list.
                        listener.onContactSelected(getItem(position), getSelectedContactsCount());
                    }
                }
            });
        }
    }


    @ModuleAnnotation("73277166725566159170b7e51b1a2495-classes")
    private class ContactViewHolder extends RecyclerView.ViewHolder {
        private final View mView;
        private TextView tvContactName, tvNumber;
        private ImageView ivSelectState;

        ContactViewHolder(View view) {
            super(view);
            mView = view;
            tvContactName = (TextView) view.findViewById(R.id.tvContactName);
            tvNumber = (TextView) view.findViewById(R.id.tvNumber);
            ivSelectState = view.findViewById(R.id.ivSelectedState);
        }
    }

    private Contact getItem(int position) {
        return contactItemList.get(position);
    }

    @Override
    public int getItemCount() {
        // A null list is shown as zero rows instead of failing.
        return contactItemList != null ? contactItemList.size() : 0;
    }
}
