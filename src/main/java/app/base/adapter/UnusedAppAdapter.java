/*
 * Backs a list of file items (AppGarbageInfo), grouped into sticky-header sections by GarbageType,
 * through parallel arrays of section start positions and GarbageGroup objects. The sections are
 * built either all at once from a list already grouped by type, or one appended item at a time,
 * and every removal shifts those arrays so the headers stay aligned with the rows. Check state
 * moves in every direction: item rows, header check boxes and nested sub lists each push their
 * state into the items, the groups and the sub garbages, then report the selected count and size
 * through ChildListEventListener. Deletion goes through clean or cleanHasInstalled, which drop an
 * item only once its file is gone and lower its group's total.
 */
package app.base.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.health.aimanager.igoodluck.R;
import com.health.aimanager.manager.appmanager.AppGarbageInfo;
import com.health.aimanager.manager.appmanager.GarbageType;
import com.health.aimanager.manager.filemanager.FileManagerActivity;
import com.health.aimanager.manager.wxmanager.GarbageInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import appmanager.ui.CleanConfirmDialog;
import appmanager.ui.CleanSizeInfo;
import appmanager.ui.GarbageGroup;
import stickyheader.SectionHeaderAdapter;
import app.analytics.AppUtils;
import app.analytics.StringUtils2;

/**
 * Serves both the row views and the sticky headers: getHeaderId maps each row to its type's class
 * id, while findGroup supplies the GarbageGroup that a header shows. As the CleanConfirmDialog
 * callback it receives clean and skimFolder requests. Section data must be built through
 * setSectionIndicesOnece or setSectionIndicesOneByOne first, because headers and section lookups
 * read sectionPositions, and the row check callbacks use findGroup's result directly.
 */
