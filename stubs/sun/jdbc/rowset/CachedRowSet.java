/*
 * Stand-in for the old rowset class sun.jdbc.rowset.CachedRowSet, which the JDK no longer has.
 * It wraps the JDK's javax.sql.rowset.CachedRowSet; clone() gives a copy of the same rows with
 * its own cursor.
 */
package sun.jdbc.rowset;

import java.sql.ResultSet;
import java.sql.SQLException;

import javax.sql.rowset.RowSetProvider;

public class CachedRowSet implements Cloneable {
    private javax.sql.rowset.CachedRowSet rowSet;

    public CachedRowSet(ResultSet rs) throws SQLException {
        rowSet = RowSetProvider.newFactory().createCachedRowSet();
        rowSet.populate(rs);
    }

    private CachedRowSet(javax.sql.rowset.CachedRowSet rowSet) {
        this.rowSet = rowSet;
    }

    public boolean next() throws SQLException {
        return rowSet.next();
    }

    public String getString(String sColumn) throws SQLException {
        return rowSet.getString(sColumn);
    }

    public int getInt(String sColumn) throws SQLException {
        return rowSet.getInt(sColumn);
    }

    public Object getObject(String sColumn) throws SQLException {
        return rowSet.getObject(sColumn);
    }

    public int size() {
        return rowSet.size();
    }

    public void beforeFirst() throws SQLException {
        rowSet.beforeFirst();
    }

    public Object clone() {
        try {
            return new CachedRowSet(rowSet.createShared());
        } catch (SQLException e) {
            throw new IllegalStateException(e.getMessage());
        }
    }
}
