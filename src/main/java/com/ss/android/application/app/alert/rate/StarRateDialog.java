/*
 * Shows a star-rating prompt configured entirely by a "rate" URI. newInstance stores the URI, and
 * onCreate parses one JSON query parameter per entry of rateKeys into RateButtonData, dismissing
 * at once if any step fails. onViewCreated binds the views and selects zero stars. Tapping a star
 * calls selectStars, which swaps the title and buttons to that star count's data. Tapping a button
 * runs its configured action, records its id in alertEvent and dismisses, and onDismiss then
 * reports the event with the final star count. Window BadTokenExceptions are swallowed, and
 * dismissal requested off the main thread is reposted to it.
 */
package com.ss.android.application.app.alert.rate;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.bytedance.i18n.service.ServiceManager;
import com.ss.android.application.app.core.AppCore;
import com.ss.android.application.app.core.BaseApplication;
import com.ss.android.application.app.statistic.event.AlertEvent;
import com.ss.android.application.service.AlertReportService;
import com.ss.android.framework.statistic.asyncevent.AsyncEventReporter;
import com.ss.android.utils.ErrorReporter;
import com.bytedance.i18n.sdk.core.utils.string.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

import world.social.group.video.share.R;

public class StarRateDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Index equals the star count. For example, "notice" at index 0 configures the prompt before
     * any star is picked, and "3star" configures it after three stars.
     */
    public static final String[] rateKeys = new String[]{"notice", "1star", "2star", "3star", "4star", "5star"};
    /**
     * Passed to setImageState to draw a star as checked; passing null clears it.
     */
    public static final int[] checkedStateSet = new int[]{android.R.attr.state_checked};

    /**
     * Filled slot by slot in onCreate. If any entry fails to parse, the dialog is dismissed and
     * the remaining slots stay null.
     */
    public RateButtonData[] buttons = new RateButtonData[rateKeys.length];

    // region dialog handle
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * A BadTokenException from super.dismiss() is swallowed rather than crashing; onStart() and onDestroyView() below do
     * the same.
     */
    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (WindowManager.BadTokenException e) {
            // ignored
        }
    }

    @Override
    public void onStart() {
        try {
            super.onStart();
        } catch (WindowManager.BadTokenException e) {
            // ignored
        }
    }

    @Override
    public void onDestroyView() {
        try {
            super.onDestroyView();
        } catch (WindowManager.BadTokenException e) {
            // ignored
        }
    }

    @Override
    public void dismissAllowingStateLoss() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.dismissAllowingStateLoss();
        } else {
            // Created on the calling thread before posting, so its stack trace shows the
            // off-thread caller. It is reported only if the reposted dismiss throws.
            final RuntimeException exception = new RuntimeException("Dialog dismiss exception");
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        StarRateDialog.this.dismissAllowingStateLoss();
                    } catch (Throwable t) {
                        ErrorReporter.report(exception);
                    }
                }
            });
        }
    }
    //endregion

    public static StarRateDialog newInstance(Uri uri) {
        StarRateDialog dialog = new StarRateDialog();
        final Bundle args = new Bundle();
        // Each '+' becomes "%20", so after getQueryParameter decodes the value, a plus in the URI
        // reads back as a space.
        args.putString("ex_uri", uri.toString().replace("+", "%20"));
        dialog.setArguments(args);
        return dialog;
    }

    public TextView titleView;
    public Button cancelButton;
    public Button confirmButton;
    public View spaceView;
    public ImageView[] starViews;

    public int selectedStars;


    /**
     * Collects the alert id, log extra, pressed button id and star count, and is sent once from
     * onDismiss.
     */
    public final AlertEvent alertEvent = new AlertEvent();

    @Override
    public void onDismiss(DialogInterface dialog) {
        try {
            super.onDismiss(dialog);
        } catch (WindowManager.BadTokenException e) {
            // ignored
        }

        // Uses whatever was last selected, so the count is 0 if the user never tapped a star.
        alertEvent.starsCount = String.valueOf(selectedStars);
        AsyncEventReporter.send(BaseApplication.getInstance(), alertEvent);

        // Failures in the reporting service are ignored so that dismissal still completes.
        try {
            ServiceManager.getService(AlertReportService.class).getReporter(BaseApplication.getInstance()).report(19, alertEvent.alertId, alertEvent.alertButtonId, null);
        } catch (Exception e) {
            // ignored
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the dialog is built to drop its title bar.
        setStyle(DialogFragment.STYLE_NO_TITLE, getTheme());
        final Bundle args = getArguments();
        // Each check below dismisses and returns early, so later parsing never runs on incomplete
        // input.
        if (args == null) {
            dismissAllowingStateLoss();
            return;
        }
        final String uriString = args.getString("ex_uri", null);
        if (uriString == null) {
            dismissAllowingStateLoss();
            return;
        }
        final Uri uri = Uri.parse(uriString);
        // Only a URI whose host is exactly "rate" is accepted.
        if (!uri.getHost().equals("rate")) {
            dismissAllowingStateLoss();
            return;
        }
        // All six keys must yield valid JSON. An absent parameter or an entry with no visible text
        // throws, and both are caught here as Exception.
        for (int i = 0; i < rateKeys.length; i++) {
            try {
                buttons[i] = new RateButtonData(uri.getQueryParameter(rateKeys[i]));
            } catch (Exception e) {
                dismissAllowingStateLoss();
                return;
            }
        }
        // Default id, kept when the dialog closes without any button press.
        alertEvent.alertButtonId = "_DISMISS";
        alertEvent.alertId = uri.getQueryParameter("id");
        alertEvent.setLogExtra(StringUtils.getParameterString(uri, "log_extra"));
    }

    /**
     * Expects stars from 0 to 5 and views already bound by onViewCreated. The range and null
     * checks skip the text update if no data exists for that count, but stars are still redrawn.
     */
    public void selectStars(int stars) {
        selectedStars = stars;
        if (buttons != null && buttons.length > selectedStars && buttons[selectedStars] != null) {
            final RateButtonData buttonData = buttons[selectedStars];
            if (TextUtils.isEmpty(buttonData.title)) {
                titleView.setVisibility(View.GONE);
            } else {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(buttonData.title);
            }

            boolean noButtonShown = true;

            if (TextUtils.isEmpty(buttonData.cancelTitle)) {
                cancelButton.setVisibility(View.GONE);
            } else {
                cancelButton.setVisibility(View.VISIBLE);
                cancelButton.setText(buttonData.cancelTitle);
                noButtonShown = false;
            }

            if (TextUtils.isEmpty(buttonData.button0Title)) {
                confirmButton.setVisibility(View.GONE);
            } else {
                confirmButton.setVisibility(View.VISIBLE);
                confirmButton.setText(buttonData.button0Title);
                noButtonShown = false;
            }

            // The spacer appears only when both buttons are hidden.
            spaceView.setVisibility(noButtonShown ? View.VISIBLE : View.GONE);
        }
        // Lights the first stars entries. For example, stars = 3 checks starViews 0, 1 and 2 and
        // clears 3 and 4.
        for (int i = 0; i < starViews.length; i++) {
            if (i < stars) {
                starViews[i].setImageState(checkedStateSet, true);
            } else {
                starViews[i].setImageState(null, true);
            }
        }
    }

    @Override
    public void onClick(View view) {
        final int id = view.getId();
        if (id == R.id.btn_cancel) {
            // Runs the configured action first and then records its id, which replaces the
            // "_DISMISS" default.
            if (buttons.length > selectedStars && buttons[selectedStars].cancelAction != null) {
                buttons[selectedStars].cancelAction.run();
                alertEvent.alertButtonId = buttons[selectedStars].cancelId;
            }
        } else if (id == R.id.btn_confirm) {
            if (buttons.length > selectedStars && buttons[selectedStars].button0Action != null) {
                buttons[selectedStars].button0Action.run();
                alertEvent.alertButtonId = buttons[selectedStars].button0Id;
            }
        } else if (id == R.id.btn_close) {
            alertEvent.alertButtonId = "_CLOSE";
        } else if (id == R.id.img_star_1) {
            // Star taps return before the dismiss below, so the dialog stays open.
            selectStars(1);
            return;
        } else if (id == R.id.img_star_2) {
            selectStars(2);
            return;
        } else if (id == R.id.img_star_3) {
            selectStars(3);
            return;
        } else if (id == R.id.img_star_4) {
            selectStars(4);
            return;
        } else if (id == R.id.img_star_5) {
            selectStars(5);
            return;
        }

        // Reached by cancel, confirm and close. Each of these ends the dialog.
        dismissAllowingStateLoss();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        titleView = (TextView) view.findViewById(R.id.ts_title);
        confirmButton = (Button) view.findViewById(R.id.btn_confirm);
        cancelButton = (Button) view.findViewById(R.id.btn_cancel);
        spaceView = view.findViewById(R.id.space2);

        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        view.findViewById(R.id.btn_close).setOnClickListener(this);

        starViews = new ImageView[5];
        starViews[0] = (ImageView) view.findViewById(R.id.img_star_1);
        starViews[1] = (ImageView) view.findViewById(R.id.img_star_2);
        starViews[2] = (ImageView) view.findViewById(R.id.img_star_3);
        starViews[3] = (ImageView) view.findViewById(R.id.img_star_4);
        starViews[4] = (ImageView) view.findViewById(R.id.img_star_5);

        starViews[0].setOnClickListener(this);
        starViews[1].setOnClickListener(this);
        starViews[2].setOnClickListener(this);
        starViews[3].setOnClickListener(this);
        starViews[4].setOnClickListener(this);

        // Shows the "notice" entry (index 0) with no star lit.
        selectStars(0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A fully transparent window background lets the inflated layout define the dialog's
        // visible shape.
        final Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        return inflater.inflate(R.layout.dialog_star_rate, container, false);
    }

    /**
     * Parses one rate key's JSON. Every field is read with optString, so a missing key yields an
     * empty string.
     */
    public static class RateButtonData {
        public final String title;

        public final String cancelId;
        public final String cancelTitle;
        public final Runnable cancelAction;

        public final String button0Id;
        public final String button0Title;
        public final Runnable button0Action;

        public RateButtonData(String json) throws JSONException {
            final JSONObject object = new JSONObject(json);

            title = object.optString("title");

            cancelId = object.optString("cancel_id");
            cancelTitle = object.optString("cancel_title");
            final String cancelActionName = object.optString("cancel_action");

            button0Id = object.optString("button0_id");
            button0Title = object.optString("button0_title");
            final String button0ActionName = object.optString("button0_action");

            // Rejects an entry that would display nothing: at least one of title, cancel_title or
            // button0_title must be non-empty.
            if (TextUtils.isEmpty(title) && TextUtils.isEmpty(cancelTitle) && TextUtils.isEmpty(button0Title)) {
                throw new RuntimeException("not valid data: " + json);
            }

            // Captures the action name. Running it hands the name to the app's action handler, and
            // an empty name makes it a no-op.
            cancelAction = new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(cancelActionName)) {
                        AppCore.getInstance().getActionHandler().handleAction(cancelActionName);
                    }
                }
            };
            button0Action = new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(button0ActionName)) {
                        AppCore.getInstance().getActionHandler().handleAction(button0ActionName);
                    }
                }
            };
        }
    }
}
