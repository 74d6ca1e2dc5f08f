/*
 * Shows the objects of Session.objectList one per page in a ViewPager. Each page shows an object's
 * description, up to ten parameter rows, up to five pictures and the users who want to buy, sell
 * or exchange that object. The activity sets its title from Session.currentObject and its subtitle
 * from Session.sortMode or Session.selectedUser, then updates Session.currentObject whenever the
 * pager reports a new page. ObjectPagerAdapter creates one ObjectPageFragment per position and
 * passes that position under the page_type key. The fragment reads everything for that position
 * from Session, and tapping a user row builds an Intent for EmailActivity from the data stored in
 * that row's tag.
 */
package com.calmenia.mbc.gui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.BaseBundle;
import android.os.Bundle;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.m_2;
import androidx.fragment.app.z_2;
import androidx.viewpager.widget.PagerTabStrip;
import androidx.viewpager.widget.ViewPager;

import model.ObjectEntry;
import model.UserEntry;

import com.calmenia.mbc.civ.CircleImageView;
import com.calmenia.mbc_numis.R;

import java.io.StringReader;
import java.util.ArrayList;

import util.AppUtils;
import util.BaseStatePagerAdapter;

import m4.s_2;
import m4.w_2;

import org.xmlpull.v1.XmlPullParser;

/**
 * Requires Session.currentObject to be set before creation, because onCreate reads its catalogName
 * and sublevelName without a null check and onResume looks it up in Session.objectList.
 */
public class AllUsersObjectDetailActivity extends e.f_2
{
	public ViewPager viewPager;
	public ObjectPagerAdapter pagerAdapter;
	/**
	 * May be null, and onCreate only configures it when it is present.
	 */
	public e.a_2 actionBar;

	/**
	 * Finishes the activity and returns true.
	 */
	@Override
	public boolean V()
	{
		finish();
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_all_users_object_detail);

		// Example: catalogName "A" and sublevelName "B" give the title "A / B"; the page listener
		// writes the same form when the page changes.
		setTitle(Session.currentObject.catalogName +" / "+Session.currentObject.sublevelName);

		PagerTabStrip pagerTitleStrip = (PagerTabStrip)findViewById(R.id.pager_title_strip);
		((ViewPager.f_2)pagerTitleStrip.getLayoutParams()).a = true;

		pagerAdapter = new ObjectPagerAdapter(P());


		actionBar = T();
		if (actionBar != null)
		{
			actionBar.c();

			actionBar.d(2.0F);

			// Subtitle: the sort mode, or the selected user when there is one
			if (Session.selectedUser == null)
			{
				// A sortMode outside 0 to 3 leaves the subtitle unset, and the same four values
				// decide which users each page lists.
				if (Session.sortMode == 0)
					actionBar.g(getString(R.string.sort_all));
				else if (Session.sortMode == 1)
					actionBar.g(getString(R.string.sort_buy));
				else if (Session.sortMode == 2)
					actionBar.g(getString(R.string.sort_sold));
				else if (Session.sortMode == 3)
					actionBar.g(getString(R.string.sort_exchange));
			}
			else
				actionBar.g(Session.getDisplayName(Session.selectedUser.pseudo, Session.selectedUser.email));
		}

