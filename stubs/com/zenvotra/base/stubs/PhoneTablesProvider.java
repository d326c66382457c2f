package com.zenvotra.base.stubs;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the phone's own content tables, which Robolectric lacks: the APN tables under
 * content://telephony/... and the system settings table. A test registers it for those
 * authorities and puts the rows in; each query of a table's URI gives its rows, and a table with
 * no rows put in is empty.
 */
public class PhoneTablesProvider extends ContentProvider {
	private static final Map<String, Object[][]> tables = new HashMap<String, Object[][]>();

	/**
	 * Puts a table at the given URI: the first row holds the column names.
	 */
	public static void putTable(String uri, Object[]... rows) {
		tables.put(uri, rows);
	}

	public static void clear() {
		tables.clear();
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		Object[][] rows = tables.get(uri.toString());
		if (rows == null) {
			return new MatrixCursor(new String[0]);
		}
		String[] columns = new String[rows[0].length];
		for (int i = 0; i < columns.length; i++) {
			columns[i] = String.valueOf(rows[0][i]);
		}
		MatrixCursor cursor = new MatrixCursor(columns);
		for (int i = 1; i < rows.length; i++) {
			cursor.addRow(rows[i]);
		}
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
