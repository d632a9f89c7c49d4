/*
 * Stand-in for the phone's contacts provider (authority com.android.contacts), which Robolectric
 * lacks. It keeps the rows inserted into each table (Contacts.CONTENT_URI, Phone.CONTENT_URI,
 * Email.CONTENT_URI, ...) and answers the queries AcMain makes: a contact's own URI
 * (Contacts.CONTENT_URI/id) and a table with the selection "column = ?". Registered with
 * Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY).
 */
package phone;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.BaseColumns;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ContactsProvider extends ContentProvider {

	private final Map<String, List<ContentValues>> tables = new HashMap<>();

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// Returns the table URI it was given, where the real contacts provider returns the new
		// row's URI.
		tables.computeIfAbsent(uri.getPath(), key -> new ArrayList<>()).add(new ContentValues(values));
		return uri;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		String path = uri.getPath();
		String column = null;
		String value = null;
		if (selection != null) {
			// Only the selection's first word and first argument count, and projection and
			// sortOrder are ignored, unlike the real provider.
			column = selection.split(" ")[0];
			value = selectionArgs[0];
		} else if (uri.getLastPathSegment().matches("\\d+")) {
			path = path.substring(0, path.lastIndexOf('/'));
			column = BaseColumns._ID;
			value = uri.getLastPathSegment();
		}

		List<ContentValues> rows = new ArrayList<>();
		Set<String> columns = new LinkedHashSet<>();
		for (ContentValues row : tables.getOrDefault(path, new ArrayList<>())) {
			if (column == null || value.equals(row.getAsString(column))) {
				rows.add(row);
				columns.addAll(row.keySet());
			}
		}
		MatrixCursor cursor = new MatrixCursor(columns.toArray(new String[0]));
		for (ContentValues row : rows) {
			MatrixCursor.RowBuilder builder = cursor.newRow();
			for (String name : columns) {
				builder.add(row.get(name));
			}
		}
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}
}