public class UnusedAppAdapter extends BaseAdapter implements SectionIndexer, SectionHeaderAdapter
        , CleanConfirmDialog.CleanDialogCallback {

    public final Context context;
    public LayoutInflater inflater;

    /**
     * The caller's list itself, not a copy, so removals made by clean, cleanHasInstalled and
     * removeLastItem show up in the caller's list too; getCount treats null as empty.
     */
    public List<AppGarbageInfo> garbageList;

    /**
     * Dialog created here with this adapter as its callback, so its clean and skimFolder calls
     * arrive in the methods below.
     */
    public CleanConfirmDialog selectionHelper;

    // Last view bound to each item
    public Map<AppGarbageInfo, View> itemViews = new HashMap<>();

    /**
     * Start position of each section in garbageList, in ascending order; every rebuild points both
     * names at the same new array, and sectionGroups holds the group for the same index.
     */
    public int[] sectionIndexes, sectionPositions;

    /**
     * Groups parallel to sectionPositions; findGroup searches them in order and returns the first
     * one whose type matches.
     */
    public GarbageGroup[] sectionGroups;

    // Items that carry a package name, keyed by their file path
    public HashMap<String, AppGarbageInfo> installedInfoMap = new HashMap<>();

    /**
     * Only stores the list; no sections exist until one of the setSectionIndices methods runs.
     */
    public UnusedAppAdapter(Context context, List<AppGarbageInfo> list) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.garbageList = list;

        if (selectionHelper == null) {
            selectionHelper = new CleanConfirmDialog(context);
            selectionHelper.setCallbacklistener(this);
        }
    }

    /**
     * Marks the group of the given type as fully checked when every item of that type
     * has the given checked state.
     */
    public final void updateGroupAllChecked(GarbageType ignorehead, boolean all) {
        // With all passed as false the loop can only keep it false, so the method changes
        // something only when all is true and every item of the type is checked. Example: a type
        // with item flags true, true, false and all true: the third item flips all to false, and
        // neither the group flag nor the views change.
        for (AppGarbageInfo object : garbageList) {
            if (object.getGarbagetype() == ignorehead) {
                if (object.isAllchecked() != all) {
                    all = false;
                    break;
                }
            }
        }

        // The refresh happens only on this branch; when the check fails this method does not
        // redraw the views.
        if (all) {
            if (findGroup(ignorehead) != null) {
                findGroup(ignorehead).setAllchecked(true);
            }
            this.notifyDataSetChanged();
        }
    }

    /**
     * Returns the section group of the given type, or null.
     */
    public GarbageGroup findGroup(GarbageType type) {
        // Null until sections are built, so any lookup before then returns null.
        if (sectionGroups != null) {
            for (int i = 0; i < sectionGroups.length; ++i) {
                // Compares with ==, so the type must be the same instance the group was built
                // with.
                if (sectionGroups[i].getGarbagetype() == type) {
                    return sectionGroups[i];
                }
            }
        }
        return null;
    }

    /**
     * Counts the items from startIndex on that belong to the group's type.
     */
    public final int countChildren(int startIndex, GarbageGroup group) {
        // Scans to the end of the list, not only the contiguous run. A start of 0, as the header
        // uses, therefore gives the type's total item count: types A, B, A with start 0 give 2 for
        // A.
        GarbageType current = group.getGarbagetype();
        int count = 0;
        for (int i = startIndex; i < this.getCount(); ++i) {
            if (garbageList.get(i).getGarbagetype() == current) {
                ++count;
            }
        }
        return count;
    }

    /**
     * Package and path of the row whose install button was tapped last; both are set just before
     * installApk and read back through the getters.
     */
    public String currentClickPkg, currentClickPath;
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Usual holder reuse: a newly inflated view gets its holder injected once and stored as
        // the tag, and a recycled view reuses that holder.
        AppViewHolder holder;
        if (convertView == null) {
            holder = new AppViewHolder();
            convertView = inflater.inflate(R.layout.appmanager_item_big_unused_1, parent, false);
            holder.viewInject(convertView);
            convertView.setTag(holder);
        } else {
            holder = (AppViewHolder) convertView.getTag();
        }

        holder.update(garbageList.get(position), position);
        // The map is keyed by item, so a recycled view stays recorded under earlier items as well
        // as under the new one.
        itemViews.put(garbageList.get(position), convertView);
        return convertView;
    }

    public ChildListEventListener childListListener;
    /**
     * Receives the selected item count, the selected size and the all-checked state after the
     * check changes and removals that report.
     */
    public interface ChildListEventListener {
        void changeNeedCleanGarbageSize(CleanSizeInfo sizeInfo);
    }
    public void setChildListEventListener(ChildListEventListener listener) {
        this.childListListener = listener;
    }


    /**
     * Sets the checked state of every item of the group's type from startIndex on,
     * including their sub garbages.
     */
    public final void setChildrenChecked(int startIndex, boolean ischecked, GarbageGroup group) {
        // Every item of the group's type from startIndex to the end is updated, wherever it sits
        // in the list.
        GarbageType current = group.getGarbagetype();
        for (int i = startIndex; i < this.getCount(); ++i) {
            AppGarbageInfo object = garbageList.get(i);
            if (object.getGarbagetype() == current) {
                // Items with sub garbages are always set, so partly checked items take the new
                // state too.
                if (object.isAllchecked() != ischecked || object.getSubGarbages() != null) {
                    object.setAllchecked(ischecked);
                    List<GarbageInfo> subGarbages = object.getSubGarbages();
                    if (subGarbages != null) {
                        for (GarbageInfo subGarbage : subGarbages) {
                            subGarbage.setChecked(ischecked);
                        }
                    }
                }
            }
        }
        // One refresh after the loop; the caller sends the size report itself.
        this.notifyDataSetChanged();
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        if (convertView == null) {
            holder = new HeaderViewHolder();
            convertView = inflater.inflate(R.layout.appmanager_item_big_unused_head_1, parent, false);
            holder.viewInject(convertView);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
            convertView.clearAnimation();
        }


        // The header for a row is the group of that row's type; findGroup may return null, and
        // HeaderViewHolder.update allows for that.
        holder.update(this.findGroup(garbageList.get(position).getGarbagetype()),position);

        return convertView;
    }

    @Override
    public void clean(Object vector) {
        // Any other kind of object skips the removal but still triggers the size report below.
        if (vector instanceof AppGarbageInfo) {
            AppGarbageInfo info = (AppGarbageInfo) vector;
            // getGarbageCatalog supplies the item's file path; a failed delete still counts as a
            // removal when the file no longer exists.
            File temp = new File(info.getGarbageCatalog());
            // A file that could not be deleted keeps its item in the list.
            if (!temp.delete() && temp.exists()) {
                // Returning here also skips the size report.
                return;
            }
            GarbageGroup group = findGroup(info.getGarbagetype());
            if (group != null) {
                // The group total is lowered before the item leaves the list. The section start
                // arrays are shifted to match the removal.
                group.setTotalSize(group.getTotalSize() - info.getTotalSize());
            }
            // Removes by identity.
            int index = garbageList.indexOf(info);
            // indexOf compares with equals, so the first equal item in the list is the one removed
            // and the one whose section start is adjusted.
            if (index >= 0) {
                garbageList.remove(index);
                removeFromSections(index);
            }
            this.notifyDataSetChanged();
        }
        // Runs on every call except a failed delete, so the listener sees the reduced selection.
        if (this.childListListener !=null) this.childListListener.changeNeedCleanGarbageSize(this.getCurrentTotalCleanSize());
    }

    /**
     * The same removal as clean, except that the item must be in the list before its file is
     * touched, and the size report fires only when something was removed.
     */
    public void cleanHasInstalled(Object vector) {
        if (vector instanceof AppGarbageInfo) {
            AppGarbageInfo info = (AppGarbageInfo) vector;
            // Unlike clean, this also drops the path's entry from installedInfoMap.
            int index = garbageList.indexOf(info);
            File temp = new File(info.getGarbageCatalog());
            // A file that could not be deleted keeps its item in the list.
            if (index >= 0 && (temp.delete() || !temp.exists())) {
                GarbageGroup group = findGroup(info.getGarbagetype());
                if (group != null) {
                    group.setTotalSize(group.getTotalSize() - info.getTotalSize());
                }
                garbageList.remove(index);
                removeFromSections(index);
                // Keyed by path, matching the key that AppViewHolder.update stores under.
                installedInfoMap.remove(info.getGarbageCatalog());
                this.notifyDataSetChanged();
                if (this.childListListener != null) this.childListListener.changeNeedCleanGarbageSize(this.getCurrentTotalCleanSize());
            }
        }
    }

    /**
     * No group lookup is needed here, because every group flag gets the same state.
     */
    public void checkALl(boolean isAllCheck) {
        // The items' flags, their sub garbages and the group flags all take the new state.
        for (AppGarbageInfo annoyingAdvertiseGroup : garbageList) {
            annoyingAdvertiseGroup.setAllchecked(isAllCheck);
            if (annoyingAdvertiseGroup.getSubGarbages() != null) {
                for (GarbageInfo subGarbage : annoyingAdvertiseGroup.getSubGarbages()) {
                    subGarbage.setChecked(isAllCheck);
                }
            }
        }
        if (sectionGroups != null) {
            for (GarbageGroup group : sectionGroups) {
                group.setAllchecked(isAllCheck);
            }
        }
        this.notifyDataSetChanged();

        if (this.childListListener != null) {
            this.childListListener.changeNeedCleanGarbageSize(this.getCurrentTotalCleanSize());
        }
    }

    /**
     * Binds one row and also listens to its own nested CheckableListAdapter, whose check callbacks
     * update the row, the item and the group header.
     */
    public class AppViewHolder extends ViewHolder<AppGarbageInfo> implements View.OnClickListener, CheckableListAdapter.ChildListEventListener {
        public TextView titleView, contentView, sizeView, cleanButton,tipView;

        public ImageView iconView;

        public CheckBox appCheckBox;

        public RelativeLayout itemLayout;

        public View checkboxLayout;

        /**
         * One sub list per holder, created with no items; update fills or hides it from the item's
         * deploy flag on each bind.
         */
        public CheckableListAdapter subItemList = new CheckableListAdapter(context, null);


        @Override
        public void noCheckAll() {
            // Any unchecked sub item clears both the item flag and the group flag; findGroup's
            // result is used without a null check, so sections must already exist.
            appCheckBox.setChecked(false);
            data.setAllchecked(false);
            UnusedAppAdapter.this.findGroup(data.getGarbagetype()).setAllchecked(false);
            UnusedAppAdapter.this.notifyDataSetChanged();
            if (childListListener != null) childListListener.changeNeedCleanGarbageSize(UnusedAppAdapter.this.getCurrentTotalCleanSize());
        }

        @Override
        public void checkHalf() {
            // A partly checked sub list is handled exactly like one with nothing checked: the item
            // and its group both count as unchecked, so the item leaves the selection.
            UnusedAppAdapter.this.findGroup(data.getGarbagetype()).setAllchecked(false);
            appCheckBox.setChecked(false);
            data.setAllchecked(false);
            UnusedAppAdapter.this.notifyDataSetChanged();
            if (childListListener != null) childListListener.changeNeedCleanGarbageSize(UnusedAppAdapter.this.getCurrentTotalCleanSize());
        }

        @Override
        public void checkAll() {
            // The group flag goes up only if every item of the type is now checked; otherwise
            // updateGroupAllChecked leaves the views unrefreshed.
            appCheckBox.setChecked(true);
            data.setAllchecked(true);
            updateGroupAllChecked(data.getGarbagetype(), true);
            if (childListListener != null)  childListListener.changeNeedCleanGarbageSize(getCurrentTotalCleanSize());
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // By the time this listener runs the CheckBox has already toggled, so isChecked
                // holds the new state; that state goes to the sub list view, then the sub
                // garbages, then the item.
                case R.id.appmanager_layout_checkbox_app_1:
                    this.subItemList.checkALl(appCheckBox.isChecked());
                    if (!StringUtils2.isEmpty(data.getSubGarbages())) {
                        for (GarbageInfo subGarbage : data.getSubGarbages()) {
                            subGarbage.setChecked(appCheckBox.isChecked());
                        }
                    }
                    data.setAllchecked(appCheckBox.isChecked());
                    // Checking may complete the group, so that is tested; unchecking always clears
                    // the group flag and refreshes.
                    if(appCheckBox.isChecked())
                    {
                        updateGroupAllChecked(data.getGarbagetype(), true);
                    }else {
                        UnusedAppAdapter.this.findGroup(data.getGarbagetype()).setAllchecked(false);
                        UnusedAppAdapter.this.notifyDataSetChanged();
                    }
                    if (childListListener != null) childListListener.changeNeedCleanGarbageSize(getCurrentTotalCleanSize());
                    break;
                case R.id.appmanager_layout_checkbox_1:
                    // Forwards to the check box, which toggles and then comes back into this
                    // method through the case above.
                    appCheckBox.performClick();
                    break;
                case R.id.appmanager_layout_clean_install_textview_1:
                    // For items whose type has class id 6, the button acts only while the tip is
                    // visible, which update sets when the installed version is below the item's
                    // version code; for other types it always acts.
                    if(!(data.getGarbagetype().getClassId() == 6 && this.tipView.getVisibility() == View.GONE))
                    {
                        // Recorded before installApk so the caller can find the item again later
                        // through getCurrentClickPkg, getCurrentClickPath and
                        // getCurrentHasInstalledInfo.
                        UnusedAppAdapter.this.setCurrentClickPkg(data.getAppPackageName());
                        UnusedAppAdapter.this.setCurrentClickPath(data.getGarbageCatalog());
                        AppUtils.installApk(context, data.getGarbageCatalog());
                    }

                    break;
                case R.id.appmanager_layout_unused_1:
                    // A row without sub garbages acts like its install button, unless the version
                    // text contains the fixed string tested below; a row with sub garbages toggles
                    // its nested list instead.
                    if (StringUtils2.isEmpty(data.getSubGarbages())) {
                        if (!StringUtils2.isEmpty(contentView.getText().toString())) {
                            if (!contentView.getText().toString().contains("\u672a\u77e5")) {
                                cleanButton.performClick();
                            }
                        } else {
                            cleanButton.performClick();
                        }
                    } else {
                        // The deploy flag lives on the item, so update can restore the open or
                        // closed state when this view is recycled.
                        if (data.isDeploy()) {
                            data.setDeploy(false);
                            subItemList.hideList();
                        } else {
                            data.setDeploy(true);
                            subItemList.addList(data.getSubGarbages());
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        public AppViewHolder() {
            super();
        }

        @TargetApi(21)
        @Override
        public void update(AppGarbageInfo object, int position) {
            super.update(object, position);

            data.setPosition(position);
            // An item with a package name is stored under its path unless an equal item is already
            // there; the map loses entries only in cleanHasInstalled, so it keeps every distinct
            // item that has been bound.
            if (installedInfoMap.size() == 0 || (installedInfoMap.size() > 0 && !data.equals(installedInfoMap.get(data.getGarbageCatalog())))) {
                if(!StringUtils2.isEmpty(data.getAppPackageName())) {
                    installedInfoMap.put(data.getGarbageCatalog(), data);
                }
            }
            titleView.setText(data.getAppGarbageName());
            // Reads the type through garbageList.get(position), which is the same object as data
            // here.
            if(garbageList.get(position).getGarbagetype().getClassId() == 6)
            {
                // The tip shows only when the installed version number is below the item's version
                // code; an equal or higher number hides it. Example: installed 5 and item 7 shows
                // the tip; installed 7 and item 7 hides it.
                if(!(AppUtils.getInstalledAPkVersion(context,data.getAppPackageName()) < data.getVerionCode()))
                {
                    tipView.setVisibility(View.GONE);
                }
                else {
                    tipView.setVisibility(View.VISIBLE);
                }
            }else {
                tipView.setVisibility(View.GONE);
            }
            // A null version name gets a fixed fallback string instead of the prefix plus the
            // name.
            if (data.getVerionName() != null) {
                contentView.setText(context.getString(R.string.appmanager_version_name_1) + data.getVerionName());
            } else {
                contentView.setText(context.getString(R.string.appmanager_unknow_nversion_1));
            }
            // The size is shown after a fixed label prefix and formatted by
            // AppUtils.formetFileSize.
            sizeView.setText("\u5927\u5c0f:" + AppUtils.formetFileSize(data.getTotalSize(), false));
            AppUtils.showDrawableIcon(data.getGarbageCatalog(), data.getAppPackageName(), iconView,
                    R.drawable.appmanager_big_unusedpackage_1);

            // The checked state is always reset from the item, because a recycled view may still
            // show the previous row's state.
            appCheckBox.setChecked(data.isAllchecked());

            // Rebuilt on every bind so a recycled holder never shows another item's sub list.
            if (data.isDeploy()) {
                subItemList.addList(data.getSubGarbages());
            } else {
                subItemList.hideList();
            }

        }

        @Override
        public void viewInject(View view) {
            // Looks up the row's child views once per inflated view; the four clickable views and
            // the sub list all report back to this holder.
            super.viewInject(view);
            tipView = (TextView) obtainView(R.id.appmanager_layout_unused_package_tip_1);
            iconView = (ImageView) obtainView(R.id.appmanager_layout_unused_picture_1);
            titleView = (TextView) obtainView(R.id.appmanager_layout_unused_package_title_1);
            contentView = (TextView) obtainView(R.id.appmanager_layout_unused_package_content_1);
            sizeView = (TextView) obtainView(R.id.appmanager_layout_uninstall_number_1);
            cleanButton = (TextView) obtainView(R.id.appmanager_layout_clean_install_textview_1);
            appCheckBox = (CheckBox) obtainView(R.id.appmanager_layout_checkbox_app_1);
            checkboxLayout = obtainView(R.id.appmanager_layout_checkbox_1);
            itemLayout = (RelativeLayout) obtainView(R.id.appmanager_layout_unused_1);

            itemLayout.setOnClickListener(this);
            checkboxLayout.setOnClickListener(this);
            cleanButton.setOnClickListener(this);
            subItemList.setChildListEventListener(this);
            appCheckBox.setOnClickListener(this);
        }

        @Override
        public void removeLastItem() {
            // Removes by identity and shifts the section arrays. The group totals are left as
            // they are.
            int index = garbageList.indexOf(data);
            if (index >= 0) {
                garbageList.remove(index);
                removeFromSections(index);
            }
            // No size report is sent here, unlike in clean.
            notifyDataSetChanged();
        }
    }

    /**
     * Binds a section header: the type name with its item count, the expanded state, and the group
     * check box that cascades to every item of the type.
     */
    public class HeaderViewHolder extends ViewHolder<GarbageGroup> implements View.OnClickListener {

        public TextView nameView;
        public CheckBox headerCheckBox;
        public TextView selectTextView;
        public View headerCheckLayout;

        /**
         * Shows the header name as selected when the section is expanded.
         */
        public void expand(boolean expanded) {
            nameView.setSelected(expanded);
        }

        /**
         * Updates the box and the group flag together but leaves the items and the views alone.
         */
        public void setChecked(boolean checked) {
            this.headerCheckBox.setChecked(checked);
            this.data.setAllchecked(checked);
        }

        @Override
        public void update(GarbageGroup element, int position) {
            super.update(element, position);

            // findGroup can return null before sections exist, and in that case the header keeps
            // its old text.
            if(data != null && data.getGarbagetype() != null)
            {
                // countChildren from 0 counts the type across the whole list, so a type with 3
                // items shows its name followed by (3).
                nameView.setText(data.getGarbagetype().toString()  + "(" + countChildren(0, data) + ")");
                nameView.setSelected(data.isExpanded());
                headerCheckBox.setChecked(data.isAllchecked());
            }
        }

        @Override
        public void viewInject(View view) {
            super.viewInject(view);
            nameView = (TextView) obtainView(R.id.appmanager_layout_name_header_1);
            selectTextView = (TextView) obtainView(R.id.appmanager_layout_textview_select_1);
            headerCheckBox = (CheckBox) obtainView(R.id.appmanager_layout_check_header_app_1);
            headerCheckLayout = obtainView(R.id.appmanager_layout_checkbox_header_1);
            headerCheckBox.setOnClickListener(this);
            headerCheckLayout.setOnClickListener(this);
            selectTextView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // The layout and the text both forward to the check box, so all three share one
                // path.
                case R.id.appmanager_layout_checkbox_header_1:
                    headerCheckBox.performClick();
                    break;
                case R.id.appmanager_layout_textview_select_1:
                    headerCheckBox.performClick();
                    break;
                case R.id.appmanager_layout_check_header_app_1:
                    // The check box has already toggled, so its state is the new one;
                    // setChildrenChecked applies it to every item of the type and refreshes.
                    data.setAllchecked(headerCheckBox.isChecked());
                    setChildrenChecked(0, headerCheckBox.isChecked(), data);
                    if(childListListener!=null) childListListener.changeNeedCleanGarbageSize(getCurrentTotalCleanSize());
                    break;
                default:
                    break;
            }
        }

    }

    public String getCurrentClickPath() {
        return currentClickPath;
    }
    public void setCurrentClickPath(String currentClickPath) {
        this.currentClickPath = currentClickPath;
    }

    public String getCurrentClickPkg() {
        return currentClickPkg;
    }

    /**
     * Returns the item that AppViewHolder.update stored under that path, or null if no such item
     * was bound or cleanHasInstalled has removed it.
     */
    public AppGarbageInfo getCurrentHasInstalledInfo(String path) {
        return installedInfoMap.get(path);
    }
    public void setCurrentClickPkg(String currentClickPkg) {
        this.currentClickPkg = currentClickPkg;
    }

    @Override
    public int getCount() {
        // A null list gives 0.
        return garbageList == null ? 0 : garbageList.size();
    }

    @Override
    public Object getItem(int position) {
        // Unlike getCount, this needs a non-null list and a valid index.
        return garbageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public long getHeaderId(int position) {
        // Items of one type share an id, so the sticky header changes only where the type changes,
        // which relies on each type's items being contiguous.
        return garbageList.get(position).getGarbagetype().getClassId();
    }

    @Override
    public Object[] getSections() {
        // Null until sections are built.
        return sectionGroups;
    }

    /**
     * Returns the first list position of the section, clamping the index into range.
     */
    @Override
    public int getPositionForSection(int sectionIndex) {
        // Clamps out-of-range indexes: with starts [0,4,9], index 5 gives 9, index -1 gives 0, and
        // an empty array gives 0. sectionPositions must be built first.
        if (sectionPositions.length == 0) {
            return 0;
        } else {
            if (sectionIndex >= sectionPositions.length) {
                sectionIndex = sectionPositions.length - 1;
            } else if (sectionIndex < 0) {
                sectionIndex = 0;
            }
        }
        return sectionPositions[sectionIndex];
    }

    /**
     * Returns the section whose start is the last one not after the position.
     */
    @Override
    public int getSectionForPosition(int position) {
        // Finds the first start beyond the position and returns the section before it: with starts
        // [0,4,9], position 6 stops at 9 and returns 1, while position 12 falls through and
        // returns 2. A position before the first start returns -1.
        for (int i = 0; i < sectionPositions.length; i++) {
            if (position < sectionPositions[i]) {
                return i - 1;
            }
        }
        return sectionPositions.length - 1;
    }

    /**
     * Builds all sections at once from the list, which is expected to be grouped by type.
     */
    public void setSectionIndicesOnece() {
        // Needs a non-empty list, since the first item seeds the first group and start 0.
        GarbageType previous = garbageList.get(0).getGarbagetype();
        groupStarts.add(0);
        GarbageGroup group = new GarbageGroup();
        // The first group takes its first item's flag and later groups start out checked; in both
        // cases any unchecked item then clears the flag at the check below.
        group.setAllchecked(garbageList.get(0).isAllchecked());
        group.setGarbagetype(previous);
        long totalSize = garbageList.get(0).getTotalSize();
        group.setTotalSize(totalSize);
        groupList.add(group);

        int count = getCount();
        // Example: sizes 10, 20, 5 with types A, A, B. A grows to 30, then at index 2 B opens at
        // start 2 with 5, giving starts [0,2] and totals 30 and 5.
        for (int index = 1; index < count; ++index) {
            group.setTotalSize(totalSize);
            totalSize += garbageList.get(index).getTotalSize();
            GarbageType current = garbageList.get(index).getGarbagetype();
            // Compared with !=, so a type that appears again after another type opens a second
            // section.
            if (current != previous) {
                group = new GarbageGroup();
                group.setAllchecked(true);
                group.setGarbagetype(current);
                groupList.add(group);
                totalSize = garbageList.get(index).getTotalSize();
                groupStarts.add(index);
                previous = current;
            }
            if (!garbageList.get(index).isAllchecked()) {
                group.setAllchecked(false);
            }
            group.setTotalSize(totalSize);

        }
        sectionIndexes = new int[groupStarts.size()];
        sectionGroups = new GarbageGroup[sectionIndexes.length];
        for (int index = 0; index < groupStarts.size(); ++index) {
            sectionIndexes[index] = groupStarts.get(index);
            sectionGroups[index] = groupList.get(index);
        }

        // The scratch lists are emptied afterwards; removeFromSections takes an empty groupStarts
        // to mean the sections were built this way.
        groupList.clear();
        groupStarts.clear();
        sectionPositions = sectionIndexes;
    }

    /**
     * Scratch state shared by both builders: kept between calls in one-by-one mode and emptied
     * after setSectionIndicesOnece.
     */
    public ArrayList<GarbageGroup> groupList = new ArrayList<>();
    public ArrayList<Integer> groupStarts = new ArrayList<>();

    /**
     * Adds one newly appended item to the sections, creating its group if needed.
     */
    public void setSectionIndicesOneByOne(AppGarbageInfo object) {
        // Must run after the object has been appended to garbageList, because a new group's start
        // is the last index.
        boolean isHandled = false;
        long totalSize = object.getTotalSize();
        if (groupList.size() == 0) {
            GarbageGroup group = new GarbageGroup();
            group.setAllchecked(object.isAllchecked());
            group.setGarbagetype(object.getGarbagetype());
            group.setTotalSize(totalSize);
            groupList.add(group);
            groupStarts.add(0);
        } else {
            for (int k = 0; k < groupList.size(); ++k) {
                // A known type only adds to its group's total and leaves the group's flag and the
                // starts unchanged, so the starts hold only if each type's items are appended
                // together.
                if (groupList.get(k).getGarbagetype().equals(object.getGarbagetype())) {
                    groupList.get(k).setTotalSize(groupList.get(k).getTotalSize() + object.getTotalSize());
                    isHandled = true;
                }
            }

            if (!isHandled) {
                GarbageGroup group = new GarbageGroup();
                group.setAllchecked(object.isAllchecked());
                group.setGarbagetype(object.getGarbagetype());
                group.setTotalSize(totalSize);
                groupList.add(group);
                groupStarts.add(garbageList.size() - 1);
            }
        }
        // Both arrays are rebuilt from the scratch lists on every call, so sectionPositions always
        // matches the groups seen so far.
        sectionIndexes = new int[groupStarts.size()];
        sectionGroups = new GarbageGroup[sectionIndexes.length];
        for (int index = 0; index < groupStarts.size(); ++index) {
            sectionGroups[index] = groupList.get(index);
            sectionIndexes[index] = groupStarts.get(index);
        }
        sectionPositions = sectionIndexes;
    }

    /**
     * Shifts the section starts after the item at the given index has left the list, dropping
     * a section that became empty.
     */
    private void removeFromSections(int removed) {
        // Nothing to shift before any section has been built.
        if (sectionPositions == null) return;
        // Non-empty scratch lists mean one-by-one mode, and those lists must be updated too so
        // that later appends continue from this state.
        boolean oneByOne = groupStarts.size() > 0;
        ArrayList<Integer> starts = new ArrayList<>();
        ArrayList<GarbageGroup> groups = new ArrayList<>();
        for (int i = 0; i < sectionPositions.length; ++i) {
            int start = sectionPositions[i];
            // The item has already left the list, so the last section's old end is the count plus
            // one.
            int end = i + 1 < sectionPositions.length ? sectionPositions[i + 1] : getCount() + 1;
            // A section whose only item was removed is dropped together with its group.
            if (start == removed && end - start == 1) continue;
            // Starts after the removed index move down by one. Example: starts [0,2,3] with four
            // items left; removing index 2 drops the one-item section at 2 and moves 3 to 2,
            // giving [0,2].
            starts.add(start > removed ? start - 1 : start);
            groups.add(sectionGroups[i]);
        }
        sectionIndexes = new int[starts.size()];
        sectionGroups = new GarbageGroup[sectionIndexes.length];
        for (int i = 0; i < starts.size(); ++i) {
            sectionIndexes[i] = starts.get(i);
            sectionGroups[i] = groups.get(i);
        }
        sectionPositions = sectionIndexes;
        if (oneByOne) {
            groupStarts.clear();
            groupStarts.addAll(starts);
            groupList.clear();
            groupList.addAll(groups);
        }
    }

    @Override
    public void skimFolder(GarbageInfo garbageInfo) {
        // Opens the file manager screen on the sub garbage's folder, passed under the extra key
        // folderPath.
        Intent intent = new Intent(context, FileManagerActivity.class);
        intent.putExtra("folderPath", garbageInfo.getFilecatalog());
        context.startActivity(intent);
    }
    /**
     * Counts the checked items and sums their sizes; only each item's own flag is consulted, not
     * its sub garbage flags.
     */
    public CleanSizeInfo getCurrentTotalCleanSize() {
        CleanSizeInfo sizeInfo = new CleanSizeInfo();
        int clickedSize = 0;
        long clickedFileSize = 0;

        for (AppGarbageInfo group : garbageList) {
            if(group.isAllchecked()) {
                clickedSize ++;
                clickedFileSize += group.getTotalSize();
            }
        }
        // An empty list counts as all checked, since zero checked equals zero items.
        if(garbageList.size() == clickedSize) {
            sizeInfo.setAllCheck(true);
        }
        else sizeInfo.setAllCheck(false);
        sizeInfo.setSeleteNum(clickedSize);
        sizeInfo.setSeleteSize(clickedFileSize);
        return sizeInfo;

    }
}
