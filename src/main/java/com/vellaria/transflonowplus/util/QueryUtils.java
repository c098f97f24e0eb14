/*
 * Collects the parts of one SQLite query through chained setters and runs them with query. The
 * selection and its arguments are kept in step: each add call appends a clause with placeholders
 * and pushes its values in the same order. Because setSelectionArgs clears every argument, it
 * belongs before any add call. Without both a left and a right table, query passes the parts to
 * SQLiteDatabase.query on tableName; with both, it writes the LEFT JOIN SQL itself and runs it
 * with rawQuery.
 */
package com.vellaria.transflonowplus.util;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Builds one SQLite query step by step: table, projection, selection with its arguments, group,
 * order and limit. Every value goes in as a bound argument. With a left and a right table set the
 * query is a LEFT JOIN of the two, each projection column qualified by its table.
 */
public class QueryUtils {
    private String tableName;
    private String[] projection;
    private String selection;
    private final List<String> selectionArgs = new ArrayList<>();
    private String groupBy;
    private String orderBy;
    private String limit;

    /**
     * The join fields are used only when both leftTable and rightTable are set; tableName and
     * projection are then ignored.
     */
    private String leftTable;
    private String[] leftProjection;
    private String rightTable;
    private String[] rightProjection;
    private String leftJoinColumn;
    private String rightJoinColumn;

    public QueryUtils() {
    }

    public QueryUtils(String selection, String[] selectionArgs) {
        setSelection(selection);
        setSelectionArgs(selectionArgs);
    }

    public QueryUtils setTableName(String tableName) {
        this.tableName = tableName;
        return this;
    }

    public String getTableName() {
        return tableName;
    }

    public QueryUtils setTableProjection(String[] projection) {
        this.projection = projection;
        return this;
    }

    /**
     * Replaces the selection; its arguments stay until setSelectionArgs replaces them.
     */
    public QueryUtils setSelection(String selection) {
        // An empty selection is stored as null, so a later add call starts a fresh clause instead
        // of wrapping an empty one.
        this.selection = StringUtils.isEmpty(selection) ? null : selection;
        return this;
    }

    public QueryUtils setSelectionArgs(String[] selectionArgs) {
        this.selectionArgs.clear();
        if (selectionArgs != null) {
            this.selectionArgs.addAll(Arrays.asList(selectionArgs));
        }
        return this;
    }

    /**
     * Adds "column = ?" with the value as its argument, joined to the selection with AND.
     */
    public QueryUtils addSelection(String column, String value) {
        return addSelection(column, "=", value);
    }

    /**
     * Adds "column operator ?", e.g. ("objectType", "!=", "Command").
     */
    public QueryUtils addSelection(String column, String operator, String value) {
        appendClause(column + " " + operator + " ?");
        selectionArgs.add(value);
        return this;
    }

    /**
     * Adds "expression IN (?, ?, ...)" with one argument per value; an empty list matches nothing.
     */
    public QueryUtils addINSelection(String expression, List<String> values) {
        StringBuilder in = new StringBuilder(expression).append(" IN (");
        // For example, ("status", ["A", "B"]) adds "status IN (?, ?)" and pushes A, then B.
        for (int i = 0; i < values.size(); i++) {
            in.append(i == 0 ? "?" : ", ?");
            selectionArgs.add(values.get(i));
        }
        appendClause(in.append(")").toString());
        return this;
    }

    private void appendClause(String clause) {
        // The earlier selection goes in parentheses so that an OR inside it cannot bind to the new
        // clause: "a = ? OR b = ?" plus "c = ?" becomes "(a = ? OR b = ?) AND c = ?".
        selection = selection == null ? clause : "(" + selection + ") AND " + clause;
    }

    public String getSelection() {
        return selection;
    }

    public String[] getSelectionArgs() {
        // With no arguments this returns null rather than an empty array; both SQLite query calls
        // accept null as no arguments.
        return selectionArgs.isEmpty() ? null : selectionArgs.toArray(new String[0]);
    }

    public QueryUtils addGroupBy(String table, String column) {
        String term = table + "." + column;
        groupBy = groupBy == null ? term : groupBy + ", " + term;
        return this;
    }

