/*
 * Binds the activity_pdf_export layout to typed references for its root and five named children.
 * Both inflate overloads build the tree and hand its root to bind. bind resolves each required
 * child by id in a fixed order and constructs the binding only when every lookup succeeds;
 * otherwise it throws a NullPointerException naming the first missing id. The root LinearLayout is
 * reachable twice, through getRoot and through LinearLayoutPdfExport, because both hold the same
 * object.
 */
package com.calmenia.mbc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calmenia.mbc.R;

public final class ActivityPdfExportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout LinearLayoutMain;

  @NonNull
  public final LinearLayout LinearLayoutPdfExport;

  @NonNull
  public final ImageView imageViewPdfExport;

  @NonNull
  public final ProgressBar pdfExportProgressbar;

  @NonNull
  public final TextView textViewExportFilename;

  @NonNull
  public final TextView textViewExportInProgress;

  private ActivityPdfExportBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout LinearLayoutMain, @NonNull LinearLayout LinearLayoutPdfExport,
      @NonNull ImageView imageViewPdfExport, @NonNull ProgressBar pdfExportProgressbar,
      @NonNull TextView textViewExportFilename, @NonNull TextView textViewExportInProgress) {
    this.rootView = rootView;
    this.LinearLayoutMain = LinearLayoutMain;
    this.LinearLayoutPdfExport = LinearLayoutPdfExport;
    this.imageViewPdfExport = imageViewPdfExport;
    this.pdfExportProgressbar = pdfExportProgressbar;
    this.textViewExportFilename = textViewExportFilename;
    this.textViewExportInProgress = textViewExportInProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPdfExportBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root gets no layout parameters from a container and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPdfExportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater: the parent only supplies layout parameters here.
    // attachToParent true needs a non-null parent because addView is called on it.
    View root = inflater.inflate(R.layout.activity_pdf_export, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPdfExportBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.LinearLayout_main;
      // findChildViewById searches beneath the root. A view with this id but another class would
      // fail the cast with ClassCastException instead of producing the missing-view message.
      LinearLayout LinearLayoutMain = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (LinearLayoutMain == null) {
        break missingId;
      }

      // Not looked up: this is the root itself, cast, so it is the same object getRoot returns.
      LinearLayout LinearLayoutPdfExport = (LinearLayout) rootView;

      id = R.id.imageViewPdfExport;
      ImageView imageViewPdfExport = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageViewPdfExport == null) {
        break missingId;
      }

      id = R.id.pdf_export_progressbar;
      ProgressBar pdfExportProgressbar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (pdfExportProgressbar == null) {
        break missingId;
      }

      id = R.id.textView_export_filename;
      TextView textViewExportFilename = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewExportFilename == null) {
        break missingId;
      }

      id = R.id.textView_export_in_progress;
      TextView textViewExportInProgress = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewExportInProgress == null) {
        break missingId;
      }

      return new ActivityPdfExportBinding((LinearLayout) rootView, LinearLayoutMain,
          LinearLayoutPdfExport, imageViewPdfExport, pdfExportProgressbar, textViewExportFilename,
          textViewExportInProgress);
    }
    // Reached only by a break, with id still holding the failing lookup; getResourceName turns it
    // into the resource name placed in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
