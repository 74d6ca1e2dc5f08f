/*
 * Edits the one note attached to a catalog, sublevel and object reference triple passed in the
 * launching intent. onCreate loads the first matching NoteBean and pre-fills the editor from the
 * description field for Session._CurrentViewMode. It also fills a spinner with suggestion phrases,
 * chosen by which references are empty, that are appended to the text. The validate action creates
 * or updates the note, for the current mode only or, when the checkbox is ticked, with the same
 * text for every description. It then refreshes Session._NoteBeans and closes. idNote and
 * bIsNewNote carry what onCreate found into the save step.
 */
package com.calmenia.mbc.gui;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.calmenia.mbc.R;
import com.calmenia.mbc.data.NoteBean;

import java.util.ArrayList;

public class NoteActivity  extends AppCompatActivity {

    private String sCatalogReference;
    private String sSublevelReference;
    private String sObjectReference;
    /**
     * -1 when no note exists yet; only read when updating an existing note.
     */
    private long idNote;
    private boolean bIsNewNote;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_note);

        Intent localIntent = getIntent();
        sCatalogReference = localIntent.getStringExtra("com.calmenia.mbc.MESSAGE_NOTE_CATALOG_REFERENCE");
        sSublevelReference = localIntent.getStringExtra("com.calmenia.mbc.MESSAGE_NOTE_SUBLEVEL_REFERENCE");
        sObjectReference = localIntent.getStringExtra("com.calmenia.mbc.MESSAGE_NOTE_OBJECT_REFERENCE");
        String sDescription="";
        // Only the first matching note is used; any further matches are ignored.
        ArrayList<NoteBean> NoteBeans = NoteBean.fetchFromReference(sCatalogReference,sSublevelReference,sObjectReference);
        bIsNewNote = true;
        idNote = -1;
        if(NoteBeans.size()>0){
            idNote = NoteBeans.get(0).getId();
            bIsNewNote = false;
            // Each branch needs both a non-null field and the matching mode. If the current mode's
            // field is null or empty, sDescription stays "" and the editor starts blank even
            // though a note exists.
            if(NoteBeans.get(0).description!=null&&Session._CurrentViewMode==Session.ViewMode.CATALOGS) {
                if(NoteBeans.get(0).description.length()>0) {
                    sDescription = NoteBeans.get(0).description;
                }
            }
            else if(NoteBeans.get(0).description_collection!=null&&Session._CurrentViewMode==Session.ViewMode.COLLECTION) {
                if(NoteBeans.get(0).description_collection.length()>0) {
                    sDescription = NoteBeans.get(0).description_collection;
                }
            }
            else if(NoteBeans.get(0).description_to_buy!=null&&Session._CurrentViewMode==Session.ViewMode.TO_BUY) {
                if(NoteBeans.get(0).description_to_buy.length()>0) {
                    sDescription = NoteBeans.get(0).description_to_buy;
                }
            }
            else if(NoteBeans.get(0).description_to_sold!=null&&Session._CurrentViewMode==Session.ViewMode.TO_SOLD) {
                if(NoteBeans.get(0).description_to_sold.length()>0) {
                    sDescription = NoteBeans.get(0).description_to_sold;
                }
            }
            else if(NoteBeans.get(0).description_to_exchange!=null&&Session._CurrentViewMode==Session.ViewMode.TO_EXCHANGE) {
                if(NoteBeans.get(0).description_to_exchange.length()>0) {
                    sDescription = NoteBeans.get(0).description_to_exchange;
                }
            }

            if(sDescription.length()>0) {
                // put de cursor at the end of the string
                EditText e = findViewById(R.id.editText3);
                e.setText(sDescription);
                int pos = e.length();
                Editable etext = e.getText();
                Selection.setSelection(etext, pos);
            }

        }
        // A note with only a collection description, opened in CATALOGS mode, gets the "create"
        // title. bIsNewNote is still false, though, so saving updates idNote rather than creating
        // a new note.
        if(bIsNewNote || sDescription.length()==0){
            setTitle(getString(R.string.create_notes));
        }
        else{
            setTitle(getString(R.string.title_modify_note));
        }
        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null) {
            actionBar.setDisplayOptions( ActionBar.DISPLAY_HOME_AS_UP|ActionBar.DISPLAY_SHOW_TITLE|ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setElevation(2.0f);
        }

        String sTextCollection = getString(R.string.change_mode_choice_collection);
        if(sTextCollection.length()==0) {
            CheckBox check_box = findViewById(R.id.checkbox_same_note);
            check_box.setVisibility(View.GONE);
        }

        final Spinner spin = findViewById(R.id.spinner1);
        // With both sublevel and object empty the catalog list is used, with only the object empty
        // the sublevel list, and otherwise the object list. Both references must be non-null here,
        // because isEmpty is called on them.
        if(sSublevelReference.isEmpty() && sObjectReference.isEmpty()) {
            ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                    R.array.suggested_notes_for_catalog, android.R.layout.simple_spinner_item);
            // Specify the layout to use when the list of choices appears
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            // Apply the adapter to the spinner
            spin.setAdapter(adapter);
        }
        else if(sObjectReference.isEmpty()) {
            ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                    R.array.suggested_notes_for_sublevel, android.R.layout.simple_spinner_item);
            // Specify the layout to use when the list of choices appears
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            // Apply the adapter to the spinner
            spin.setAdapter(adapter);
        }
        else{
            ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                    R.array.suggested_notes_for_object, android.R.layout.simple_spinner_item);
            // Specify the layout to use when the list of choices appears
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            // Apply the adapter to the spinner
            spin.setAdapter(adapter);
        }

            /*
            Appends the selected suggestion to the note, unless it is the first
            entry of the suggestion array.
             */
        spin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                // The spinner fires this once on first layout with the first entry selected.
                // Because that entry matches categorie_notes, nothing is appended until the user
                // picks another suggestion.
                String sCategorieSelected = spin.getSelectedItem().toString();
                TypedArray typedArray_notes;
                if(sSublevelReference.isEmpty() && sObjectReference.isEmpty()) {
                    typedArray_notes = getResources().obtainTypedArray(R.array.suggested_notes_for_catalog);
                } else if(sObjectReference.isEmpty()) {
                    typedArray_notes = getResources().obtainTypedArray(R.array.suggested_notes_for_sublevel);
                }
                else{
                    typedArray_notes = getResources().obtainTypedArray(R.array.suggested_notes_for_object);
                }
                // The first entry of the same array is treated as the placeholder, and the
                // comparison is by text.
                String categorie_notes = typedArray_notes.getString(0);
                typedArray_notes.recycle();
                if(!sCategorieSelected.equals(categorie_notes))
                {
                    Session._NoteBeans = NoteBean.fetchAll();
                    EditText e = findViewById(R.id.editText3);
                    // Simulate the adding of the spinner categorie to the note
                    if(e.getText().length()>0) {
                        // Appends with a single space, so the text "Good" plus the suggestion
                        // "Scratched" becomes "Good Scratched".
                        e.setText(e.getText()+" "+sCategorieSelected);
                    }
                    else{
                        e.setText(sCategorieSelected);
                    }
                    // put de cursor at the end of the string
                    int pos = e.length();
                    Editable etext = e.getText();
                    Selection.setSelection(etext, pos);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent){
            }

        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.note_actions, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /**
     * Saves the note when the validate action is selected
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId()==R.id.menu_validate_id) {
            CheckBox check_box = findViewById(R.id.checkbox_same_note);

            TextView tv = findViewById(R.id.editText3);// fetch data from EditText
            String sNote = tv.getText().toString();

            if(bIsNewNote){
                if(check_box.isChecked()){
                    // When ticked, the same text is passed for every description argument, so all
                    // view modes share it.
                    NoteBean.CreateNote(getApplicationContext(),sCatalogReference,sSublevelReference,sObjectReference,sNote,sNote,sNote,sNote,sNote);
                }
                else{
                    // When unticked, the note is created with the text for the current view mode
                    // only.
                    NoteBean.CreateNote(sCatalogReference,sSublevelReference,sObjectReference,sNote,Session._CurrentViewMode);
                }
            }
            else{
                if(check_box.isChecked()){
                    NoteBean.UpdateNote(getApplicationContext(),idNote,sCatalogReference,sSublevelReference,sObjectReference,sNote);
                }
                else{
                    NoteBean.UpdateNote(idNote,sCatalogReference,sSublevelReference,sObjectReference,sNote,Session._CurrentViewMode);
                }
            }
            // Reloaded after the write so that lists built from Session._NoteBeans show the saved
            // note.
            Session._NoteBeans = NoteBean.fetchAll();
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
