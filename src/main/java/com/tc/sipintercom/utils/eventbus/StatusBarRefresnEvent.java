/*
 * Holds one private string field, content, and relies on the default constructor.
 */
package com.tc.sipintercom.utils.eventbus;

public class StatusBarRefresnEvent {
  private   String content;
}
