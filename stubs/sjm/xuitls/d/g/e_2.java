// Renamed copy of xUtils (hands on to org.xutils): a table of entities of type T.
package sjm.xuitls.d.g;

import org.xutils.db.table.TableEntity;

public class e_2<T> {
    public final TableEntity<T> table;

    public e_2(TableEntity<T> table) {
        this.table = table;
    }
}
