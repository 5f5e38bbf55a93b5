package com.tc.siplibrary.meego;

/**
 * Only declared as a field type by the app's MainActivity; nothing uses it.
 */
public class MyApp {
}
