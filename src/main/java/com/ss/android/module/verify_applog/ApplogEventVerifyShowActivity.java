/*
 * Shows an event passed in the intent: the "toast" extra as text, the "json" extra as raw text,
 * and the entries of that JSON's "parameter" object as a list. onCreate sets the layout and calls
 * loadViews, which runs bindViews and drops any exception it throws.
 */
package com.ss.android.module.verify_applog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import java.util.Iterator;

import org.json.JSONObject;

import world.social.group.video.share.R;

public class ApplogEventVerifyShowActivity extends Activity {
    public TextView jsonView;
    public TextView paramView;
    public TextView toastView;

    public int getLayoutId() {
        return R.layout.ab;
    }

    public void loadViews() {
        try {
            bindViews();
        } catch (Exception unused) {
        }
    }

    private void bindViews() {
        this.toastView = (TextView) findViewById(R.id.text_toast);
        this.jsonView = (TextView) findViewById(R.id.text_json);
        this.paramView = (TextView) findViewById(R.id.text_param);
        Intent intent = getIntent();
        String stringExtra = intent.getStringExtra("toast");
        String stringExtra2 = intent.getStringExtra("json");
        if (stringExtra != null) {
            this.toastView.setText(stringExtra);
        }
        if (stringExtra2 != null) {
            this.jsonView.setText(stringExtra2);
            try {
                // If the string does not parse or has no "parameter" object, the list is left
                // unset while the raw JSON stays shown.
                JSONObject jSONObject = new JSONObject(stringExtra2).getJSONObject("parameter");
                Iterator<String> keys = jSONObject.keys();
                StringBuilder sb = new StringBuilder();
                while (keys.hasNext()) {
                    String next = keys.next();
                    // Each entry becomes an indented "key : value" line followed by a blank line,
                    // e.g. {"a":1} gives "   a  :  1\n\n".
                    sb.append("   " + next + "  :  " + jSONObject.get(next).toString() + "\n");
                    sb.append("\n");
                }
                this.paramView.setText(sb.toString());
            } catch (Exception unused) {
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(getLayoutId());
        loadViews();
    }
}
