/*
 * Holds typed references to the views of the activity_erase_old layout, plus the click-handler
 * variable that the layout's listeners forward to. Instances come only from the static inflate and
 * bind methods, which hand R.layout.activity_erase_old to ViewDataBinding. ViewDataBinding returns
 * a concrete subclass that fills the final fields through the protected constructor and implements
 * setClick. Callers inflate or bind first, then call setClick so the clickable views have a
 * handler to forward to.
 */
package com.bellarel.caricature.maker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.ads.AdView;
import com.google.android.material.imageview.ShapeableImageView;
import com.bellarel.caricature.maker.EraseActivityOld;
import com.bellarel.caricature.maker.R;

public abstract class ActivityEraseOldBinding extends ViewDataBinding {
  @NonNull
  public final CardView autoProCard;

  @NonNull
  public final CardView autocard;

  @NonNull
  public final LinearLayout autolayout;

  @NonNull
  public final TextView autopro;

  @NonNull
  public final ShapeableImageView backgroundimageview;

  @NonNull
  public final ImageView backicon;

  @NonNull
  public final AdView banner;

  @NonNull
  public final LinearLayout bannerContainer;

  @NonNull
  public final ConstraintLayout centerlayout;

  @NonNull
  public final LinearLayout clFooter;

  @NonNull
  public final ConstraintLayout clHeader;

  @NonNull
  public final LinearLayout clManualOption;

  @NonNull
  public final CardView drawcard;

  @NonNull
  public final CardView erasecard;

  @NonNull
  public final TextView featherText;

  @NonNull
  public final ImageView helpicon;

  @NonNull
  public final ImageView iconCross;

  @NonNull
  public final TextView iconDone;

  @NonNull
  public final ImageView img1;

  @NonNull
  public final ShapeableImageView ivUserImage;

  @NonNull
  public final RelativeLayout llFeatherSeek;

  @NonNull
  public final CardView maualcard;

  @NonNull
  public final RelativeLayout rlManual;

  @NonNull
  public final SeekBar seekBarFeather;

  @NonNull
  public final SeekBar seekBarSize;

  @NonNull
  public final ConstraintLayout topParent;

  @NonNull
  public final TextView tvAutoErase;

  @NonNull
  public final TextView tvDraw;

  @NonNull
  public final TextView tvEraser;

  @NonNull
  public final TextView tvManualErase;

  @NonNull
  public final ImageView tvNext;

  /**
   * Handler read by the subclass when it builds listeners. It is null until setClick runs, and
   * while it is null the subclass attaches no click listeners.
   */
  @Bindable
  protected EraseActivityOld.ClickHandler mClick;

  /**
   * Receives views that have already been located in the inflated hierarchy and stores each in its
   * final field. _localFieldCount is the number of observable fields the binding watches, and the
   * subclass passes zero.
   */
  protected ActivityEraseOldBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView autoProCard, CardView autocard, LinearLayout autolayout, TextView autopro,
      ShapeableImageView backgroundimageview, ImageView backicon, AdView banner,
      LinearLayout bannerContainer, ConstraintLayout centerlayout, LinearLayout clFooter,
      ConstraintLayout clHeader, LinearLayout clManualOption, CardView drawcard, CardView erasecard,
      TextView featherText, ImageView helpicon, ImageView iconCross, TextView iconDone, ImageView img1,
      ShapeableImageView ivUserImage, RelativeLayout llFeatherSeek, CardView maualcard,
      RelativeLayout rlManual, SeekBar seekBarFeather, SeekBar seekBarSize,
      ConstraintLayout topParent, TextView tvAutoErase, TextView tvDraw, TextView tvEraser,
      TextView tvManualErase, ImageView tvNext) {
    super(_bindingComponent, _root, _localFieldCount);
    this.autoProCard = autoProCard;
    this.autocard = autocard;
    this.autolayout = autolayout;
    this.autopro = autopro;
    this.backgroundimageview = backgroundimageview;
    this.backicon = backicon;
    this.banner = banner;
    this.bannerContainer = bannerContainer;
    this.centerlayout = centerlayout;
    this.clFooter = clFooter;
    this.clHeader = clHeader;
    this.clManualOption = clManualOption;
    this.drawcard = drawcard;
    this.erasecard = erasecard;
    this.featherText = featherText;
    this.helpicon = helpicon;
    this.iconCross = iconCross;
    this.iconDone = iconDone;
    this.img1 = img1;
    this.ivUserImage = ivUserImage;
    this.llFeatherSeek = llFeatherSeek;
    this.maualcard = maualcard;
    this.rlManual = rlManual;
    this.seekBarFeather = seekBarFeather;
    this.seekBarSize = seekBarSize;
    this.topParent = topParent;
    this.tvAutoErase = tvAutoErase;
    this.tvDraw = tvDraw;
    this.tvEraser = tvEraser;
    this.tvManualErase = tvManualErase;
    this.tvNext = tvNext;
  }

  /**
   * The subclass stores the handler, marks it dirty and schedules a rebind so listeners are
   * re-attached. Passing null leads the next rebind to detach every listener.
   */
  public abstract void setClick(@Nullable EraseActivityOld.ClickHandler click);

  @Nullable
  public EraseActivityOld.ClickHandler getClick() {
    return mClick;
  }

  /**
   * Uses the default binding component. When attachToRoot is false, root only supplies layout
   * parameters and the returned root view is not added to it.
   */
  @NonNull
  public static ActivityEraseOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes an explicit component and forwards it, together with this layout id, to inflateInternal.
   */
  @NonNull
  @Deprecated
  public static ActivityEraseOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityEraseOldBinding>inflateInternal(inflater, R.layout.activity_erase_old, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root view gets no layout parameters from a container.
   */
  @NonNull
  public static ActivityEraseOldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEraseOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityEraseOldBinding>inflateInternal(inflater, R.layout.activity_erase_old, null, false, component);
  }

  /**
   * Binds a view that is already inflated instead of inflating a new one, using the default
   * component.
   */
  public static ActivityEraseOldBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast assumes the view was inflated from activity_erase_old, since the layout id is what
   * selects the concrete binding.
   */
  @Deprecated
  public static ActivityEraseOldBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityEraseOldBinding)bind(component, view, R.layout.activity_erase_old);
  }
}
