package bookdetail;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * The version row of a book database; its verCode selects the key the text columns are read with.
 */
@Table(name = "BookVerCodeTable")
public class BookVerCodeTable {
    @Column(name = "id", isId = true)
    public int id;
    @Column(name = "verCode")
    public String verCode;

    public String getVerCode() {
        return verCode;
    }
}
