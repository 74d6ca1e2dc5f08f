/*
 * Binds every view of one screen layout to a typed, final field so that callers can reach each
 * view without doing their own lookups. Callers get an instance from either inflate overload,
 * which inflates the layout and passes its root to bind, or by calling bind on a view that was
 * inflated elsewhere. bind looks up each child by its ID in a fixed order and, only when all of
 * them are found, passes them all at once to the private constructor. The instance holds nothing
 * but these view references, and getRoot returns the LinearLayout that bind was given. A lookup
 * that returns null stops binding with a NullPointerException naming the missing resource, so a
 * returned binding never has a null field.
 */
package com.calmenia.mbc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calmenia.mbc.R;

public final class ActivityAddModifyElementBinding implements ViewBinding {
  /**
   * Root of the bound hierarchy, exposed only through getRoot. bind fills it by casting the view
   * it received, so it is the same object the caller passed in. All other fields are views found
   * beneath it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * First of ten CheckBox fields with the suffixes 01 to 10. The EditText, Button, LinearLayout
   * and TextView groups below use the same two-digit suffixes, so a suffix selects one view from
   * each group. Code that loops over slots has to map each number to these separate fields by
   * hand, because the fields are not stored in an array.
   */
  @NonNull
  public final CheckBox checkboxParam01Name;

  @NonNull
  public final CheckBox checkboxParam02Name;

  @NonNull
  public final CheckBox checkboxParam03Name;

  @NonNull
  public final CheckBox checkboxParam04Name;

  @NonNull
  public final CheckBox checkboxParam05Name;

  @NonNull
  public final CheckBox checkboxParam06Name;

  @NonNull
  public final CheckBox checkboxParam07Name;

  @NonNull
  public final CheckBox checkboxParam08Name;

  @NonNull
  public final CheckBox checkboxParam09Name;

  @NonNull
  public final CheckBox checkboxParam10Name;

  /**
   * editTextCatalogName and editTextSublevelName are the two EditText fields whose names begin
   * with the full "editText" prefix. Every other EditText here uses the shorter "edt" prefix,
   * which matters when searching the code for them by name.
   */
  @NonNull
  public final EditText editTextCatalogName;

  @NonNull
  public final EditText editTextSublevelName;

  /**
   * edtObjectDescription and edtObjectName are declared as EditText. Their tv and ll counterparts
   * of the same name (tvObjectDescription, llObjectDescription and so on) are separate TextView
   * and LinearLayout fields that bind looks up from separate IDs.
   */
  @NonNull
  public final EditText edtObjectDescription;

  @NonNull
  public final EditText edtObjectName;

  /**
   * First of ten edtObjectParamNN EditText fields, suffixes 01 to 10. Each has a TextView
   * (tvObjectParamNN) and a LinearLayout (llObjectParamNN) with the same suffix further down.
   */
  @NonNull
  public final EditText edtObjectParam01;

  @NonNull
  public final EditText edtObjectParam02;

  @NonNull
  public final EditText edtObjectParam03;

  @NonNull
  public final EditText edtObjectParam04;

  @NonNull
  public final EditText edtObjectParam05;

  @NonNull
  public final EditText edtObjectParam06;

  @NonNull
  public final EditText edtObjectParam07;

  @NonNull
  public final EditText edtObjectParam08;

  @NonNull
  public final EditText edtObjectParam09;

  @NonNull
  public final EditText edtObjectParam10;

  /**
   * Each parameter slot has a triple of Name, Type and Unit fields. The Name and Unit fields are
   * declared EditText, but the Type field is declared Button despite its "edt" prefix. Button
   * extends TextView, so reading or setting its text still works, but EditText-only methods are
   * not available on it.
   */
  @NonNull
  public final EditText edtParam01Name;

  @NonNull
  public final Button edtParam01Type;

  @NonNull
  public final EditText edtParam01Unit;

  @NonNull
  public final EditText edtParam02Name;

  @NonNull
  public final Button edtParam02Type;

  @NonNull
  public final EditText edtParam02Unit;

  @NonNull
  public final EditText edtParam03Name;

  @NonNull
  public final Button edtParam03Type;

  @NonNull
  public final EditText edtParam03Unit;

  @NonNull
  public final EditText edtParam04Name;

  @NonNull
  public final Button edtParam04Type;

  @NonNull
  public final EditText edtParam04Unit;

  @NonNull
  public final EditText edtParam05Name;

  @NonNull
  public final Button edtParam05Type;

  @NonNull
  public final EditText edtParam05Unit;

  @NonNull
  public final EditText edtParam06Name;

  @NonNull
  public final Button edtParam06Type;

  @NonNull
  public final EditText edtParam06Unit;

  @NonNull
  public final EditText edtParam07Name;

  @NonNull
  public final Button edtParam07Type;

  @NonNull
  public final EditText edtParam07Unit;

  @NonNull
  public final EditText edtParam08Name;

  @NonNull
  public final Button edtParam08Type;

  @NonNull
  public final EditText edtParam08Unit;

  @NonNull
  public final EditText edtParam09Name;

  @NonNull
  public final Button edtParam09Type;

  @NonNull
  public final EditText edtParam09Unit;

  @NonNull
  public final EditText edtParam10Name;

  @NonNull
  public final Button edtParam10Type;

  @NonNull
  public final EditText edtParam10Unit;

  /**
   * The four edtTitle fields are declared TextView, not EditText, even though they share the "edt"
   * prefix of the editable fields above. Only TextView methods can be called on them through this
   * binding.
   */
  @NonNull
  public final TextView edtTitleName;

  @NonNull
  public final TextView edtTitleType;

  @NonNull
  public final TextView edtTitleUnit;

  @NonNull
  public final TextView edtTitleVisibility;

  /**
   * Four ImageView fields. imageView5 keeps the name of its ID as written (imageView5), so it
   * cannot be found by searching for a descriptive name.
   */
  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final ImageView imageViewObjectIcon;

  @NonNull
  public final ImageView imageViewSelectedIcon;

  @NonNull
  public final ImageView imageViewSublevelIcon;

