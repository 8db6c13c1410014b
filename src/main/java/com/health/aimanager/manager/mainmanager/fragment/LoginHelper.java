package com.health.aimanager.manager.mainmanager.fragment;

/**
 * The my tab's login dialog (MyCenterFragment.logoIn) for the other tabs: not attached to a screen,
 * it shows the dialog over MainActivity.currentActivity.
 */
public class LoginHelper extends MyCenterFragment {
}
