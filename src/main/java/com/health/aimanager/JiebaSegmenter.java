/*
 * Wraps one lazily built huaban jieba segmenter behind a static singleton. getDividedString
 * returns the words of a text as a new mutable list.
 */
package com.health.aimanager;

import android.content.Context;

import java.util.ArrayList;

/** 搜索用的中文分词（jieba 词典分词），启动时 JieBaInitTask 预先加载词典。 */
public class JiebaSegmenter {

    private static JiebaSegmenter singleton;

    private final com.huaban.analysis.jieba.JiebaSegmenter segmenter = new com.huaban.analysis.jieba.JiebaSegmenter();

    /**
     * synchronized so that two threads calling it first cannot build two instances.
     */
    public static synchronized JiebaSegmenter getJiebaSegmenterSingleton() {
        if (singleton == null) {
            singleton = new JiebaSegmenter();
        }
        return singleton;
    }

    /**
     * context is not used; the call only creates the instance, so construction happens here and
     * not on the first getDividedString.
     */
    public static void init(Context context) {
        getJiebaSegmenterSingleton();
    }

    public ArrayList<String> getDividedString(String text) {
        return new ArrayList<>(segmenter.sentenceProcess(text));
    }
}