  /**
   * Five LinearLayout fields with the "linearlayout" prefix. Like the root, these are found by ID
   * through bind, so every one of them must exist in the layout for binding to succeed.
   */
  @NonNull
  public final LinearLayout linearlayoutCatalog;

  @NonNull
  public final LinearLayout linearlayoutObject;

  @NonNull
  public final LinearLayout linearlayoutObjectParameters;

  @NonNull
  public final LinearLayout linearlayoutProgressbar;

  @NonNull
  public final LinearLayout linearlayoutSublevel;

  /**
   * LinearLayout fields with the short "ll" prefix. They cover the description and name, ten
   * object parameter slots, ten parameter-name slots and llTitle, 23 in all.
   */
  @NonNull
  public final LinearLayout llObjectDescription;

  @NonNull
  public final LinearLayout llObjectName;

  @NonNull
  public final LinearLayout llObjectParam01;

  @NonNull
  public final LinearLayout llObjectParam02;

  @NonNull
  public final LinearLayout llObjectParam03;

  @NonNull
  public final LinearLayout llObjectParam04;

  @NonNull
  public final LinearLayout llObjectParam05;

  @NonNull
  public final LinearLayout llObjectParam06;

  @NonNull
  public final LinearLayout llObjectParam07;

  @NonNull
  public final LinearLayout llObjectParam08;

  @NonNull
  public final LinearLayout llObjectParam09;

  @NonNull
  public final LinearLayout llObjectParam10;

  @NonNull
  public final LinearLayout llParam01Name;

  @NonNull
  public final LinearLayout llParam02Name;

  @NonNull
  public final LinearLayout llParam03Name;

  @NonNull
  public final LinearLayout llParam04Name;

  @NonNull
  public final LinearLayout llParam05Name;

  @NonNull
  public final LinearLayout llParam06Name;

  @NonNull
  public final LinearLayout llParam07Name;

  @NonNull
  public final LinearLayout llParam08Name;

  @NonNull
  public final LinearLayout llParam09Name;

  @NonNull
  public final LinearLayout llParam10Name;

  @NonNull
  public final LinearLayout llTitle;

  /**
   * Declared as ProgressBar. Its field name starts with modifyElement, while the LinearLayout with
   * the matching name is linearlayoutProgressbar above, so the two are found by different IDs.
   */
  @NonNull
  public final ProgressBar modifyElementProgressbar;

  /**
   * The only ScrollView field. Because bind searches beneath the root, it is a descendant of the
   * root LinearLayout, not the root itself.
   */
  @NonNull
  public final ScrollView scrollviewModifyElement;

  /**
   * TextView fields used for plain text. textView1 keeps the name of its ID as written. The ten
   * tvObjectParamNN fields follow the same 01 to 10 suffix scheme as the other parameter groups.
   */
  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textViewEditParamName;

  @NonNull
  public final TextView textViewTitleObject;

  @NonNull
  public final TextView textViewTitleSublevel;

  @NonNull
  public final TextView tvObjectDescription;

  @NonNull
  public final TextView tvObjectName;

  @NonNull
  public final TextView tvObjectParam01;

  @NonNull
  public final TextView tvObjectParam02;

  @NonNull
  public final TextView tvObjectParam03;

  @NonNull
  public final TextView tvObjectParam04;

  @NonNull
  public final TextView tvObjectParam05;

  @NonNull
  public final TextView tvObjectParam06;

  @NonNull
  public final TextView tvObjectParam07;

  @NonNull
  public final TextView tvObjectParam08;

  @NonNull
  public final TextView tvObjectParam09;

  @NonNull
  public final TextView tvObjectParam10;

