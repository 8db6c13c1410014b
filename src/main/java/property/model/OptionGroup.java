/*
 * Data model for one group of filter options: a type name and a list of Option entries. Each
 * Option carries display text, an integer id and a selected flag that starts false. Getters and
 * setters wrap public fields directly, and getChildren returns the stored list itself, so callers
 * that change it, or an option's selected flag, change this group.
 */
package property.model;

import java.util.List;

/**
 * 筛选项分组
 */
public class OptionGroup {

    /**
     * 分类名称
     */
    public String typeName;

    /**
     * 分类下子项
     */
    public List<Option> children;

    /**
     * 分类子项
     */
    public static class Option {

        /**
         * 选项名称
         */
        public String value;

        /**
         * 选项标识
         */
        public int id;

        /**
         * 选项是否选中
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

        /**
         * Plain field write; nothing here limits how many options in a group are selected.
         */
        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }


    public List<Option> getChildren() {
        return children;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setChildren(List<Option> children) {
        this.children = children;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
