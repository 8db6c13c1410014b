/*
 * Goes through Home2Fragment.allEntries to find, for each distinct decoded keyName, its largest
 * numeric allCount among the entries that BookDetailFragment.getBookAllCount returns for it. When
 * that largest count is below 1000, it finds the first allEntries row with the same keyName and
 * that allCount, decodes its fields, and increments kkkk.
 */
package com.health.aimanager.manager.mytoolmanager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import bookdetail.BookDetailFragment;
import bookdetail.BookEntry;

import app.analytics.GarbageScanner;

import home2.Home2Fragment;

public class WordCountTask implements Runnable {
    public final SearchActivity activity;
    public WordCountTask(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Collects decoded keyNames; stays empty when allEntries is null.
        ArrayList<String> listAllkeyName = new ArrayList<>();
        listAllkeyName.clear();
        if(Home2Fragment.allEntries!=null){
            for (int i = 0; i < Home2Fragment.allEntries.size(); i++) {
                String keyNameDecdb = GarbageScanner.decrypt2Db(Home2Fragment.allEntries.get(i).getkeyName());
                listAllkeyName.add(keyNameDecdb);
            }
        }
        // Set.add returns false for a repeat, so only the first copy of each name is kept, in the
        // original order.
        Set<String> set = new HashSet<>();
        ArrayList<String> listAllkeyNameNew = new ArrayList<>();
        for (String elem : listAllkeyName) {
            if(set.add(elem)) { // add方法返回true表示该元素在set中不存在
                listAllkeyNameNew.add(elem);
            }
        }

        int kkkk=0;
        for (int i = 0; i < listAllkeyNameNew.size(); i++) {
            String keyName = listAllkeyNameNew.get(i).toString();
            // Names are re-encoded before lookup, because stored entries hold encoded values.
            List<BookEntry> listBookWordCount = BookDetailFragment.getBookAllCount(GarbageScanner.encrypt2Db(keyName));
            if (listBookWordCount != null && listBookWordCount.size() > 0) {
                ArrayList<String> listkeyNameAllCount = new ArrayList<>();
                ArrayList<Integer> listkeyNameAllCountInt = new ArrayList<>();
                listkeyNameAllCount.clear();
                for (int ii = 0; ii < listBookWordCount.size(); ii++) {
                    listkeyNameAllCount.add(listBookWordCount.get(ii).getAllCount());
                    // Empty counts are skipped. Any other value that is not an integer makes
                    // parseInt throw, and nothing here catches it, so run ends.
                    if (!listBookWordCount.get(ii).getAllCount().isEmpty()) {
                        listkeyNameAllCountInt.add(Integer.parseInt(listBookWordCount.get(ii).getAllCount()));
                    }
                }
                if (listkeyNameAllCountInt.size() > 0) {
                    //arraylist递增排序
                    Collections.sort(listkeyNameAllCountInt);
                    listkeyNameAllCount.clear();
                    String listkeyNameCount = "";
                    for (int ii = 0; ii < listkeyNameAllCountInt.size(); ii++) {
                        listkeyNameAllCount.add(listkeyNameAllCountInt.get(ii).toString() + "");
                        listkeyNameCount += "," + listkeyNameAllCountInt.get(ii).toString();
                    }
                    //最大值
                    if (listkeyNameAllCountInt.size() > 0) {
                        // The maximum is taken from the last element of the sorted list.
                        int maxCount = listkeyNameAllCountInt.get(listkeyNameAllCountInt.size() - 1);
                        String maxAllCount = maxCount + "";
                        if (maxCount < 1000) {
                            String keyNameEncdb = GarbageScanner.encrypt2Db(keyName);
                            for (int iii = 0; iii < Home2Fragment.allEntries.size(); iii++) {
                                BookEntry detail = Home2Fragment.allEntries.get(iii);
                                if (keyNameEncdb.equals(detail.getkeyName())) {
                                    // The comparison uses the string form, so a stored "0800" does
                                    // not equal "800" even though both parse to 800.
                                    if (maxAllCount.equals(detail.getAllCount())) {
                                        String keyType = GarbageScanner.decrypt2Db(detail.getkeyType());
                                        String keyName1 = GarbageScanner.decrypt2Db(detail.getkeyName());
                                        String scene = GarbageScanner.decrypt2Db(detail.getScene());
                                        String structure = GarbageScanner.decrypt2Db(detail.getStructure());
                                        String rhetoric = GarbageScanner.decrypt2Db(detail.getRhetoric());

                                        // Only the first matching row per name is counted, because
                                        // of the break.
                                        kkkk++;
                                        break;

                                    }
                                }
                            }
                        }
                    }

                }
            }

        }

    }
}
