/*
 * Binds the views of the notification_block_count layout to typed, final fields so callers reach
 * them without repeated lookups. A caller either uses an inflate overload, which inflates the
 * layout and passes the root to bind, or calls bind directly on a view that already holds this
 * layout. bind looks up each required child by ID in a fixed order and throws on the first one
 * that is absent. The root must be a FrameLayout, because it is stored both as the private root
 * and as llContainer.
 */
package com.selritro.focusx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selritro.focusx.R;

public final class NotificationBlockCountBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as llContainer, since bind casts the one root view
   * for both.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView imgFistApp;

  @NonNull
  public final ImageView imgLeft;

  @NonNull
  public final ImageView imgMoreApp;

  @NonNull
  public final ImageView imgRight;

  @NonNull
  public final ImageView imgSecondApp;

  @NonNull
  public final ImageView imgThirdApp;

  @NonNull
  public final LinearLayout llBlockCount;

  /**
   * Not found by ID: bind assigns the root view itself here, so changes made through llContainer
   * act on the whole layout root.
   */
  @NonNull
  public final FrameLayout llContainer;

  @NonNull
  public final LinearLayout llCustomMessage;

  @NonNull
  public final LinearLayout llHide;

  @NonNull
  public final TextView txtClear;

  @NonNull
  public final TextView txtCount;

  @NonNull
  public final TextView txtHide;

  @NonNull
  public final TextView txtMessage;

  private NotificationBlockCountBinding(@NonNull FrameLayout rootView, @NonNull ImageView image,
      @NonNull ImageView imgFistApp, @NonNull ImageView imgLeft, @NonNull ImageView imgMoreApp,
      @NonNull ImageView imgRight, @NonNull ImageView imgSecondApp,
      @NonNull ImageView imgThirdApp, @NonNull LinearLayout llBlockCount,
      @NonNull FrameLayout llContainer, @NonNull LinearLayout llCustomMessage,
      @NonNull LinearLayout llHide, @NonNull TextView txtClear, @NonNull TextView txtCount,
      @NonNull TextView txtHide, @NonNull TextView txtMessage) {
    this.rootView = rootView;
    this.image = image;
    this.imgFistApp = imgFistApp;
    this.imgLeft = imgLeft;
    this.imgMoreApp = imgMoreApp;
    this.imgRight = imgRight;
    this.imgSecondApp = imgSecondApp;
    this.imgThirdApp = imgThirdApp;
    this.llBlockCount = llBlockCount;
    this.llContainer = llContainer;
    this.llCustomMessage = llCustomMessage;
    this.llHide = llHide;
    this.txtClear = txtClear;
    this.txtCount = txtCount;
    this.txtHide = txtHide;
    this.txtMessage = txtMessage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationBlockCountBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to resolve the root's XML layout params
    // against, and the caller must attach the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationBlockCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false and attaches by hand below, so the inflater returns the inflated layout
    // root rather than the parent; a non-null parent still supplies the layout params.
    View root = inflater.inflate(R.layout.notification_block_count, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationBlockCountBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the ID of the view that was not
    // found.
    int id;
    // Every break leaves this block and falls through to the throw below; reaching the return
    // means all fourteen looked-up children exist. For example, if txtClear is absent, id still
    // holds R.id.txtClear and the message names that resource.
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.imgFistApp;
      ImageView imgFistApp = ViewBindings.findChildViewById(rootView, id);
      if (imgFistApp == null) {
        break missingId;
      }

      id = R.id.imgLeft;
      ImageView imgLeft = ViewBindings.findChildViewById(rootView, id);
      if (imgLeft == null) {
        break missingId;
      }

      id = R.id.imgMoreApp;
      ImageView imgMoreApp = ViewBindings.findChildViewById(rootView, id);
      if (imgMoreApp == null) {
        break missingId;
      }

      id = R.id.imgRight;
      ImageView imgRight = ViewBindings.findChildViewById(rootView, id);
      if (imgRight == null) {
        break missingId;
      }

      id = R.id.imgSecondApp;
      ImageView imgSecondApp = ViewBindings.findChildViewById(rootView, id);
      if (imgSecondApp == null) {
        break missingId;
      }

      id = R.id.imgThirdApp;
      ImageView imgThirdApp = ViewBindings.findChildViewById(rootView, id);
      if (imgThirdApp == null) {
        break missingId;
      }

      id = R.id.llBlockCount;
      LinearLayout llBlockCount = ViewBindings.findChildViewById(rootView, id);
      if (llBlockCount == null) {
        break missingId;
      }

      // The root is used directly instead of being searched for; a root that is not a FrameLayout
      // makes this cast throw ClassCastException, and the lookups after it never run.
      FrameLayout llContainer = (FrameLayout) rootView;

      id = R.id.llCustomMessage;
      LinearLayout llCustomMessage = ViewBindings.findChildViewById(rootView, id);
      if (llCustomMessage == null) {
        break missingId;
      }

      id = R.id.llHide;
      LinearLayout llHide = ViewBindings.findChildViewById(rootView, id);
      if (llHide == null) {
        break missingId;
      }

      id = R.id.txtClear;
      TextView txtClear = ViewBindings.findChildViewById(rootView, id);
      if (txtClear == null) {
        break missingId;
      }

      id = R.id.txtCount;
      TextView txtCount = ViewBindings.findChildViewById(rootView, id);
      if (txtCount == null) {
        break missingId;
      }

      id = R.id.txtHide;
      TextView txtHide = ViewBindings.findChildViewById(rootView, id);
      if (txtHide == null) {
        break missingId;
      }

      id = R.id.txtMessage;
      TextView txtMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtMessage == null) {
        break missingId;
      }

      return new NotificationBlockCountBinding((FrameLayout) rootView, image, imgFistApp, imgLeft,
          imgMoreApp, imgRight, imgSecondApp, imgThirdApp, llBlockCount, llContainer,
          llCustomMessage, llHide, txtClear, txtCount, txtHide, txtMessage);
    }
    // Reached only through a break, so id always holds the ID of a failed lookup, which is turned
    // into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