    /**
     * Replaces the order; null or empty removes it.
     */
    public QueryUtils setOrderBy(String orderBy) {
        this.orderBy = StringUtils.isEmpty(orderBy) ? null : orderBy;
        return this;
    }

    /**
     * Appends an ascending term to the order.
     */
    public QueryUtils addOrderBy(String column) {
        appendOrder(column);
        return this;
    }

    public QueryUtils addOrderBy(String table, String column, boolean ascending) {
        appendOrder(table + "." + column + (ascending ? " ASC" : " DESC"));
        return this;
    }

    /**
     * A caller's order that ends in "LIMIT n" keeps the limit last: "timestamp DESC LIMIT 1" and
     * "_id" give "timestamp DESC, _id LIMIT 1".
     */
    private void appendOrder(String term) {
        // The search runs on an upper-cased copy, so "limit" is found in any case.
        int limitAt = orderBy == null ? -1 : orderBy.toUpperCase(java.util.Locale.US).indexOf(" LIMIT ");
        // For example, addOrderBy("loads", "date", false) on an empty order gives "loads.date
        // DESC", and a second call appends ", " and its own term.
        orderBy = orderBy == null ? term
                : limitAt < 0 ? orderBy + ", " + term
                : orderBy.substring(0, limitAt) + ", " + term + orderBy.substring(limitAt);
    }

    public QueryUtils setLimit(int limit) {
        this.limit = String.valueOf(limit);
        return this;
    }

    public QueryUtils setLeftTable(String table, String[] projection) {
        this.leftTable = table;
        this.leftProjection = projection;
        return this;
    }

    public QueryUtils setRightTable(String table, String[] projection) {
        this.rightTable = table;
        this.rightProjection = projection;
        return this;
    }

    /**
     * The left table's column equal to the right table's column.
     */
    public QueryUtils setJoinOn(String leftColumn, String rightColumn) {
        this.leftJoinColumn = leftColumn;
        this.rightJoinColumn = rightColumn;
        return this;
    }

    public Cursor query(SQLiteDatabase db) {
        if (leftTable == null || rightTable == null) {
            return db.query(tableName, projection, selection, getSelectionArgs(), groupBy, null, orderBy, limit);
        }
        StringBuilder sql = new StringBuilder("SELECT ");
        appendColumns(sql, leftTable, leftProjection, false);
        appendColumns(sql, rightTable, rightProjection, true);
        // For example, left "loads" on "id" and right "stops" on "load_id" give FROM loads LEFT
        // JOIN stops ON loads.id = stops.load_id. Loads without stops still come back, with null
        // stop columns.
        sql.append(" FROM ").append(leftTable)
                .append(" LEFT JOIN ").append(rightTable)
                .append(" ON ").append(leftTable).append('.').append(leftJoinColumn)
                .append(" = ").append(rightTable).append('.').append(rightJoinColumn);
        if (selection != null) {
            sql.append(" WHERE ").append(selection);
        }
        if (groupBy != null) {
            sql.append(" GROUP BY ").append(groupBy);
        }
        if (orderBy != null) {
            sql.append(" ORDER BY ").append(orderBy);
        }
        if (limit != null) {
            sql.append(" LIMIT ").append(limit);
        }
        // The WHERE text holds the placeholders from every add call in the order their values were
        // pushed, so the argument array lines up with them.
        return db.rawQuery(sql.toString(), getSelectionArgs());
    }

    private static void appendColumns(StringBuilder sql, String table, String[] columns, boolean more) {
        String prefix = more ? ", " : "";
        // A null projection selects every column of the table, for example "stops.*".
        if (columns == null) {
            sql.append(prefix).append(table).append(".*");
            return;
        }
        for (String column : columns) {
            sql.append(prefix);
            // Plain names are qualified by their table and keep their own name in the result.
            if (column.matches("\\w+")) {
                sql.append(table).append('.').append(column).append(" AS ").append(column);
            } else {
                // Anything else, such as "COUNT(stops.id) AS count", is copied as written, so the
                // caller must qualify it.
                sql.append(column);
            }
            // Every column after the first is preceded by a comma. For the right table the comma
            // is there from the start, because the left columns come before it.
            prefix = ", ";
        }
    }
}
