/*
 * The settings screen puts the edition spinner on the edition Helper already holds. Each pick
 * writes the chosen edition into Helper, into the pending invoice's type and into the "edition"
 * preference. The logo button asks for any image under MainActivity.GALLERY. The returned image is
 * copied into the app's files and that file's path goes to Helper.savePathofInvoiceImage, so the
 * choice outlives the content grant.
 */
package com.calvalin.pdfinvoicegenerator.activity.fragment.main_activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.calvalin.pdfinvoicegenerator.Helper;
import com.calvalin.pdfinvoicegenerator.R;
import com.calvalin.pdfinvoicegenerator.activity.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

/**
 * Settings screen of MainActivity's navigation graph. It hides the action bar, which
 * MainActivity.onBackPressed shows again. The edition chosen here is stored and applied to Helper
 * as MainActivity does at launch; the logo picked here is the one PDFDRAW draws.
 */
public class SettingFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
        View settingFragment = inflater.inflate(R.layout.fragment_setting, container, false);

        final SharedPreferences editionSharedPreferences = getActivity().getSharedPreferences(Helper.EDITION_SHARED_PREF, Context.MODE_PRIVATE);
        Spinner editionPicker = settingFragment.findViewById(R.id.editionPicker);
        // The position is the current edition's index in R.array.editions, so the spinner opens on
        // it; indexOf gives -1 when the edition is none of the array's strings.
        editionPicker.setSelection(Arrays.asList(getResources().getStringArray(R.array.editions)).indexOf(Helper.APPLICATION_EDITION));
        editionPicker.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // A Spinner also reports its first selection after layout, so this runs once on
                // opening and rewrites the same edition.
                Helper.APPLICATION_EDITION = adapterView.getItemAtPosition(i).toString();
                Helper.mInvoiceSQLITE.setInvoiceType(Helper.APPLICATION_EDITION);
                // commit() writes the preference synchronously, so the edition is on disk before
                // this callback returns.
                editionSharedPreferences.edit().putString("edition", Helper.APPLICATION_EDITION).commit();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        settingFragment.findViewById(R.id.chooseLogo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                // Started from the Fragment, not the activity, so the result is delivered to this
                // fragment's onActivityResult.
                startActivityForResult(intent, MainActivity.GALLERY);
            }
        });
        return settingFragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a missing result leaves the previous logo and its stored path
        // untouched.
        if (requestCode == MainActivity.GALLERY && resultCode == Activity.RESULT_OK && data != null) {
            // The picked image is readable only while its grant lasts, so a copy is kept in the
            // app's files and that path is stored.
            File logo = new File(getActivity().getFilesDir(), "logo");
            // Try-with-resources closes both streams, on success and on failure alike.
            try (InputStream in = getActivity().getContentResolver().openInputStream(data.getData());
                 OutputStream out = new FileOutputStream(logo)) {
                byte[] buffer = new byte[8192];
                // The loop copies in 8 KB chunks and writes only the bytes each read returned.
                for (int read; (read = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, read);
                }
                // The path is stored only once the whole copy has succeeded.
                Helper.savePathofInvoiceImage(getActivity(), logo.getPath());
            } catch (IOException e) {
                // A failed copy is only logged; the stored path is not changed.
                e.printStackTrace();
            }
        }
    }
}
