/*
 * Inflates fragment_status and gives its one button a click that starts StatusSaverActivity with
 * no extras; the fragment loads and keeps nothing itself.
 */
package com.bellaren.shortly.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.lyricalvideomaker.vidmax.R;
import com.bellaren.shortly.activity.StatusSaverActivity;

/**
 * Status tab: leads to the status savers.
 */
public class StatusFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_status, container, false);
        view.findViewById(R.id.btn_status_saver).setOnClickListener(v ->
                startActivity(new Intent(getActivity(), StatusSaverActivity.class)));
        return view;
    }
}
