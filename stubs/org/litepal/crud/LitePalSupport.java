package org.litepal.crud;

import org.litepal.ModelTable;

/**
 * Stand-in for LitePal's model base class: a subclass's fields are the columns of its table
 * (see org.litepal.ModelTable), and save() writes the object as a row.
 */
public class LitePalSupport {
    /** Row id; 0 until the object is saved or when it was not read from the database. */
    protected long id;

    /** Inserts this object as a new row (or updates its row once saved); true if it worked. */
    public boolean save() {
        return ModelTable.of(getClass()).save(this);
    }
}
