/*
 * Maps one row of the BookEntry table through xUtils annotations. Each public field is read from
 * and written to the column named in its @Column, and id is the primary key. Getters hand back
 * every text column unchanged, so decoding is the caller's job. Only allCount and allBook can be
 * replaced, which lets a loaded row carry derived values before use; setId assigns the key.
 */
package bookdetail;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * One template of the book database (com.health.aimanager.igoodluck22_3230.db and the other book
 * databases). The text columns hold the app's encrypted strings; getAllCount and getAllBook also carry
 * the word count and full text built for one variant.
 */
@Table(name = "BookEntry")
public class BookEntry {
    /**
     * Primary key column; xUtils matches rows by this value when updating.
     */
    @Column(name = "id", isId = true)
    public long id;
    @Column(name = "keyType")
    public String keyType;
    @Column(name = "keyName")
    public String keyName;
    /**
     * allCount and allBook are real columns, so values set through their setters are written back
     * if the row is later saved.
     */
    @Column(name = "allCount")
    public String allCount;
    @Column(name = "allBook")
    public String allBook;
    @Column(name = "structure")
    public String structure;
    @Column(name = "scene")
    public String scene;
    @Column(name = "rhetoric")
    public String rhetoric;
    /**
     * first, then middle1 to middle10, then end form the body in order; the fixed columns hold at
     * most ten middle parts, and unused ones may be empty or null.
     */
    @Column(name = "first")
    public String first;
    @Column(name = "middle1")
    public String middle1;
    @Column(name = "middle2")
    public String middle2;
    @Column(name = "middle3")
    public String middle3;
    @Column(name = "middle4")
    public String middle4;
    @Column(name = "middle5")
    public String middle5;
    @Column(name = "middle6")
    public String middle6;
    @Column(name = "middle7")
    public String middle7;
    @Column(name = "middle8")
    public String middle8;
    @Column(name = "middle9")
    public String middle9;
    @Column(name = "middle10")
    public String middle10;
    @Column(name = "end")
    public String end;
    /**
     * Each note column pairs with the body column of the same stem, from firstNote with first
     * through endNote with end.
     */
    @Column(name = "firstNote")
    public String firstNote;
    @Column(name = "middle1Note")
    public String middle1Note;
    @Column(name = "middle2Note")
    public String middle2Note;
    @Column(name = "middle3Note")
    public String middle3Note;
    @Column(name = "middle4Note")
    public String middle4Note;
    @Column(name = "middle5Note")
    public String middle5Note;
    @Column(name = "middle6Note")
    public String middle6Note;
    @Column(name = "middle7Note")
    public String middle7Note;
    @Column(name = "middle8Note")
    public String middle8Note;
    @Column(name = "middle9Note")
    public String middle9Note;
    @Column(name = "middle10Note")
    public String middle10Note;
    @Column(name = "endNote")
    public String endNote;

    /**
     * Lets a row be given its key, for instance before saving it as a new row.
     */
    public void setId(long id) {
        this.id = id;
    }

    public String getkeyType() {
        return keyType;
    }

    public String getkeyName() {
        return keyName;
    }

    public String getAllCount() {
        return allCount;
    }

    public String getAllBook() {
        return allBook;
    }

    public String getStructure() {
        return structure;
    }

    public String getScene() {
        return scene;
    }

    public String getRhetoric() {
        return rhetoric;
    }

    public String getFirst() {
        return first;
    }

    public String getMiddle1() {
        return middle1;
    }

    public String getMiddle2() {
        return middle2;
    }

    public String getMiddle3() {
        return middle3;
    }

    public String getMiddle4() {
        return middle4;
    }

    public String getMiddle5() {
        return middle5;
    }

    public String getMiddle6() {
        return middle6;
    }

    public String getMiddle7() {
        return middle7;
    }

    public String getMiddle8() {
        return middle8;
    }

    public String getMiddle9() {
        return middle9;
    }

    public String getMiddle10() {
        return middle10;
    }

    public String getEnd() {
        return end;
    }

    public String getFirstNote() {
        return firstNote;
    }

    public String getMiddle1Note() {
        return middle1Note;
    }

    public String getMiddle2Note() {
        return middle2Note;
    }

    public String getMiddle3Note() {
        return middle3Note;
    }

    public String getMiddle4Note() {
        return middle4Note;
    }

    public String getMiddle5Note() {
        return middle5Note;
    }

    public String getMiddle6Note() {
        return middle6Note;
    }

    public String getMiddle7Note() {
        return middle7Note;
    }

    public String getMiddle8Note() {
        return middle8Note;
    }

    public String getMiddle9Note() {
        return middle9Note;
    }

    public String getMiddle10Note() {
        return middle10Note;
    }

    public String getEndNote() {
        return endNote;
    }

    /**
     * Changes only the object in memory; nothing is written to the database here.
     */
    public void setAllCount(String allCount) {
        this.allCount = allCount;
    }

    public void setAllBook(String allBook) {
        this.allBook = allBook;
    }
}
