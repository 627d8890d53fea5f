/*
 * Shows a list of launchable apps sorted by label and returns the tapped one's package to the
 * caller. loadApps builds label and package pairs. onCreate splits them into the shown labels and
 * the packages field, kept at matching indexes. The click listener then maps the tapped row
 * position back to its package before finishing.
 */
package org.valrimex.btautoconnect;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lists the launchable apps by label. A tap finishes with RESULT_OK and the app's package in the
 * String extra "package_name"; Back finishes with RESULT_CANCELED.
 */
public class AppChooser extends AppCompatActivity {
    public static final String packageNameKey = "package_name";

    /**
     * Package names in display order; index i belongs to the label shown in row i, which is what
     * lets the click position pick the right package.
     */
    private final List<String> packages = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Sorting happens inside loadApps on the pairs, before they are split, so each label stays
        // aligned with its package.
        List<String[]> apps = loadApps();
        List<String> labels = new ArrayList<>();
        for (String[] app : apps) {
            labels.add(app[0]);
            this.packages.add(app[1]);
        }

        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, labels));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent result = new Intent();
                // setResult must come before finish so the caller receives RESULT_OK together with
                // the package extra.
                result.putExtra(packageNameKey, AppChooser.this.packages.get(position));
                setResult(Activity.RESULT_OK, result);
                finish();
            }
        });
        setContentView(listView);
    }

    /** Label and package of every MAIN/LAUNCHER activity, sorted by label ignoring case. */
    private List<String[]> loadApps() {
        PackageManager pm = getPackageManager();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<String[]> apps = new ArrayList<>();
        for (ResolveInfo info : pm.queryIntentActivities(launcher, 0)) {
            // Entries without activityInfo are skipped since their package name cannot be read.
            if (info.activityInfo == null) {
                continue;
            }
            // When no label comes back the package name is shown instead, so no row is blank.
            CharSequence label = info.loadLabel(pm);
            String packageName = info.activityInfo.packageName;
            apps.add(new String[] {label == null ? packageName : label.toString(), packageName});
        }
        Collections.sort(apps, (a, b) -> a[0].compareToIgnoreCase(b[0]));
        return apps;
    }
}
