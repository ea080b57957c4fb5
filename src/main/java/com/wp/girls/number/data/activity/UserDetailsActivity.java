/*
 * Runs a staged reveal of a member's phone number: a share gate, then four taps of the Show button
 * that each unlock one more digit. The member arrives as the "members" intent extra. Two TextViews
 * hold the number, and LengthFilters cut them to MAX_LENGTH_TXT digits and MAX_LENGTH_STAR stars.
 * One tap unlocks a digit after an interstitial ad, one after a UPI payment, and one after a timed
 * install task. Once the digit count reaches 10, the last tap copies the number to the clipboard.
 * The static flags and timer let the task timer's callback and onResume pass state to each other.
 */
package com.wp.girls.number.data.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.wp.girls.number.R;
import com.wp.girls.number.Utils;
import com.wp.girls.number.adsManager.AdInterface;
import com.wp.girls.number.adsManager.InterstitialAdManager;
import com.wp.girls.number.adsManager.InterstitialAdManagerForClick;
import com.wp.girls.number.adsManager.NativeAdManager;
import com.wp.girls.number.adsManager.StoreUserData;
import com.wp.girls.number.databinding.ActivityUserDetailsBinding;
import com.wp.girls.number.databinding.DialogInstallAdBinding;
import com.wp.girls.number.databinding.DialogPlanBinding;
import com.wp.girls.number.databinding.DialogUpiErrorBinding;
import com.wp.girls.number.model.CountryModel;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

public class UserDetailsActivity extends AppCompatActivity {

    /**
     * Request code used to match the UPI chooser result in onActivityResult.
     */
    public static final int GOOGLE_PAY_REQUEST_CODE = 123;
    private CountryModel.CountryBean.MembersBean userData;
    private ActivityUserDetailsBinding binding;
    /**
     * Number of contact characters shown, from 7 up to 10; the Show button branches on it (7 ad, 8
     * payment, 9 install task, 10 or more copy).
     */
    private int MAX_LENGTH_TXT = 7;
    /**
     * Number of stars shown after the digits; it falls by one whenever MAX_LENGTH_TXT rises by
     * one, so a 10-digit contact shows 7+3, 8+2 and so on.
     */
    private int MAX_LENGTH_STAR = 3;
    private Activity activity;

    private int whatsapp_count = 0;
    private int oldInstalledAppCount = 0, newInstalledAppCount = 0;
    private String wp_message = "(Share 5 people to get mobile number)";
    private String ad_message = "note - Click On Show Button 3 times " +
            "For Show Last 3 Digit number  (per click Show button show one digit number)\n\n" +
            "आखिरी के 3 डिजिट नंबर देखेंनै के लिए 3 बार शो बटन पर क्लिक करें " +
            "(प्रति क्लिक शो बटन एक डिजिट नंबर दिखाता है)\n";

    private InterstitialAdManager interstitialAdManager;
    private StoreUserData storeUserData;
    /**
     * These flags are static because the static timer's onFinish has no instance to write to, and
     * onResume reads them after returning from the task; onDestroy resets them.
     */
    public static boolean isTaskStart, isTimerFinished, isInstallTaskFinish;
    public static CountDownTimer countDownTimer;

    /**
     * Payee used in the UPI link; fetchUpiId replaces it from the database, so a payment started
     * before that read returns uses this default.
     */
    public static String upi = "payee.000000000000@examplebank";
    /**
     * Set by the chosen plan button just before the payment intent is built.
     */
    public static String amount = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityUserDetailsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        activity = this;
        isInstallTaskFinish = false;
        interstitialAdManager = new InterstitialAdManager(this);
        storeUserData = new StoreUserData(activity);
        binding.llWhatsapp.setVisibility(View.VISIBLE);
        binding.btnShow.setVisibility(View.GONE);
        // Placeholder stays until setLimits first runs; no filter is applied yet.
        binding.mobileNumber.setText("**********");
        binding.message.setText(wp_message);
        reLoadAds();

        fetchUpiId();

