/*
 * Holds one titled group of selectable options: typeName labels the group, and children carries
 * the options, each with an id, a display value and a selected flag that the list adapter reads
 * and rewrites as the user taps.
 */
package app.model.filter;

import java.util.List;

public class FilterGroup {
    public List<FilterItem> children;
    public String typeName;

    public static class FilterItem{
        public int id;
        public String value;
        /**
         * Starts false; SkuFilterAdapter flips it on taps, so it also serves as the group's live
         * selection state.
         */
        public boolean selected = false;

        public int getId() {
            return id;
        }
        public String getValue() {
            return value;
        }


        public boolean isSelected() {
            return selected;
        }

        public void setId(int id) {
            this.id = id;
        }
        public void setSelected(boolean selected) {
            this.selected = selected;
        }
        public void setValue(String value) {
            this.value = value;
        }
    }


    public List<FilterItem> getChildren() {
        return children;
    }
    public void setChildren(List<FilterItem> children) {
        this.children = children;
    }
    public String getTypeName() {
        return typeName;
    }
    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }



}