		viewPager = (ViewPager)findViewById(R.id.pager);
		viewPager.setAdapter(pagerAdapter);
		viewPager.b(pageChangeListener);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// indexOf returns -1 when Session.currentObject is not in Session.objectList, and that -1
		// is the value passed here.
		viewPager.x(Session.objectList.indexOf(Session.currentObject));
		pagerAdapter.h();
	}

	/**
	 * Only the position callback has a body; the other two callbacks are empty.
	 */
	public ViewPager.i_2 pageChangeListener = new ViewPager.i_2()
	{
		@Override
		public void e(int state)
		{
		}

		@Override
		public void s(int position, float positionOffset)
		{
		}

		@Override
		public void h(int position)
		{
			// Requires position to be a valid index into Session.objectList, which holds while the
			// adapter's count is that list's size.
			Session.currentObject = Session.objectList.get(position);
			actionBar.i(Session.currentObject.catalogName+" / "+Session.currentObject.sublevelName);
		}
	};

	/**
	 * Reads Session.objectList on every call, so the count, the titles and the position handed to
	 * each page all refer to the same list.
	 */
	public static class ObjectPagerAdapter extends BaseStatePagerAdapter
	{
		public ObjectPagerAdapter(z_2 fm)
		{
			super(fm);
		}

		@Override
		public int c()
		{
			return Session.objectList.size();
		}

		@Override
		public CharSequence e(int position)
		{
			return Session.objectList.get(position).objectName;
		}

		@Override
		public m_2 getItem(int position)
		{
			// Creates a new fragment on every call; the position, stored under page_type, is its
			// only input and S reads it back into objectIndex.
			m_2 fragment = new ObjectPageFragment();
			Bundle args = new Bundle();
			args.putInt("page_type", position);
			fragment.k0(args);
			return fragment;
		}
	}

	/**
	 * Holds one object's page: objectIndex selects the entry in Session.objectList and
	 * currentPicture the selected picture, while the layouts and flags drive the expand/collapse
	 * toggle and the user rows.
	 */
	public static class ObjectPageFragment extends m_2 implements View.OnClickListener
	{
		public TextView descriptionView;
		/**
		 * Holds the parameter rows and is visible only while descriptionExpanded is true.
		 */
		public LinearLayout paramsLayout;
		public LinearLayout usersLayout;

		/**
		 * Index 0 to 4 of the selected picture, set by the picture clicks in onClick and read by
		 * loadPictures.
		 */
		public int currentPicture = 0;
		/**
		 * Recomputed in S as the highest picture number whose name is non-empty, and 0 when no
		 * picture has a name.
		 */
		public int maxPicture = 1;
		/**
		 * Position in Session.objectList, read from page_type in S and saved in T.
		 */
		public int objectIndex;
		/**
		 * Not part of the saved state, and N resets it to false.
		 */
		public boolean descriptionExpanded;
		/**
		 * Only saved and restored within this class.
		 */
		public boolean userAdded = false;

		/**
		 * Binds the page to the object at objectIndex: click listeners, picture layout mode,
		 * description, the ten parameter rows, picture markers, the expand state and, once per
		 * view, the user rows.
		 */
		@Override
		public void S()
		{
			super.S();

			// A NullPointerException in these lookups is caught and ignored so that the rest of
			// the method still runs.
			try
			{
				descriptionView = (TextView)h0().findViewById(R.id.textViewObjectDescription);
				paramsLayout = (LinearLayout)h0().findViewById(R.id.all_params_linearlayout);

				descriptionView.setOnClickListener(this);

				// The description starts collapsed to two lines, and the expanded branch below
				// lifts this limit.
				descriptionView.setMaxLines(2);

				h0().findViewById(R.id.imageView_picture_1).setOnClickListener(this);
				h0().findViewById(R.id.imageView_picture_2).setOnClickListener(this);
				h0().findViewById(R.id.imageView_picture_3).setOnClickListener(this);
				h0().findViewById(R.id.imageView_picture_4).setOnClickListener(this);
				h0().findViewById(R.id.imageView_picture_5).setOnClickListener(this);
			}
			catch (NullPointerException e) {}

			// objectIndex is reset to 0 before the read, so a value restored in N is replaced
			// here; getItem stores the pager position under the same page_type key.
			objectIndex = 0;
			BaseBundle args = h;
			if (args != null)
			{
				objectIndex = args.getInt("page_type");
			}

			try
			{
				// GONE removes the arrows from the layout while INVISIBLE keeps their space; in
				// two-picture mode the right image is shown instead of the arrows.
				if (Session.twoPicturesMode)
				{
					h0().findViewById(R.id.imageView_right).setVisibility(View.VISIBLE);

					h0().findViewById(R.id.imageView_previous_picture).setVisibility(View.GONE);
					h0().findViewById(R.id.imageView_next_picture).setVisibility(View.GONE);
				}
				else
				{
					h0().findViewById(R.id.imageView_right).setVisibility(View.GONE);

					h0().findViewById(R.id.imageView_previous_picture).setVisibility(View.INVISIBLE);
					h0().findViewById(R.id.imageView_next_picture).setVisibility(View.INVISIBLE);
				}
			}
			catch (NullPointerException e) {}


			((TextView)h0().findViewById(R.id.textViewObjectDescription)).setText(Session.objectList.get(objectIndex).description);

			// Both arrays are indexed 0 to 9 below, once per parameter, so each needs at least ten
			// entries, as do Session.paramLabels, paramTexts and paramTypes.
			String[] sDisplayParamOrder = z().getStringArray(R.array.display_param_order);
			String[] sHideValueIfEmptyOrNul = z().getStringArray(R.array.hide_value_if_empty_or_0);

			String sValue1 = Session.paramLabels[0];
			String sText1 = Session.paramTexts[0];
			String sType1 = Session.paramTypes[0];
			// sOrder picks the on-screen slot: if display_param_order[0] were "3", param1 would be
			// written into textView8 and textView9.
			String sOrder1 = sDisplayParamOrder[0];
			String sHide1 = sHideValueIfEmptyOrNul[0];

			String sParam1 = Session.objectList.get(objectIndex).param1;

			// The same five-value pattern repeats for indexes 1 to 9, pairing array index i with
			// param(i+1).
			fillParamRow(sValue1, sText1, sType1, sOrder1, sHide1, sParam1);

			sValue1 = Session.paramLabels[1];
			sText1 = Session.paramTexts[1];
			sType1 = Session.paramTypes[1];
			sOrder1 = sDisplayParamOrder[1];
			sHide1 = sHideValueIfEmptyOrNul[1];

			String sParam2 = Session.objectList.get(objectIndex).param2;

			fillParamRow(sValue1, sText1, sType1, sOrder1, sHide1, sParam2);

			sValue1 = Session.paramLabels[2];
			sText1 = Session.paramTexts[2];
			sType1 = Session.paramTypes[2];
			sOrder1 = sDisplayParamOrder[2];
			sHide1 = sHideValueIfEmptyOrNul[2];

			String sParam3 = Session.objectList.get(objectIndex).param3;

			fillParamRow(sValue1, sText1, sType1, sOrder1, sHide1, sParam3);

			sValue1 = Session.paramLabels[3];
			sText1 = Session.paramTexts[3];
			sType1 = Session.paramTypes[3];
			sOrder1 = sDisplayParamOrder[3];
			sHide1 = sHideValueIfEmptyOrNul[3];

			String sParam4 = Session.objectList.get(objectIndex).param4;

			fillParamRow(sValue1, sText1, sType1, sOrder1, sHide1, sParam4);

			sValue1 = Session.paramLabels[4];
			sText1 = Session.paramTexts[4];
			sType1 = Session.paramTypes[4];
			sOrder1 = sDisplayParamOrder[4];
			sHide1 = sHideValueIfEmptyOrNul[4];

			String sParam5 = Session.objectList.get(objectIndex).param5;

			fillParamRow(sValue1, sText1, sType1, sOrder1, sHide1, sParam5);

			sValue1 = Session.paramLabels[5];
			sText1 = Session.paramTexts[5];
			sType1 = Session.paramTypes[5];
			sOrder1 = sDisplayParamOrder[5];
			sHide1 = sHideValueIfEmptyOrNul[5];

			String sParam6 = Session.objectList.get(objectIndex).param6;

			fillParamRow(sValue1, sText1, sType1, sOrder1, sHide1, sParam6);

			sValue1 = Session.paramLabels[6];
			sText1 = Session.paramTexts[6];
			sType1 = Session.paramTypes[6];
			sOrder1 = sDisplayParamOrder[6];
			sHide1 = sHideValueIfEmptyOrNul[6];

			String sParam7 = Session.objectList.get(objectIndex).param7;

			fillParamRow(sValue1, sText1, sType1, sOrder1, sHide1, sParam7);

			sValue1 = Session.paramLabels[7];
			sText1 = Session.paramTexts[7];
			sType1 = Session.paramTypes[7];
			sOrder1 = sDisplayParamOrder[7];
			sHide1 = sHideValueIfEmptyOrNul[7];

			String sParam8 = Session.objectList.get(objectIndex).param8;

			fillParamRow(sValue1, sText1, sType1, sOrder1, sHide1, sParam8);

			sValue1 = Session.paramLabels[8];
			sText1 = Session.paramTexts[8];
			sType1 = Session.paramTypes[8];
			sOrder1 = sDisplayParamOrder[8];
			sHide1 = sHideValueIfEmptyOrNul[8];

			String sParam9 = Session.objectList.get(objectIndex).param9;

			fillParamRow(sValue1, sText1, sType1, sOrder1, sHide1, sParam9);

			sValue1 = Session.paramLabels[9];
			sText1 = Session.paramTexts[9];
			sType1 = Session.paramTypes[9];
			sOrder1 = sDisplayParamOrder[9];
			sHide1 = sHideValueIfEmptyOrNul[9];

			String sParam10 = Session.objectList.get(objectIndex).param10;

			fillParamRow(sValue1, sText1, sType1, sOrder1, sHide1, sParam10);

			// currentPicture has already been restored in N or left at 0, so this first render
			// uses the saved selection.
			loadPictures();

			ImageView imageViewPicture1 = (ImageView)h0().findViewById(R.id.imageView_picture_1);
			ImageView imageViewPicture2 = (ImageView)h0().findViewById(R.id.imageView_picture_2);
			ImageView imageViewPicture3 = (ImageView)h0().findViewById(R.id.imageView_picture_3);
			ImageView imageViewPicture4 = (ImageView)h0().findViewById(R.id.imageView_picture_4);
			ImageView imageViewPicture5 = (ImageView)h0().findViewById(R.id.imageView_picture_5);

			// Each present picture raises maxPicture to its own number: with picture1 and picture3
			// present and picture2 empty, marker 2 is hidden and maxPicture ends at 3.
			maxPicture = 0;

			if ((Session.objectList.get(objectIndex).picture1 != null) && (Session.objectList.get(objectIndex).picture1.length() != 0))
			{
				imageViewPicture1.setVisibility(View.VISIBLE);
				maxPicture = 1;
			}
			else
				imageViewPicture1.setVisibility(View.GONE);

			if ((Session.objectList.get(objectIndex).picture2 != null) && (Session.objectList.get(objectIndex).picture2.length() != 0))
			{
				imageViewPicture2.setVisibility(View.VISIBLE);
				maxPicture = 2;
			}
			else
			{
				imageViewPicture2.setVisibility(View.GONE);
			}

			if ((Session.objectList.get(objectIndex).picture3 != null) && (Session.objectList.get(objectIndex).picture3.length() != 0))
			{
				imageViewPicture3.setVisibility(View.VISIBLE);
				maxPicture = 3;
			}
			else
				imageViewPicture3.setVisibility(View.GONE);

			if ((Session.objectList.get(objectIndex).picture4 != null) && (Session.objectList.get(objectIndex).picture4.length() != 0))
			{
				imageViewPicture4.setVisibility(View.VISIBLE);
				maxPicture = 4;
			}
			else
				imageViewPicture4.setVisibility(View.GONE);

			if ((Session.objectList.get(objectIndex).picture5 != null) && (Session.objectList.get(objectIndex).picture5.length() != 0))
			{
				imageViewPicture5.setVisibility(View.VISIBLE);
				maxPicture = 5;
			}
			else
				imageViewPicture5.setVisibility(View.GONE);

			// Matches the toggle in onClick so that a rebuilt view shows the current state;
			// setCompoundDrawables uses the bounds as given, hence setBounds with the drawable's
			// intrinsic size.
			if (descriptionExpanded)
			{
				paramsLayout.setVisibility(View.VISIBLE);

				Resources resources = z();
				Context context = f0();
				Resources.Theme theme = context.getTheme();
				Drawable drawable = a0.f_2.a_2.a(resources, R.drawable.ic_top, theme);

				int intrinsicHeight = drawable.getIntrinsicHeight();
				int intrinsicWidth = drawable.getIntrinsicWidth();

				drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
				descriptionView.setCompoundDrawables(null, null, drawable, null);

				descriptionView.setMaxLines(Integer.MAX_VALUE);
				descriptionView.setEllipsize(null);
			}
			else
			{
				paramsLayout.setVisibility(View.GONE);

				Resources resources = z();
				Context context = f0();
				Resources.Theme theme = context.getTheme();
				Drawable drawable = a0.f_2.a_2.a(resources, R.drawable.ic_bottom, theme);

				int intrinsicHeight = drawable.getIntrinsicHeight();
				int intrinsicWidth = drawable.getIntrinsicWidth();

				drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
				descriptionView.setCompoundDrawables(null, null, drawable, null);

				descriptionView.setMaxLines(2);
			}

			usersLayout = (LinearLayout)h0().findViewById(R.id.linear_layout_users);
			// addUserRow appends rows, so this check stops a second run of S on the same view from
			// adding duplicate rows.
			if (usersLayout.getChildCount() == 0)
			{
				ObjectEntry object = Session.objectList.get(objectIndex);
				String xml = object.usersXml;

				// The users of the object are kept as an XML <USERS> list
				ArrayList<UserEntry> userList = new ArrayList<>();
				// parser.require throws unless the first tag is USERS; any exception is printed,
				// and the users parsed before it stay in userList, so a bad list yields fewer rows
				// rather than ending the method.
				try
				{
					XmlPullParser parser = Xml.newPullParser();
					parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
					parser.setInput(new StringReader(xml));
					parser.nextTag();
					parser.require(XmlPullParser.START_TAG, null, "USERS");
					// The loop stops at the first END_TAG reached at this level, which is the
					// closing USERS tag as long as readUser and skip each consume a child up to
					// its own end tag.
					while (parser.next() != XmlPullParser.END_TAG)
					{
						if (parser.getEventType() != XmlPullParser.START_TAG)
							continue;
						String sTag = parser.getName();

						if ("USER".equals(sTag))
						{
							UserEntry newUser = UserEntry.readUser(parser);
							userList.add(newUser);
						}
						else
						{
							UserEntry.skip(parser);
						}
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}

				// sortMode 0 lists every user, while modes 1, 2 and 3 list users whose four buy,
				// sell or exchange counts sum above 0 (for example, sell counts 0, 0, 1, 0 pass in
				// mode 2); any other mode lists nobody.
				for (UserEntry user : userList)
				{
					if ((Session.sortMode == 0) || ((Session.sortMode == 1) && (user.toBuyT1+user.toBuyT2+user.toBuyT3+user.toBuyT4 > 0)) ||
							((Session.sortMode == 2) && (user.toSoldT1+user.toSoldT2+user.toSoldT3+user.toSoldT4 > 0)) ||
							((Session.sortMode == 3) && (user.toExchangeT1+user.toExchangeT2+user.toExchangeT3+user.toExchangeT4 > 0)))
					{
						addUserRow(user, object);
					}
				}
			}
		}

		/**
		 * Restores the four saved values, resets descriptionExpanded and inflates
		 * object_all_users_row without attaching it to container.
		 */
		@Override
		public View N(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
		{
			if (savedInstanceState != null)
			{
				currentPicture = savedInstanceState.getInt("nCurrentPicture");
				maxPicture = savedInstanceState.getInt("nMaxPicture");
				objectIndex = savedInstanceState.getInt("nNumObject");
				userAdded = savedInstanceState.getBoolean("bIsUserAdded");
			}

			descriptionExpanded = false;

			return inflater.inflate(R.layout.object_all_users_row, container, false);
		}

		/**
		 * These keys must match the reads in N, and descriptionExpanded is not saved.
		 */
		@Override
		public void T(Bundle outState)
		{
			outState.putInt("nCurrentPicture", currentPicture);
			outState.putInt("nMaxPicture", maxPicture);
			outState.putInt("nNumObject", objectIndex);
			outState.putBoolean("bIsUserAdded", userAdded);
		}

		/**
		 * Handles three kinds of views: the description toggles the expanded state, a picture
		 * marker selects a picture, and a user row builds an EmailActivity intent.
		 */
		@Override
		public void onClick(View view)
		{
			int id = view.getId();

			if (id == R.id.textViewObjectDescription)
			{
				// The two branches undo each other: collapsing hides the parameter rows, shows
				// ic_bottom and limits the text to two lines, while expanding shows the rows and
				// ic_top and allows all lines without ellipsis.
				if (descriptionExpanded)
				{
					descriptionExpanded = false;
					paramsLayout.setVisibility(View.GONE);

					Resources resources = z();
					Context context = f0();
					Resources.Theme theme = context.getTheme();
					Drawable drawable = a0.f_2.a_2.a(resources, R.drawable.ic_bottom, theme);

					int intrinsicHeight = drawable.getIntrinsicHeight();
					int intrinsicWidth = drawable.getIntrinsicWidth();

					drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
					descriptionView.setCompoundDrawables(null, null, drawable, null);

					descriptionView.setMaxLines(2);
				}
				else
				{
					descriptionExpanded = true;
					paramsLayout.setVisibility(View.VISIBLE);

					Resources resources = z();
					Context context = f0();
					Resources.Theme theme = context.getTheme();
					Drawable drawable = a0.f_2.a_2.a(resources, R.drawable.ic_top, theme);

					int intrinsicHeight = drawable.getIntrinsicHeight();
					int intrinsicWidth = drawable.getIntrinsicWidth();

					drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
					descriptionView.setCompoundDrawables(null, null, drawable, null);

					descriptionView.setMaxLines(Integer.MAX_VALUE);
					descriptionView.setEllipsize(null);
				}
			}
			else if ((id == R.id.imageView_picture_1) || (id == R.id.imageView_picture_2) ||
					(id == R.id.imageView_picture_3) || (id == R.id.imageView_picture_4) || (id == R.id.imageView_picture_5))
			{
				// Markers 1 to 5 map to currentPicture 0 to 4.
				if (id == R.id.imageView_picture_1)
					currentPicture = 0;

				if (id == R.id.imageView_picture_2)
					currentPicture = 1;

				if (id == R.id.imageView_picture_3)
					currentPicture = 2;

				if (id == R.id.imageView_picture_4)
					currentPicture = 3;

				if (id == R.id.imageView_picture_5)
					currentPicture = 4;

				loadPictures();
			}
			else if (id == R.id.linear_layout_user)
			{
				// The tag is the 19-entry array built at the end of addUserRow, so the indexes
				// read here must follow its order.
				String[] sData = (String[])view.getTag();

				String sSenderEmail = Session.getUserEmail();
				// The sender name is the current user's display name from Session, and the
				// recipient's name comes from the row's email and pseudo.
				String sSenderPseudo = Session.getDisplayName(Session.getUserPseudo(), Session.getUserEmail());

				String sRecipientEmail = sData[0];
				String sRecipientPseudo = Session.getDisplayName(sData[1], sData[0]);

				String sCatalog = sData[2];
				String sSublevel = sData[3];
				String sObjectName = sData[4];

				String sNumToBuyT1 = sData[5];
				String sNumToBuyT2 = sData[6];
				String sNumToBuyT3 = sData[7];
				String sNumToBuyT4 = sData[8];

				String sNumToSoldT1 = sData[9];
				String sNumToSoldT2 = sData[10];
				String sNumToSoldT3 = sData[11];
				String sNumToSoldT4 = sData[12];

				String sNumToExchangeT1 = sData[13];
				String sNumToExchangeT2 = sData[14];
				String sNumToExchangeT3 = sData[15];
				String sNumToExchangeT4 = sData[16];

				String sPriceToBuy = sData[17];
				String sPriceToSold = sData[18];

				// Counts and prices are sent as Strings, since addUserRow already converted the
				// counts with Integer.toString.
				Intent sendEmailIntent = new Intent(k(), EmailActivity.class);

				sendEmailIntent.putExtra("com.calmenia.mbc.EMAIL_SENDER", sSenderEmail);
				sendEmailIntent.putExtra("com.calmenia.mbc.PSEUDO_SENDER", sSenderPseudo);

				sendEmailIntent.putExtra("com.calmenia.mbc.EMAIL_RECIPIENT", sRecipientEmail);
				sendEmailIntent.putExtra("com.calmenia.mbc.PSEUDO_RECIPIENT", sRecipientPseudo);

				sendEmailIntent.putExtra("com.calmenia.mbc.MESSAGE_CATALOG_NAME", sCatalog);
				sendEmailIntent.putExtra("com.calmenia.mbc.MESSAGE_SUBLEVEL_NAME", sSublevel);
				sendEmailIntent.putExtra("com.calmenia.mbc.MESSAGE_OBJECT_NAME", sObjectName);

				sendEmailIntent.putExtra("com.calmenia.mbc.NB_TO_BUY_T1", sNumToBuyT1);
				sendEmailIntent.putExtra("com.calmenia.mbc.NB_TO_BUY_T2", sNumToBuyT2);
				sendEmailIntent.putExtra("com.calmenia.mbc.NB_TO_BUY_T3", sNumToBuyT3);
				sendEmailIntent.putExtra("com.calmenia.mbc.NB_TO_BUY_T4", sNumToBuyT4);

				sendEmailIntent.putExtra("com.calmenia.mbc.NB_TO_SOLD_T1", sNumToSoldT1);
				sendEmailIntent.putExtra("com.calmenia.mbc.NB_TO_SOLD_T2", sNumToSoldT2);
				sendEmailIntent.putExtra("com.calmenia.mbc.NB_TO_SOLD_T3", sNumToSoldT3);
				sendEmailIntent.putExtra("com.calmenia.mbc.NB_TO_SOLD_T4", sNumToSoldT4);

				sendEmailIntent.putExtra("com.calmenia.mbc.NB_TO_EXCHANGE_T1", sNumToExchangeT1);
				sendEmailIntent.putExtra("com.calmenia.mbc.NB_TO_EXCHANGE_T2", sNumToExchangeT2);
				sendEmailIntent.putExtra("com.calmenia.mbc.NB_TO_EXCHANGE_T3", sNumToExchangeT3);
				sendEmailIntent.putExtra("com.calmenia.mbc.NB_TO_EXCHANGE_T4", sNumToExchangeT4);

				sendEmailIntent.putExtra("com.calmenia.mbc.PRICE_TO_BUY", sPriceToBuy);
				sendEmailIntent.putExtra("com.calmenia.mbc.PRICE_TO_SOLD", sPriceToSold);

				o0(sendEmailIntent);
			}
		}

		/**
		 * Updates the five markers and the two large views from currentPicture, using picture1 as
		 * the test for whether the object has any picture.
		 */
		public void loadPictures()
		{
			ImageView imageViewPictureLeft = (ImageView)h0().findViewById(R.id.imageView_left);
			ImageView imageViewPictureRight = (ImageView)h0().findViewById(R.id.imageView_right);

			ImageView imageViewPicture1 = (ImageView)h0().findViewById(R.id.imageView_picture_1);
			ImageView imageViewPicture2 = (ImageView)h0().findViewById(R.id.imageView_picture_2);
			ImageView imageViewPicture3 = (ImageView)h0().findViewById(R.id.imageView_picture_3);
			ImageView imageViewPicture4 = (ImageView)h0().findViewById(R.id.imageView_picture_4);
			ImageView imageViewPicture5 = (ImageView)h0().findViewById(R.id.imageView_picture_5);

			// Any exception in this block, such as a null file name at the selected position, goes
			// to the catch, which puts no_picture in both large views.
			try
			{
				if (Session.objectList.get(objectIndex).picture1.length() > 0)
				{
					String sUrlLeft = Session.objectList.get(objectIndex).picture1;
					String sUrlRight = Session.objectList.get(objectIndex).picture2;

					// Every marker is reset first so that only the one set below shows as focused
					// after the selection changes.
					imageViewPicture1.setImageDrawable(f.a_2.b(f0().getApplicationContext(), R.drawable.ic_marker));
					imageViewPicture2.setImageDrawable(f.a_2.b(f0().getApplicationContext(), R.drawable.ic_marker));
					imageViewPicture3.setImageDrawable(f.a_2.b(f0().getApplicationContext(), R.drawable.ic_marker));
					imageViewPicture4.setImageDrawable(f.a_2.b(f0().getApplicationContext(), R.drawable.ic_marker));
					imageViewPicture5.setImageDrawable(f.a_2.b(f0().getApplicationContext(), R.drawable.ic_marker));

					// The selected picture is shown on the left, the next one on the right
					if (currentPicture == 0)
					{
						sUrlLeft = Session.objectList.get(objectIndex).picture1;
						sUrlRight = Session.objectList.get(objectIndex).picture2;

						imageViewPicture1.setImageDrawable(f.a_2.b(f0().getApplicationContext(), R.drawable.ic_marker_focused));
					}

					if (currentPicture == 1)
					{
						sUrlLeft = Session.objectList.get(objectIndex).picture2;
						sUrlRight = Session.objectList.get(objectIndex).picture3;

						imageViewPicture2.setImageDrawable(f.a_2.b(f0().getApplicationContext(), R.drawable.ic_marker_focused));
					}

					if (currentPicture == 2)
					{
						sUrlLeft = Session.objectList.get(objectIndex).picture3;
						sUrlRight = Session.objectList.get(objectIndex).picture4;

						imageViewPicture3.setImageDrawable(f.a_2.b(f0().getApplicationContext(), R.drawable.ic_marker_focused));
					}

					if (currentPicture == 3)
					{
						sUrlLeft = Session.objectList.get(objectIndex).picture4;
						sUrlRight = Session.objectList.get(objectIndex).picture5;

						imageViewPicture4.setImageDrawable(f.a_2.b(f0().getApplicationContext(), R.drawable.ic_marker_focused));
					}

					if (currentPicture == 4)
					{
						sUrlLeft = Session.objectList.get(objectIndex).picture5;
						sUrlRight = "";

						imageViewPicture5.setImageDrawable(f.a_2.b(f0().getApplicationContext(), R.drawable.ic_marker_focused));
					}

					// When the selected name is empty, neither request is made and the large views
					// keep what they showed before.
					if (sUrlLeft.length() > 0)
					{
						// The address joins url_browser, folder_catalog_default, catalogFolder,
						// sublevelFolder and the file name with "/", so a file "x.jpg" ends the
						// address with sublevelFolder/x.jpg.
						String sUrl = Session.context.getString(R.string.url_browser) + Session.context.getString(R.string.folder_catalog_default) + "/" + Session.objectList.get(objectIndex).catalogFolder + "/" + Session.objectList.get(objectIndex).sublevelFolder + "/" + sUrlLeft;
						w_2 requestLeft = s_2.d().e(sUrl);
						// no_picture is given to both calls on each request, and the right request
						// repeats this layout with the next file name.
						requestLeft.f(R.drawable.no_picture);
						requestLeft.a(R.drawable.no_picture);
						requestLeft.c(imageViewPictureLeft, null);
						sUrl = Session.context.getString(R.string.url_browser) + Session.context.getString(R.string.folder_catalog_default) + "/" + Session.objectList.get(objectIndex).catalogFolder + "/" + Session.objectList.get(objectIndex).sublevelFolder + "/" + sUrlRight;
						w_2 requestRight = s_2.d().e(sUrl);
						requestRight.f(R.drawable.no_picture);
						requestRight.a(R.drawable.no_picture);
						requestRight.c(imageViewPictureRight, null);
					}
				}
				else
				{
					imageViewPictureLeft.setImageDrawable(f.a_2.b(f0().getApplicationContext(), R.drawable.no_picture));
					imageViewPictureRight.setImageDrawable(f.a_2.b(f0().getApplicationContext(), R.drawable.no_picture));
				}
			}
			catch (Exception e)
			{
				imageViewPictureLeft.setImageDrawable(f.a_2.b(f0().getApplicationContext(), R.drawable.no_picture));
				imageViewPictureRight.setImageDrawable(f.a_2.b(f0().getApplicationContext(), R.drawable.no_picture));
			}
		}

		/**
		 * Inflates one object_user_row into usersLayout, colours its strip, writes a summary of
		 * the user's buy, sell and exchange offers for the current sortMode, starts the avatar
		 * request and tags the row for onClick.
		 */
		public void addUserRow(UserEntry user, ObjectEntry object)
		{
			String sToBuy = "";
			String sToSold = "";

			String sValue0 = "";
			String sValue1 = "";
			String sValue2 = "";
			String sValue3 = "";

			usersLayout = (LinearLayout)h0().findViewById(R.id.linear_layout_users);

			String format = Context.LAYOUT_INFLATER_SERVICE;
			LayoutInflater inflater = (LayoutInflater)f0().getSystemService(format);
			View rowView = inflater.inflate(R.layout.object_user_row, usersLayout, false);
			usersLayout.addView(rowView);

			LinearLayout linearLayoutColor = (LinearLayout)rowView.findViewById(R.id.linear_layout_color);

			TextView textViewPseudo = (TextView)rowView.findViewById(R.id.tv_pseudo);
			TextView textViewSummary = (TextView)rowView.findViewById(R.id.tv_details);
			CircleImageView circleImageUser = (CircleImageView)rowView.findViewById(R.id.civ_user_avatar);

			// Red for the current user, blue for the selected user
			if (user.email.equals(Session.getUserEmail()))
				linearLayoutColor.setBackgroundColor(Color.RED);
			else if ((Session.selectedUser != null) && (user.email.equals(Session.selectedUser.email)))
				linearLayoutColor.setBackgroundColor(Color.BLUE);
			else
				linearLayoutColor.setBackgroundColor(Color.TRANSPARENT);

			// Each section lists the non-zero counts with their type labels, separated by commas:
			// toBuyT1 2 and toBuyT3 1 give "2 L0, 1 L2", where L0 and L2 stand for typeLabels[0]
			// and typeLabels[2].
			if ((Session.sortMode == 0) || (Session.sortMode == 1))
			{
				if (user.toBuyT1 > 0)
					sValue0 = sValue0 + user.toBuyT1 + " " + Session.typeLabels[0];
				if (user.toBuyT2 > 0)
					if (! sValue0.isEmpty())
						sValue0 = sValue0 + ", " + user.toBuyT2 + " " + Session.typeLabels[1];
					else
						sValue0 = sValue0 + user.toBuyT2 + " " + Session.typeLabels[1];
				if (user.toBuyT3 > 0)
					if (! sValue0.isEmpty())
						sValue0 = sValue0 + ", " + user.toBuyT3 + " " + Session.typeLabels[2];
					else
						sValue0 = sValue0 + user.toBuyT3 + " " + Session.typeLabels[2];
				if (user.toBuyT4 > 0)
					if (! sValue0.isEmpty())
						sValue0 = sValue0 + ", " + user.toBuyT4 + " " + Session.typeLabels[3];
					else
						sValue0 = sValue0 + user.toBuyT4 + " " + Session.typeLabels[3];

				sValue2 = "";
				// Commas become dots before parsing, so "12,50" reads as 12.5 and is shown with a
				// euro sign, while an empty or zero price adds nothing.
				if ((! user.priceToBuy.isEmpty()) && (Double.parseDouble(user.priceToBuy.replace(",", ".")) > 0))
					sValue2 = G(R.string.user_price_to_buy, user.priceToBuy) + " \u20AC";

				sValue3 = "";
				if (! user.noteToBuy.isEmpty())
					sValue3 = G(R.string.user_note_to_buy, user.noteToBuy);

				// A section is added only when its counts sum above 0, so a note on its own
				// produces no text.
				if (user.toBuyT1+user.toBuyT2+user.toBuyT3+user.toBuyT4 > 0)
				{
					sToBuy = sToBuy + G(R.string.user_to_buy, sValue0, sValue2);
					sToBuy = sToBuy + sValue3;
				}

				sValue1 = sToBuy;
			}

			if ((Session.sortMode == 0) || (Session.sortMode == 2))
			{
				// sValue0 is cleared here because in sortMode 0 it still holds the buy list.
				sValue0 = "";

				if (user.toSoldT1 > 0)
					sValue0 = sValue0 + user.toSoldT1 + " " + Session.typeLabels[0];
				if (user.toSoldT2 > 0)
					if (! sValue0.isEmpty())
						sValue0 = sValue0 + ", " + user.toSoldT2 + " " + Session.typeLabels[1];
					else
						sValue0 = sValue0 + user.toSoldT2 + " " + Session.typeLabels[1];
				if (user.toSoldT3 > 0)
					if (! sValue0.isEmpty())
						sValue0 = sValue0 + ", " + user.toSoldT3 + " " + Session.typeLabels[2];
					else
						sValue0 = sValue0 + user.toSoldT3 + " " + Session.typeLabels[2];
				if (user.toSoldT4 > 0)
					if (! sValue0.isEmpty())
						sValue0 = sValue0 + ", " + user.toSoldT4 + " " + Session.typeLabels[3];
					else
						sValue0 = sValue0 + user.toSoldT4 + " " + Session.typeLabels[3];

				sValue2 = "";
				if ((! user.priceToSold.isEmpty()) && (Double.parseDouble(user.priceToSold.replace(",", ".")) > 0))
					sValue2 = G(R.string.user_price_to_sold, user.priceToSold) + " \u20AC";

				sValue3 = "";
				if (! user.noteToSold.isEmpty())
					sValue3 = G(R.string.user_note_to_sold, user.noteToSold);

				if (user.toSoldT1+user.toSoldT2+user.toSoldT3+user.toSoldT4 > 0)
				{
					// end_line is added between sections only when an earlier section produced
					// text, so the summary never starts with it.
					if (! sToBuy.isEmpty())
						sToSold = sToSold + E(R.string.end_line);
					sToSold = sToSold + G(R.string.user_to_sold, sValue0, sValue2);
					sToSold = sToSold + sValue3;
				}

				sValue1 = sToBuy + sToSold;
			}

			if ((Session.sortMode == 0) || (Session.sortMode == 3))
			{
				String sToExchange = "";

				sValue0 = "";

				if (user.toExchangeT1 > 0)
					sValue0 = sValue0 + user.toExchangeT1 + " " + Session.typeLabels[0];
				if (user.toExchangeT2 > 0)
					if (! sValue0.isEmpty())
						sValue0 = sValue0 + ", " + user.toExchangeT2 + " " + Session.typeLabels[1];
					else
						sValue0 = sValue0 + user.toExchangeT2 + " " + Session.typeLabels[1];
				if (user.toExchangeT3 > 0)
					if (! sValue0.isEmpty())
						sValue0 = sValue0 + ", " + user.toExchangeT3 + " " + Session.typeLabels[2];
					else
						sValue0 = sValue0 + user.toExchangeT3 + " " + Session.typeLabels[2];
				if (user.toExchangeT4 > 0)
					if (! sValue0.isEmpty())
						sValue0 = sValue0 + ", " + user.toExchangeT4 + " " + Session.typeLabels[3];
					else
						sValue0 = sValue0 + user.toExchangeT4 + " " + Session.typeLabels[3];

				// Exchange has no price, so its second formatting value is always empty.
				sValue2 = "";

				sValue3 = "";
				if (! user.noteToExchange.isEmpty())
					sValue3 = G(R.string.user_note_to_exchange, user.noteToExchange);

				if (user.toExchangeT1+user.toExchangeT2+user.toExchangeT3+user.toExchangeT4 > 0)
				{
					if (! (sToBuy + sToSold).isEmpty())
						sToExchange = sToExchange + E(R.string.end_line);
					sToExchange = sToExchange + G(R.string.user_to_exchange, sValue0, sValue2);
					sToExchange = sToExchange + sValue3;
				}

				// sValue1 ends as the concatenation of the sections that sortMode allows, and in
				// modes 1 to 3 only one section can be non-empty.
				sValue1 = sToBuy + sToSold + sToExchange;
			}

			// When pseudo is empty, the name falls back to Session.getDisplayName with the user's
			// email.
			textViewPseudo.setText(user.pseudo.isEmpty() ? Session.getDisplayName(user.pseudo, user.email) : user.pseudo);

			textViewSummary.setText(sValue1);

			w_2 avatarRequest = s_2.d().e(user.avatarUrl);
			avatarRequest.d();
			avatarRequest.e();
			avatarRequest.f(R.drawable.avatar);
			avatarRequest.a(R.drawable.avatar);
			avatarRequest.c(circleImageUser, null);

			// The order is fixed: email, pseudo, catalog, sublevel and object names, buy, sell and
			// exchange counts T1 to T4, then the buy and sell prices; onClick reads positions 0 to
			// 18.
			rowView.setTag(new String[] {user.email, user.pseudo, object.catalogName, object.sublevelName, object.objectName,
					Integer.toString(user.toBuyT1), Integer.toString(user.toBuyT2), Integer.toString(user.toBuyT3), Integer.toString(user.toBuyT4),
					Integer.toString(user.toSoldT1), Integer.toString(user.toSoldT2), Integer.toString(user.toSoldT3), Integer.toString(user.toSoldT4),
					Integer.toString(user.toExchangeT1), Integer.toString(user.toExchangeT2), Integer.toString(user.toExchangeT3), Integer.toString(user.toExchangeT4),
					user.priceToBuy, user.priceToSold});
			// The fragment itself receives the click in onClick.
			rowView.setOnClickListener(this);
		}

		// Fills the parameter row placed at position sOrder; the row is hidden when sValue is empty
		public void fillParamRow(String sValue, String sText, String sType, String sOrder,
						  String sHide, String sParam)
		{
			int nRowID = 0;
			int nTextViewLabel = 0;

			// Order "n" maps to the pair textView(2n+2) and textView(2n+3), so "1" gives textView4
			// and textView5 and "10" gives textView22 and textView23; the first view gets the
			// formatted value, the second the label.
			switch (sOrder)
			{
				case "1":
					nRowID = R.id.textView4;
					nTextViewLabel = R.id.textView5;
					break;
				case "2":
					nRowID = R.id.textView6;
					nTextViewLabel = R.id.textView7;
					break;
				case "3":
					nRowID = R.id.textView8;
					nTextViewLabel = R.id.textView9;
					break;
				case "4":
					nRowID = R.id.textView10;
					nTextViewLabel = R.id.textView11;
					break;
				case "5":
					nRowID = R.id.textView12;
					nTextViewLabel = R.id.textView13;
					break;
				case "6":
					nRowID = R.id.textView14;
					nTextViewLabel = R.id.textView15;
					break;
				case "7":
					nRowID = R.id.textView16;
					nTextViewLabel = R.id.textView17;
					break;
				case "8":
					nRowID = R.id.textView18;
					nTextViewLabel = R.id.textView19;
					break;
				case "9":
					nRowID = R.id.textView20;
					nTextViewLabel = R.id.textView21;
					break;
				case "10":
					nRowID = R.id.textView22;
					nTextViewLabel = R.id.textView23;
					break;
			}

			TextView tvRow = (TextView)h0().findViewById(nRowID);
			TextView tvLabel = (TextView)h0().findViewById(nTextViewLabel);

			if ((sValue == null) || (sValue.length() == 0))
			{
				tvLabel.setVisibility(View.GONE);
				tvRow.setVisibility(View.GONE);
			}
			else
			{
				// A PRICE parameter has the type_price text placed before its label, while other
				// types show the label as it is.
				String sFinalValue = sType.equals("PRICE") ? E(R.string.type_price) + " " + sValue : sValue;
				tvLabel.setText(sFinalValue);

				// The value shown is sParam passed through AppUtils.formatValue together with the
				// text, the type, the hide flag and the constant "YES".
				tvRow.setText(AppUtils.formatValue(sParam, sText, sType, sHide, "YES"));
			}
		}
	}
}
