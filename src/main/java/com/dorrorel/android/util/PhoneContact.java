/*
 * An import candidate whose identity is its number alone. equals and hashCode ignore the name, so
 * sets and queues treat two entries with different names but the same number as one.
 */
package com.dorrorel.android.util;

/**
 * A contact that can be imported: a name and a number. Two items are equal when their
 * numbers are, so a number is queued for import once.
 */
public class PhoneContact {
    private final String name;
    private final String number;

    public PhoneContact(String name, String number) {
        this.name = name;
        this.number = number;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof PhoneContact))
            return false;
        String other = ((PhoneContact) o).number;
        // Two null numbers are equal, and hashCode gives 0 for a null number to match.
        return number == null ? other == null : number.equals(other);
    }

    @Override
    public int hashCode() {
        return number == null ? 0 : number.hashCode();
    }
}
