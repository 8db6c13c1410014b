package com.health.aimanager.assist.clear;

/**
 * The clean-done page under the name the junk, WeChat and empty-folder cleaners start it by.
 */
public class CleanResultActivity extends ClearDoneActivity {
}
