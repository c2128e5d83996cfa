package com.bellarel.caricature.maker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.bellarel.caricature.maker.R;

/**
 * A value object that contains references to each of the views in
 * the associated layout file and creates instances of the binding
 * class.
 *
 */
public abstract class FilteradapterBinding extends ViewDataBinding {

  /**
   * Specifies the ShapeableImageView imageItem variable.
   */
  @NonNull
  public final ShapeableImageView imageItem;

  /**
   * Specifies the LinearLayout imageitemlayout variable.
   */
  @NonNull
  public final LinearLayout imageitemlayout;

  /**
   * Specifies the TextView filtername variable.
   */
  @NonNull
  public final TextView filtername;

  /**
   * Constructs a new instance.
   *
   * @param bindingComponent The binding component used to construct
   *     the binding class
   * @param root the root view of the layout.
   * @param localFieldCount the number of observed local fields.
   * @param filtername the filtername value.
   * @param imageItem the imageItem value.
   * @param imageitemlayout the imageitemlayout value.
   */
  protected FilteradapterBinding(Object bindingComponent, View root,
      int localFieldCount, TextView filtername, ShapeableImageView imageItem,
      LinearLayout imageitemlayout) {
    // localFieldCount sizes the table of observed fields. The generated Impl passes 0.
    super(bindingComponent, root, localFieldCount);
    this.filtername = filtername;
    this.imageItem = imageItem;
    this.imageitemlayout = imageitemlayout;
  }

  /**
   * Inflates the filteradapter layout and returns its binding.
   *
   * @param layoutInflater The LayoutInflater used to inflate the
   *     binding
   * @return The binding for the inflated layout
   */
  @NonNull
  public static FilteradapterBinding inflate(
      @NonNull LayoutInflater layoutInflater) {
    // Uses the default component set through DataBindingUtil, which is null unless one was set.
    return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates the filteradapter layout and returns its binding.
   *
   * @param layoutInflater The LayoutInflater used to inflate the
   *     binding
   * @param bindingComponent The binding component used to construct
   *     the binding class
   * @return The binding for the inflated layout
   */
  @Deprecated
  @NonNull
  public static FilteradapterBinding inflate(
      @NonNull LayoutInflater layoutInflater,
      @Nullable Object bindingComponent) {
    // No parent is given, so layout params on the root element of filteradapter are not applied.
    // The view comes back detached and the caller must add it to a container.
    return ViewDataBinding.inflateInternal(layoutInflater,
      R.layout.filteradapter, null, false, bindingComponent);
  }

  /**
   * Inflates the filteradapter layout and returns its binding.
   *
   * @param layoutInflater The LayoutInflater used to inflate the
   *     binding
   * @param viewGroup The optional parent of the inflated layout.
   * @param attachToParent Whether the inflated layout should be attached to
   *     the {@code viewGroup} as a child.
   * @return The binding for the inflated layout
   */
  @NonNull
  public static FilteradapterBinding inflate(
      @NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup,
      boolean attachToParent) {
    // Same as above: the default component is null unless one was set through DataBindingUtil.
    return inflate(layoutInflater, viewGroup, attachToParent,
      DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates the filteradapter layout and returns its binding.
   *
   * @param layoutInflater The LayoutInflater used to inflate the
   *     binding
   * @param viewGroup The optional parent of the inflated layout.
   * @param attachToParent Whether the inflated layout should be attached to
   *     the {@code viewGroup} as a child.
   * @param bindingComponent The binding component used to construct
   *     the binding class
   * @return The binding for the inflated layout
   */
  @Deprecated
  @NonNull
  public static FilteradapterBinding inflate(
      @NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup,
      boolean attachToParent, @Nullable Object bindingComponent) {
    // A non-null viewGroup with attachToParent false only supplies layout params for the root. The
    // returned root is not added to it.
    return ViewDataBinding.inflateInternal(layoutInflater,
      R.layout.filteradapter, viewGroup, attachToParent, bindingComponent);
  }

  /**
   * Binds an already inflated filteradapter layout.
   *
   * @param root the root view of the layout.
   * @return The binding for the given view
   */
  public static FilteradapterBinding bind(@NonNull View root) {
    // root must be the root view of an inflated filteradapter layout, not one of its children.
    return bind(root, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds an already inflated filteradapter layout.
   *
   * @param root the root view of the layout.
   * @param bindingComponent The binding component used to construct
   *     the binding class
   * @return The binding for the given view
   */
  @Deprecated
  public static FilteradapterBinding bind(@NonNull View root,
      @Nullable Object bindingComponent) {
    return (FilteradapterBinding)ViewDataBinding.bind(bindingComponent,
      root, R.layout.filteradapter);
  }
}
