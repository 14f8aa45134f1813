/*
 * Shows one BzImage full screen by hosting a LargeImageDialog in a child fragment container. The
 * caller sets image, and optionally sourceRect, before onCreate runs. When image is null the
 * fragment dismisses itself at once; otherwise it registers with EventBus. onViewCreated then
 * opens the child dialog, and dismisses the host if it can't. The host closes when the child posts
 * a DismissEvent, or when Back is pressed while no child is shown, and onDestroy unregisters from
 * EventBus.
 */
package com.ss.android.application.article.largeimage;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.ss.android.buzz.BzImage;
import com.ss.android.framework.image.ImageInfo;
import com.ss.android.uilib.base.page.AbsDialogFragment;
import com.ss.android.utils.GsonProvider;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import world.social.group.video.share.R;

/**
 * Hosts a single BzImage and opens a LargeImageDialog for it. image must be set before b() runs;
 * otherwise dismiss() is called and no view is inflated.
 */
public class ImageViewerDialogFragment extends AbsDialogFragment {
    /**
     * Read in onCreate, onCreateView and openLargeImage; when it is null, no view is inflated and
     * the fragment dismisses itself.
     */
    public BzImage image = null;
    /**
     * Passed unchanged to LargeImageDialog.show and may be null.
     */
    public Rect sourceRect = null;

    @Override
    public void onResume() {
        super.onResume();
        // The dialog window exists by onResume, so its size is set to fill the screen on every
        // resume.
        Window window =getDialog().getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    // Dismisses the large image dialog if one is shown; returns whether one was dismissed.
    private boolean dismissLargeImageDialog(){
        // Looks up whatever child sits in fragment_container and casts it to LargeImageDialog.
        LargeImageDialog largeImageDialog = (LargeImageDialog) getChildFragmentManager().findFragmentById(R.id.fragment_container);
        if(largeImageDialog != null){
            largeImageDialog.dismiss();
            return true;
        }
        return false;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // onCreate registers only when image is set, so this check avoids unregistering an object
        // that was never registered.
        if (org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)){
            org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        }
    }

    /**
     * When the LargeImageDialog posts its DismissEvent, this host reacts with dismiss().
     */
    @Subscribe
    public void onLargeImageDialogDismissEvent(LargeImageDialog.DismissEvent dismissEvent) {
        dismiss();
    }
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getContext(), getTheme());

            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
          @Override
          public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {

              // The key action is not checked, so both the down and the up event of one press
              // reach this branch; when a child was dismissed, false leaves the event unconsumed.
              if (keyCode == KeyEvent.KEYCODE_BACK) {
                  if(!tryDismissLargeImageDialog(ImageViewerDialogFragment.this)){
                      dialogInterface.dismiss();
                      return true;
                  }
              }
              return false;
          }
        });
        return dialog;
    }
    public static boolean tryDismissLargeImageDialog(ImageViewerDialogFragment instance){
       return  instance.dismissLargeImageDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (image == null) {
            dismiss();
        } else {
            setStyle(STYLE_NO_FRAME, R.style.a7);
            // b(this) runs only when c(this) is false. onDestroy() calls d(this) only when c(this) is
            // true.
            if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)){
                org.greenrobot.eventbus.EventBus.getDefault().register(this);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Pairs with the dismiss() in onCreate; with no view, nothing is shown.
        if (image == null) {
            return null;
        }
        return inflater.inflate(R.layout.pp, container, false);
    }

    /**
     * Returns true only after the child dialog is shown; false when image is null, its first URL
     * is null or empty, or the context is not an Activity.
     */
    private boolean openLargeImage(View view) {
        BzImage image = this.image;
        if (image != null) {
            // A null or empty first URL leaves nothing to load; false makes onViewCreated call
            // dismiss().
            if(image.getFirstUrl() == null || image.getFirstUrl().isEmpty()){return false;}
            String url = this.image.getFirstUrl();
            // LargeImageDialog.show needs an Activity, so any other context ends in false.
            if (getContext() instanceof Activity) {
                Activity activity = (Activity) getContext();
                // Converts BzImage to ImageInfo by a Gson round trip, so only fields whose JSON
                // names match carry over.
                ImageInfo imageInfo = ImageInfo.fromJsonStr(GsonProvider.getGson().toJson(image));
                List<ImageInfo> imageInfoList = new ArrayList<>();
                imageInfoList.add(imageInfo);
                // A one-image list, opened at position 0.
                LargeImageDialog largeImageDialog = LargeImageDialog.newInstance(imageInfoList,  null,  0);
                largeImageDialog.show(activity, getChildFragmentManager(), R.id.fragment_container, url, sourceRect, false, false);
                return true;
            }
        }
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Any failure to open the image closes the host, so an empty fragment is never left on
        // screen.
        if (!openLargeImage(view)) {
            dismiss();
        }
    }
}
