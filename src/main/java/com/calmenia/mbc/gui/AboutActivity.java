/*
 * Shows the app's version or premium access date, an optional warning built from
 * Session.aboutMessage, and links to the web site, email support, the tv_logi_collector page and
 * the legal notice. onCreate sets the layout and title once, and onResume fills the texts and
 * wires the click listeners each time the screen returns. onClick opens a mail chooser, a browser
 * or LegalsActivity. The network actions first check AppUtils.isNetworkAvailable and show a toast
 * when offline.
 */
package com.calmenia.mbc.gui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.calmenia.mbc_numis.R;

import e.a_2;
import e.f_2;

import util.AppUtils;

import java.util.Calendar;
import java.util.Date;

public class AboutActivity extends f_2 implements View.OnClickListener {
    @Override
    public final void onResume() {
        TextView tvAppDate = findViewById(R.id.tv_app_version_date);
        TextView tvWebSite = findViewById(R.id.tv_web_site);
        TextView tvEmailSupport = findViewById(R.id.tv_email_support);
        TextView tvWarn = findViewById(R.id.tv_warn);
        TextView tvLogiCollector = findViewById(R.id.tv_logi_collector);
        TextView tvLegals = findViewById(R.id.tv_legals);
        tvAppDate.setText(getString(R.string.app_version) + " " + getString(R.string.app_date));
        // For premium users the version line is replaced by the access date, shown one month
        // before the stored expiry; Calendar.add rolls the year back, so a January expiry shows 12
        // of the previous year.
        if (Session.isPremiumAccess() && Session.getPremiumExpiryDate() != null) {
            Date museumBddDate = Session.getPremiumExpiryDate();
            Calendar tmpCal = Calendar.getInstance();
            tmpCal.setTime(museumBddDate);
            tmpCal.add(Calendar.MONTH, -1);
            museumBddDate = tmpCal.getTime();
            tvAppDate.setText(getString(R.string.access_bdd) + " " + getString(R.string.premium_to_date, DateFormat.format("MM/yyyy", museumBddDate).toString()));
        }
        // Each "|"-separated piece is trimmed, passed through the about_endline format and
        // appended, and the result is written back into Session.aboutMessage, so the shared value
        // holds the formatted text after this screen runs.
        if (Session.aboutMessage.trim().length() > 0) {
            String[] tmpSplit = Session.aboutMessage.split("\\|");
            Session.aboutMessage = "";
            String[] split = tmpSplit;
            int length = split.length;

            for(int i = 0; i < length; ++i) {
                String s = split[i];
                Session.aboutMessage = Session.aboutMessage + getString(R.string.about_endline, s.trim());
            }

            Session.aboutMessage = Session.aboutMessage.trim();
        }

        String aboutMessage = Session.aboutMessage;
        // An empty message hides the warning view; any other text is shown.
        if (aboutMessage == null || !aboutMessage.equals("")) {
            tvWarn.setVisibility(View.VISIBLE);
            tvWarn.setText(Session.aboutMessage);
        } else {
            tvWarn.setVisibility(View.GONE);
        }

        // The tv_logi_collector entry is removed from the layout when the
        // has_import_logi_collector resource is exactly "no".
        if (getString(R.string.has_import_logi_collector).equals("no")) {
            tvLogiCollector.setVisibility(View.GONE);
        }

        tvWebSite.setText(getString(R.string.web_site));
        tvEmailSupport.setText(getString(R.string.email_support) + "\n" + getString(R.string.email));
        tvWebSite.setOnClickListener(this);
        tvEmailSupport.setOnClickListener(this);
        tvLogiCollector.setOnClickListener(this);
        tvLegals.setOnClickListener(this);
        // The views are filled before the base class's onResume runs.
        super.onResume();
    }

    @Override
    public final boolean V() {
        this.finish();
        return true;
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        // Email, web site and tv_logi_collector need the network: when it is available they start
        // an activity and return, otherwise they break out to the toast below. Legals opens
        // without a check, and other views do nothing.
        switch(view.getId()) {
            case R.id.tv_email_support:
                if (AppUtils.isNetworkAvailable()) {
                    Intent intent1 = new Intent("android.intent.action.SEND");
                    intent1.setType("plain/text");
                    intent1.putExtra("android.intent.extra.EMAIL", new String[]{this.getString(R.string.email)});
                    intent1.putExtra("android.intent.extra.SUBJECT", this.getString(R.string.menu_about) + " / " + this.getString(R.string.app_name));
                    intent1.putExtra("android.intent.extra.TEXT", "");
                    intent = Intent.createChooser(intent1, "Send mail...");
                    this.startActivity(intent);
                    return;
                }
                break;
            case R.id.tv_legals:
                Intent intent1 = new Intent(this, LegalsActivity.class);
                this.startActivity(intent1);
                return;
            case R.id.tv_logi_collector:
                if (AppUtils.isNetworkAvailable()) {
                    Uri uri = Uri.parse(this.getString(R.string.web_logicollector));
                    intent = new Intent("android.intent.action.VIEW", uri);
                    this.startActivity(intent);
                    return;
                }
                break;
            case R.id.tv_web_site:
                if (AppUtils.isNetworkAvailable()) {
                    Uri uri = Uri.parse(this.getString(R.string.web_mbc));
                    intent = new Intent("android.intent.action.VIEW", uri);
                    this.startActivity(intent);
                    return;
                }
                break;
            default:
                return;
        }

        String message = this.getString(R.string.internet_not_available);
        // The duration value 1 is Toast.LENGTH_LONG.
        Toast.makeText(this.getApplicationContext(), message, 1).show();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_about);
        this.setTitle(R.string.more_info);
        // Calls are made on the object from T() only when it is non-null.
        a_2 actionBar = this.T();
        if (actionBar != null) {
            actionBar.c();
            actionBar.d(2.0F);
        }
    }
}
