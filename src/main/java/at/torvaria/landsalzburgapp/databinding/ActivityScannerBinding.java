/*
 * Binds the activity_scanner layout, whose root is a FrameLayout, to two typed fields: the
 * button_cancle Button and a DecoratedBarcodeView from the com.journeyapps barcode scanner
 * library. inflate builds the layout and optionally attaches it before calling bind. bind looks up
 * the button first, then the scanner view, and throws a NullPointerException naming the first id
 * it cannot find.
 */
package at.torvaria.landsalzburgapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.torvaria.landsalzburgapp.R;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;

/**
 * Holds typed references to the views of the activity_scanner layout.
 */
public final class ActivityScannerBinding implements ViewBinding {
  /**
   * Root returned by getRoot. Unlike most layouts in this package it is a FrameLayout, and bind
   * casts to that type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button buttonCancle;

  /**
   * DecoratedBarcodeView found under R.id.zxing_barcode_scanner. The generic lookup is assigned to
   * this type, so a view of another class there fails with a ClassCastException.
   */
  @NonNull
  public final DecoratedBarcodeView zxingBarcodeScanner;

  private ActivityScannerBinding(@NonNull FrameLayout rootView, @NonNull Button buttonCancle,
      @NonNull DecoratedBarcodeView zxingBarcodeScanner) {
    this.rootView = rootView;
    this.buttonCancle = buttonCancle;
    this.zxingBarcodeScanner = zxingBarcodeScanner;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params. The explicit addView below requires parent to be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_scanner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScannerBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id on the failed lookup. If button_cancle is missing, the scanner view is
    // never searched for, and the error names button_cancle.
    missingId: {
      id = R.id.button_cancle;
      Button buttonCancle = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancle == null) {
        break missingId;
      }

      id = R.id.zxing_barcode_scanner;
      DecoratedBarcodeView zxingBarcodeScanner = ViewBindings.findChildViewById(rootView, id);
      if (zxingBarcodeScanner == null) {
        break missingId;
      }

      return new ActivityScannerBinding((FrameLayout) rootView, buttonCancle, zxingBarcodeScanner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
