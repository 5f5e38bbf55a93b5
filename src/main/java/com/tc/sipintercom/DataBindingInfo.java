/*
 * Declares an empty public class with no fields, methods or behavior.
 */
package com.tc.sipintercom;

public class DataBindingInfo {

}
