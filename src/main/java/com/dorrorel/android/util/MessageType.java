/*
 * FileNotifier.saveMessage stores these constant names as text in the type column.
 */
package com.dorrorel.android.util;

/**
 * Kind of a stored message: text forms first, then the file kinds taken from the MIME type.
 */
public enum MessageType {
    TEXT, CONTACT, LOCATION, INVITE, FILE, AUDIO, VIDEO, IMAGE
}
