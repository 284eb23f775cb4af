/*
 * Declares a package-private class with no fields or methods.
 */
package com.dorrorel.android;

class ConnectionHelper {
}
