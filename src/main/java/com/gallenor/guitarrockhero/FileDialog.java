/*
 * onCreate reads the intent extras and lists the start folder. Each time a folder is shown,
 * entries and the adapter's names are rebuilt in step, so a clicked position indexes the right
 * File. A folder click lists that folder again; any other pick returns its path and closes.
 */
package com.gallenor.guitarrockhero;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lists a folder from START_PATH on: its parent, its subfolders and the files whose extension is
 * in FORMAT_FILTER. A folder opens; a file is picked and answered as RESULT_PATH with RESULT_OK.
 * With CAN_SELECT_DIR the folder shown can be picked too, from the first line.
 */
public class FileDialog extends ListActivity {

	public static final String START_PATH = "START_PATH";
	public static final String CAN_SELECT_DIR = "CAN_SELECT_DIR";
	public static final String FORMAT_FILTER = "FORMAT_FILTER";
	public static final String RESULT_PATH = "RESULT_PATH";

	/**
	 * Parallel to the names shown in the list: the row at position i stands for entries.get(i).
	 */
	private final List<File> entries = new ArrayList<File>();
	/**
	 * While null, every file is listed.
	 */
	private String[] formats;
	private boolean canSelectDir;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		formats = getIntent().getStringArrayExtra(FORMAT_FILTER);
		canSelectDir = getIntent().getBooleanExtra(CAN_SELECT_DIR, false);
		String start = getIntent().getStringExtra(START_PATH);
		// Without START_PATH the dialog opens at the filesystem root.
		show(new File(start != null ? start : "/"));
	}

	private boolean accepts(File file) {
		// Folders always pass, so the user can still navigate through them.
		if (file.isDirectory() || formats == null) {
			return true;
		}
		for (String format : formats) {
			// Formats are given without the dot, and matching is case-sensitive: "mp3" accepts
			// "a.mp3" but not "a.MP3".
			if (file.getName().endsWith("." + format)) {
				return true;
			}
		}
		return false;
	}

	private void show(File dir) {
		entries.clear();
		List<String> names = new ArrayList<String>();
		// When folders can be picked, the current folder is always row 0 and is labelled by its
		// full path.
		if (canSelectDir) {
			entries.add(dir);
			names.add(dir.getPath());
		}
		// The root has no parent, so no "../" row appears there.
		if (dir.getParentFile() != null) {
			entries.add(dir.getParentFile());
			names.add("../");
		}
		// listFiles returns null for a folder that cannot be read; the list then holds only the
		// rows added above.
		File[] files = dir.listFiles();
		if (files != null) {
			Arrays.sort(files);
			for (File file : files) {
				if (accepts(file)) {
					entries.add(file);
					names.add(file.getName() + (file.isDirectory() ? "/" : ""));
				}
			}
		}
		setTitle(dir.getPath());
		setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
	}

	@Override
	protected void onListItemClick(ListView list, View view, int position, long id) {
		File file = entries.get(position);
		// Row 0 under CAN_SELECT_DIR is returned as the pick. Every other folder row, including
		// "../", opens that folder instead.
		if (file.isDirectory() && !(canSelectDir && position == 0)) {
			show(file);
		} else {
			setResult(RESULT_OK, new Intent().putExtra(RESULT_PATH, file.getPath()));
			finish();
		}
	}
}
