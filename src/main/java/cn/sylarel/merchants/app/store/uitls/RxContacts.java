/*
 * Builds the contact list from phone-number rows. fetch puts off the query until subscription, and
 * read merges rows that share a contact id into one Contact before sorting them with
 * Contact.compareTo.
 */
package cn.sylarel.merchants.app.store.uitls;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import rx.Observable;

/**
 * Reads the phone's contacts (name and numbers, one entry per contact) from the contacts
 * provider, sorted by index letter.
 */
public class RxContacts {

    public static Observable<List<Contact>> fetch(final Context context) {
        // fromCallable runs read only when subscribed, on the subscribing thread. No scheduler is
        // applied here, so the caller chooses one.
        return Observable.fromCallable(new Callable<List<Contact>>() {
            @Override
            public List<Contact> call() {
                return read(context.getContentResolver());
            }
        });
    }

    static List<Contact> read(ContentResolver resolver) {
        // Keyed by contact id. Insertion order is kept, but the sort below sets the final order.
        Map<Long, Contact> contacts = new LinkedHashMap<>();
        // Queries the phone data table, where a contact with two numbers gives two rows with the
        // same contact id. The column indexes 0 to 2 used below follow this projection's order.
        Cursor cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
        // A null cursor gives an empty list, not an error.
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    long id = cursor.getLong(0);
                    Contact contact = contacts.get(id);
                    // The name comes from the contact's first row only.
                    if (contact == null) {
                        contact = new Contact(id);
                        contact.setDisplayName(cursor.getString(1));
                        contacts.put(id, contact);
                    }
                    String number = cursor.getString(2);
                    // Null numbers are skipped, so a contact can end up with an empty number list.
                    if (number != null) {
                        contact.getPhoneNumbers().add(number);
                    }
                }
            } finally {
                cursor.close();
            }
        }
        List<Contact> list = new ArrayList<>(contacts.values());
        // Keys A to Z come first and "#" comes last; equal keys are ordered by display name.
        Collections.sort(list);
        return list;
    }
}
