/*
 * Shows the catalogs in an AllCatalogsAdapter list inside a pager page whose index, taken from the
 * "viewpager_main" argument, selects both the layout and the Session view mode. Every resume
 * reloads the notes into Session and refills the adapter with catalogs fetched for that view mode.
 * A tap stores the displayed list and the chosen catalog in Session, then opens the removal screen
 * while a catalog removal runs, or the sublevels screen otherwise.
 */
package com.calmenia.mbc.gui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.fragment.app.ListFragment;

import com.calmenia.mbc.R;
import com.calmenia.mbc.data.CatalogBean;
import com.calmenia.mbc.data.CollectionBean;
import com.calmenia.mbc.data.NoteBean;
import com.calmenia.mbc.gui.adapters.AllCatalogsAdapter;
import com.calmenia.mbc.task.catalogRemover.CatalogRemover;

import java.util.ArrayList;

public class MainCatalogListFragment extends ListFragment implements AdapterView.OnItemClickListener {
	/**
	 * Page index from the arguments, 0 when none are given; page 1 inflates the catalog-list
	 * layout, any other page the collection-list layout.
	 */
	private int mNum;
	public final static String EXTRA_MESSAGE_CATALOG_NAME = "com.calmenia.mbc.MESSAGE_CATALOG_NAME";
	public final static String EXTRA_MESSAGE_CATALOG_FOLDER_NAME = "com.calmenia.mbc.MESSAGE_CATALOG_FOLDER_NAME";		
	private AllCatalogsAdapter adapter;

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mNum = getArguments() != null ? getArguments().getInt("viewpager_main") : 0;
        adapter = new AllCatalogsAdapter(getActivity());
        setListAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mNum == 1) {
        	return inflater.inflate(R.layout.fragment_main_catalog_list, container, false);
        } else {
        	return inflater.inflate(R.layout.fragment_main_collection_list, container, false);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getListView().setOnItemClickListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

	@Override
	public void onResume() {
		updateMainView();
		super.onResume();
	}

	/**
	 * Refreshes Session._NoteBeans and the adapter items; the collection loop only logs the
	 * collection count and the total of collection_nb_t1.
	 */
	private void updateMainView() {
		Session._NoteBeans = NoteBean.fetchAll();	

		// log the number of collections and the total of collection_nb_t1
		ArrayList<CollectionBean> collections = new ArrayList<>(CollectionBean.fetchAll());
		int tmp = 0;
		for (CollectionBean c : collections) {
			tmp = tmp + c.collection_nb_t1;
		}
		Log.v("MBC", "collections.size = " + collections.size());
		Log.v("MBC", "collection_nb_t1 = " + tmp);

		adapter.setItems(new ArrayList<>(CatalogBean.fetchAll(Session.getViewMode(mNum))),Session.getViewMode(mNum));
	}
	
	@Override
	// called when user click on a catalog bloc (= card)
	public void onItemClick(AdapterView<?> parent, View clickedView, int position, long id) {
		// The adapter's own items are published so that position indexes the same list the user
		// sees.
		Session._CatalogBeans = adapter.getItems();
		Session._CatalogBean = Session._CatalogBeans.get(position);	
		// While a removal is running, the removal screen opens with the catalog's name and
		// reference as extras instead of the catalog contents.
		if(CatalogRemover.getInstance().isInProgress()) {
			Intent intent = new Intent(getActivity(), CatalogRemoveActivity.class);
			intent.putExtra(EXTRA_MESSAGE_CATALOG_NAME, Session._CatalogBean.name);
			intent.putExtra(EXTRA_MESSAGE_CATALOG_FOLDER_NAME, Session._CatalogBean.reference);
			startActivity(intent);
		} else {
			//go to level 1 catalog list
			Session._NoteBeans = NoteBean.fetchAll();			
			startActivity(new Intent(getActivity(), AllSublevelsActivity.class));
		} 	
	}
}
