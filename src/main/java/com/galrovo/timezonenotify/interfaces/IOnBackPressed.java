/*
 * Declares one callback that handles a back press and returns a boolean.
 */
package com.galrovo.timezonenotify.interfaces;

public interface IOnBackPressed {
    boolean onBackPressed();
}
