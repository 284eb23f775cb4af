/*
 * Empty package-private class; it declares no members or behaviour.
 */
package com.dorrorel.android;

class SessionManager {
}
