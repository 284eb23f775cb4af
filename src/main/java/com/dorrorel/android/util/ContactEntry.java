/*
 * Thin wrapper around one ContactDetail; ContactFactory.create always builds it with a null group.
 */
package com.dorrorel.android.util;

/**
 * An entry of the contact list and map (number -> entry), made by ContactFactory.
 */
public class ContactEntry {
    private final ContactDetail detail;

    public ContactEntry(ContactDetail detail) {
        this.detail = detail;
    }

    public ContactDetail getDetail() {
        return detail;
    }
}
