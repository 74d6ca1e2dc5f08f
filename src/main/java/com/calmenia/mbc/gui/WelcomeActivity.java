package com.calmenia.mbc.gui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.calmenia.mbc.R;
import com.calmenia.mbc.task.appLoader.AppLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Launcher: shows the legals until they are accepted, asks for the permissions the manifest
 * declares, then runs the start-up load and opens the main screen.
 */
public class WelcomeActivity extends AppCompatActivity implements View.OnClickListener, AppLoader.Observable {

    private LinearLayout layout_legals;
    private LinearLayout layout_ProgresBarWelcome;
    private CheckBox checkBoxAgreeLegals;
    private TextView tv_accept_permissions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        layout_legals = findViewById(R.id.layout_legals);
        layout_ProgresBarWelcome = findViewById(R.id.layout_ProgresBarWelcome);
        checkBoxAgreeLegals = findViewById(R.id.checkBoxAgreeLegals);
        tv_accept_permissions = findViewById(R.id.tv_accept_permissions);
        findViewById(R.id.tv_btn_legals_access).setOnClickListener(this);
        findViewById(R.id.tv_btn_legals_ok).setOnClickListener(this);
        findViewById(R.id.tv_btn_legals_quit).setOnClickListener(this);

        // Loads the stored acceptance along with the main screen settings.
        Session.initMainScreenButtonsVisibility();

        tv_accept_permissions.setVisibility(View.GONE);
        layout_ProgresBarWelcome.setVisibility(View.GONE);
        if (Session._isLegalsAcccepted) {
            layout_legals.setVisibility(View.GONE);
            checkPermissions();
        } else {
            layout_legals.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_btn_legals_ok) {
            // OK counts only with the box ticked.
            if (checkBoxAgreeLegals.isChecked()) {
                Session.setLegalsAcceptance(true);
                layout_legals.setVisibility(View.GONE);
                checkPermissions();
            }
        } else if (id == R.id.tv_btn_legals_quit) {
            finish();
        } else if (id == R.id.tv_btn_legals_access) {
            startActivity(new Intent(this, LegalsActivity.class));
        }
    }

    /**
     * Asks for every permission of the manifest not granted yet. With none missing, the load
     * starts at once; otherwise it starts from onRequestPermissionsResult.
     */
    private void checkPermissions() {
        List<String> permToRequest = new ArrayList<>();
        String[] declared = null;
        try {
            declared = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (declared != null) {
            for (String permission : declared) {
                try {
                    // A permission this Android version does not define (READ_MEDIA_IMAGES before
                    // Android 13) can never be granted, so it is not asked for.
                    getPackageManager().getPermissionInfo(permission, 0);
                    if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                        permToRequest.add(permission);
                    }
                } catch (PackageManager.NameNotFoundException ignored) {
                }
            }
        }

        if (permToRequest.isEmpty()) {
            Session._areAllPermissionsDeclared = true;
            startAppLoader();
        } else {
            tv_accept_permissions.setVisibility(View.VISIBLE);
            ActivityCompat.requestPermissions(this, permToRequest.toArray(new String[0]), 1);
        }
    }

    /**
     * An interrupted request comes back with no results and counts as refused. The load runs
     * either way; AppLoader loads nothing without the permissions.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean allGranted = grantResults.length > 0;
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
                break;
            }
        }
        Session._areAllPermissionsDeclared = allGranted;
        if (allGranted) tv_accept_permissions.setVisibility(View.GONE);
        startAppLoader();
    }

    private void startAppLoader() {
        layout_ProgresBarWelcome.setVisibility(View.VISIBLE);
        AppLoader.getInstance().startTask();
        AppLoader.getInstance().setObserver(this);
    }

    @Override
    public void onAppLoaderDone(boolean result) {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
