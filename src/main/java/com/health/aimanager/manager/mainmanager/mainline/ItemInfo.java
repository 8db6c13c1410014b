package com.health.aimanager.manager.mainmanager.mainline;

/**
 * A row as TimelineDecoration draws it: the title above it, and its dot's colour and icon.
 */
public interface ItemInfo {

    String getTitle();

    int getColor();

    int getResource();
}
