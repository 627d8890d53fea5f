/*
 * Holds the set of selected profile values parsed from a comma-separated string, describes that
 * set with localized labels, and lets the user edit it in a multi-choice dialog. The label and
 * value resource arrays are read by index, so they are paired by position. load must run before
 * describeSelection reads selectedProfiles.
 */
package org.valrimex.btautoconnect;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.bluetooth.autoconnect.anybtdevices.R;

import java.util.ArrayList;
import java.util.List;

public class ProfileSettings {
	private String selection;
	/**
	 * Each key and its value are the same profile value string, in the order the input gave them.
	 */
	public IndexedLinkedHashMap<String,String> selectedProfiles;

	public boolean isProfileSelected(int type) {
		return isKeySelected(String.valueOf(type));
	}

	public boolean isKeySelected(String key) {
		if (selectedProfiles != null)
			return selectedProfiles.containsKey(key);
		return false;
	}

	public String describeSelection(Context context) {
		String[] list = context.getResources().getStringArray(R.array.profiles_list);
		String[] values = context.getResources().getStringArray(R.array.profiles_value);
		String selectedstr = "";
		for(int i = 0 ; i < list.length;i++) {
			if (selectedProfiles.containsKey(values[i])) {
				if (selectedstr.length() > 0) {
					selectedstr += ", ";
				}
				selectedstr += list[i];
			}
		}
		return selectedstr;
	}

	/**
	 * Null until the dialog has been cancelled once.
	 */
	public String getSelection() {
		return selection;
	}

	public void showDialog(Context context, String value, final Runnable onDone) {
		final String[] list = context.getResources().getStringArray(R.array.profiles_list);
		final String[] values = context.getResources().getStringArray(R.array.profiles_value);
		
		load(value);
		
		List<String> selected = new ArrayList<String>();
		for(String val: selectedProfiles.values()) {
			selected.add(val);
		}

		final boolean[] checked = new boolean[list.length];
		for(int i=0;i<list.length;i++) {
			checked[i] = selected.indexOf(values[i]) != -1;
		}
		new AlertDialog.Builder(context)
				.setTitle(R.string.profiles)
				.setMultiChoiceItems(list, checked,
				new DialogInterface.OnMultiChoiceClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which,boolean isChecked) {
						checked[which] = isChecked;
					}
				})
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						// The result is built only when the dialog is cancelled. If values "2" and
						// "1" are checked in that list order, the loop gives "2,1," and the
						// trailing comma is trimmed to "2,1".
						selection="";
						for(int i = 0; i < list.length;i++) {
							if (checked[i]) {
								selection += values[i] + ",";
							}
						}
						int length = selection.length();
						if (length > 0) {
							selection = selection.substring(0, length-1);
						}
						if (onDone != null) {
							onDone.run();
						}
						dialog.dismiss();
					}
				}).create().show();
	}

	public void load(String value) {
		loadValues(value, false);
	}

	public void loadValues(String value, boolean append) {
		// Parses as (append && selectedProfiles == null) || !append, so a new map is made unless
		// appending to an existing one.
		if (append && selectedProfiles == null || !append) {
			selectedProfiles = new IndexedLinkedHashMap<String, String>();
		}
		if (value == null) {
			value="";
		}
		// Parts are not trimmed, so "1, 2" stores " 2". Repeated values collapse into one key, and
		// empty or null input adds nothing.
		if (value.length()>0) {
			// fill in the comma-separated profile values
			String[] profileValues = value.split(",");
			for (int i = 0; i < profileValues.length; i++) {
				selectedProfiles.put(profileValues[i], profileValues[i]);
			}
		}
	}
}
