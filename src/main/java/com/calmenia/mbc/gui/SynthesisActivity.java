/*
 * Starts the shared Synthesis task and shows its result. onCreate puts the screen in its
 * in-progress state, starts or re-attaches the task and registers itself as observer.
 * onSynthesisDone then swaps the progress views for either the list, filled from
 * Session._synthesisBeans, or the empty-result view.
 */
package com.calmenia.mbc.gui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.calmenia.mbc.R;
import com.calmenia.mbc.data.SynthesisBean;
import com.calmenia.mbc.gui.adapters.SynthesisAdapter;
import com.calmenia.mbc.task.synthesis.Synthesis;

import java.util.ArrayList;

/**
 * Runs the Synthesis task and lists its summaries, one row per catalog.
 */
public class SynthesisActivity extends AppCompatActivity implements Synthesis.Observable {

    private ProgressBar synthesis_progressbar;
    private TextView textView_synthesis_in_progress;
    private LinearLayout listView_linearlayout;
    private LinearLayout linearlayout_empty_result;
    private SynthesisAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_summary);
        setTitle(R.string.see_synthesis);

        // Show the Up button in the action bar.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setElevation(2);
        }

        synthesis_progressbar = findViewById(R.id.synthesis_progressbar);
        textView_synthesis_in_progress = findViewById(R.id.textView_synthesis_in_progress);
        listView_linearlayout = findViewById(R.id.listView_linearlayout);
        linearlayout_empty_result = findViewById(R.id.linearlayout_empty_result);

        adapter = new SynthesisAdapter(this);
        ListView lv = findViewById(android.R.id.list);
        lv.setAdapter(adapter);

        // All four areas are set explicitly, so the screen always opens in the in-progress state,
        // whatever the layout's own visibility defaults are.
        synthesis_progressbar.setVisibility(View.VISIBLE);
        textView_synthesis_in_progress.setVisibility(View.VISIBLE);
        listView_linearlayout.setVisibility(View.GONE);
        linearlayout_empty_result.setVisibility(View.GONE);

        // A synthesis still running (after a rotation) is only re-attached.
        Synthesis.getInstance().startTask();
        Synthesis.getInstance().setObserver(this);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /**
     * On failure Session._synthesisBeans keeps an earlier list, so the empty view is shown instead.
     */
    @Override
    public void onSynthesisDone(boolean result) {
        // The progress views hide on either outcome, before the result picks which area becomes
        // visible.
        synthesis_progressbar.setVisibility(View.GONE);
        textView_synthesis_in_progress.setVisibility(View.GONE);
        // The list shows only on success with a non-null, non-empty list. For example, a
        // successful run that leaves an empty list still lands on the empty-result view.
        if (result && Session._synthesisBeans != null && !Session._synthesisBeans.isEmpty()) {
            listView_linearlayout.setVisibility(View.VISIBLE);
            // The adapter gets its own copy of the list, so later changes to
            // Session._synthesisBeans reach the screen only through the next result.
            adapter.setItems(new ArrayList<SynthesisBean>(Session._synthesisBeans));
        } else {
            linearlayout_empty_result.setVisibility(View.VISIBLE);
        }
    }
}
