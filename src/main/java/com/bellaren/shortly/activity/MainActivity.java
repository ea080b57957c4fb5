/*
 * Hosts the app's main screen: a bottom bar that switches among four fragments, two header icons
 * that open the album and favourites screens behind an interstitial ad, and a VPN button. On
 * creation it starts a Play in-app update check and a second update prompt, loads the ad config,
 * copies bundled assets, shows the first-run VPN and disclaimer dialogs, and sets up the
 * fragments. The VPN path starts in connectVpn, which asks for system VPN consent when needed.
 * Once consent exists, either at once or through onActivityResult with code 132,
 * fetchServersAndConnect picks a random server and connectToServer stores and starts a strongSwan
 * IKEv2 profile. The activity field, set in onCreate, serves as the context for most helpers.
 */
package com.bellaren.shortly.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentSender;
import android.net.VpnService;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.github.javiersantos.appupdater.AppUpdater;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.gson.JsonObject;
import com.lyricalvideomaker.vidmax.R;
import com.bellaren.shortly.MyApplication;
import com.bellaren.shortly.AppUtils;
import com.bellaren.shortly.fragment.HomeFragment;
import com.bellaren.shortly.fragment.SearchFragment;
import com.bellaren.shortly.fragment.SettingFragment;
import com.bellaren.shortly.fragment.StatusFragment;
import com.bellaren.shortly.model.AdConfig;
import com.bellaren.shortly.model.ServerInfo;
import com.bellaren.shortly.network.APIClient;
import com.bellaren.shortly.view.AdvanceDrawerLayout;
import com.bellaren.shortly.view.NetworkChecker;
import com.bellaren.shortly.view.PrefsHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import org.strongswan.android.data.VpnProfile;
import org.strongswan.android.data.VpnProfileDataSource;
import org.strongswan.android.data.VpnType;
import org.strongswan.android.ui.VpnProfileControlActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends AppCompatActivity {


    /**
     * The four fragments are created once and kept for the activity's life. setupFragments adds
     * all of them and switchFragment only hides and shows them, so each keeps its state across tab
     * changes.
     */
    final Fragment settingFragment = new SettingFragment();
    final Fragment statusFragment = new StatusFragment();
    final Fragment searchFragment = new SearchFragment();
    final Fragment homeFragment = new HomeFragment();
    final FragmentManager fragmentManager = getSupportFragmentManager();
    /**
     * Request code passed to the immediate in-app update flow started in checkAppUpdate.
     */
    private static final int ADDITIONAL_REQUEST_CODE = 121;
    /**
     * Tracks the visible fragment so switchFragment knows which one to hide. It starts as home,
     * matching the only fragment that setupFragments leaves visible.
     */
    Fragment currentFragment = homeFragment;
    private ImageView favoriteIcon, myCreationIcon;
    private AlertDialog.Builder dialogBuilder;
    private LinearLayout topTab;
    private BottomNavigationView bottomNavigation;
    /**
     * Registered with the update manager in checkAppUpdate and removed in onDestroy.
     */
    InstallStateUpdatedListener installStateListener = this::onInstallStateChanged;

    /**
     * Stays null until the load in onConfigLoaded succeeds and is set back to null on failure. The
     * album and favourites handlers pass it on as it is.
     */
    private InterstitialAd interstitialAd;

    private Activity activity;
    private AppUpdateManager appUpdateManager;
    private AlertDialog exitDialog;
    private AdConfig appConfig;
    /**
     * Filled by fetchServersAndConnect. Each response is appended rather than replacing earlier
     * ones, so the random pick draws from every list received by this instance.
     */
    List<ServerInfo> serverList = new ArrayList<>();
    /**
     * When true, connectVpn does nothing. Because it is static, the flag is shared by every
     * instance of this activity.
     */
    public static boolean vpnConnecting = false;

    private NetworkChecker networkChecker;
    private FrameLayout frameLayout;

    /**
     * The snackbar is indefinite, so it stays until the user acts; its restart action calls
     * completeUpdate to install the downloaded update.
     */
    private void showUpdateReadySnackbar() {
        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "Update almost finished!", Snackbar.LENGTH_INDEFINITE
        );
        snackbar.setAction(getString(R.string.restart), this::onRestartClick);
        snackbar.show();
    }

    private LottieAnimationView vpnButton;

    /**
     * A non-null intent from VpnService.prepare means the user has not granted VPN consent yet, so
     * the consent screen is launched with code 132 and the server fetch waits for
     * onActivityResult. A null intent means consent already exists, so the fetch starts now. When
     * offline, only a toast is shown.
     */
    private void connectVpn() {
        if (!vpnConnecting) {
            if (isNetworkAvailable()) {
                Intent vpnIntent = VpnService.prepare(this);
                if (vpnIntent != null) {
                    activity.startActivityForResult(vpnIntent, 132);
                } else {
                    fetchServersAndConnect();
                }
            } else {
                showToast("you have no internet connection !!");
            }
        }
    }


    /**
     * Empties the container and removes any fragments the manager already holds, then adds all
     * four with tags 1 to 4, hiding every one except home.
     */
    private void setupFragments() {

        frameLayout.removeAllViews();


        // Removing existing fragments first matters after recreation, when the manager restores
        // earlier instances that would otherwise sit in the same container alongside the new ones.
        if (fragmentManager != null) {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.remove(fragment);
                ft.commit();
            }
        }

        // Each add is its own transaction; home is added last and left visible, matching the
        // initial value of currentFragment.
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.add(R.id.frame_layout, settingFragment, "4");
        ft.hide(settingFragment);
        ft.commit();

        ft = fragmentManager.beginTransaction();
        ft.add(R.id.frame_layout, statusFragment, "3");
        ft.hide(statusFragment);
        ft.commit();

        ft = fragmentManager.beginTransaction();
        ft.add(R.id.frame_layout, searchFragment, "2");
        ft.hide(searchFragment);
        ft.commit();

        ft = fragmentManager.beginTransaction();
        ft.add(R.id.frame_layout, homeFragment, "1");
        ft.commit();


        // The listener is installed only after the fragments have been added, since each selection
        // calls switchFragment on them.
        bottomNavigation.setOnNavigationItemSelectedListener(this::onNavigationItemSelected);

    }


    /**
     * Builds a fresh profile with a random UUID on each connect and stores it in the strongSwan
     * profile database. It then starts that profile by its UUID through the control activity with
     * request code 125. The gateway and credentials come straight from the server record, and the
     * type is IKEv2 with EAP username and password.
     */
    private void connectToServer(ServerInfo server) {
        // Records the chosen server in AppUtils after passing its id through convertServerId.
        AppUtils.setCurrentServer(AppUtils.convertServerId(server.getServerId()));

        VpnProfileDataSource mDataSource = new VpnProfileDataSource(this);
        VpnProfile mCurrentProfile = new VpnProfile();
        UUID currentUUID = UUID.randomUUID();
        mCurrentProfile.setUUID(currentUUID);
        mCurrentProfile.setName("StoryPic - Faster Vpn");
        mCurrentProfile.setGateway(server.getGateway());
        mCurrentProfile.setUsername(server.getUsername());
        mCurrentProfile.setPassword(server.getPassword());
        mCurrentProfile.setVpnType(VpnType.IKEV2_EAP);
        mDataSource.insertProfile(mCurrentProfile);

        Intent intent = new Intent(activity, VpnProfileControlActivity.class);
        intent.setAction("org.strongswan.android.action.START_PROFILE");
        intent.putExtra("org.strongswan.android.VPN_PROFILE_ID", currentUUID.toString());
        activity.startActivityForResult(intent, 125);
    }

    /**
     * Asks Play for update info and starts the full-screen immediate flow only when an update is
     * available and the immediate type is allowed. A failure to start the flow is swallowed. The
     * install listener registered at the end reacts only to the DOWNLOADED state.
     */
    private void checkAppUpdate() {
        appUpdateManager = AppUpdateManagerFactory.create(this);

        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
            @Override
            public void onSuccess(AppUpdateInfo appUpdateInfo) {
                Log.e("AVAILABLE_VERSION_CODE", appUpdateInfo.availableVersionCode() + "");
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE)
                    if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                        try {
                            appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, MainActivity.this, ADDITIONAL_REQUEST_CODE);
                        } catch (IntentSender.SendIntentException e) {
                            // the update flow could not be started; ignored
                        }
                    }
            }
        });
        // Registered on the same manager instance that onDestroy later unregisters from.
        appUpdateManager.registerListener(installStateListener);

    }


    /**
     * Must run after setContentView, because it looks views up in the inflated layout. The drawer
     * layout is looked up but not kept.
     */
    private void bindViews() {
        AdvanceDrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        myCreationIcon = findViewById(R.id.myCreation);
        favoriteIcon = findViewById(R.id.favorite);
        topTab = findViewById(R.id.top_tab);
        frameLayout = findViewById(R.id.frame_layout);
        bottomNavigation = findViewById(R.id.bottomNavigationView);
        vpnButton = findViewById(R.id.vpn_btn);
    }

    /**
     * The yes button toggles the tunnel: it disconnects when a tunnel is up and tries to connect
     * otherwise. The dialog closes in both cases.
     */
    private void onConnectDialogYes(Dialog dialog, View view) {

        if (VpnProfileControlActivity.isConnected()) {
            disconnectVpn();
        } else {
            connectVpn();
        }

        dialog.dismiss();
    }

    /**
     * Declining while disconnected leads to the later-option prompt, while declining while
     * connected just closes the dialog.
     */
    private void onConnectDialogNo(Dialog dialog, View view) {
        dialog.dismiss();
        // After clicking the no button.
        if (!VpnProfileControlActivity.isConnected()) {
            showLaterVpnDialog();
        }
    }

    /**
     * Accepting sets firstVpn, so later launches skip the first-run prompt and onCreate reconnects
     * automatically instead.
     */
    private void onFirstVpnYes(Dialog dialog, View view) {
        dialog.dismiss();
        connectVpn();
        PrefsHelper.putBoolean("firstVpn", true);
    }

    /**
     * Declining leaves firstVpn unset, so the first-run prompt appears again on the next launch.
     */
    private void onFirstVpnNo(Dialog dialog, View view) {
        dialog.dismiss();
        showLaterVpnDialog();
    }

    /**
     * Has the same effect as the first-run yes: it connects and marks firstVpn.
     */
    private void onLaterOptionYes(Dialog dialog, View view) {
        connectVpn();
        PrefsHelper.putBoolean("firstVpn", true);
        dialog.dismiss();
    }

    /**
     * Callback from MyApplication.loadAdsModel. The primary ad setting is copied only when the ad
     * status is not 1, and the secondary setting is copied in every case. An interstitial is then
     * loaded with the config's id and kept for the album and favourites clicks.
     */
    private void onConfigLoaded(AdConfig config) {
        appConfig = config;

        if (appConfig != null) {
            if (config.getAdStatus() != 1) {
                AppUtils.primaryAdSetting = config.getPrimaryAdSetting();
            }
        }

        AppUtils.secondaryAdSetting = config.getSecondaryAdSetting();


        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(activity, appConfig.getInterstitialId(), adRequest,
                new InterstitialAdLoadCallback() {

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        interstitialAd = null;

                    }

                    @Override
                    public void onAdLoaded(InterstitialAd loadedAd) {
                        interstitialAd = loadedAd;

                    }


                });


    }

    /**
     * DOWNLOADED means the update is ready to install, which triggers the restart snackbar; every
     * other state is only logged.
     */
    private void onInstallStateChanged(InstallState state) {
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            showUpdateReadySnackbar();
        } else {
            Log.e("UPDATE", "Not downloaded yet");
        }
    }

    private void onVpnButtonClick(View view) {
        showVpnCheckDialog();
    }

    private void onAlbumClick(View view) {
        // Both onAdDismissed and onFailed open the album, so navigation happens whether or not an ad
        // plays. When an ad is shown, the screen opens only after the ad is closed.
        AppUtils.showInterstitialAd(activity, interstitialAd, new AppUtils.AdCallback() {
            @Override
            public void onAdDismissed() {
                startActivity(new Intent(activity, AlbumActivity.class));
            }

            @Override
            public void onAdShown() {
            }

            @Override
            public void onFailed() {
                startActivity(new Intent(activity, AlbumActivity.class));
            }
        });

    }

    /**
     * Uses the same ad-then-open pattern as onAlbumClick, here for the favourites screen, so the
     * screen opens whether or not the ad shows.
     */
    private void onFavouriteClick(View view) {
        AppUtils.showInterstitialAd(activity, interstitialAd, new AppUtils.AdCallback() {
            @Override
            public void onAdDismissed() {
                startActivity(new Intent(activity, FavouriteActivity.class));
            }

            @Override
            public void onAdShown() {
            }

            @Override
            public void onFailed() {
                startActivity(new Intent(activity, FavouriteActivity.class));
            }
        });
    }

    /**
     * Installs the update that Play has already downloaded and restarts the app.
     */
    private void onRestartClick(View view) {
        appUpdateManager.completeUpdate();
    }

    /**
     * Every known tab switches fragments and shows the top tab, except status, which hides it. An
     * unknown id falls back to home but returns false, so the bar does not mark that item as
     * selected.
     */
    private boolean onNavigationItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.navHome:
                switchFragment(homeFragment, getString(R.string.app_name));
                topTab.setVisibility(View.VISIBLE);
                return true;
            case R.id.navSearch:
                switchFragment(searchFragment, "Search Videos");
                topTab.setVisibility(View.VISIBLE);
                return true;
            case R.id.navSetting:
                switchFragment(settingFragment, "Setting");
                topTab.setVisibility(View.VISIBLE);
                return true;
            case R.id.navStatus:
                switchFragment(statusFragment, "Status");
                topTab.setVisibility(View.GONE);
                return true;
        }
        switchFragment(homeFragment, getString(R.string.app_name));
        topTab.setVisibility(View.VISIBLE);
        return false;
    }


    /**
     * Hides and then shows within one transaction, which relies on setupFragments having added
     * every fragment. Reselecting the current tab hides and shows the same fragment, so it stays
     * visible.
     */
    public void switchFragment(Fragment fragment, String title) {

        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.hide(currentFragment);
        ft.show(fragment);
        ft.commit();

        currentFragment = fragment;
    }


    // Function to fetch VPN servers data from the server and can connect using the data
    public void fetchServersAndConnect() {
        // The request body names the package so the server can return the server list for this
        // app.
        JsonObject param = new JsonObject();
        param.addProperty("app", "com.lyricalvideomaker.vidmax");

        APIClient.createServiceFromServerUrl().getAllServers(param).enqueue(new Callback<List<ServerInfo>>() {
            @Override
            public void onResponse(Call<List<ServerInfo>> call, Response<List<ServerInfo>> response) {
                // Only a successful, non-empty response leads to a connect. Failures and empty
                // lists end quietly, with no message to the user.
                if (response.isSuccessful() && response.body() != null) {
                    serverList.addAll(response.body());
                    if (!serverList.isEmpty()) {
                        Random random = new Random();
                        // nextInt(size) returns 0 to size-1; for example, three servers give index
                        // 0, 1 or 2, so each entry is equally likely.
                        ServerInfo server = serverList.get(random.nextInt(serverList.size()));
                        connectToServer(server);
                    }
                }
            }

            @Override
            public void onFailure(Call<List<ServerInfo>> call, Throwable t) {
            }
        });
    }
    // exit dialog


    public void showExitDialog() {
        // Only builds the exit dialog and stores it in exitDialog, which onBackPressed shows
        // later. The banner ad is loaded into the dialog's placeholder now, while the dialog is
        // built.
        View view = LayoutInflater.from(MainActivity.this).inflate(
                R.layout.dialog_exit_screen, null
        );
        dialogBuilder = new AlertDialog.Builder(MainActivity.this);
        dialogBuilder.setView(view);
        exitDialog = dialogBuilder.create();
        FrameLayout btnYes = view.findViewById(R.id.btn_yes);
        FrameLayout btnNo = view.findViewById(R.id.btn_no);


        btnYes.setOnClickListener(this::onExitYesClick);
        btnNo.setOnClickListener(this::onExitNoClick);

        FrameLayout frAds =
                view.findViewById(R.id.fl_adplaceholder2);
        AppUtils.showBannerAd(activity, frAds);
    }

    /**
     * Exiting also sends the disconnect action before finishing the activity.
     */
    private void onExitYesClick(View view) {
        disconnectVpn();
        finish();
    }

    private void onExitNoClick(View view) {
        if (exitDialog.isShowing()) {
            exitDialog.dismiss();
        }
    }

