/*
 * Provides one form screen for creating or modifying a catalog, creating or modifying a sublevel,
 * and creating, modifying or duplicating an object, choosing what to show from an activity-type
 * string in the launching intent. onCreate reads the intent extras, sets the title, binds the
 * views and calls initView, which fills the fields from the intent values, from Session's shared
 * parameter arrays and, for existing objects, from ObjectBean; onResume then shows only the
 * section matching the type. Catalog forms also let the user pick an icon through
 * SelectIconActivity and edit ten parameter definitions whose names, units, display flags and
 * types are written back into Session's arrays. Validation, from the OK action or Enter in a name
 * field, hands every field to the ElementModifier singleton and registers this activity as its
 * observer, so onElementModifierDone sets RESULT_OK and closes the screen.
 */
package com.calmenia.mbc.gui;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.calmenia.mbc.R;
import com.calmenia.mbc.data.ObjectBean;
import com.calmenia.mbc.task.catalogRemover.CatalogRemover;
import com.calmenia.mbc.task.elementModifier.ElementModifier;
import com.calmenia.mbc.utils.Utils;

import java.io.File;
import java.util.ArrayList;

/**
 * Implements ElementModifier.Observable so the modifier task can report completion, and
 * View.OnClickListener so one onClick serves both the icon preview and all ten parameter type
 * buttons.
 */
public class AddModifyElementActivity extends AppCompatActivity implements ElementModifier.Observable, View.OnClickListener {
    /**
     * Holds one of CREATE_CATALOG, MODIFY_CATALOG, CREATE_SUBLEVEL, MODIFY_SUBLEVEL,
     * CREATE_OBJECT, MODIFY_OBJECT or DUPLICATE_OBJECT for the cases this screen handles; every
     * branch in initView, updateView and validateData compares against these exact strings.
     */
    private String sActivityType;
    private String sCatalogName;
    /**
     * Filename of the catalog's icon. For catalog forms, validateData overwrites it with the name
     * of the file at nCurrentCatalogIcon before passing it to ElementModifier.
     */
    private String sCatalogIconFilename;
    /**
     * Index into Session.iconFiles of the icon shown in imageView_selected_icon. It is set from
     * the picker result, from the filename match in initView or from saved state, and it is read
     * by updateView and validateData.
     */
    private int nCurrentCatalogIcon = 0;
    private String sSublevelName;
    private String sCatalogRef;
    private String sSublevelRef;

    /**
     * The sublevel and object image views show the catalog's existing icon;
     * imageView_selected_icon is the clickable catalog preview that opens the icon picker.
     */
    private ImageView 	imageView_sublevel_icon;
    private ImageView   imageView_object_icon;
    private ImageView   imageView_selected_icon;
    
    /**
     * The three section layouts are toggled by updateView so that only the one matching
     * sActivityType is visible.
     */
    private LinearLayout linearlayout_catalog;
    private LinearLayout linearlayout_sublevel;
    private LinearLayout linearlayout_object;
    /**
     * Replaces the scroll view while a CatalogRemover task is running.
     */
    private LinearLayout linearlayout_progressbar;
    private LinearLayout linearlayout_object_parameters;

    private ScrollView  scrollview_modify_element;

    /**
     * Reference of the object to modify or duplicate. It is passed to
     * ObjectBean.fetchFromObjectReference and to ElementModifier.
     */
    private String sObjectRef;

    /**
     * Kept from onCreateOptionsMenu so that updateMenuVisibility can swap OK and Cancel; it is
     * null until the menu exists.
     */
    private Menu myMenu;

