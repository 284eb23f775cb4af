/*
 * Immutable contact matching ContactFactory's table. group maps to the column grp, while number,
 * name and phone map to columns of the same names.
 */
package com.dorrorel.android.util;

/**
 * A contact of the app's own store: its group ("0" = imported), number, name, and the name
 * of the phone-book contact it is linked to (phone; null when it is not linked to one).
 */
public class ContactDetail {
    private final String group;
    private final String number;
    private final String name;
    private final String phone;

    /**
     * Values are stored as given; ContactFactory.create passes a null group.
     */
    public ContactDetail(String group, String number, String name, String phone) {
        this.group = group;
        this.number = number;
        this.name = name;
        this.phone = phone;
    }

    public String getGroup() {
        return group;
    }

    public String getNumber() {
        return number;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }
}
