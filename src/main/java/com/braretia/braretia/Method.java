/*
 * Static helpers shared by the activities for banner and interstitial ads, plus a countdown that
 * flags when a cooldown has elapsed. SendRequestInterAds has to run before DisplayInterstitialAds,
 * since it creates the single shared interstitial and the request that later loads reuse. Each
 * time an interstitial closes, a new load is sent and a fresh 10-second MyCountDownTimer is stored
 * in countDownTimer, with isStartTimer reset to false until that timer finishes.
 */
package com.braretia.braretia;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class Method
{
    public static String AdsLog = "AdsLog";
    public static int adCount = 0;
    /**
     * Becomes true when a countdown finishes and is reset to false when an interstitial closes and
     * a new countdown starts.
     */
    public static boolean isStartTimer = false;
    public static String LOG_TAG = "EXAMPLE";
    /**
     * Built by SendRequestInterAds and reused for every later interstitial load.
     */
    public static AdRequest adRequest;
    public static MyCountDownTimer countDownTimer;
    public static InterstitialAd mInterstitialAdMob1;

    public static void BannerAd(final AdView adView)
    {
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // The view is shown when an ad arrives and set to GONE on failure, so a failed banner slot
        // takes no layout space.
        adView.setAdListener(new AdListener()
        {
            @Override
            public void onAdLoaded()
            {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode)
            {
                super.onAdFailedToLoad(errorCode);
                adView.setVisibility(View.GONE);
            }
        });
    }

    public static void SendRequestInterAds(Context context)
    {
        mInterstitialAdMob1 = new InterstitialAd(context);
        mInterstitialAdMob1.setAdUnitId(context.getString(R.string.intertitial_ad));
        adRequest = new AdRequest.Builder().build();
        mInterstitialAdMob1.loadAd(adRequest);
        Log.d(AdsLog, "Send New Ads Request................ :) ");
    }

    public static void DisplayInterstitialAds()
    {
        if (mInterstitialAdMob1.isLoaded())
        {
            mInterstitialAdMob1.show();
            Log.w(AdsLog, "Ads Is Show................ :) ");
        } else
        {
            // When no ad is ready, nothing is shown on this call; the new load lets a later call
            // succeed.
            mInterstitialAdMob1.loadAd(adRequest);
        }

        // Each call replaces the listener set by the previous call.
        mInterstitialAdMob1.setAdListener(new AdListener()
        {
            @Override
            public void onAdLoaded() { }

            @Override
            public void onAdClosed()
            {
                Log.d(AdsLog, "onAdClosed");
                mInterstitialAdMob1.loadAd(adRequest);
                // Reassigning the field leaves any earlier timer running; whichever timer finishes
                // sets isStartTimer.
                countDownTimer = new MyCountDownTimer(10000, 1000);
                countDownTimer.start();
                // Clearing the flag after start is safe because onFinish arrives later on the main
                // thread, never inside this method.
                isStartTimer = false;
                Log.w(AdsLog, "Send New Ads Request................ :) ");
            }

            @Override
            public void onAdFailedToLoad(int errorCode)
            {
                super.onAdFailedToLoad(errorCode);
                Log.e(AdsLog, "onAdFailedToLoad....");
            }

            @Override
            public void onAdOpened()
            {
                super.onAdOpened();
                Log.e(AdsLog, "onAdOpened....---------------------------------------- :) ");
            }

            @Override
            public void onAdLeftApplication()
            {
                super.onAdLeftApplication();
                Log.d(AdsLog, "onAdLeftApplication....");
            }
        });
    }

    /**
     * CountDownTimer calls onTick every interval and onFinish once at the end; e.g. (10000, 1000)
     * ticks about once per second for ten seconds and then sets isStartTimer.
     */
    public static class MyCountDownTimer extends CountDownTimer {
        /**
         * Holds the latest remaining milliseconds from onTick; the initial 15000 is overwritten at
         * the first tick.
         */
        private long COUNTER_TIME = 15000;

        public MyCountDownTimer(long startTime, long interval) {
            super(startTime, interval);
        }

        @Override
        public void onTick(long millisUntilFinished)
        {
            this.COUNTER_TIME = millisUntilFinished;
            // Integer division logs whole seconds left, e.g. 9400 ms logs 9.
            Log.e("COUNTER_TIME..", "" + millisUntilFinished / 1000);
        }

        @Override
        public void onFinish()
        {
            Log.e("onFinish..", "In..");
            isStartTimer = true;
        }
    }
}
