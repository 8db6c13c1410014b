/*
 * A data holder for one top-level group row in an expandable, multi-type list. It carries a day
 * count and its text form, a title, a total count and a checked flag, and its expandable base
 * holds the CleanGroupEntity children shown under it.
 */
package com.health.aimanager.manager.wxmanager;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import app.dialog2.CleanGroupEntity;

public class WxCleanDayItem extends AbstractExpandableItem<CleanGroupEntity> implements MultiItemEntity {
	public int days = 0;

	public String stringDay;

	public boolean checked = false;

	public String title;

	public int totalNum;

	public int getDays() {
		return days;
	}

	public String getStringDay() {
		return stringDay;
	}

	public String getTitle() {
		return title;
	}

	public int getTotalNum() {
		return totalNum;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public void setDays(int days) {
		this.days = days;
	}

	public void setStringDay(String stringDay) {
		this.stringDay = stringDay;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTotalNum(int totalNum) {
		this.totalNum = totalNum;
	}

	@Override
	public int getItemType() {
		// Fixed view type 1 and level 0 tell the adapter that every instance is a top-level group
		// header, never a child row.
		return 1;
	}

	@Override
	public int getLevel() {
		return 0;
	}
}
