/*
 * Screen where a tester edits an event's JSON in a KeyValueEditor built over a LinearLayout, then
 * sends it. onCreate sets the layout and then runs initViews, which finds the buttons, loads the
 * editor from the JSON string extra and reads okEnabled from the boolean extra. Each button
 * listener calls a public static handle method that forwards to a private handler. Next-random and
 * reset fill the editor from VerifyJsonBuilder; send reads the editor back, tags it with a demand
 * id and passes it to AppLogSender only if DemandEventChecker accepts it. eventName links two
 * buttons: next-random sets it and reset rebuilds from it.
 */
package com.ss.android.module.verify_applog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ss.android.common.applog.AppLogSender;

import org.json.JSONObject;

import world.social.group.video.share.R;

public class AppLogVerifyTestKeyValueActivity extends Activity {
    /**
     * Intent extra whose string value initViews parses as the editor's starting JSON.
     */
    public static String jsonExtraKey = "applog_verify_intent_json";
    /**
     * Boolean intent extra, defaulting to true, that becomes okEnabled and is passed to each
     * VerifyJsonBuilder call.
     */
    public static String okExtraKey = "applog_verify_intent_ok";
    public View addButton;
    /**
     * Null until next-random succeeds, so a reset before that passes null to
     * VerifyJsonBuilder.buildJson.
     */
    public String eventName;
    public boolean okEnabled;
    public View resetButton;
    public View sendButton;
    public TextView titleView;
    public LinearLayout verifyLayout;
    public View nextRandomButton;
    public KeyValueEditor keyValueEditor;

    /**
     * The add button's handler does nothing but call clear on the editor.
     */
    private void onAddClicked() {
        this.keyValueEditor.clear();
    }

    private void onResetClicked() {
        JSONObject buildJson = VerifyJsonBuilder.buildJson(this.eventName, this.okEnabled);
        // When the builder gives nothing, the editor is reset to a single "event" key with an
        // empty value.
        if (buildJson == null) {
            this.keyValueEditor.setJson(eventJson(""));
        } else if (buildJson.optString("event") != null) {
            this.keyValueEditor.setJson(buildJson);
        } else {
            this.keyValueEditor.setJson(eventJson(""));
        }
    }

    /**
     * Builds a one-key object such as {"event": ""}; a failing put is only printed, and the object
     * is still returned.
     */
    private JSONObject eventJson(String str) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("event", str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jSONObject;
    }

    private void onNextRandomClicked() {
        // On success the random event's name is kept in eventName, so a later reset rebuilds that
        // same event.
        JSONObject buildRandomJson = VerifyJsonBuilder.buildRandomJson(this.okEnabled);
        if (buildRandomJson == null) {
            this.keyValueEditor.setJson(eventJson(""));
            return;
        }
        String optString = buildRandomJson.optString("event");
        if (optString == null) {
            this.keyValueEditor.setJson(eventJson(""));
            return;
        }
        this.eventName = optString;
        this.keyValueEditor.setJson(buildRandomJson);
    }

    private void onSendClicked() {
        JSONObject json;
        try {
            // getJson can throw; its message becomes a short toast (duration 0) and nothing is
            // sent.
            json = this.keyValueEditor.getJson();
        } catch (Exception e) {
            Toast.makeText(this, e.getMessage(), 0).show();
            json = null;
        }
        if (json == null) {
            return;
        }
        // Any exception thrown by put, the check or the send is caught below and dropped with no
        // message.
        try {
            String optString = json.optString("event");
            // An event without a name is refused here before any check or send.
            if (optString == null || optString.isEmpty()) {
                Toast.makeText(this, "event is empty", Toast.LENGTH_SHORT).show();
                return;
            }
            // tag the event with the test demand id before checking it
            json.put("__demandId__", "66");
            // Only events that DemandEventChecker accepts are sent; a rejected one only shows a
            // toast.
            if (!DemandEventChecker.check(optString, json)) {
                Toast.makeText(this, "非当前测试需求事件", Toast.LENGTH_SHORT).show();
            } else {
                AppLogSender.send(optString, json);
            }
        } catch (Exception unused) {
        }
    }

    /**
     * Layout that onCreate inflates before initViews looks up the views.
     */
    public int getLayoutId() {
        return R.layout.nx;
    }

    /**
     * Must run after setContentView, since every findViewById here searches the inflated layout.
     */
    public void initViews() {
        TextView textView = (TextView) findViewById(R.id.title);
        this.titleView = textView;
        if (textView != null) {
            textView.setText("发送事件");
        }
        setTitle("模拟事件发送");
        this.nextRandomButton = findViewById(R.id.verify_applog_next_random);
        this.resetButton = findViewById(R.id.verify_applog_reset);
        this.sendButton = findViewById(R.id.verify_applog_send);
        this.addButton = findViewById(R.id.verify_applog_add);
        this.verifyLayout = (LinearLayout) findViewById(R.id.verify_layout);
        // The editor works inside verifyLayout, so all later setJson, getJson and clear calls
        // change that layout's rows.
        this.keyValueEditor = new KeyValueEditor(this.verifyLayout);
        Intent intent = getIntent();
        String stringExtra = intent.getStringExtra(jsonExtraKey);
        this.okEnabled = intent.getBooleanExtra(okExtraKey, true);
        try {
            // A missing extra starts the editor with an empty object; malformed JSON throws and is
            // ignored, so setJson is not called.
            if (stringExtra != null) {
                this.keyValueEditor.setJson(new JSONObject(stringExtra));
            } else {
                this.keyValueEditor.setJson(new JSONObject());
            }
        } catch (Exception unused) {
        }
        // Each listener goes through a static forwarder that calls the matching private handler.
        this.nextRandomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppLogVerifyTestKeyValueActivity.handleNextRandomClick(AppLogVerifyTestKeyValueActivity.this);
            }
        });
        this.resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppLogVerifyTestKeyValueActivity.handleResetClick(AppLogVerifyTestKeyValueActivity.this);
            }
        });
        this.sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppLogVerifyTestKeyValueActivity.handleSendClick(AppLogVerifyTestKeyValueActivity.this);
            }
        });
        this.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppLogVerifyTestKeyValueActivity.handleAddClick(AppLogVerifyTestKeyValueActivity.this);
            }
        });
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout is set before initViews, which needs the inflated views.
        setContentView(getLayoutId());
        initViews();
    }

    /**
     * Static entry point that lets the anonymous listener reach the private handler on the given
     * instance.
     */
    public static void handleNextRandomClick(AppLogVerifyTestKeyValueActivity appLogVerifyTestKeyValueActivity) {
        appLogVerifyTestKeyValueActivity.onNextRandomClicked();
    }

    public static void handleResetClick(AppLogVerifyTestKeyValueActivity appLogVerifyTestKeyValueActivity) {
        appLogVerifyTestKeyValueActivity.onResetClicked();
    }

    public static void handleSendClick(AppLogVerifyTestKeyValueActivity appLogVerifyTestKeyValueActivity) {
        appLogVerifyTestKeyValueActivity.onSendClicked();
    }

    public static void handleAddClick(AppLogVerifyTestKeyValueActivity appLogVerifyTestKeyValueActivity) {
        appLogVerifyTestKeyValueActivity.onAddClicked();
    }
}
