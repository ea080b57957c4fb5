package com.bellaren.shortly.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.lyricalvideomaker.vidmax.R;
import com.bellaren.shortly.MyApplication;
import com.bellaren.shortly.activity.PrivacyActivity;
import com.bellaren.shortly.billing.PurchaseActivity;
import com.bellaren.shortly.model.AppSettings;

/**
 * Setting tab: premium, and the privacy, terms and DMCA pages whose addresses come from the stored
 * settings.
 */
public class SettingFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting, container, false);
        view.findViewById(R.id.premium).setOnClickListener(v ->
                startActivity(new Intent(getActivity(), PurchaseActivity.class)));
        view.findViewById(R.id.privacy).setOnClickListener(v -> openPage("privacy"));
        view.findViewById(R.id.terms).setOnClickListener(v -> openPage("tc"));
        view.findViewById(R.id.dmca).setOnClickListener(v -> openPage("dmca"));
        return view;
    }

    /**
     * page is the extra PrivacyActivity reads: "privacy", "tc" or "dmca". Until the settings have
     * been fetched there is no address to open.
     */
    private void openPage(String page) {
        AppSettings settings = MyApplication.loadSettingsModel(requireContext(), null);
        if (settings == null) {
            Toast.makeText(getActivity(), R.string.main_settings_not_loaded, Toast.LENGTH_SHORT).show();
            return;
        }
        String url = page.equals("privacy") ? settings.getPrivacyPolicy()
                : page.equals("tc") ? settings.getTermsConditions() : settings.getDmca();
        startActivity(new Intent(getActivity(), PrivacyActivity.class).putExtra(page, url));
    }
}
