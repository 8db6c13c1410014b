/*
 * Named group with expanded and checked flags. A new section starts expanded and unchecked, and
 * toString prints all three fields.
 */
package app.dialog2;

public class Section {
    public String name;
    public boolean isExpanded;
    public boolean isChecked;

    public Section(String name) {
        this.name = name;
        isExpanded = true;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "WxManagerSection5{" +
                "name='" + name + '\'' +
                ", isExpanded=" + isExpanded +
                ", isChecked=" + isChecked +
                '}';
    }
}
