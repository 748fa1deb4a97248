/*
 * Shows banner and interstitial ads through Google Mobile Ads and, after an interstitial, starts a
 * pending activity intent. Every field is static, so the three constructors only fill shared
 * state. A view-taking instance supplies the context and the banner container, a context-only
 * instance supplies the context, and an Intent-taking instance supplies the activity to open next.
 * LoadAdmobInterstitial must run after a context is set and before ShowAdmob_Interstitial, which
 * ends by starting the stored intent either at once or when the ad closes.
 */
package stickynotes.notepad.socialmobile;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class Admob{
    private static Context mContext;
    public static String AdmobBanner_Id;
    static View view;
    public static AdView adView;
    public static Intent intent;
    public static InterstitialAd admob_InterstitialAd;
    private static String intersitaladdress;


    /**
     * Writes to static fields, so the latest instance's context and view replace those of any
     * earlier instance.
     */
    public Admob(Context mContext, View view)
    {
        this.mContext=mContext;
        this.view=view;
    }
    public Admob (Context mContext){
        this.mContext=mContext;
    }
    /**
     * Leaves mContext as an earlier constructor set it; ShowAdmob_Interstitial starts this intent
     * with that context.
     */
    public Admob (Intent intent){
        this.intent=intent;
    }
    public void ShowAdmob_Banner()
    {
        AdmobBanner_Id= "YOUR_BANNER_AD_UNIT_ID";
        adView=new AdView(mContext);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(AdmobBanner_Id);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID")
                .build();
        if(adView.getAdSize() != null || adView.getAdUnitId() != null)
        {
            adView.loadAd(adRequest);
        }

        // The passed view must contain a LinearLayout with this id, and the new ad is appended to
        // it.
        LinearLayout adCOntainer=view.findViewById(R.id.BannerAdview);
        adCOntainer.addView(adView);

    }

    public static void LoadAdmobInterstitial()
    {
        intersitaladdress="YOUR_INTERSTITIAL_AD_UNIT_ID";

        admob_InterstitialAd=new InterstitialAd(mContext);
        admob_InterstitialAd.setAdUnitId(intersitaladdress);
        AdRequest requestIntersital=new AdRequest.Builder().build();
        admob_InterstitialAd.loadAd(requestIntersital);
    }
    /**
     * If no interstitial was ever loaded, admob_InterstitialAd is null and the catch still starts
     * the intent, so every path ends in navigation.
     */
    public static void ShowAdmob_Interstitial() {
        try {
            if (admob_InterstitialAd.isLoaded() == true) {
                admob_InterstitialAd.show();

                requestNewInterstitial();

                // the pending intent is started once the ad is dismissed
                admob_InterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        mContext.startActivity(intent);
                        requestNewInterstitial();
                    }
                });

            } else {
                mContext.startActivity(intent);
            }
        } catch (Exception e) {
            mContext.startActivity(intent);
        }
    }

    static void requestNewInterstitial()
    {
        AdRequest adRequest=new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
        admob_InterstitialAd.loadAd(adRequest);

    }
    /**
     * Reuses AdmobBanner_Id, which only ShowAdmob_Banner assigns, so that method must have run
     * first; the ad goes into a different container id than the standard banner.
     */
    public void ShowAdmob_Banner_medium()
    {
        adView=new AdView(mContext);
        adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        adView.setAdUnitId(AdmobBanner_Id);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
        if(adView.getAdSize() != null || adView.getAdUnitId() != null) {
            adView.loadAd(adRequest);
        }

        LinearLayout adCOntainer=view.findViewById(R.id.Banner);
        adCOntainer.addView(adView);

    }
}