  /**
   * Private, so bind is the only way to build an instance. The parameter order must match both the
   * field assignments below and the argument list in bind. Many neighbouring parameters share a
   * type (for example, dozens of EditText and LinearLayout in a row), so swapping two of them
   * still compiles but silently wires one field to the wrong view.
   */
  private ActivityAddModifyElementBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox checkboxParam01Name, @NonNull CheckBox checkboxParam02Name,
      @NonNull CheckBox checkboxParam03Name, @NonNull CheckBox checkboxParam04Name,
      @NonNull CheckBox checkboxParam05Name, @NonNull CheckBox checkboxParam06Name,
      @NonNull CheckBox checkboxParam07Name, @NonNull CheckBox checkboxParam08Name,
      @NonNull CheckBox checkboxParam09Name, @NonNull CheckBox checkboxParam10Name,
      @NonNull EditText editTextCatalogName, @NonNull EditText editTextSublevelName,
      @NonNull EditText edtObjectDescription, @NonNull EditText edtObjectName,
      @NonNull EditText edtObjectParam01, @NonNull EditText edtObjectParam02,
      @NonNull EditText edtObjectParam03, @NonNull EditText edtObjectParam04,
      @NonNull EditText edtObjectParam05, @NonNull EditText edtObjectParam06,
      @NonNull EditText edtObjectParam07, @NonNull EditText edtObjectParam08,
      @NonNull EditText edtObjectParam09, @NonNull EditText edtObjectParam10,
      @NonNull EditText edtParam01Name, @NonNull Button edtParam01Type,
      @NonNull EditText edtParam01Unit, @NonNull EditText edtParam02Name,
      @NonNull Button edtParam02Type, @NonNull EditText edtParam02Unit,
      @NonNull EditText edtParam03Name, @NonNull Button edtParam03Type,
      @NonNull EditText edtParam03Unit, @NonNull EditText edtParam04Name,
      @NonNull Button edtParam04Type, @NonNull EditText edtParam04Unit,
      @NonNull EditText edtParam05Name, @NonNull Button edtParam05Type,
      @NonNull EditText edtParam05Unit, @NonNull EditText edtParam06Name,
      @NonNull Button edtParam06Type, @NonNull EditText edtParam06Unit,
      @NonNull EditText edtParam07Name, @NonNull Button edtParam07Type,
      @NonNull EditText edtParam07Unit, @NonNull EditText edtParam08Name,
      @NonNull Button edtParam08Type, @NonNull EditText edtParam08Unit,
      @NonNull EditText edtParam09Name, @NonNull Button edtParam09Type,
      @NonNull EditText edtParam09Unit, @NonNull EditText edtParam10Name,
      @NonNull Button edtParam10Type, @NonNull EditText edtParam10Unit,
      @NonNull TextView edtTitleName, @NonNull TextView edtTitleType,
      @NonNull TextView edtTitleUnit, @NonNull TextView edtTitleVisibility,
      @NonNull ImageView imageView5, @NonNull ImageView imageViewObjectIcon,
      @NonNull ImageView imageViewSelectedIcon, @NonNull ImageView imageViewSublevelIcon,
      @NonNull LinearLayout linearlayoutCatalog, @NonNull LinearLayout linearlayoutObject,
      @NonNull LinearLayout linearlayoutObjectParameters,
      @NonNull LinearLayout linearlayoutProgressbar, @NonNull LinearLayout linearlayoutSublevel,
      @NonNull LinearLayout llObjectDescription, @NonNull LinearLayout llObjectName,
      @NonNull LinearLayout llObjectParam01, @NonNull LinearLayout llObjectParam02,
      @NonNull LinearLayout llObjectParam03, @NonNull LinearLayout llObjectParam04,
      @NonNull LinearLayout llObjectParam05, @NonNull LinearLayout llObjectParam06,
      @NonNull LinearLayout llObjectParam07, @NonNull LinearLayout llObjectParam08,
      @NonNull LinearLayout llObjectParam09, @NonNull LinearLayout llObjectParam10,
      @NonNull LinearLayout llParam01Name, @NonNull LinearLayout llParam02Name,
      @NonNull LinearLayout llParam03Name, @NonNull LinearLayout llParam04Name,
      @NonNull LinearLayout llParam05Name, @NonNull LinearLayout llParam06Name,
      @NonNull LinearLayout llParam07Name, @NonNull LinearLayout llParam08Name,
      @NonNull LinearLayout llParam09Name, @NonNull LinearLayout llParam10Name,
      @NonNull LinearLayout llTitle, @NonNull ProgressBar modifyElementProgressbar,
      @NonNull ScrollView scrollviewModifyElement, @NonNull TextView textView1,
      @NonNull TextView textViewEditParamName, @NonNull TextView textViewTitleObject,
      @NonNull TextView textViewTitleSublevel, @NonNull TextView tvObjectDescription,
      @NonNull TextView tvObjectName, @NonNull TextView tvObjectParam01,
      @NonNull TextView tvObjectParam02, @NonNull TextView tvObjectParam03,
      @NonNull TextView tvObjectParam04, @NonNull TextView tvObjectParam05,
      @NonNull TextView tvObjectParam06, @NonNull TextView tvObjectParam07,
      @NonNull TextView tvObjectParam08, @NonNull TextView tvObjectParam09,
      @NonNull TextView tvObjectParam10) {
    // Each field is final and assigned exactly once here, so the references cannot change after
    // construction. A binding stays tied to the views found when bind ran, even if the hierarchy
    // is later changed.
    this.rootView = rootView;
    this.checkboxParam01Name = checkboxParam01Name;
    this.checkboxParam02Name = checkboxParam02Name;
    this.checkboxParam03Name = checkboxParam03Name;
    this.checkboxParam04Name = checkboxParam04Name;
    this.checkboxParam05Name = checkboxParam05Name;
    this.checkboxParam06Name = checkboxParam06Name;
    this.checkboxParam07Name = checkboxParam07Name;
    this.checkboxParam08Name = checkboxParam08Name;
    this.checkboxParam09Name = checkboxParam09Name;
    this.checkboxParam10Name = checkboxParam10Name;
    this.editTextCatalogName = editTextCatalogName;
    this.editTextSublevelName = editTextSublevelName;
    this.edtObjectDescription = edtObjectDescription;
    this.edtObjectName = edtObjectName;
    this.edtObjectParam01 = edtObjectParam01;
    this.edtObjectParam02 = edtObjectParam02;
    this.edtObjectParam03 = edtObjectParam03;
    this.edtObjectParam04 = edtObjectParam04;
    this.edtObjectParam05 = edtObjectParam05;
    this.edtObjectParam06 = edtObjectParam06;
    this.edtObjectParam07 = edtObjectParam07;
    this.edtObjectParam08 = edtObjectParam08;
    this.edtObjectParam09 = edtObjectParam09;
    this.edtObjectParam10 = edtObjectParam10;
    this.edtParam01Name = edtParam01Name;
    this.edtParam01Type = edtParam01Type;
    this.edtParam01Unit = edtParam01Unit;
    this.edtParam02Name = edtParam02Name;
    this.edtParam02Type = edtParam02Type;
    this.edtParam02Unit = edtParam02Unit;
    this.edtParam03Name = edtParam03Name;
    this.edtParam03Type = edtParam03Type;
    this.edtParam03Unit = edtParam03Unit;
    this.edtParam04Name = edtParam04Name;
    this.edtParam04Type = edtParam04Type;
    this.edtParam04Unit = edtParam04Unit;
    this.edtParam05Name = edtParam05Name;
    this.edtParam05Type = edtParam05Type;
    this.edtParam05Unit = edtParam05Unit;
    this.edtParam06Name = edtParam06Name;
    this.edtParam06Type = edtParam06Type;
    this.edtParam06Unit = edtParam06Unit;
    this.edtParam07Name = edtParam07Name;
    this.edtParam07Type = edtParam07Type;
    this.edtParam07Unit = edtParam07Unit;
    this.edtParam08Name = edtParam08Name;
    this.edtParam08Type = edtParam08Type;
    this.edtParam08Unit = edtParam08Unit;
    this.edtParam09Name = edtParam09Name;
    this.edtParam09Type = edtParam09Type;
    this.edtParam09Unit = edtParam09Unit;
    this.edtParam10Name = edtParam10Name;
    this.edtParam10Type = edtParam10Type;
    this.edtParam10Unit = edtParam10Unit;
    this.edtTitleName = edtTitleName;
    this.edtTitleType = edtTitleType;
    this.edtTitleUnit = edtTitleUnit;
    this.edtTitleVisibility = edtTitleVisibility;
    this.imageView5 = imageView5;
    this.imageViewObjectIcon = imageViewObjectIcon;
    this.imageViewSelectedIcon = imageViewSelectedIcon;
    this.imageViewSublevelIcon = imageViewSublevelIcon;
    this.linearlayoutCatalog = linearlayoutCatalog;
    this.linearlayoutObject = linearlayoutObject;
    this.linearlayoutObjectParameters = linearlayoutObjectParameters;
    this.linearlayoutProgressbar = linearlayoutProgressbar;
    this.linearlayoutSublevel = linearlayoutSublevel;
    this.llObjectDescription = llObjectDescription;
    this.llObjectName = llObjectName;
    this.llObjectParam01 = llObjectParam01;
    this.llObjectParam02 = llObjectParam02;
    this.llObjectParam03 = llObjectParam03;
    this.llObjectParam04 = llObjectParam04;
    this.llObjectParam05 = llObjectParam05;
    this.llObjectParam06 = llObjectParam06;
    this.llObjectParam07 = llObjectParam07;
    this.llObjectParam08 = llObjectParam08;
    this.llObjectParam09 = llObjectParam09;
    this.llObjectParam10 = llObjectParam10;
    this.llParam01Name = llParam01Name;
    this.llParam02Name = llParam02Name;
    this.llParam03Name = llParam03Name;
    this.llParam04Name = llParam04Name;
    this.llParam05Name = llParam05Name;
    this.llParam06Name = llParam06Name;
    this.llParam07Name = llParam07Name;
    this.llParam08Name = llParam08Name;
    this.llParam09Name = llParam09Name;
    this.llParam10Name = llParam10Name;
    this.llTitle = llTitle;
    this.modifyElementProgressbar = modifyElementProgressbar;
    this.scrollviewModifyElement = scrollviewModifyElement;
    this.textView1 = textView1;
    this.textViewEditParamName = textViewEditParamName;
    this.textViewTitleObject = textViewTitleObject;
    this.textViewTitleSublevel = textViewTitleSublevel;
    this.tvObjectDescription = tvObjectDescription;
    this.tvObjectName = tvObjectName;
    this.tvObjectParam01 = tvObjectParam01;
    this.tvObjectParam02 = tvObjectParam02;
    this.tvObjectParam03 = tvObjectParam03;
    this.tvObjectParam04 = tvObjectParam04;
    this.tvObjectParam05 = tvObjectParam05;
    this.tvObjectParam06 = tvObjectParam06;
    this.tvObjectParam07 = tvObjectParam07;
    this.tvObjectParam08 = tvObjectParam08;
    this.tvObjectParam09 = tvObjectParam09;
    this.tvObjectParam10 = tvObjectParam10;
  }

  /**
   * Narrows the View return type declared by ViewBinding to LinearLayout, which Java allows for
   * overriding methods. Callers get the concrete root type without a cast, and it is the same
   * instance as the rootView field.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form that passes a null parent and false. With no parent, LayoutInflater cannot
   * build LayoutParams for the layout's root element, so its layout_ attributes are not applied
   * until some caller adds the view to a container.
   */
  @NonNull
  public static ActivityAddModifyElementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. When attachToParent is true, the code
   * calls parent.addView directly with no null check, so a null parent throws a
   * NullPointerException before bind runs.
   */
  @NonNull
  public static ActivityAddModifyElementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with false, even when the caller asked to attach. A non-null parent still
    // lets LayoutInflater create LayoutParams of the parent's type for the root, and attaching is
    // then done by hand in the next step. This way the view is added once, and only when the flag
    // is true.
    View root = inflater.inflate(R.layout.activity_add_modify_element, parent, false);
    // Attachment happens before binding. If bind then throws because a view is missing, the
    // inflated root stays attached to the parent anyway, since nothing here removes it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any failure in bind, whether a missing child or a root that is not a LinearLayout,
    // propagates out of both inflate overloads unchanged, because neither catches it.
    return bind(root);
  }

  /**
   * Works on any view the caller supplies, not only on one produced by inflate. rootView must be a
   * LinearLayout, because of the cast at the constructor call, and must contain a descendant for
   * every ID below. Otherwise a NullPointerException or ClassCastException results, and no binding
   * is returned.
   */
  @NonNull
  public static ActivityAddModifyElementBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one ends the lookup and its ID is reported.
    int id;
    // The labeled block gives all lookups a single exit. Each break skips the return and lands on
    // the exception code after the block. Because id is reassigned just before each lookup, it
    // always holds the ID whose lookup returned null. For example, if only checkbox_param_03_name
    // is absent, id is set to that value, the lookup returns null, the block breaks, and the
    // message names that resource.
    missingId: {
      // The lookups run in this fixed order, and each one depends only on rootView, not on the one
      // before it. When several views are missing, only the first in this order is reported. After
      // fixing it, the next missing one will surface on the next run.
      id = R.id.checkbox_param_01_name;
      // findChildViewById is generic in its return type, so the cast to CheckBox happens at this
      // assignment. A view that has this ID but a different class causes a ClassCastException
      // here, not the NullPointerException path, and its ID is not reported.
      CheckBox checkboxParam01Name = ViewBindings.findChildViewById(rootView, id);
      if (checkboxParam01Name == null) {
        break missingId;
      }

      id = R.id.checkbox_param_02_name;
      CheckBox checkboxParam02Name = ViewBindings.findChildViewById(rootView, id);
      if (checkboxParam02Name == null) {
        break missingId;
      }

      id = R.id.checkbox_param_03_name;
      CheckBox checkboxParam03Name = ViewBindings.findChildViewById(rootView, id);
      if (checkboxParam03Name == null) {
        break missingId;
      }

      id = R.id.checkbox_param_04_name;
      CheckBox checkboxParam04Name = ViewBindings.findChildViewById(rootView, id);
      if (checkboxParam04Name == null) {
        break missingId;
      }

      id = R.id.checkbox_param_05_name;
      CheckBox checkboxParam05Name = ViewBindings.findChildViewById(rootView, id);
      if (checkboxParam05Name == null) {
        break missingId;
      }

      id = R.id.checkbox_param_06_name;
      CheckBox checkboxParam06Name = ViewBindings.findChildViewById(rootView, id);
      if (checkboxParam06Name == null) {
        break missingId;
      }

      id = R.id.checkbox_param_07_name;
      CheckBox checkboxParam07Name = ViewBindings.findChildViewById(rootView, id);
      if (checkboxParam07Name == null) {
        break missingId;
      }

      id = R.id.checkbox_param_08_name;
      CheckBox checkboxParam08Name = ViewBindings.findChildViewById(rootView, id);
      if (checkboxParam08Name == null) {
        break missingId;
      }

      id = R.id.checkbox_param_09_name;
      CheckBox checkboxParam09Name = ViewBindings.findChildViewById(rootView, id);
      if (checkboxParam09Name == null) {
        break missingId;
      }

      id = R.id.checkbox_param_10_name;
      CheckBox checkboxParam10Name = ViewBindings.findChildViewById(rootView, id);
      if (checkboxParam10Name == null) {
        break missingId;
      }

      // Lookups switch here from the CheckBox group to EditText fields. The IDs keep their own
      // mixed naming (editText_ versus edt_), so the field names follow them and are not uniform.
      id = R.id.editText_catalog_name;
      EditText editTextCatalogName = ViewBindings.findChildViewById(rootView, id);
      if (editTextCatalogName == null) {
        break missingId;
      }

      id = R.id.editText_sublevel_name;
      EditText editTextSublevelName = ViewBindings.findChildViewById(rootView, id);
      if (editTextSublevelName == null) {
        break missingId;
      }

      // The description lookup comes before the name lookup because the checks follow the order of
      // the ID names, not the order of the views on screen.
      id = R.id.edt_object_description;
      EditText edtObjectDescription = ViewBindings.findChildViewById(rootView, id);
      if (edtObjectDescription == null) {
        break missingId;
      }

      id = R.id.edt_object_name;
      EditText edtObjectName = ViewBindings.findChildViewById(rootView, id);
      if (edtObjectName == null) {
        break missingId;
      }

      // Ten consecutive EditText lookups, one per object parameter suffix 01 to 10. Removing any
      // of these views from the layout makes every bind fail at that suffix.
      id = R.id.edt_object_param_01;
      EditText edtObjectParam01 = ViewBindings.findChildViewById(rootView, id);
      if (edtObjectParam01 == null) {
        break missingId;
      }

      id = R.id.edt_object_param_02;
      EditText edtObjectParam02 = ViewBindings.findChildViewById(rootView, id);
      if (edtObjectParam02 == null) {
        break missingId;
      }

      id = R.id.edt_object_param_03;
      EditText edtObjectParam03 = ViewBindings.findChildViewById(rootView, id);
      if (edtObjectParam03 == null) {
        break missingId;
      }

      id = R.id.edt_object_param_04;
      EditText edtObjectParam04 = ViewBindings.findChildViewById(rootView, id);
      if (edtObjectParam04 == null) {
        break missingId;
      }

      id = R.id.edt_object_param_05;
      EditText edtObjectParam05 = ViewBindings.findChildViewById(rootView, id);
      if (edtObjectParam05 == null) {
        break missingId;
      }

      id = R.id.edt_object_param_06;
      EditText edtObjectParam06 = ViewBindings.findChildViewById(rootView, id);
      if (edtObjectParam06 == null) {
        break missingId;
      }

      id = R.id.edt_object_param_07;
      EditText edtObjectParam07 = ViewBindings.findChildViewById(rootView, id);
      if (edtObjectParam07 == null) {
        break missingId;
      }

      id = R.id.edt_object_param_08;
      EditText edtObjectParam08 = ViewBindings.findChildViewById(rootView, id);
      if (edtObjectParam08 == null) {
        break missingId;
      }

      id = R.id.edt_object_param_09;
      EditText edtObjectParam09 = ViewBindings.findChildViewById(rootView, id);
      if (edtObjectParam09 == null) {
        break missingId;
      }

      id = R.id.edt_object_param_10;
      EditText edtObjectParam10 = ViewBindings.findChildViewById(rootView, id);
      if (edtObjectParam10 == null) {
        break missingId;
      }

      // Parameter lookups run slot by slot, taking Name, Type and Unit for slot 01 before any view
      // of slot 02. A missing view in an early slot therefore hides problems in every later slot.
      id = R.id.edt_param_01_name;
      EditText edtParam01Name = ViewBindings.findChildViewById(rootView, id);
      if (edtParam01Name == null) {
        break missingId;
      }

      // This ID is read into a Button. A view with this ID that is not a Button, such as a plain
      // EditText, fails with a ClassCastException at this assignment, before the null check is
      // reached.
      id = R.id.edt_param_01_type;
      Button edtParam01Type = ViewBindings.findChildViewById(rootView, id);
      if (edtParam01Type == null) {
        break missingId;
      }

      id = R.id.edt_param_01_unit;
      EditText edtParam01Unit = ViewBindings.findChildViewById(rootView, id);
      if (edtParam01Unit == null) {
        break missingId;
      }

      id = R.id.edt_param_02_name;
      EditText edtParam02Name = ViewBindings.findChildViewById(rootView, id);
      if (edtParam02Name == null) {
        break missingId;
      }

      id = R.id.edt_param_02_type;
      Button edtParam02Type = ViewBindings.findChildViewById(rootView, id);
      if (edtParam02Type == null) {
        break missingId;
      }

      id = R.id.edt_param_02_unit;
      EditText edtParam02Unit = ViewBindings.findChildViewById(rootView, id);
      if (edtParam02Unit == null) {
        break missingId;
      }

      id = R.id.edt_param_03_name;
      EditText edtParam03Name = ViewBindings.findChildViewById(rootView, id);
      if (edtParam03Name == null) {
        break missingId;
      }

      id = R.id.edt_param_03_type;
      Button edtParam03Type = ViewBindings.findChildViewById(rootView, id);
      if (edtParam03Type == null) {
        break missingId;
      }

      id = R.id.edt_param_03_unit;
      EditText edtParam03Unit = ViewBindings.findChildViewById(rootView, id);
      if (edtParam03Unit == null) {
        break missingId;
      }

      id = R.id.edt_param_04_name;
      EditText edtParam04Name = ViewBindings.findChildViewById(rootView, id);
      if (edtParam04Name == null) {
        break missingId;
      }

      id = R.id.edt_param_04_type;
      Button edtParam04Type = ViewBindings.findChildViewById(rootView, id);
      if (edtParam04Type == null) {
        break missingId;
      }

      id = R.id.edt_param_04_unit;
      EditText edtParam04Unit = ViewBindings.findChildViewById(rootView, id);
      if (edtParam04Unit == null) {
        break missingId;
      }

      id = R.id.edt_param_05_name;
      EditText edtParam05Name = ViewBindings.findChildViewById(rootView, id);
      if (edtParam05Name == null) {
        break missingId;
      }

      id = R.id.edt_param_05_type;
      Button edtParam05Type = ViewBindings.findChildViewById(rootView, id);
      if (edtParam05Type == null) {
        break missingId;
      }

      id = R.id.edt_param_05_unit;
      EditText edtParam05Unit = ViewBindings.findChildViewById(rootView, id);
      if (edtParam05Unit == null) {
        break missingId;
      }

      id = R.id.edt_param_06_name;
      EditText edtParam06Name = ViewBindings.findChildViewById(rootView, id);
      if (edtParam06Name == null) {
        break missingId;
      }

      id = R.id.edt_param_06_type;
      Button edtParam06Type = ViewBindings.findChildViewById(rootView, id);
      if (edtParam06Type == null) {
        break missingId;
      }

      id = R.id.edt_param_06_unit;
      EditText edtParam06Unit = ViewBindings.findChildViewById(rootView, id);
      if (edtParam06Unit == null) {
        break missingId;
      }

      id = R.id.edt_param_07_name;
      EditText edtParam07Name = ViewBindings.findChildViewById(rootView, id);
      if (edtParam07Name == null) {
        break missingId;
      }

      id = R.id.edt_param_07_type;
      Button edtParam07Type = ViewBindings.findChildViewById(rootView, id);
      if (edtParam07Type == null) {
        break missingId;
      }

      id = R.id.edt_param_07_unit;
      EditText edtParam07Unit = ViewBindings.findChildViewById(rootView, id);
      if (edtParam07Unit == null) {
        break missingId;
      }

      id = R.id.edt_param_08_name;
      EditText edtParam08Name = ViewBindings.findChildViewById(rootView, id);
      if (edtParam08Name == null) {
        break missingId;
      }

      id = R.id.edt_param_08_type;
      Button edtParam08Type = ViewBindings.findChildViewById(rootView, id);
      if (edtParam08Type == null) {
        break missingId;
      }

      id = R.id.edt_param_08_unit;
      EditText edtParam08Unit = ViewBindings.findChildViewById(rootView, id);
      if (edtParam08Unit == null) {
        break missingId;
      }

      id = R.id.edt_param_09_name;
      EditText edtParam09Name = ViewBindings.findChildViewById(rootView, id);
      if (edtParam09Name == null) {
        break missingId;
      }

      id = R.id.edt_param_09_type;
      Button edtParam09Type = ViewBindings.findChildViewById(rootView, id);
      if (edtParam09Type == null) {
        break missingId;
      }

      id = R.id.edt_param_09_unit;
      EditText edtParam09Unit = ViewBindings.findChildViewById(rootView, id);
      if (edtParam09Unit == null) {
        break missingId;
      }

      id = R.id.edt_param_10_name;
      EditText edtParam10Name = ViewBindings.findChildViewById(rootView, id);
      if (edtParam10Name == null) {
        break missingId;
      }

      id = R.id.edt_param_10_type;
      Button edtParam10Type = ViewBindings.findChildViewById(rootView, id);
      if (edtParam10Type == null) {
        break missingId;
      }

      id = R.id.edt_param_10_unit;
      EditText edtParam10Unit = ViewBindings.findChildViewById(rootView, id);
      if (edtParam10Unit == null) {
        break missingId;
      }

      // These four IDs begin with edt_ but are read as TextView. Any TextView subclass found under
      // them, including EditText, is accepted here.
      id = R.id.edt_title_name;
      TextView edtTitleName = ViewBindings.findChildViewById(rootView, id);
      if (edtTitleName == null) {
        break missingId;
      }

      id = R.id.edt_title_type;
      TextView edtTitleType = ViewBindings.findChildViewById(rootView, id);
      if (edtTitleType == null) {
        break missingId;
      }

      id = R.id.edt_title_unit;
      TextView edtTitleUnit = ViewBindings.findChildViewById(rootView, id);
      if (edtTitleUnit == null) {
        break missingId;
      }

      id = R.id.edt_title_visibility;
      TextView edtTitleVisibility = ViewBindings.findChildViewById(rootView, id);
      if (edtTitleVisibility == null) {
        break missingId;
      }

      // Four ImageView lookups. The first uses the ID exactly as named, imageView5, with no
      // separator, unlike the three snake_case IDs that follow.
      id = R.id.imageView5;
      ImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.imageView_object_icon;
      ImageView imageViewObjectIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageViewObjectIcon == null) {
        break missingId;
      }

      id = R.id.imageView_selected_icon;
      ImageView imageViewSelectedIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageViewSelectedIcon == null) {
        break missingId;
      }

      id = R.id.imageView_sublevel_icon;
      ImageView imageViewSublevelIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageViewSublevelIcon == null) {
        break missingId;
      }

      // The container layouts are looked up after their child views, so the order of the checks
      // does not follow nesting. A missing container whose children are also gone is reported by
      // the first missing child instead.
      id = R.id.linearlayout_catalog;
      LinearLayout linearlayoutCatalog = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutCatalog == null) {
        break missingId;
      }

      id = R.id.linearlayout_object;
      LinearLayout linearlayoutObject = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutObject == null) {
        break missingId;
      }

      id = R.id.linearlayout_object_parameters;
      LinearLayout linearlayoutObjectParameters = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutObjectParameters == null) {
        break missingId;
      }

      id = R.id.linearlayout_progressbar;
      LinearLayout linearlayoutProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutProgressbar == null) {
        break missingId;
      }

      id = R.id.linearlayout_sublevel;
      LinearLayout linearlayoutSublevel = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutSublevel == null) {
        break missingId;
      }

      // The ll_ row layouts begin here, covering the description, the name and then ten object
      // parameter rows in suffix order.
      id = R.id.ll_object_description;
      LinearLayout llObjectDescription = ViewBindings.findChildViewById(rootView, id);
      if (llObjectDescription == null) {
        break missingId;
      }

      id = R.id.ll_object_name;
      LinearLayout llObjectName = ViewBindings.findChildViewById(rootView, id);
      if (llObjectName == null) {
        break missingId;
      }

      id = R.id.ll_object_param_01;
      LinearLayout llObjectParam01 = ViewBindings.findChildViewById(rootView, id);
      if (llObjectParam01 == null) {
        break missingId;
      }

      id = R.id.ll_object_param_02;
      LinearLayout llObjectParam02 = ViewBindings.findChildViewById(rootView, id);
      if (llObjectParam02 == null) {
        break missingId;
      }

      id = R.id.ll_object_param_03;
      LinearLayout llObjectParam03 = ViewBindings.findChildViewById(rootView, id);
      if (llObjectParam03 == null) {
        break missingId;
      }

      id = R.id.ll_object_param_04;
      LinearLayout llObjectParam04 = ViewBindings.findChildViewById(rootView, id);
      if (llObjectParam04 == null) {
        break missingId;
      }

      id = R.id.ll_object_param_05;
      LinearLayout llObjectParam05 = ViewBindings.findChildViewById(rootView, id);
      if (llObjectParam05 == null) {
        break missingId;
      }

      id = R.id.ll_object_param_06;
      LinearLayout llObjectParam06 = ViewBindings.findChildViewById(rootView, id);
      if (llObjectParam06 == null) {
        break missingId;
      }

      id = R.id.ll_object_param_07;
      LinearLayout llObjectParam07 = ViewBindings.findChildViewById(rootView, id);
      if (llObjectParam07 == null) {
        break missingId;
      }

      id = R.id.ll_object_param_08;
      LinearLayout llObjectParam08 = ViewBindings.findChildViewById(rootView, id);
      if (llObjectParam08 == null) {
        break missingId;
      }

      id = R.id.ll_object_param_09;
      LinearLayout llObjectParam09 = ViewBindings.findChildViewById(rootView, id);
      if (llObjectParam09 == null) {
        break missingId;
      }

      id = R.id.ll_object_param_10;
      LinearLayout llObjectParam10 = ViewBindings.findChildViewById(rootView, id);
      if (llObjectParam10 == null) {
        break missingId;
      }

      // Ten ll_param_NN_name rows. Each slot has one LinearLayout here, separate from its Name,
      // Type and Unit views looked up earlier.
      id = R.id.ll_param_01_name;
      LinearLayout llParam01Name = ViewBindings.findChildViewById(rootView, id);
      if (llParam01Name == null) {
        break missingId;
      }

      id = R.id.ll_param_02_name;
      LinearLayout llParam02Name = ViewBindings.findChildViewById(rootView, id);
      if (llParam02Name == null) {
        break missingId;
      }

      id = R.id.ll_param_03_name;
      LinearLayout llParam03Name = ViewBindings.findChildViewById(rootView, id);
      if (llParam03Name == null) {
        break missingId;
      }

      id = R.id.ll_param_04_name;
      LinearLayout llParam04Name = ViewBindings.findChildViewById(rootView, id);
      if (llParam04Name == null) {
        break missingId;
      }

      id = R.id.ll_param_05_name;
      LinearLayout llParam05Name = ViewBindings.findChildViewById(rootView, id);
      if (llParam05Name == null) {
        break missingId;
      }

      id = R.id.ll_param_06_name;
      LinearLayout llParam06Name = ViewBindings.findChildViewById(rootView, id);
      if (llParam06Name == null) {
        break missingId;
      }

      id = R.id.ll_param_07_name;
      LinearLayout llParam07Name = ViewBindings.findChildViewById(rootView, id);
      if (llParam07Name == null) {
        break missingId;
      }

      id = R.id.ll_param_08_name;
      LinearLayout llParam08Name = ViewBindings.findChildViewById(rootView, id);
      if (llParam08Name == null) {
        break missingId;
      }

      id = R.id.ll_param_09_name;
      LinearLayout llParam09Name = ViewBindings.findChildViewById(rootView, id);
      if (llParam09Name == null) {
        break missingId;
      }

      id = R.id.ll_param_10_name;
      LinearLayout llParam10Name = ViewBindings.findChildViewById(rootView, id);
      if (llParam10Name == null) {
        break missingId;
      }

      // The last LinearLayout lookup. Any view with this ID that is not a LinearLayout, or any
      // LinearLayout subclass, is handled by the cast rule described above.
      id = R.id.ll_title;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      // Read into a ProgressBar. Its ID name does not share the linearlayout_ prefix of the
      // container looked up earlier.
      id = R.id.modify_element_progressbar;
      ProgressBar modifyElementProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (modifyElementProgressbar == null) {
        break missingId;
      }

      // Because findChildViewById searches beneath rootView, the ScrollView has to be a descendant
      // of the root. A root that is itself this ScrollView would not be a LinearLayout and would
      // fail the cast anyway.
      id = R.id.scrollview_modify_element;
      ScrollView scrollviewModifyElement = ViewBindings.findChildViewById(rootView, id);
      if (scrollviewModifyElement == null) {
        break missingId;
      }

      // Generic ID name used as is. Renaming it in the layout means the ID referenced here changes
      // too, and the field name changes with it.
      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.textView_edit_param_name;
      TextView textViewEditParamName = ViewBindings.findChildViewById(rootView, id);
      if (textViewEditParamName == null) {
        break missingId;
      }

      id = R.id.textView_title_object;
      TextView textViewTitleObject = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitleObject == null) {
        break missingId;
      }

      id = R.id.textView_title_sublevel;
      TextView textViewTitleSublevel = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitleSublevel == null) {
        break missingId;
      }

      // The final block of TextView lookups: description, name and ten object parameter labels, in
      // suffix order.
      id = R.id.tv_object_description;
      TextView tvObjectDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvObjectDescription == null) {
        break missingId;
      }

      id = R.id.tv_object_name;
      TextView tvObjectName = ViewBindings.findChildViewById(rootView, id);
      if (tvObjectName == null) {
        break missingId;
      }

      id = R.id.tv_object_param_01;
      TextView tvObjectParam01 = ViewBindings.findChildViewById(rootView, id);
      if (tvObjectParam01 == null) {
        break missingId;
      }

      id = R.id.tv_object_param_02;
      TextView tvObjectParam02 = ViewBindings.findChildViewById(rootView, id);
      if (tvObjectParam02 == null) {
        break missingId;
      }

      id = R.id.tv_object_param_03;
      TextView tvObjectParam03 = ViewBindings.findChildViewById(rootView, id);
      if (tvObjectParam03 == null) {
        break missingId;
      }

      id = R.id.tv_object_param_04;
      TextView tvObjectParam04 = ViewBindings.findChildViewById(rootView, id);
      if (tvObjectParam04 == null) {
        break missingId;
      }

      id = R.id.tv_object_param_05;
      TextView tvObjectParam05 = ViewBindings.findChildViewById(rootView, id);
      if (tvObjectParam05 == null) {
        break missingId;
      }

      id = R.id.tv_object_param_06;
      TextView tvObjectParam06 = ViewBindings.findChildViewById(rootView, id);
      if (tvObjectParam06 == null) {
        break missingId;
      }

      id = R.id.tv_object_param_07;
      TextView tvObjectParam07 = ViewBindings.findChildViewById(rootView, id);
      if (tvObjectParam07 == null) {
        break missingId;
      }

      id = R.id.tv_object_param_08;
      TextView tvObjectParam08 = ViewBindings.findChildViewById(rootView, id);
      if (tvObjectParam08 == null) {
        break missingId;
      }

      id = R.id.tv_object_param_09;
      TextView tvObjectParam09 = ViewBindings.findChildViewById(rootView, id);
      if (tvObjectParam09 == null) {
        break missingId;
      }

      // The last lookup. Reaching the next statement means none of the lookups above returned
      // null, so the constructor receives only non-null views.
      id = R.id.tv_object_param_10;
      TextView tvObjectParam10 = ViewBindings.findChildViewById(rootView, id);
      if (tvObjectParam10 == null) {
        break missingId;
      }

      // The cast of rootView runs only after every lookup has succeeded. A root that is not a
      // LinearLayout but has all the children therefore throws ClassCastException here, after all
      // lookups have run. The arguments are listed in the constructor's parameter order, which
      // must be kept when views are added or removed.
      return new ActivityAddModifyElementBinding((LinearLayout) rootView, checkboxParam01Name,
          checkboxParam02Name, checkboxParam03Name, checkboxParam04Name, checkboxParam05Name,
          checkboxParam06Name, checkboxParam07Name, checkboxParam08Name, checkboxParam09Name,
          checkboxParam10Name, editTextCatalogName, editTextSublevelName, edtObjectDescription,
          edtObjectName, edtObjectParam01, edtObjectParam02, edtObjectParam03, edtObjectParam04,
          edtObjectParam05, edtObjectParam06, edtObjectParam07, edtObjectParam08, edtObjectParam09,
          edtObjectParam10, edtParam01Name, edtParam01Type, edtParam01Unit, edtParam02Name,
          edtParam02Type, edtParam02Unit, edtParam03Name, edtParam03Type, edtParam03Unit,
          edtParam04Name, edtParam04Type, edtParam04Unit, edtParam05Name, edtParam05Type,
          edtParam05Unit, edtParam06Name, edtParam06Type, edtParam06Unit, edtParam07Name,
          edtParam07Type, edtParam07Unit, edtParam08Name, edtParam08Type, edtParam08Unit,
          edtParam09Name, edtParam09Type, edtParam09Unit, edtParam10Name, edtParam10Type,
          edtParam10Unit, edtTitleName, edtTitleType, edtTitleUnit, edtTitleVisibility, imageView5,
          imageViewObjectIcon, imageViewSelectedIcon, imageViewSublevelIcon, linearlayoutCatalog,
          linearlayoutObject, linearlayoutObjectParameters, linearlayoutProgressbar,
          linearlayoutSublevel, llObjectDescription, llObjectName, llObjectParam01,
          llObjectParam02, llObjectParam03, llObjectParam04, llObjectParam05, llObjectParam06,
          llObjectParam07, llObjectParam08, llObjectParam09, llObjectParam10, llParam01Name,
          llParam02Name, llParam03Name, llParam04Name, llParam05Name, llParam06Name, llParam07Name,
          llParam08Name, llParam09Name, llParam10Name, llTitle, modifyElementProgressbar,
          scrollviewModifyElement, textView1, textViewEditParamName, textViewTitleObject,
          textViewTitleSublevel, tvObjectDescription, tvObjectName, tvObjectParam01,
          tvObjectParam02, tvObjectParam03, tvObjectParam04, tvObjectParam05, tvObjectParam06,
          tvObjectParam07, tvObjectParam08, tvObjectParam09, tvObjectParam10);
    }
    // Reached only through a break from the labeled block, with id holding the failed ID.
    // getResourceName returns the full "package:type/entry" form, so the message names the
    // resource, not just its raw integer value.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals the missing view as a NullPointerException whose message includes the resource name.
    // Neither inflate overload catches it, so it reaches whoever started the binding, and no
    // partially filled binding is ever created.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