// disclaimer


    public void showDisclaimer() {


        // The dialog is shown only while the flag "first" is unset. Because the flag is written
        // right afterwards, the disclaimer appears on the first launch only, whether or not the
        // user taps anything.
        final Dialog dialog = new Dialog(activity, R.style.MyAlertDialog);
        dialog.setContentView(R.layout.dialog_disclaimer);
        TextView tvYes = dialog.findViewById(R.id.tv_yes);
        ImageView iv_close = dialog.findViewById(R.id.iv_close);
        if (!PrefsHelper.getBoolean("first")) {
            dialog.show();
        }


        // The close icon reuses the yes button's handler, so both of them simply dismiss the
        // dialog.
        iv_close.setOnClickListener(v -> tvYes.performClick());
        tvYes.setOnClickListener(v -> dialog.dismiss());

        PrefsHelper.putBoolean("first", true);
    }


    // function to show Toast message
    public void showToast(String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    // function to show a dialog for checking the VPN connection state when user interact with the VPN Connect button
    public void showVpnCheckDialog() {

        // The dialog cannot be cancelled, so only its buttons close it. Its texts reflect the
        // connection state at the moment it is built, and the yes button toggles through
        // onConnectDialogYes.
        View dialogView = LayoutInflater.from(MainActivity.this).inflate(
                R.layout.dialog_connect_vpn_check_connection, null
        );
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        builder.setView(dialogView);
        builder.setCancelable(false);
        final Dialog dialog = builder.create();

        FrameLayout btnYes = dialogView.findViewById(R.id.btn_yes);
        FrameLayout btnNo = dialogView.findViewById(R.id.btn_no);

        TextView tvConnected = dialogView.findViewById(R.id.tv_connected);
        TextView tvSpeedTitle = dialogView.findViewById(R.id.tv_title);
        TextView tvNo = dialogView.findViewById(R.id.tv_no);
        TextView tvYes = dialogView.findViewById(R.id.tv_yes);

        if (VpnProfileControlActivity.isConnected()) {
            tvConnected.setText("Connected 🚀");
            tvSpeedTitle.setText("You're connected to Faster Vpn Connection. Well Done. 🤩");
            tvYes.setText("Disconnect");
        } else {
            tvYes.setText("Connect");
            tvConnected.setText("Disconnected 😔");
            tvSpeedTitle.setText("You are missing Super Fast Speed 🚀. Try Once, if not works, disable it anytime. 😃👍🏻");
        }

        btnYes.setOnClickListener(v -> onConnectDialogYes(dialog, v));
        btnNo.setOnClickListener(v -> onConnectDialogNo(dialog, v));
        dialog.show();

    }


    // update dialog
    public void showUpdateDialog() {
        // A second, non-cancelable update prompt from the AppUpdater library with custom texts. It
        // runs alongside the Play in-app update check, which is also started from onCreate.
        AppUpdater appUpdater = new AppUpdater(MainActivity.this);
        appUpdater.setTitleOnUpdateAvailable("Update available");
        appUpdater.setContentOnUpdateAvailable("We have fixed many bugs and errors in this update. So Please Update the app.");
        appUpdater.setTitleOnUpdateNotAvailable("Update not available");
        appUpdater.setContentOnUpdateNotAvailable("No update available. Check for updates again later!");
        appUpdater.setButtonUpdate("Update Now");
        appUpdater.setButtonDismiss(null);
        appUpdater.setButtonDoNotShowAgain(null);
        appUpdater.setCancelable(false);
        appUpdater.init();
        appUpdater.start();
    }


    // function to show the VPN connect dialog for the first time when the user open the app
    public void showFirstVpnDialog() {
        // Unlike the later-option dialog, this one can be cancelled. Dismissing it by tapping
        // outside sets nothing, so it returns on the next launch.
        View dialogView = LayoutInflater.from(MainActivity.this).inflate(
                R.layout.dialog_connect_vpn, null
        );
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        builder.setView(dialogView);
        final Dialog dialog = builder.create();

        FrameLayout btnYes = dialogView.findViewById(R.id.btn_yes);
        FrameLayout btnNo = dialogView.findViewById(R.id.btn_no);


        btnYes.setOnClickListener(v -> onFirstVpnYes(dialog, v));
        btnNo.setOnClickListener(v -> onFirstVpnNo(dialog, v));
        dialog.show();

    }

// vpn connect

    public void showLaterVpnDialog() {
        // Fallback prompt shown after a decline. Its no button just closes the dialog without any
        // further prompt or preference change.
        View dialogView = LayoutInflater.from(MainActivity.this).inflate(
                R.layout.dialog_connect_vpn_later_option, null
        );
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        builder.setView(dialogView);
        builder.setCancelable(false);

        FrameLayout btnYes = dialogView.findViewById(R.id.btn_yes);
        FrameLayout btnNo = dialogView.findViewById(R.id.btn_no);

        final Dialog dialog = builder.create();


        btnYes.setOnClickListener(v -> onLaterOptionYes(dialog, v));
        btnNo.setOnClickListener(v -> dialog.dismiss());
        dialog.show();

    }


    public void copyDefaultAssets() {
        // Copies three bundled media assets into hidden per-type folders from
        // AppUtils.getFolderPath, once on each launch.
        File watermarkFile = new File(AppUtils.getFolderPath(activity, ".watermark"), "watermark.mp4");
        File overlayFile = new File(AppUtils.getFolderPath(activity, ".overlay"), "overlay.mp4");
        File musicFile = new File(AppUtils.getFolderPath(activity, ".music"), "default_music.mp3");

        PreviewTemplate.copyAsset(getApplicationContext(), watermarkFile.getAbsolutePath(), "watermark.mp4");
        PreviewTemplate.copyAsset(getApplicationContext(), overlayFile.getAbsolutePath(), "overlay.mp4");
        PreviewTemplate.copyAsset(getApplicationContext(), musicFile.getAbsolutePath(), "default_music.mp3");

    }

    public void disconnectVpn() {
        // Asks the strongSwan control activity to tear down the current tunnel, without checking
        // first whether one is up.
        Intent intent = new Intent(activity, VpnProfileControlActivity.class);
        intent.setAction("org.strongswan.android.action.DISCONNECT");
        activity.startActivity(intent);
    }

    public boolean isNetworkAvailable() {
        // Depends on networkChecker, which onCreate creates after the config and asset steps.
        return networkChecker.isConnected(activity);
    }

    // function to fetch the App config data
    public void loadAppConfig() {
        // Skipped when AppUtils reports the config as already loaded; otherwise the config arrives
        // in onConfigLoaded.
        if (!AppUtils.isConfigLoaded(activity)) {
            appConfig =
                    MyApplication.loadAdsModel(
                            activity,
                            this::onConfigLoaded
                    );
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 125 from connectToServer has no handling here; only the consent result is acted on.
        super.onActivityResult(requestCode, resultCode, data);
        // Code 132 belongs to the VPN consent request made in connectVpn; a declined consent
        // connects nothing.
        if (requestCode == 132 && resultCode == RESULT_OK) {
            fetchServersAndConnect();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters the install listener that checkAppUpdate added.
        appUpdateManager.unregisterListener(installStateListener);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back from any other tab returns to home first; only from home does it open the exit
        // dialog, whose buttons decide whether to finish.
        if (bottomNavigation.getSelectedItemId() != R.id.navHome) {
            bottomNavigation.setSelectedItemId(R.id.navHome);
        } else {
            if (exitDialog != null) {
                exitDialog.show();
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);


        bindViews();

        // Set after bindViews; every helper called from here on uses it as its context.
        activity = this;


        ////////////////////// CHECK APP UPDATE //////////////////////////


        checkAppUpdate();
        showUpdateDialog();
        loadAppConfig(); // load ad config

        copyDefaultAssets();
        networkChecker = new NetworkChecker();


        // Vpn button click listener
        vpnButton.setOnClickListener(this::onVpnButtonClick);

        // first time vpn dialog show

        if (!PrefsHelper.getBoolean("firstVpn")) {
            // An unset firstVpn means a first run, so the VPN prompt is shown.
            showFirstVpnDialog();
        } else if (!VpnProfileControlActivity.isConnected()) {
            // Once firstVpn is set, each launch without an active tunnel reconnects automatically,
            // without asking.
            connectVpn();
        }

        // Builds the exit dialog now so that onBackPressed has one to show.
        showExitDialog();

        PrefsHelper.init(this);


        showDisclaimer();

        // The fragments are set up last, after the dialogs have been queued.
        setupFragments();


        myCreationIcon.setOnClickListener(this::onAlbumClick);

        favoriteIcon.setOnClickListener(this::onFavouriteClick);
    }
}
