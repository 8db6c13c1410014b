package appmanager.ui;

import java.util.ArrayList;
import java.util.List;

/**
 * The packages whose notifications are not intercepted.
 */
public class NotifyUncheckedList {
    public List<String> list = new ArrayList<>();

    public List<String> getList() {
        return list;
    }
}
