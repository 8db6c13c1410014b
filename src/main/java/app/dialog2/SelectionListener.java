/*
 * Callbacks for clicks, select-all and single selection; three of them also pass a list and a
 * selection count.
 */
package app.dialog2;

import java.util.ArrayList;

public interface SelectionListener
{
    void itemClicked(ArrayList<Object> userInfoTotalList, int selectionNum);
    void selectAll(ArrayList<Object> userInfoTotalList, Section section, int selectionNum);
    void selectOne(ArrayList<Object> userInfoTotalList, int selectionNum);
    void itemClicked(Section section);
}
