package cn.sylarel.merchants.app.store.uitls;

import java.util.ArrayList;
import java.util.List;

/**
 * A phone contact offered for import as a bill customer: its id, name, numbers, the index letter it
 * sorts under, and whether it is picked.
 */
public class Contact implements Comparable<Contact> {
    private final long id;
    private String displayName;
    private final List<String> phoneNumbers = new ArrayList<>();
    private boolean selected;

    public Contact(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public List<String> getPhoneNumbers() {
        return phoneNumbers;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /** The index letter: the name's first letter A-Z, else "#". */
    public String getSortKey() {
        if (displayName != null && displayName.trim().length() > 0) {
            char c = Character.toUpperCase(displayName.trim().charAt(0));
            if (c >= 'A' && c <= 'Z') {
                return String.valueOf(c);
            }
        }
        return "#";
    }

    @Override
    public int compareTo(Contact other) {
        String a = getSortKey();
        String b = other.getSortKey();
        if (!a.equals(b)) {
            if ("#".equals(a)) return 1;
            if ("#".equals(b)) return -1;
            return a.compareTo(b);
        }
        return String.valueOf(displayName).compareTo(String.valueOf(other.displayName));
    }
}