        fetchData();
        binding.backPress.setOnClickListener(view -> onBackPressed());
        // The refresh of native and banner ads happens on every tap, before branching on the
        // current digit stage.
        binding.btnShow.setOnClickListener(view -> {
            reLoadAds();
            if (MAX_LENGTH_TXT == 8) {
                showUPIPopUp();
            } else if (MAX_LENGTH_TXT == 9) {
                isTaskStart = true;
                showPopUp();
            } else {
                interstitialAdManager.showInterstitialAds(true, new AdInterface() {
                    @Override
                    public void finished() {
                        showNumber();
                    }
                });
            }
        });

        binding.btnWhatsapp.setOnClickListener(view -> {
            reLoadAds();

            // Read from storage on each tap because the count is persisted under "whatsapp_count"
            // between taps.
            whatsapp_count = storeUserData.getInt("whatsapp_count");
            // Each tap opens the share sheet and counts as one share whatever the user then does
            // in the app; e.g. a stored 3 becomes 4 and shows "1 person" left.
            if (whatsapp_count < 5) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.setPackage("com.whatsapp");
                intent.putExtra(Intent.EXTRA_TEXT, "Install App using below link\n\nhttps://play.google.com/store/apps/details?id=com.example.app");
                startActivity(intent);
                whatsapp_count++;
                storeUserData.setInt("whatsapp_count", whatsapp_count);

                binding.message.setText("Share this app to " + (5 - whatsapp_count) + " person");
                binding.wpMessage.setText("Share With " + (5 - whatsapp_count) + " more person");

                // On the fifth share the gate opens: the counter is reset to 0 and the first
                // reveal shows 7 digits and 3 stars.
                if (whatsapp_count == 5) {
                    binding.message.setText(ad_message);
                    binding.llWhatsapp.setVisibility(View.GONE);
                    binding.btnShow.setVisibility(View.VISIBLE);
                    whatsapp_count = 0;
                    storeUserData.setInt("whatsapp_count", 0);
                    MAX_LENGTH_TXT = 7;
                    MAX_LENGTH_STAR = 3;
                    setLimits();
                }
            } else {
                binding.message.setText(ad_message);
                binding.llWhatsapp.setVisibility(View.GONE);
                binding.btnShow.setVisibility(View.VISIBLE);
                whatsapp_count = 0;
                storeUserData.setInt("whatsapp_count", 0);
                MAX_LENGTH_TXT = 7;
                MAX_LENGTH_STAR = 3;
                setLimits();
            }
        });
    }

    /**
     * Offers three plans, but each only sets a different amount; any successful payment unlocks
     * exactly one digit in upiPaymentDataOperation.
     */
    private void showUPIPopUp() {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(activity);
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_plan, null);
        alertBuilder.setView(view);
        alertBuilder.setCancelable(false);
        DialogPlanBinding planBinding = DialogPlanBinding.bind(view);
        final AlertDialog dialog = alertBuilder.create();
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        planBinding.btn5Scan.setOnClickListener(view1 -> {
            amount = "19";
            executeUpiPayment();
            dialog.dismiss();
        });

        planBinding.btn20Scan.setOnClickListener(view1 -> {
            amount = "29";
            executeUpiPayment();
            dialog.dismiss();
        });

        planBinding.btnUnlimited.setOnClickListener(view1 -> {
            amount = "49";
            executeUpiPayment();
            dialog.dismiss();
        });

        dialog.show();
    }

    private void executeUpiPayment() {
        openUpiDialog();
    }

    private void openUpiDialog() {

        String nam = activity.getResources().getString(R.string.app_name);
        Date currentTime = Calendar.getInstance().getTime();
        SimpleDateFormat sdfa = new SimpleDateFormat("ddMMyyyyHHmmss", Locale.getDefault());
        String ts = sdfa.format(currentTime);

        Uri uri = new Uri.Builder().scheme("upi")
                .authority("pay")
                .appendQueryParameter("pa", upi)
                .appendQueryParameter("pn", nam)
                .appendQueryParameter("tr", ts)
                .appendQueryParameter("tn", "Payment for scanner")
                .appendQueryParameter("am", amount)
                .appendQueryParameter("cu", "INR")
                .build();

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(uri);

        Intent chooser = Intent.createChooser(intent, "Pay with");

        // Resolution is checked on the bare intent, since the chooser itself always resolves;
        // without a UPI handler only a toast is shown.
        if (null != intent.resolveActivity(getPackageManager())) {
            startActivityForResult(chooser, GOOGLE_PAY_REQUEST_CODE);
        } else {
            Toast.makeText(this, "No UPI app found, please install one to continue", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == GOOGLE_PAY_REQUEST_CODE) {
            // -1 is Activity.RESULT_OK; 11 is accepted as well. Every path hands one string to the
            // parser, with "nothing" standing for no data.
            if (-1 == resultCode || resultCode == 11) {
                if (data != null) {
                    String str = data.getStringExtra("response");
                    ArrayList<String> list = new ArrayList<>();
                    list.add(str);

                    upiPaymentDataOperation(list);
                } else {
                    ArrayList<String> list = new ArrayList<>();
                    list.add("nothing");

                    upiPaymentDataOperation(list);
                }
            } else {
                ArrayList<String> list = new ArrayList<>();
                list.add("nothing");

                upiPaymentDataOperation(list);
            }
        }
    }

    /**
     * Parses a response such as "txnId=A1&Status=SUCCESS&ApprovalRefNo=B2" by splitting on & and
     * then =, matching keys case-insensitively; only status decides the result.
     */
    private void upiPaymentDataOperation(ArrayList<String> data) {
        // Without a connection the error dialog shows, and no digit is unlocked.
        if (isConnectionAvailable(this)) {
            String str = data.get(0);
            String paymentCancel = "";
            if (str == null) {
                // A null response becomes a string with no "=", so status stays empty and the
                // error dialog is shown.
                str = "discard";
            }
            String status = "";
            String approvalRefNo = "";
            String[] response = str.split("&");
            for (int i = 0; i < response.length; i++) {
                String[] equalStr = response[i].split("=");
                // Pairs without a value are skipped; a value containing "=" keeps only its text
                // before that sign.
                if (equalStr.length >= 2) {
                    if (equalStr[0].toLowerCase().equals("Status".toLowerCase())) {
                        status = equalStr[1].toLowerCase();
                    } else if (equalStr[0].toLowerCase().equals("txnId".toLowerCase())) {
                        paymentCancel = equalStr[1];
                    } else if (equalStr[0].toLowerCase().equals("ApprovalRefNo".toLowerCase()) || equalStr[0].toLowerCase().equals("txnRef".toLowerCase())) {
                        approvalRefNo = equalStr[1];
                    }
                }
            }

            // Status is lowercased first, so "SUCCESS" and "Success" both match and unlock one
            // more digit.
            if (status.equals("success")) {
                MAX_LENGTH_TXT++;
                MAX_LENGTH_STAR--;
                setLimits();
            } else {
                openErrorDialog();
            }
        } else {
            openErrorDialog();
        }
    }

    private void openErrorDialog() {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(activity);
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_upi_error, null);
        alertBuilder.setView(view);
        alertBuilder.setCancelable(false);
        DialogUpiErrorBinding errorBinding = DialogUpiErrorBinding.bind(view);
        final AlertDialog dialog = alertBuilder.create();
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        errorBinding.btnContinue.setOnClickListener(view1 -> dialog.dismiss());

        dialog.show();
    }

    /**
     * Returns true only when an active network exists and reports connected,
     * connecting-or-connected and available at once.
     */
    public static boolean isConnectionAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
            if (netInfo != null && netInfo.isConnected()
                    && netInfo.isConnectedOrConnecting()
                    && netInfo.isAvailable()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Shows the install-task dialog; the OK button closes it only after an interstitial ad
     * finishes. Completion is judged later in onResume from the static timer flag.
     */
    private void showPopUp() {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(activity);
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_install_ad, null);
        alertBuilder.setView(view);
        alertBuilder.setCancelable(false);
        DialogInstallAdBinding installAdBinding = DialogInstallAdBinding.bind(view);
        final AlertDialog dialog = alertBuilder.create();
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        installAdBinding.btnOk.setOnClickListener(view1 -> {
            new InterstitialAdManagerForClick(activity).showInterstitialAds(true, new AdInterface() {
                @Override
                public void finished() {
                    dialog.dismiss();
                }
            });
        });
        dialog.show();
    }

    /**
     * Below 10 digits this unlocks one more digit; at 10 or more it copies the full contact
     * instead.
     */
    private void showNumber() {
        if (MAX_LENGTH_TXT >= 10) {
            copyNumber(userData.getContact());
        } else {
            MAX_LENGTH_TXT++;
            MAX_LENGTH_STAR--;
            setLimits();
        }
    }

    private void copyNumber(String number) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Number Copied", number);
        clipboard.setPrimaryClip(clip);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the persisted share count and static flags so the next member starts at the share
        // gate with no task pending.
        whatsapp_count = 0;
        isTimerFinished = false;
        isTaskStart = false;
        isInstallTaskFinish = false;
        storeUserData.setInt("whatsapp_count", 0);
    }

    /**
     * userData stays null when the extra is absent, and then the name and image are not set.
     */
    private void fetchData() {
        userData = (CountryModel.CountryBean.MembersBean) getIntent().getSerializableExtra("members");
        if (userData != null) {
            setUser();
        }
    }

    private void fetchUpiId() {
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        DatabaseReference upiId = database.getReference("upi");

        upiId.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                upi = snapshot.getValue(String.class);
                Log.d("TAG_UPI", "upiValue: " + upi);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }

    private void setUser() {
        try {
            binding.name.setText(userData.getName());
            // The image is read from app assets by name; an IOException from that read is rethrown
            // unchecked and crashes the activity.
            Glide.with(activity).load(Utils.getDrawableFromAssets(userData.getImage(), this)).into(binding.profileImg);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * TextView.setText runs the filters, so the full contact is cut to MAX_LENGTH_TXT characters
     * and "***" to MAX_LENGTH_STAR; e.g. 9 and 1 show nine digits and one star.
     */
    private void setLimits() {
        InputFilter[] full = new InputFilter[1];
        full[0] = new InputFilter.LengthFilter(MAX_LENGTH_TXT);
        binding.mobileNumber.setFilters(full);
        binding.mobileNumber.setText(userData.getContact());

        InputFilter[] star = new InputFilter[1];
        star[0] = new InputFilter.LengthFilter(MAX_LENGTH_STAR);
        binding.star.setFilters(star);
        binding.star.setText("***");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Any running task timer is cancelled on return, so the task only counts if the timer
        // already finished while the user was away.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        // A finished timer unlocks the tenth digit and relabels the button, after which the next
        // tap takes the copy branch.
        if (isTimerFinished) {
            isTimerFinished = false;
            isInstallTaskFinish = true;
            isTaskStart = false;
            MAX_LENGTH_TXT++;
            MAX_LENGTH_STAR--;
            setLimits();
            binding.btnShow.setText("Copy");
        } else if (isTaskStart) {
            isTaskStart = false;
            Toast.makeText(activity, "Task not complete!! Please try again", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Counts down timeToWait seconds with no per-tick work; only the finish sets isTimerFinished
     * for onResume to read.
     */
    public static void startTimer(int timeToWait) {
        countDownTimer = new CountDownTimer(timeToWait * 1000L, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                isTimerFinished = true;

            }
        }.start();
    }

    /**
     * Builds a new native ad manager on each call and refreshes the banner as well.
     */
    private void reLoadAds() {
        NativeAdManager adManager = new NativeAdManager(activity);
        adManager.showNativeAd(binding.nativeAds1.frame, binding.nativeAds1.mainLayout);
        binding.banner.showAppLovinMax(this);
    }

    @Override
    public void onBackPressed() {
        // Leaving waits for the interstitial; finish runs only in its finished callback.
        interstitialAdManager.showInterstitialAds(true, new AdInterface() {
            @Override
            public void finished() {
                finish();
            }
        });
    }
}
