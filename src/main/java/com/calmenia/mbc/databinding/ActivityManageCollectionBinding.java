/*
 * Binds the activity_manage_collection layout to typed fields so callers reach its twenty views
 * without repeated lookups. Callers normally go through one of the inflate overloads, which
 * inflate the layout and pass its root to bind. bind can also be used on its own with a view
 * already inflated from that layout. bind checks every required child in a fixed order. It either
 * returns a populated, immutable binding or throws on the first id it cannot find, so a returned
 * binding has no null field.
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

public final class ActivityManageCollectionBinding implements ViewBinding {
  /**
   * Holds the root that getRoot returns. bind requires it to be a LinearLayout and stores the same
   * object again in LinearLayoutRestoreCollection.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout LinearLayoutArchive;

  @NonNull
  public final LinearLayout LinearLayoutButtons;

  @NonNull
  public final LinearLayout LinearLayoutProgress;

  @NonNull
  public final LinearLayout LinearLayoutReset;

  @NonNull
  public final LinearLayout LinearLayoutRestore;

  @NonNull
  public final LinearLayout LinearLayoutRestoreCloud;

  /**
   * bind does not look this up by id; it assigns the root view itself here, so this field and
   * getRoot return the same object.
   */
  @NonNull
  public final LinearLayout LinearLayoutRestoreCollection;

  @NonNull
  public final ImageView imageViewArchive;

  @NonNull
  public final ImageView imageViewArchiveDone;

  @NonNull
  public final ImageView imageViewReset;

  @NonNull
  public final ImageView imageViewRestore;

  @NonNull
  public final ImageView imageViewRestoreCloud;

  @NonNull
  public final ImageView imageViewRestoreDone;

  @NonNull
  public final ImageView imageViewWelcomeShare;

  @NonNull
  public final ProgressBar restoreArchiveProgressbar;

  @NonNull
  public final TextView textViewArchive;

  @NonNull
  public final TextView textViewRestoreArchiveInProgress;

  @NonNull
  public final TextView textViewRestoreCloud;

  @NonNull
  public final TextView textViewWarningReset;

  @NonNull
  public final TextView textViewWarningRestore;

  /**
   * Private, so instances only come from bind, which has already found every argument. The
   * constructor only stores references and performs no checks of its own.
   */
  private ActivityManageCollectionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout LinearLayoutArchive, @NonNull LinearLayout LinearLayoutButtons,
      @NonNull LinearLayout LinearLayoutProgress, @NonNull LinearLayout LinearLayoutReset,
      @NonNull LinearLayout LinearLayoutRestore, @NonNull LinearLayout LinearLayoutRestoreCloud,
      @NonNull LinearLayout LinearLayoutRestoreCollection, @NonNull ImageView imageViewArchive,
      @NonNull ImageView imageViewArchiveDone, @NonNull ImageView imageViewReset,
      @NonNull ImageView imageViewRestore, @NonNull ImageView imageViewRestoreCloud,
      @NonNull ImageView imageViewRestoreDone, @NonNull ImageView imageViewWelcomeShare,
      @NonNull ProgressBar restoreArchiveProgressbar, @NonNull TextView textViewArchive,
      @NonNull TextView textViewRestoreArchiveInProgress, @NonNull TextView textViewRestoreCloud,
      @NonNull TextView textViewWarningReset, @NonNull TextView textViewWarningRestore) {
    this.rootView = rootView;
    this.LinearLayoutArchive = LinearLayoutArchive;
    this.LinearLayoutButtons = LinearLayoutButtons;
    this.LinearLayoutProgress = LinearLayoutProgress;
    this.LinearLayoutReset = LinearLayoutReset;
    this.LinearLayoutRestore = LinearLayoutRestore;
    this.LinearLayoutRestoreCloud = LinearLayoutRestoreCloud;
    this.LinearLayoutRestoreCollection = LinearLayoutRestoreCollection;
    this.imageViewArchive = imageViewArchive;
    this.imageViewArchiveDone = imageViewArchiveDone;
    this.imageViewReset = imageViewReset;
    this.imageViewRestore = imageViewRestore;
    this.imageViewRestoreCloud = imageViewRestoreCloud;
    this.imageViewRestoreDone = imageViewRestoreDone;
    this.imageViewWelcomeShare = imageViewWelcomeShare;
    this.restoreArchiveProgressbar = restoreArchiveProgressbar;
    this.textViewArchive = textViewArchive;
    this.textViewRestoreArchiveInProgress = textViewRestoreArchiveInProgress;
    this.textViewRestoreCloud = textViewRestoreCloud;
    this.textViewWarningReset = textViewWarningReset;
    this.textViewWarningRestore = textViewWarningRestore;
  }

  /**
   * Returns the view handed to bind, so the tree an activity displays and the views held in the
   * fields are the same tree.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent: the root gets no parent layout parameters and is not
   * attached, which is left to the caller.
   */
  @NonNull
  public static ActivityManageCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always given false, so a supplied parent only provides layout parameters for
   * the root. Attaching happens afterwards through addView, so that bind receives the layout's own
   * root instead of the parent that an attaching inflate would return. A true attachToParent
   * requires a non-null parent, otherwise addView throws NullPointerException.
   */
  @NonNull
  public static ActivityManageCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_manage_collection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child with ViewBindings.findChildViewById, which searches beneath
   * rootView rather than rootView itself, and casts the root to LinearLayout. A root of another
   * type therefore throws ClassCastException. The ids are tried in a fixed order and the first
   * miss ends the search. If both imageView_reset and textView_warning_restore are absent, the
   * exception names only imageView_reset.
   */
  @NonNull
  public static ActivityManageCollectionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The labeled block avoids writing one throw per view. Each failed lookup breaks out with id
    // still holding the id just tried, and only a complete set of views reaches the return inside
    // the block.
    missingId: {
      id = R.id.LinearLayout_archive;
      LinearLayout LinearLayoutArchive = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayoutArchive == null) {
        break missingId;
      }

      id = R.id.LinearLayout_buttons;
      LinearLayout LinearLayoutButtons = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayoutButtons == null) {
        break missingId;
      }

      id = R.id.LinearLayout_progress;
      LinearLayout LinearLayoutProgress = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayoutProgress == null) {
        break missingId;
      }

      id = R.id.LinearLayout_reset;
      LinearLayout LinearLayoutReset = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayoutReset == null) {
        break missingId;
      }

      id = R.id.LinearLayout_restore;
      LinearLayout LinearLayoutRestore = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayoutRestore == null) {
        break missingId;
      }

      id = R.id.LinearLayout_restore_cloud;
      LinearLayout LinearLayoutRestoreCloud = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayoutRestoreCloud == null) {
        break missingId;
      }

      // Taken from the root instead of looked up, so it can never be missing and needs no id
      // check. The cast fails here, after the six layout lookups above, if the root is not a
      // LinearLayout.
      LinearLayout LinearLayoutRestoreCollection = (LinearLayout) rootView;

      id = R.id.imageView_archive;
      ImageView imageViewArchive = ViewBindings.findChildViewById(rootView, id);
      if (imageViewArchive == null) {
        break missingId;
      }

      id = R.id.imageView_archive_done;
      ImageView imageViewArchiveDone = ViewBindings.findChildViewById(rootView, id);
      if (imageViewArchiveDone == null) {
        break missingId;
      }

      id = R.id.imageView_reset;
      ImageView imageViewReset = ViewBindings.findChildViewById(rootView, id);
      if (imageViewReset == null) {
        break missingId;
      }

      id = R.id.imageView_restore;
      ImageView imageViewRestore = ViewBindings.findChildViewById(rootView, id);
      if (imageViewRestore == null) {
        break missingId;
      }

      id = R.id.imageView_restore_cloud;
      ImageView imageViewRestoreCloud = ViewBindings.findChildViewById(rootView, id);
      if (imageViewRestoreCloud == null) {
        break missingId;
      }

      id = R.id.imageView_restore_done;
      ImageView imageViewRestoreDone = ViewBindings.findChildViewById(rootView, id);
      if (imageViewRestoreDone == null) {
        break missingId;
      }

      id = R.id.imageView_welcome_share;
      ImageView imageViewWelcomeShare = ViewBindings.findChildViewById(rootView, id);
      if (imageViewWelcomeShare == null) {
        break missingId;
      }

      id = R.id.restore_archive_progressbar;
      ProgressBar restoreArchiveProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (restoreArchiveProgressbar == null) {
        break missingId;
      }

      id = R.id.textView_archive;
      TextView textViewArchive = ViewBindings.findChildViewById(rootView, id);
      if (textViewArchive == null) {
        break missingId;
      }

      id = R.id.textView_restore_archive_in_progress;
      TextView textViewRestoreArchiveInProgress = ViewBindings.findChildViewById(rootView, id);
      if (textViewRestoreArchiveInProgress == null) {
        break missingId;
      }

      id = R.id.textView_restore_cloud;
      TextView textViewRestoreCloud = ViewBindings.findChildViewById(rootView, id);
      if (textViewRestoreCloud == null) {
        break missingId;
      }

      id = R.id.textView_warning_reset;
      TextView textViewWarningReset = ViewBindings.findChildViewById(rootView, id);
      if (textViewWarningReset == null) {
        break missingId;
      }

      id = R.id.textView_warning_restore;
      TextView textViewWarningRestore = ViewBindings.findChildViewById(rootView, id);
      if (textViewWarningRestore == null) {
        break missingId;
      }

      // Every argument is non-null here, because each lookup above either succeeded or left the
      // block.
      return new ActivityManageCollectionBinding((LinearLayout) rootView, LinearLayoutArchive,
          LinearLayoutButtons, LinearLayoutProgress, LinearLayoutReset, LinearLayoutRestore,
          LinearLayoutRestoreCloud, LinearLayoutRestoreCollection, imageViewArchive,
          imageViewArchiveDone, imageViewReset, imageViewRestore, imageViewRestoreCloud,
          imageViewRestoreDone, imageViewWelcomeShare, restoreArchiveProgressbar, textViewArchive,
          textViewRestoreArchiveInProgress, textViewRestoreCloud, textViewWarningReset,
          textViewWarningRestore);
    }
    // Reached only after a break. getResourceName turns the numeric id into its full resource name
    // so the message identifies the view that is absent from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
