/*
 * Walks the distinct key names in MainToolsFragment2.cachedItems. For each name it queries
 * BookDetailFragment.getBookAllCount with the name passed through encrypt2Db, then parses and
 * sorts the all-count values. When the largest count is below 1000, it finds the first cached
 * entry with that name and count, reads its fields through decrypt2Db and increments the local
 * kkkk. It depends on cachedItems having been filled; when the list is null, the loops do nothing.
 */
package com.health.aimanager.manager.mytoolmanager;

import com.health.aimanager.manager.mainmanager.fragment.MainToolsFragment2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.bookdetail.BookDetailFragment;
import bookdetail.BookEntry;

import app.analytics.GarbageScanner;

public class SearchCountRunnable implements Runnable{
    public final SearchActivity_igoodluck activity;

    public SearchCountRunnable(SearchActivity_igoodluck activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Names are collected in cachedItems order after passing through decrypt2Db; null results
        // are kept.
        ArrayList<String> listFDB = new ArrayList<>();
        listFDB.clear();
        if (MainToolsFragment2.cachedItems != null) {
            for (int i = 0; i < MainToolsFragment2.cachedItems.size(); i++) {
                listFDB.add(GarbageScanner.decrypt2Db(MainToolsFragment2.cachedItems.get(i).getkeyName()));
            }
        }
        Set<String> elements = new HashSet<>();
        ArrayList<String> getDb8000re = new ArrayList<>();
        for (String str : listFDB) {
            // HashSet.add returns false for a repeat, so [A, B, A] becomes [A, B] with the first
            // order kept.
            if (elements.add(str)) {
                getDb8000re.add(str);
            }
        }
        int kkkk = 0;
        for (int i = 0; i < getDb8000re.size(); i++) {
            String getkeyName8000 = getDb8000re.get(i).toString();
            List<BookEntry> getDb8000Found = BookDetailFragment.getBookAllCount(GarbageScanner.encrypt2Db(getkeyName8000));//需要加密字段
            if (getDb8000Found != null && getDb8000Found.size() > 0) {
                ArrayList<String> allCounts = new ArrayList<>();
                ArrayList<Integer> allCountsInt = new ArrayList<>();
                allCounts.clear();
                for (int j = 0; j < getDb8000Found.size(); j++) {
                    allCounts.add(getDb8000Found.get(j).getAllCount());
                    // Empty counts are skipped. Any other value must be a decimal integer, because
                    // parseInt throws otherwise and ends run.
                    if (!getDb8000Found.get(j).getAllCount().isEmpty())
                        allCountsInt.add(Integer.parseInt(getDb8000Found.get(j).getAllCount()));
                }
                if (allCountsInt.size() > 0) {
                    // After sorting in ascending order the last element is the maximum; for
                    // example, "800", "300" and "" give [300, 800] and a maximum of "800".
                    Collections.sort(allCountsInt);
                    String maxcount = "";
                    String nums = "";
                    allCounts.clear();
                    for (int j = 0; j < allCountsInt.size(); j++) {
                        allCounts.add("" + allCountsInt.get(j).toString());
                        // nums starts with a comma, as in ",300,800".
                        nums += "," + allCountsInt.get(j).toString();
                    }
                    if (allCountsInt.size() > 0) {
                        maxcount = "" + allCountsInt.get(allCountsInt.size() - 1);
                        // 统计最大字数不足1000的条目
                        if (Integer.valueOf(allCountsInt.get(allCountsInt.size() - 1)) < 1000) {
                            String getkeyName8000End = GarbageScanner.encrypt2Db(getkeyName8000);
                            for (int h = 0; h < MainToolsFragment2.cachedItems.size(); h++) {
                                BookEntry bookEntry = MainToolsFragment2.cachedItems.get(h);
                                // Matches on the encoded name and on the maximum printed as a
                                // plain integer, so a stored count such as "0800" does not match
                                // "800".
                                if (getkeyName8000End.equals(bookEntry.getkeyName()) && maxcount.equals(bookEntry.getAllCount())) {
                                    String getkeyType = GarbageScanner.decrypt2Db(bookEntry.getkeyType());
                                    String getkeyName = GarbageScanner.decrypt2Db(bookEntry.getkeyName());
                                    String getScene = GarbageScanner.decrypt2Db(bookEntry.getScene());
                                    String getStructure = GarbageScanner.decrypt2Db(bookEntry.getStructure());
                                    String getRhetoric = GarbageScanner.decrypt2Db(bookEntry.getRhetoric());
                                    // kkkk counts the names whose largest count is below 1000 and
                                    // that have a matching entry; the break stops at the first
                                    // such entry.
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
