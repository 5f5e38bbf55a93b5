package com.tc.sipintercom.ui.adapter;

/**
 * Declares no fields or methods, so it holds no state.
 */
public class VideoConfigAdapter {}