    /**
     * Registered in a field initializer so that it exists before the activity starts, as the
     * Activity Result API requires. On RESULT_OK with data, the picker's index becomes the current
     * icon and the preview is decoded at 100 by 100. A cancelled or empty result keeps the
     * previous choice, and a missing extra gives index 0.
     */
    ActivityResultLauncher<Intent> selectIconLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                Intent finalReturnIntent = result.getData();
                if (finalReturnIntent != null && result.getResultCode() == RESULT_OK) {
                    nCurrentCatalogIcon = finalReturnIntent.getIntExtra("result_selecticonactivity_selected_icon_index", 0);
                    imageView_selected_icon.setImageBitmap(Utils.decodeSampledBitmapFromFile(Session.iconFiles[nCurrentCatalogIcon].getAbsolutePath(), 100, 100));
                }
            }
    );

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // On appelle la méthode de la super classe
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_add_modify_element);
        
        Intent intent = getIntent();
        // Every extra is keyed with the app's package prefix, so the launching activity must use
        // these same keys.
        sActivityType = intent.getStringExtra("com.calmenia.mbc.MESSAGE_MODIFY_OR_CREATE");
    	sCatalogRef = intent.getStringExtra("com.calmenia.mbc.MESSAGE_CATALOG_REF");
    	sCatalogName = intent.getStringExtra("com.calmenia.mbc.MESSAGE_CATALOG_NAME");
    	sCatalogIconFilename = intent.getStringExtra("com.calmenia.mbc.MESSAGE_CATALOG_ICON_FILENAME");
    	sSublevelRef = intent.getStringExtra("com.calmenia.mbc.MESSAGE_SUBLEVEL_REF");
    	sSublevelName = intent.getStringExtra("com.calmenia.mbc.MESSAGE_SUBLEVEL_NAME");
    	sObjectRef = intent.getStringExtra("com.calmenia.mbc.MESSAGE_OBJECT_REF");
    	
    	// Runs before initView, which reads Session's parameter name, unit, type and display
    	// arrays for this catalog.
    	Session.initArraysByString(sCatalogRef);
    	
        // The title depends only on the type; a type outside these seven leaves the default
        // activity title.
        switch (sActivityType) {
            case "MODIFY_CATALOG" -> setTitle(R.string.modify_existing_catalog);
            case "CREATE_CATALOG" -> setTitle(R.string.add_new_catalog);
            case "MODIFY_SUBLEVEL" -> setTitle(R.string.modify_existing_sublevel);
            case "CREATE_SUBLEVEL" -> setTitle(R.string.add_new_sublevel);
            case "MODIFY_OBJECT" -> setTitle(R.string.modify_existing_object);
            case "CREATE_OBJECT" -> setTitle(R.string.add_new_object);
            case "DUPLICATE_OBJECT" -> setTitle(R.string.duplicate_existing_object);
        }

        // Show the Up button in the action bar.
        ActionBar actionbar = getSupportActionBar();
        if (actionbar != null) {
            // DISPLAY_HOME_AS_UP shows the Up arrow, whose press reaches onSupportNavigateUp.
            actionbar.setDisplayOptions(
                    ActionBar.DISPLAY_SHOW_CUSTOM
                    | ActionBar.DISPLAY_SHOW_TITLE
                    | ActionBar.DISPLAY_HOME_AS_UP);
            // Small shadow under actionBar.
            actionbar.setElevation(2);
            
        }
        
        // The restored index drives the preview for CREATE_CATALOG. For MODIFY_CATALOG, initView
        // recomputes it from the icon filename, and a restored index is applied again after initView.
        nCurrentCatalogIcon = 0;
        if (savedInstanceState != null) {
        	nCurrentCatalogIcon = savedInstanceState.getInt("nCurrentCatalogIcon");
        }
    	
    	// All three sections come from one layout. initView and validateData touch views of every
    	// section whatever the type, so each of these lookups is needed in all modes.
    	scrollview_modify_element = findViewById(R.id.scrollview_modify_element);
    	
    	imageView_sublevel_icon = findViewById(R.id.imageView_sublevel_icon);
    	imageView_object_icon = findViewById(R.id.imageView_object_icon);
    	imageView_selected_icon = findViewById(R.id.imageView_selected_icon);

    	linearlayout_catalog = findViewById(R.id.linearlayout_catalog);
    	linearlayout_sublevel = findViewById(R.id.linearlayout_sublevel);
    	linearlayout_object = findViewById(R.id.linearlayout_object);
    	linearlayout_progressbar = findViewById(R.id.linearlayout_progressbar);
    	linearlayout_object_parameters = findViewById(R.id.linearlayout_object_parameters);
    	
    	// The icon preview shares onClick with the parameter type buttons; initView wires those
    	// buttons only when parameter editing is enabled.
    	imageView_selected_icon.setOnClickListener(this);
    	
    	initView();
    	// A restored selection takes precedence over the index found from the icon filename.
    	if (savedInstanceState != null) {
    		nCurrentCatalogIcon = savedInstanceState.getInt("nCurrentCatalogIcon");
    	}
    }
    
    
    private void initView() {
        // While a catalog removal is running, the form is hidden behind the progress layout and
        // none of the fields or key listeners below are set up.
        if (CatalogRemover.getInstance().isInProgress()) {
        	scrollview_modify_element.setVisibility(View.GONE);
        	linearlayout_progressbar.setVisibility(View.VISIBLE);
        }
        else {
        	scrollview_modify_element.setVisibility(View.VISIBLE);
        	linearlayout_progressbar.setVisibility(View.GONE);

        	if (sActivityType.equals("MODIFY_CATALOG") ||
                    sActivityType.equals("CREATE_CATALOG")) {
                // Parameter definitions are editable only when the has_edit_param_names string
                // resource is exactly "yes". Otherwise the block is made invisible but still takes
                // its space in the layout.
                if (getString(R.string.has_edit_param_names).equals("yes")) {
                    linearlayout_object_parameters.setVisibility(View.VISIBLE);
                    // Init param[0..9]
                    initParam(0, R.id.checkbox_param_01_name, R.id.edt_param_01_name, R.id.edt_param_01_unit, R.id.edt_param_01_type);
                    initParam(1, R.id.checkbox_param_02_name, R.id.edt_param_02_name, R.id.edt_param_02_unit, R.id.edt_param_02_type);
                    initParam(2, R.id.checkbox_param_03_name, R.id.edt_param_03_name, R.id.edt_param_03_unit, R.id.edt_param_03_type);
                    initParam(3, R.id.checkbox_param_04_name, R.id.edt_param_04_name, R.id.edt_param_04_unit, R.id.edt_param_04_type);
                    initParam(4, R.id.checkbox_param_05_name, R.id.edt_param_05_name, R.id.edt_param_05_unit, R.id.edt_param_05_type);
                    initParam(5, R.id.checkbox_param_06_name, R.id.edt_param_06_name, R.id.edt_param_06_unit, R.id.edt_param_06_type);
                    initParam(6, R.id.checkbox_param_07_name, R.id.edt_param_07_name, R.id.edt_param_07_unit, R.id.edt_param_07_type);
                    initParam(7, R.id.checkbox_param_08_name, R.id.edt_param_08_name, R.id.edt_param_08_unit, R.id.edt_param_08_type);
                    initParam(8, R.id.checkbox_param_09_name, R.id.edt_param_09_name, R.id.edt_param_09_unit, R.id.edt_param_09_type);
                    initParam(9, R.id.checkbox_param_10_name, R.id.edt_param_10_name, R.id.edt_param_10_unit, R.id.edt_param_10_type);
                    // Set Listener for buttons
                    findViewById(R.id.edt_param_01_type).setOnClickListener(this);
                    findViewById(R.id.edt_param_02_type).setOnClickListener(this);
                    findViewById(R.id.edt_param_03_type).setOnClickListener(this);
                    findViewById(R.id.edt_param_04_type).setOnClickListener(this);
                    findViewById(R.id.edt_param_05_type).setOnClickListener(this);
                    findViewById(R.id.edt_param_06_type).setOnClickListener(this);
                    findViewById(R.id.edt_param_07_type).setOnClickListener(this);
                    findViewById(R.id.edt_param_08_type).setOnClickListener(this);
                    findViewById(R.id.edt_param_09_type).setOnClickListener(this);
                    findViewById(R.id.edt_param_10_type).setOnClickListener(this);
                } else {
                    linearlayout_object_parameters.setVisibility(View.INVISIBLE);
                }

                // Initialize the list of icons if needed.
                if (Session.iconFiles == null) {
                    // Session.iconFiles must be non-null before the index check below and before
                    // the filename search in the MODIFY_CATALOG branch.
                    Session.initCatalogIconList();
                }

                // Make sure the current icon index is within the list of icons.
                if (Session.iconFiles.length > nCurrentCatalogIcon) {
                    // A null entry leaves the preview as it was.
                    if (Session.iconFiles[nCurrentCatalogIcon] != null) {
                        imageView_selected_icon.setImageBitmap(Utils.decodeSampledBitmapFromFile(Session.iconFiles[nCurrentCatalogIcon].getAbsolutePath(), 100, 100));
                    }
                }
            }
        		
    		// For an existing catalog, the name is filled in and fully selected so that typing
    		// replaces it.
    		if (sActivityType.equals("MODIFY_CATALOG")) {
    			EditText editText_catalog_name = findViewById(R.id.editText_catalog_name);
    			editText_catalog_name.setText(sCatalogName);
    			editText_catalog_name.setSelection(0,sCatalogName.length());
    			// Iterate through the folder content (with files inside), to find the current icon, in order to propose it as default icon.
    			nCurrentCatalogIcon = 0;
    			// Counts up until a file name equals sCatalogIconFilename. With files a.png,
    			// b.png, c.png and filename b.png, the loop stops at 1; with no match it ends at
    			// 3, which the check below resets to 0, the first icon.
    			for (File fileFound : Session.iconFiles) {
    				if (fileFound.getName().equals(sCatalogIconFilename)) {
    					break;
    				}
    				nCurrentCatalogIcon++;
    			}
    			// Make sure we do not exceed array size
    			if (nCurrentCatalogIcon>=Session.iconFiles.length) {
    				nCurrentCatalogIcon = 0;
    			}
                // Replaces any preview drawn from a restored index above. onCreate restores the
                // saved index after initView, and updateView redraws the preview from it in
                // onResume.
                imageView_selected_icon.setImageBitmap(Utils.decodeSampledBitmapFromFile(Session.iconFiles[nCurrentCatalogIcon].getAbsolutePath(), 100, 100));
    		}
    		// Sublevel and object sections show the existing catalog icon from the catalog icons
    		// folder under the current picture folder, but only if that file exists; otherwise the
    		// image view is left as it was.
    		if (sActivityType.equals("CREATE_SUBLEVEL"))  {
    			TextView textView_title_sublevel = findViewById(R.id.textView_title_sublevel);
    			// The section title names the parent catalog through a format string.
    			textView_title_sublevel.setText(getString(R.string.create_new_sublevel_in_catalog, sCatalogName));
    			File iconFile = new File(Session.getCurrentPictureFolder() + "/" + getString(R.string.folder_catalog_icons), sCatalogIconFilename);
    			if (iconFile.exists()) {
                    imageView_sublevel_icon.setImageBitmap(Utils.decodeSampledBitmapFromFile(iconFile.getPath(), 100, 100));
    			}
    		}
    		if (sActivityType.equals("MODIFY_SUBLEVEL")) {
    			EditText editText_sublevel_name = findViewById(R.id.editText_sublevel_name);
    			editText_sublevel_name.setText(sSublevelName);
    			editText_sublevel_name.setSelection(0,sSublevelName.length());
    			TextView textView_title_sublevel = findViewById(R.id.textView_title_sublevel);
    			textView_title_sublevel.setText(getString(R.string.modify_sublevel_in_catalog, sSublevelName, sCatalogName));
    			File iconFile = new File(Session.getCurrentPictureFolder() + "/" + getString(R.string.folder_catalog_icons), sCatalogIconFilename);
    			if (iconFile.exists()) {
                    imageView_sublevel_icon.setImageBitmap(Utils.decodeSampledBitmapFromFile(iconFile.getPath(), 100, 100));
    			}
    		}
    		// A new object starts with an empty name, description and parameter values.
    		if (sActivityType.equals("CREATE_OBJECT")) {
                initObjectParams(null);
    			TextView textView_title_object = findViewById(R.id.textView_title_object);
    	    	textView_title_object.setText(getString(R.string.create_new_object_in_sublevel_catalog, sCatalogName, sSublevelName));
    			File iconFile = new File(Session.getCurrentPictureFolder() + "/" + getString(R.string.folder_catalog_icons), sCatalogIconFilename);
    			if (iconFile.exists()) {
                    imageView_object_icon.setImageBitmap(Utils.decodeSampledBitmapFromFile(iconFile.getPath(), 100, 100));
    			}
    		}
    		// Both modes prefill from the first object fetched by reference. They differ only in
    		// the title wording here and in the type string that validateData passes to
    		// ElementModifier.
    		if (sActivityType.equals("MODIFY_OBJECT") || sActivityType.equals("DUPLICATE_OBJECT")) {
    			// Fetch object from object reference.
    			ArrayList<ObjectBean> arrayList_fetched_object = ObjectBean.fetchFromObjectReference(sObjectRef);
    			TextView textView_title_object = findViewById(R.id.textView_title_object);
    			
    			// Display object name if the list is not empty.
    			if (arrayList_fetched_object.size()!=0) {
                    initObjectParams(arrayList_fetched_object.get(0));
                    
        			if (sActivityType.equals("MODIFY_OBJECT")) {
        				textView_title_object.setText(getString(R.string.modify_object_in_sublevel_catalog, arrayList_fetched_object.get(0).name, sCatalogName, sSublevelName));
        			}
        			else if (sActivityType.equals("DUPLICATE_OBJECT")) {
        				textView_title_object.setText(getString(R.string.duplicate_object_in_sublevel_catalog, arrayList_fetched_object.get(0).name, sCatalogName, sSublevelName));
        			}
    			}
    			else {
                    // When no object is found, the fields are laid out empty and the title line is
                    // removed rather than shown without a name.
                    initObjectParams(null);
        			textView_title_object.setVisibility(View.GONE);
    			}
    			
    			File iconFile = new File(Session.getCurrentPictureFolder() + "/" + getString(R.string.folder_catalog_icons), sCatalogIconFilename);
    			if (iconFile.exists()) {
                    imageView_object_icon.setImageBitmap(Utils.decodeSampledBitmapFromFile(iconFile.getPath(), 100, 100));
    			}
    		}
        	
        	// Pressing Enter in either name field validates like the OK action. Acting on the key
        	// release means one press triggers it once, and returning true consumes the key. The
        	// listeners are set whatever the type, even on fields in hidden sections.
        	findViewById(R.id.editText_catalog_name).setOnKeyListener((v, keyCode, event) -> {
		        if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_UP)) {
		        	validateData();
		        	return true;
		        }
		        return false;
        	});
        	
        	findViewById(R.id.editText_sublevel_name).setOnKeyListener((v, keyCode, event) -> {
				if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_UP)) {
					validateData();
					return true;
				}
				return false;
			});
        }
    }
    
    
    /**
     * Fills one parameter-definition row from Session's arrays at index nIDParam, which runs from
     * 0 to 9. Example: name "Weight", unit "kg", display true and type "NUMBER" give a checked box
     * and the number label. An empty name forces the box unchecked whatever the stored flag says.
     */
    private void initParam(int nIDParam, int nIDCheckbox, int nIDName, int nIDUnit, int nIDType) {
		// Init name and unit fields.
		((EditText)findViewById(nIDName)).setText(Session.arrays_param[nIDParam]);
		((EditText)findViewById(nIDUnit)).setText(Session.arrays_unit_param[nIDParam]);
		((CheckBox)findViewById(nIDCheckbox)).setChecked(Session.arrays_boolean_display_param_in_object_list[nIDParam]);
		
		// Uncheck the "display in object list" checkbox if the parameter has no name.
		if (Session.arrays_param[nIDParam].length() == 0) {
			((CheckBox)findViewById(nIDCheckbox)).setChecked(false);
		}
		
		// NUMBER shows the number label. PRICE shows the price label and disables the button, so
		// switchText can never change it. Any other value, including an empty one, shows the text
		// label.
		switch(Session.arrays_type_param[nIDParam]) {
			case "NUMBER" -> ((Button) findViewById(nIDType)).setText(R.string.type_number);
			case "PRICE" -> {
				((Button) findViewById(nIDType)).setText(R.string.type_price);
				findViewById(nIDType).setEnabled(false);
			}
			default -> ((Button) findViewById(nIDType)).setText(R.string.type_text);
		}
    }
    
    
    /**
     * Fills the name, description and ten parameter rows, taking values from object, or blank
     * strings when it is null. Each parameter row uses the definition at the same Session index,
     * so a row whose parameter has no name is hidden whatever value the object holds.
     */
    private void initObjectParams(ObjectBean object) {

    	String text_object_name = "";
    	String text_object_description = "";
    	String text_object_param_01 = "";
    	String text_object_param_02 = "";
    	String text_object_param_03 = "";
    	String text_object_param_04 = "";
    	String text_object_param_05 = "";
    	String text_object_param_06 = "";
    	String text_object_param_07 = "";
    	String text_object_param_08 = "";
    	String text_object_param_09 = "";
    	String text_object_param_10 = "";
    	
    	if (object != null) {
	    	text_object_name = object.name;
	    	text_object_description = object.description;
	    	text_object_param_01 = object.param_01;
	    	text_object_param_02 = object.param_02;
	    	text_object_param_03 = object.param_03;
	    	text_object_param_04 = object.param_04;
	    	text_object_param_05 = object.param_05;
	    	text_object_param_06 = object.param_06;
	    	text_object_param_07 = object.param_07;
	    	text_object_param_08 = object.param_08;
	    	text_object_param_09 = object.param_09;
	    	text_object_param_10 = object.param_10;
    	}
    	
    	// Init name field.
        initObjectParam(getResources().getString(R.string.name),
        		"",
				"",
        		text_object_name, (TextView) findViewById(R.id.tv_object_name),
                (EditText) findViewById(R.id.edt_object_name),
                (LinearLayout) findViewById(R.id.ll_object_name));
        // Init description field.
        initObjectParam(getResources().getString(R.string.description),
        		"",
				"",
        		text_object_description, (TextView) findViewById(R.id.tv_object_description),
                (EditText) findViewById(R.id.edt_object_description),
                (LinearLayout) findViewById(R.id.ll_object_description));
    
    	// Duplicate object: we select the whole name
        if (sActivityType.equals("DUPLICATE_OBJECT")) {
			((EditText) findViewById(R.id.edt_object_name))
					.setSelection(0, text_object_name.length());
		}
        
        
		// Modify object: we select the whole name
        if (sActivityType.equals("MODIFY_OBJECT")) {
			((EditText) findViewById(R.id.edt_object_name))
					.setSelection(0, text_object_name.length());
		}
        
        // Init param fields.
        initObjectParam(Session.arrays_param[0], Session.arrays_unit_param[0], Session.arrays_type_param[0], text_object_param_01, (TextView) findViewById(R.id.tv_object_param_01),
                (EditText) findViewById(R.id.edt_object_param_01),
                (LinearLayout) findViewById(R.id.ll_object_param_01));
        
        initObjectParam(Session.arrays_param[1], Session.arrays_unit_param[1], Session.arrays_type_param[1], text_object_param_02, (TextView) findViewById(R.id.tv_object_param_02),
                (EditText) findViewById(R.id.edt_object_param_02),
                (LinearLayout) findViewById(R.id.ll_object_param_02));
        
        initObjectParam(Session.arrays_param[2], Session.arrays_unit_param[2], Session.arrays_type_param[2], text_object_param_03, (TextView) findViewById(R.id.tv_object_param_03),
                (EditText) findViewById(R.id.edt_object_param_03),
                (LinearLayout) findViewById(R.id.ll_object_param_03));
        
        initObjectParam(Session.arrays_param[3], Session.arrays_unit_param[3], Session.arrays_type_param[3], text_object_param_04, (TextView) findViewById(R.id.tv_object_param_04),
                (EditText) findViewById(R.id.edt_object_param_04),
                (LinearLayout) findViewById(R.id.ll_object_param_04));
        
        initObjectParam(Session.arrays_param[4], Session.arrays_unit_param[4], Session.arrays_type_param[4], text_object_param_05, (TextView) findViewById(R.id.tv_object_param_05),
                (EditText) findViewById(R.id.edt_object_param_05),
                (LinearLayout) findViewById(R.id.ll_object_param_05));
        
        initObjectParam(Session.arrays_param[5], Session.arrays_unit_param[5], Session.arrays_type_param[5], text_object_param_06, (TextView) findViewById(R.id.tv_object_param_06),
                (EditText) findViewById(R.id.edt_object_param_06),
                (LinearLayout) findViewById(R.id.ll_object_param_06));
        
        initObjectParam(Session.arrays_param[6], Session.arrays_unit_param[6], Session.arrays_type_param[6], text_object_param_07, (TextView) findViewById(R.id.tv_object_param_07),
                (EditText) findViewById(R.id.edt_object_param_07),
                (LinearLayout) findViewById(R.id.ll_object_param_07));
        
        initObjectParam(Session.arrays_param[7], Session.arrays_unit_param[7], Session.arrays_type_param[7], text_object_param_08, (TextView) findViewById(R.id.tv_object_param_08),
                (EditText) findViewById(R.id.edt_object_param_08),
                (LinearLayout) findViewById(R.id.ll_object_param_08));
        
        initObjectParam(Session.arrays_param[8], Session.arrays_unit_param[8], Session.arrays_type_param[8], text_object_param_09, (TextView) findViewById(R.id.tv_object_param_09),
                (EditText) findViewById(R.id.edt_object_param_09),
                (LinearLayout) findViewById(R.id.ll_object_param_09));
        
        initObjectParam(Session.arrays_param[9], Session.arrays_unit_param[9], Session.arrays_type_param[9], text_object_param_10, (TextView) findViewById(R.id.tv_object_param_10),
                (EditText) findViewById(R.id.edt_object_param_10),
                (LinearLayout) findViewById(R.id.ll_object_param_10));

        // Typed parameters use a decimal number keyboard.
        if (Session.arrays_type_param[0].length()>0) {
			// saveInArrays stores the text type as an empty string, so a non-empty type here means
			// a numeric or price parameter and gets the decimal keyboard.
			EditText tmp = ((EditText) findViewById(R.id.edt_object_param_01));
			tmp.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		}
		if (Session.arrays_type_param[1].length()>0) {
			EditText tmp = ((EditText) findViewById(R.id.edt_object_param_02));
			tmp.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		}
		if (Session.arrays_type_param[2].length()>0) {
			EditText tmp = ((EditText) findViewById(R.id.edt_object_param_03));
			tmp.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		}
		if (Session.arrays_type_param[3].length()>0) {
			EditText tmp = ((EditText) findViewById(R.id.edt_object_param_04));
			tmp.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		}
		if (Session.arrays_type_param[4].length()>0) {
			EditText tmp = ((EditText) findViewById(R.id.edt_object_param_05));
			tmp.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		}
		if (Session.arrays_type_param[5].length()>0) {
			EditText tmp = ((EditText) findViewById(R.id.edt_object_param_06));
			tmp.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		}
		if (Session.arrays_type_param[6].length()>0) {
			EditText tmp = ((EditText) findViewById(R.id.edt_object_param_07));
			tmp.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		}
		if (Session.arrays_type_param[7].length()>0) {
			EditText tmp = ((EditText) findViewById(R.id.edt_object_param_08));
			tmp.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		}
		if (Session.arrays_type_param[8].length()>0) {
			EditText tmp = ((EditText) findViewById(R.id.edt_object_param_09));
			tmp.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		}
		if (Session.arrays_type_param[9].length()>0) {
			EditText tmp = ((EditText) findViewById(R.id.edt_object_param_10));
			tmp.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		}
    }
    
    
    /**
     * Sets up one labelled input row. With a name, the label is the name plus the unit in
     * parentheses, prefixed by the price label for PRICE: name "Total" and unit "kg" give "Total
     * (kg)". The name also becomes the hint and the value is filled in. PRICE and NUMBER rows
     * become single-line; others keep their layout setting. Name and description pass an empty
     * unit and type, so they show only the label. An empty name hides the whole row and leaves its
     * text untouched.
     */
    private void initObjectParam(String name,
                                 String unit,
                                 String type,
								 String text_of_param,
                                 TextView textView,
                                 EditText editText,
                                 LinearLayout linearLayout) {

		if (name.length() > 0) {
			String sUnit = "";
	        if (unit.length()>0) {
	        	sUnit = " ("+unit+")";
	        }
            textView.setText((type.equals("PRICE")) ? getString(R.string.type_price) + " " + name + sUnit : name + sUnit);
			editText.setHint(name);
			editText.setText(text_of_param);
			
			if (type.equals("PRICE")) {
				editText.setSingleLine(true);
			}
			else {
				if (type.equals("NUMBER")) {
					editText.setSingleLine(true);
				}
			}
		} 
		else {
			// Name is empty hence the view is not visible
			linearLayout.setVisibility(View.GONE);
		}
	}


	@Override
	public void onClick(View view) {
		// Dispatches by view id: each of the ten type buttons toggles its own label, and the icon
		// preview opens the picker; any other id is ignored.
		int viewId = view.getId();
	
		if (viewId == R.id.edt_param_01_type) {
			switchText(R.id.edt_param_01_type);
		}
		else if (viewId == R.id.edt_param_02_type) {
			switchText(R.id.edt_param_02_type);
		}
		else if (viewId == R.id.edt_param_03_type) {
			switchText(R.id.edt_param_03_type);
		}
		else if (viewId == R.id.edt_param_04_type) {
			switchText(R.id.edt_param_04_type);
		}
		else if (viewId == R.id.edt_param_05_type) {
			switchText(R.id.edt_param_05_type);
		}
		else if (viewId == R.id.edt_param_06_type) {
			switchText(R.id.edt_param_06_type);
		}
		else if (viewId == R.id.edt_param_07_type) {
			switchText(R.id.edt_param_07_type);
		}
		else if (viewId == R.id.edt_param_08_type) {
			switchText(R.id.edt_param_08_type);
		}
		else if (viewId == R.id.edt_param_09_type) {
			switchText(R.id.edt_param_09_type);
		}
		else if (viewId == R.id.edt_param_10_type) {
			switchText(R.id.edt_param_10_type);
		}
		else if (viewId == R.id.imageView_selected_icon) {
			// Start activity for icon selection.
            displaySelectIcons();
		}
	}

	/**
	 * The picker's answer arrives in the selectIconLauncher callback, not here.
	 */
	private void displaySelectIcons() {
		Intent selectIconIntent = new Intent(this, SelectIconActivity.class);

		// Finally start activity.
		selectIconLauncher.launch(selectIconIntent);
	}

	
	/**
	 * Toggles a type button by comparing its shown text: the number label becomes text, and any
	 * other label becomes number. saveInArrays later turns the label back into a stored type.
	 */
	private void switchText(int nButtonResourceId) {
		Button button = findViewById(nButtonResourceId);
		if (button.getText().equals(getString(R.string.type_number))) {
			button.setText(R.string.type_text);
		}
		else {
			button.setText(R.string.type_number);
		}
	}
	
	
	/**
	 * Up closes the screen without setting a result.
	 */
	@Override
	public boolean onSupportNavigateUp() {
        finish();
	    return true;
	}
	

	@Override
	protected void onResume() {
		// Visibility is applied on every resume, including after returning from the icon picker,
		// before the framework's own onResume runs.
		updateView();
		super.onResume();
	}

	
	/**
	 * Shows exactly one of the three sections for the known types; any other type changes nothing.
	 * For catalog types, the preview is redrawn from nCurrentCatalogIcon, which by now holds any
	 * restored or picked index.
	 */
	private void updateView() {
        switch (sActivityType) {
            case "CREATE_SUBLEVEL", "MODIFY_SUBLEVEL" -> {
                linearlayout_catalog.setVisibility(View.GONE);
                linearlayout_sublevel.setVisibility(View.VISIBLE);
                linearlayout_object.setVisibility(View.GONE);
            }
            case "CREATE_OBJECT", "MODIFY_OBJECT", "DUPLICATE_OBJECT" -> {
                linearlayout_catalog.setVisibility(View.GONE);
                linearlayout_sublevel.setVisibility(View.GONE);
                linearlayout_object.setVisibility(View.VISIBLE);
            }
            case "MODIFY_CATALOG", "CREATE_CATALOG" -> {
                linearlayout_catalog.setVisibility(View.VISIBLE);
                linearlayout_sublevel.setVisibility(View.GONE);
                linearlayout_object.setVisibility(View.GONE);
                if (Session.iconFiles != null) {
                    imageView_selected_icon.setImageBitmap(Utils.decodeSampledBitmapFromFile(Session.iconFiles[nCurrentCatalogIcon].getAbsolutePath(), 100, 100));
                }
            }
        }
	}
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    // Inflate the action bar items.
		MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.add_modify_element_actions, menu);
	    
	    myMenu = menu; 

	    // Make sure ok/cancel actions in the toolbar are updated according to modifier status    
        updateMenuVisibility();
	    
	    return super.onCreateOptionsMenu(menu);
	}

    
    /**
     * Does nothing until onCreateOptionsMenu has stored the menu. After that, OK is shown and
     * Cancel hidden, reversed while ElementModifier is running, so the bar offers Cancel only
     * while a task runs.
     */
    public void updateMenuVisibility() {
	    // Verify that the menu has been created.
        if (myMenu != null) {
		    MenuItem cancel = myMenu.findItem(R.id.menu_cancel_id);
		    MenuItem ok = myMenu.findItem(R.id.menu_ok_id);
		    // By default we show OK and hide Cancel.
		    cancel.setVisible(false);
		    ok.setVisible(true);
		    if (ElementModifier.getInstance().isInProgress()) {
			    // In this case, we show Cancel and hide the OK.
		    	cancel.setVisible(true);
		    	ok.setVisible(false);
		    }
        }
    }
	
  
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem pInfoMenuItem) {
        // This is the action button id.
		int id = pInfoMenuItem.getItemId();
		
		// OK is disabled after the first press and nothing in this class enables it again; the
		// completion callback finishes the activity.
		if (id == R.id.menu_ok_id) {
            // Disable the action menu button to avoid multiple starts of the modification task.
            pInfoMenuItem.setEnabled(false);

            validateData();
	         
	        return true;
	    }
	     
	    // Cancel stops a running modifier task before closing. No result is set, so the caller
	    // receives the default cancelled result.
	    if (id == R.id.menu_cancel_id) {
			if (ElementModifier.getInstance().isInProgress()) { 
				ElementModifier.getInstance().cancelTask();
			}	
			finish();
			return true;
	    }
	     
	    return super.onOptionsItemSelected(pInfoMenuItem);
   }
   
   
    /**
     * Reads every field, trimmed, from all three sections, since hidden views still hold their
     * text, and passes them all to the task together with the intent values. A call while a task
     * is in progress does nothing, which also absorbs repeated OK or Enter presses.
     */
    private void validateData() {
        // Start the element modifier task only if it is not already in progress !
    	if (!ElementModifier.getInstance().isInProgress()) {
            // Get selected icon filename.
    		if (sActivityType.equals("MODIFY_CATALOG") || sActivityType.equals("CREATE_CATALOG")) {
    			// Get the icon name from the currently selected icon index.
    			sCatalogIconFilename = Session.iconFiles[nCurrentCatalogIcon].getName();
        	}
         	
        	// Get the values entered by the user.
    		String catalogName = ((EditText)findViewById(R.id.editText_catalog_name)).getText().toString().trim();
    		String sublevelName = ((EditText)findViewById(R.id.editText_sublevel_name)).getText().toString().trim();
    		String objectName = ((EditText)findViewById(R.id.edt_object_name)).getText().toString().trim();
    		String objectDescription = ((EditText)findViewById(R.id.edt_object_description)).getText().toString().trim();
			String param01 = ((EditText)findViewById(R.id.edt_object_param_01)).getText().toString().trim();
			String param02 = ((EditText)findViewById(R.id.edt_object_param_02)).getText().toString().trim();
			String param03 = ((EditText)findViewById(R.id.edt_object_param_03)).getText().toString().trim();
			String param04 = ((EditText)findViewById(R.id.edt_object_param_04)).getText().toString().trim();
			String param05 = ((EditText)findViewById(R.id.edt_object_param_05)).getText().toString().trim();
			String param06 = ((EditText)findViewById(R.id.edt_object_param_06)).getText().toString().trim();
			String param07 = ((EditText)findViewById(R.id.edt_object_param_07)).getText().toString().trim();
			String param08 = ((EditText)findViewById(R.id.edt_object_param_08)).getText().toString().trim();
			String param09 = ((EditText)findViewById(R.id.edt_object_param_09)).getText().toString().trim();
			String param10 = ((EditText)findViewById(R.id.edt_object_param_10)).getText().toString().trim();
			
			// If activity type is modify/create catalog, then process those values.
			if ((getString(R.string.has_edit_param_names).equals("yes")) && (sActivityType.equals("MODIFY_CATALOG") || sActivityType.equals("CREATE_CATALOG"))) {
				// For catalog forms with editable parameters, the ten definition rows are written
				// into Session's arrays and the PRICE entries are compacted, all before startTask
				// is called.
				saveInArrays(0, R.id.checkbox_param_01_name, R.id.edt_param_01_name, R.id.edt_param_01_unit, R.id.edt_param_01_type);
				saveInArrays(1, R.id.checkbox_param_02_name, R.id.edt_param_02_name, R.id.edt_param_02_unit, R.id.edt_param_02_type);
				saveInArrays(2, R.id.checkbox_param_03_name, R.id.edt_param_03_name, R.id.edt_param_03_unit, R.id.edt_param_03_type);
				saveInArrays(3, R.id.checkbox_param_04_name, R.id.edt_param_04_name, R.id.edt_param_04_unit, R.id.edt_param_04_type);
				saveInArrays(4, R.id.checkbox_param_05_name, R.id.edt_param_05_name, R.id.edt_param_05_unit, R.id.edt_param_05_type);
				saveInArrays(5, R.id.checkbox_param_06_name, R.id.edt_param_06_name, R.id.edt_param_06_unit, R.id.edt_param_06_type);
				saveInArrays(6, R.id.checkbox_param_07_name, R.id.edt_param_07_name, R.id.edt_param_07_unit, R.id.edt_param_07_type);
				saveInArrays(7, R.id.checkbox_param_08_name, R.id.edt_param_08_name, R.id.edt_param_08_unit, R.id.edt_param_08_type);
				saveInArrays(8, R.id.checkbox_param_09_name, R.id.edt_param_09_name, R.id.edt_param_09_unit, R.id.edt_param_09_type);
				saveInArrays(9, R.id.checkbox_param_10_name, R.id.edt_param_10_name, R.id.edt_param_10_unit, R.id.edt_param_10_type);
				
				reorderPrices();
			}
    		
        	// The observer is set right after starting the task; its onElementModifierDone
        	// callback closes this screen.
        	ElementModifier.getInstance().startTask(sActivityType,
                    sCatalogRef, sCatalogName, sCatalogIconFilename,
                    sSublevelRef, sSublevelName,
                    sObjectRef, nCurrentCatalogIcon,
                    catalogName, sublevelName, objectName, objectDescription,
					param01, param02, param03, param04, param05,
					param06, param07, param08, param09, param10);

			// Setup observer in order to receive callbacks from ElementModifier.
        	ElementModifier.getInstance().setObserver(this);
		}
	}
	
	
	/**
	 * Make sure prices are correctly reordered at the end in the array.
	 */
	private void reorderPrices() {
		// Initialize.
		StringBuilder sb = new StringBuilder();
		// Save the position of the prices
		int[] prices_position = new int[4];
		// sb joins every PRICE name, so an empty sb means all price names are blank.
		// prices_position records the PRICE slots in ascending order, and indice counts them.
		int indice=0;
		for (int j = 0; j < 10; j++) {
			String type_param = Session.arrays_type_param[j];
			if (type_param.equals("PRICE")) {
				sb.append(Session.arrays_param[j]);
				// Save the position
				prices_position[indice]= j;
				indice++;
			}
		}

		// Special case when no price is saved but the prices are wrongly
		// defined.
		if (sb.length() == 0 && indice > 1) {
			// With two or more PRICE slots that are all unnamed, the first one gets the object
			// label as its name and a fixed unit symbol, and it is hidden from the object list;
			// the others stay blank. A single unnamed PRICE slot is left as it is.
			Session.arrays_param[prices_position[0]] = getString(R.string.object);
			Session.arrays_unit_param[prices_position[0]] = "\u20ac";
			Session.arrays_display_param_in_object_list[prices_position[0]] = "";
			Session.arrays_boolean_display_param_in_object_list[prices_position[0]] = false;
		}

		// Check if at least one price is defined
		if (sb.length() > 0) {
			// Check if there are several prices defined
			if (indice > 1) {
				// String builder at next step
				StringBuilder sb_next;

				// We try to define the prices among others priority parameters
				for (int k = 0; k < indice - 1; k++) {
					// Init the string builder for next priority parameters
					sb_next = new StringBuilder();
					// Check if there are several prices defined
					for (int i = k+1; i < indice; i++) {
						// sb_next is non-empty exactly when some PRICE slot after k has a name.
						// That also guarantees the shifting loop below ends once such a name
						// reaches slot k.
						sb_next.append(Session.arrays_param[prices_position[i]]);
					}

					// Check if there are prices defined in a lower priority number
					if (sb_next.length() > 0) {
						// While slot k is blank, the names, units and display flags of the later
						// PRICE slots shift down by one and the last is cleared. Example: PRICE
						// slots 2, 5 and 7 named "", "B", "C" become "B", "C", "" after one shift
						// at k=0; at k=1 no later slot is named, so nothing moves.
						String tmp = Session.arrays_param[prices_position[k]];
						// Loop until there is a valid parameter
						while (tmp.length() == 0) {
							// Shift others parameters and erase the last one
							for (int i = k+1; i < indice; i++) {
								// Shift parameter
								Session.arrays_param[prices_position[i - 1]] = Session.arrays_param[prices_position[i]];
								// Only names, units and display flags move; the type array needs
								// no change because every slot in prices_position is PRICE.
								Session.arrays_param[prices_position[i]] = "";
								// Shift unit
								Session.arrays_unit_param[prices_position[i - 1]] = Session.arrays_unit_param[prices_position[i]];
								Session.arrays_unit_param[prices_position[i]] = "";
								// Shift parameters view in the object list
								Session.arrays_display_param_in_object_list[prices_position[i - 1]] = Session.arrays_display_param_in_object_list[prices_position[i]];
								Session.arrays_display_param_in_object_list[prices_position[i]] = "";
								Session.arrays_boolean_display_param_in_object_list[prices_position[i - 1]] = Session.arrays_boolean_display_param_in_object_list[prices_position[i]];
								Session.arrays_boolean_display_param_in_object_list[prices_position[i]] = false;
							}
							// Update the parameter content
							tmp = Session.arrays_param[prices_position[k]];
						}
					}
				}
			}
		}
	}

	
	/**
	 * Writes one definition row back into Session at index nIDParam: the trimmed name and unit,
	 * and the display flag in both its string form ("YES" or empty) and its boolean form. A blank
	 * name always clears the flag, so a nameless parameter is never listed.
	 */
	private void saveInArrays(int nIDParam, int nIDCheckbox, int nIDEditTextName, int nIDEditTextUnit, int nIDButtonType) {
		Session.arrays_param[nIDParam] = ((EditText)findViewById(nIDEditTextName)).getText().toString().trim();
		Session.arrays_unit_param[nIDParam] = ((EditText)findViewById(nIDEditTextUnit)).getText().toString().trim();
		if (((CheckBox)findViewById(nIDCheckbox)).isChecked()) {
			Session.arrays_display_param_in_object_list[nIDParam] = "YES";
			Session.arrays_boolean_display_param_in_object_list[nIDParam] = true;
		} else {
			Session.arrays_display_param_in_object_list[nIDParam] = "";
			Session.arrays_boolean_display_param_in_object_list[nIDParam] = false;
		}
		// Do not allow making visible a parameter with no name.
		if (Session.arrays_param[nIDParam].length() == 0) {
			Session.arrays_display_param_in_object_list[nIDParam] = "";
			Session.arrays_boolean_display_param_in_object_list[nIDParam] = false;
		}
		// The stored type follows the button label: number gives "NUMBER" and text gives an empty
		// type. Any other label, such as the disabled price label, leaves the stored type
		// unchanged, which keeps PRICE slots in place for reorderPrices.
		String value_type = ((Button)findViewById(nIDButtonType)).getText().toString().trim();
		if (value_type.equals(getString(R.string.type_number))) {
			Session.arrays_type_param[nIDParam] = "NUMBER";
		} else if (value_type.equals(getString(R.string.type_text))) {
			Session.arrays_type_param[nIDParam] = "";
		}
	}

    
	/**
	 * Stores the selected icon index under the key that onCreate reads back after initView.
	 */
	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState) {
	    // Always call the superclass so it can save the view hierarchy state
	    super.onSaveInstanceState(savedInstanceState);

	    // Save the currently selected icon index
		savedInstanceState.putInt("nCurrentCatalogIcon", nCurrentCatalogIcon);
	}

	
	/**
	 * Called by ElementModifier through the Observable interface. RESULT_OK is set with an empty
	 * intent regardless of pDone, and the screen then closes.
	 */
	@Override
	public void onElementModifierDone(boolean pDone) {
	    // Set the result for the parent activity to know the element has really been modified
        setResult(RESULT_OK, new Intent());

		// Finish current activity.
		finish();
	}
}
