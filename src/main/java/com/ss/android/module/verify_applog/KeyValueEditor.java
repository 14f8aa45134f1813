/*
 * Shows each pair of a JSON object as a row of two EditTexts, key then value, in one vertical
 * layout, always ending with a blank row for a new pair; getJson walks those rows back into a new
 * object.
 */
package com.ss.android.module.verify_applog;

import android.widget.EditText;
import android.widget.LinearLayout;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * Edits a JSON object as rows of key and value fields in the given layout. Values are read back as
 * text; a row with an empty key is skipped.
 */
public class KeyValueEditor {
    private final LinearLayout layout;

    public KeyValueEditor(LinearLayout layout) {
        this.layout = layout;
        layout.setOrientation(LinearLayout.VERTICAL);
    }

    /** Empties the editor to one blank row. */
    public void clear() {
        layout.removeAllViews();
        addRow("", "");
    }

    public void setJson(JSONObject json) {
        layout.removeAllViews();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // A number, boolean or nested object is shown as its text, so {"n":3} comes back from
            // getJson as the string "3".
            addRow(key, json.opt(key).toString());
        }
        addRow("", "");
    }

    public JSONObject getJson() throws JSONException {
        JSONObject json = new JSONObject();
        for (int i = 0; i < layout.getChildCount(); i++) {
            LinearLayout row = (LinearLayout) layout.getChildAt(i);
            // Relies on every child being a row from addRow, with the key at index 0 and the value
            // at 1; the key is trimmed but the value is not, and a repeated key keeps the later
            // row's value.
            String key = ((EditText) row.getChildAt(0)).getText().toString().trim();
            if (!key.isEmpty()) {
                json.put(key, ((EditText) row.getChildAt(1)).getText().toString());
            }
        }
        return json;
    }

    private void addRow(String key, String value) {
        LinearLayout row = new LinearLayout(layout.getContext());
        // Weights 1 and 2 give the value field two thirds of the row's width.
        row.addView(field(key, "key"), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        row.addView(field(value, "value"), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 2));
        layout.addView(row);
    }

    private EditText field(String text, String hint) {
        EditText editText = new EditText(layout.getContext());
        editText.setText(text);
        editText.setHint(hint);
        return editText;
    }
}
