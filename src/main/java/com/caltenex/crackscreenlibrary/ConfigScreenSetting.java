/*
 * Declares an empty public class with no fields, methods or constructors.
 */
package com.caltenex.crackscreenlibrary;

public class ConfigScreenSetting {
}
