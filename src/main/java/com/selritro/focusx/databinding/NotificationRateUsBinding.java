/*
 * Binds the views of the notification_rate_us layout, a FrameLayout root with an image, five
 * ImageViews imgStart1 to imgStart5, a LinearLayout and a message TextView, to typed, final
 * fields. Both inflate overloads inflate the layout and pass its root to bind, which can also be
 * called on a view already holding this layout. bind checks each required child by ID in
 * declaration order and throws naming the first one absent; the root is reused as llContainer
 * rather than looked up.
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

public final class NotificationRateUsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView imgStart1;

  @NonNull
  public final ImageView imgStart2;

  @NonNull
  public final ImageView imgStart3;

  @NonNull
  public final ImageView imgStart4;

  @NonNull
  public final ImageView imgStart5;

  /**
   * Holds the same object as rootView, because bind casts the root instead of searching for a
   * child with this ID.
   */
  @NonNull
  public final FrameLayout llContainer;

  @NonNull
  public final LinearLayout llStarContainer;

  @NonNull
  public final TextView txtMessage;

  private NotificationRateUsBinding(@NonNull FrameLayout rootView, @NonNull ImageView image,
      @NonNull ImageView imgStart1, @NonNull ImageView imgStart2, @NonNull ImageView imgStart3,
      @NonNull ImageView imgStart4, @NonNull ImageView imgStart5,
      @NonNull FrameLayout llContainer, @NonNull LinearLayout llStarContainer,
      @NonNull TextView txtMessage) {
    this.rootView = rootView;
    this.image = image;
    this.imgStart1 = imgStart1;
    this.imgStart2 = imgStart2;
    this.imgStart3 = imgStart3;
    this.imgStart4 = imgStart4;
    this.imgStart5 = imgStart5;
    this.llContainer = llContainer;
    this.llStarContainer = llStarContainer;
    this.txtMessage = txtMessage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationRateUsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout params are not resolved against a container and the
    // root is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationRateUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; a non-null parent only supplies layout params, and
    // attaching happens by hand below so the result is this layout's root.
    View root = inflater.inflate(R.layout.notification_rate_us, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationRateUsBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks to the throw below with id still set to the ID it searched for;
    // for example, a missing imgStart3 leaves id as R.id.imgStart3, and imgStart4 onward are never
    // looked up.
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.imgStart1;
      ImageView imgStart1 = ViewBindings.findChildViewById(rootView, id);
      if (imgStart1 == null) {
        break missingId;
      }

      id = R.id.imgStart2;
      ImageView imgStart2 = ViewBindings.findChildViewById(rootView, id);
      if (imgStart2 == null) {
        break missingId;
      }

      id = R.id.imgStart3;
      ImageView imgStart3 = ViewBindings.findChildViewById(rootView, id);
      if (imgStart3 == null) {
        break missingId;
      }

      id = R.id.imgStart4;
      ImageView imgStart4 = ViewBindings.findChildViewById(rootView, id);
      if (imgStart4 == null) {
        break missingId;
      }

      id = R.id.imgStart5;
      ImageView imgStart5 = ViewBindings.findChildViewById(rootView, id);
      if (imgStart5 == null) {
        break missingId;
      }

      // A root that is not a FrameLayout makes this cast throw ClassCastException before
      // llStarContainer and txtMessage are checked.
      FrameLayout llContainer = (FrameLayout) rootView;

      id = R.id.llStarContainer;
      LinearLayout llStarContainer = ViewBindings.findChildViewById(rootView, id);
      if (llStarContainer == null) {
        break missingId;
      }

      id = R.id.txtMessage;
      TextView txtMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtMessage == null) {
        break missingId;
      }

      return new NotificationRateUsBinding((FrameLayout) rootView, image, imgStart1, imgStart2,
          imgStart3, imgStart4, imgStart5, llContainer, llStarContainer, txtMessage);
    }
    // Only reached after a break, so the message names the resource of the first required view
    // that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
