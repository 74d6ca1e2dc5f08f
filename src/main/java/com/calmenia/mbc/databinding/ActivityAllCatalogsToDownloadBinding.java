/*
 * Holds typed references to the views of the activity_all_catalogs_to_download layout. inflate
 * creates the layout and passes it to bind, which looks up each required child by id. The instance
 * is built only if every child is found; otherwise bind throws, naming the first id that was
 * absent. The root LinearLayout is stored twice: as rootView, returned by getRoot, and as the
 * public LinearLayoutAllCatalogs field.
 */
package com.calmenia.mbc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calmenia.mbc.R;

public final class ActivityAllCatalogsToDownloadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout LinearLayoutAllCatalogs;

  @NonNull
  public final ProgressBar catalogProgressbar;

  @NonNull
  public final TextView empty;

  @NonNull
  public final ListView list;

  @NonNull
  public final LinearLayout listViewLinearlayout;

  private ActivityAllCatalogsToDownloadBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout LinearLayoutAllCatalogs, @NonNull ProgressBar catalogProgressbar,
      @NonNull TextView empty, @NonNull ListView list, @NonNull LinearLayout listViewLinearlayout) {
    this.rootView = rootView;
    this.LinearLayoutAllCatalogs = LinearLayoutAllCatalogs;
    this.catalogProgressbar = catalogProgressbar;
    this.empty = empty;
    this.list = list;
    this.listViewLinearlayout = listViewLinearlayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAllCatalogsToDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always given false, so the parent only supplies layout parameters; when
   * attachToParent is true the view is added by hand, which needs a non-null parent.
   */
  @NonNull
  public static ActivityAllCatalogsToDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_all_catalogs_to_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAllCatalogsToDownloadBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup, so a root that is not a LinearLayout fails with
    // ClassCastException rather than the missing-view error.
    LinearLayout LinearLayoutAllCatalogs = (LinearLayout) rootView;

    int id;
    // Any failed lookup jumps out of this labelled block while id still holds the failing id;
    // lookups run in the order listed, so only the first missing view is reported.
    missingId: {
      id = R.id.catalog_progressbar;
      ProgressBar catalogProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (catalogProgressbar == null) {
        break missingId;
      }

      // empty and list are looked up by the framework's android ids, not app ids, so the layout
      // must give those two views the framework ids.
      id = android.R.id.empty;
      TextView empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = android.R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.listView_linearlayout;
      LinearLayout listViewLinearlayout = ViewBindings.findChildViewById(rootView, id);
      if (listViewLinearlayout == null) {
        break missingId;
      }

      return new ActivityAllCatalogsToDownloadBinding((LinearLayout) rootView,
          LinearLayoutAllCatalogs, catalogProgressbar, empty, list, listViewLinearlayout);
    }
    // The message carries the full name, such as "com.calmenia.mbc:id/catalog_progressbar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
