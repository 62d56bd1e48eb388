/*
 * Renders a typed name as a row of letter images in one of six drawable styles, then lets the user
 * save that row as a JPEG in the gallery or share it, with banner and interstitial ads around it.
 * onCreate reads the style number and the name from the launching intent, sets up the ads and
 * buttons, and calls CreateImg once per matched letter to fill linImgs inside OutputImg. The save
 * button and shareImage store the wanted action in saveOrShare and go through
 * isStoragePermissionGranted, which runs SaveImages or ShareImages at once or asks for permission
 * so that onRequestPermissionsResult can run the same action later. Both actions capture OutputImg
 * with screenShot. A connectivity receiver, registered in onCreate and unregistered in onDestroy,
 * shows or hides the ad views as the network state changes.
 */
package com.drabevio.cire;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

/**
 * Screen that builds the name image, captures it, and saves or shares it. Ads are shown around the
 * content, and the connectivity receiver toggles the ad views as the network comes and goes.
 */
public class EditorActivity extends AppCompatActivity {

    /**
     * Characters of Name, made once in onCreate, so chars.length always equals Name.length() and
     * the style loops can index both with the same i.
     */
    char[] chars;
    /**
     * Style number from the launching intent. Only 1 to 6 select a drawable set.
     */
    int style;
    /**
     * Raw text from the "name" extra. Every character is scanned, but only a–z and A–Z produce
     * images.
     */
    String Name;

    /**
     * linImgs is the horizontal container that CreateImg appends to. adLayout is the banner area
     * that mConnReceiver hides when the device is offline.
     */
    LinearLayout  linImgs, adLayout;
    /**
     * Captured whole by screenShot, so the saved or shared JPEG contains everything drawn inside
     * this layout, not just the letters.
     */
    RelativeLayout OutputImg;
    /**
     * One layout-params object shared by every letter image. Its zero width and weight of 1 make
     * all letters split the row width equally.
     */
    LinearLayout.LayoutParams  params;
    /**
     * img only ever refers to the image view created by the latest CreateImg call. showAds is the
     * animated button that opens the interstitial, and it is also hidden when offline.
     */
    ImageView img, showAds;

    /**
     * Loaded once in onCreate and reloaded by its listener after each close, so prepareAd usually
     * has a fresh ad to show.
     */
    private InterstitialAd interstitial;

    /**
     * Frame animation taken from showAds' background. It is started once and keeps running for the
     * life of the screen.
     */
    AnimationDrawable anim;

    /**
     * Pending action, read by isStoragePermissionGranted and onRequestPermissionsResult: 1 saves,
     * 2 shares, and the initial 0 does neither. It keeps the last button's value, so a permission
     * result always replays the most recent choice.
     */
    int saveOrShare = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Everything below assumes the view hierarchy from activity_editor, so the findViewById
        // lookups must come after setContentView.
        super.onCreate(savedInstanceState);
        // onReceive runs on the main thread, so it cannot run before onCreate returns. By then
        // adLayout and showAds are assigned. The matching unregisterReceiver is in onDestroy.
        registerReceiver(this.mConnReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        //Remove notification bar
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //Remove title bar
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // The fullscreen flag and the no-title feature are set before this call, because window
        // features must be requested before content is set.
        setContentView(R.layout.activity_editor);

        // The "count" extra picks the letter style. If the extra is missing it defaults to 1, the
        // first style.
        style = getIntent().getIntExtra("count", 1);
        // The "name" extra must be present, because toCharArray is called on it directly. A
        // missing extra ends onCreate with a NullPointerException.
        Name = getIntent().getStringExtra("name");
        chars = Name.toCharArray();

        // Both views looked up here are only shown or hidden later by mConnReceiver.
        adLayout = findViewById(R.id.endLayout1Id);

        // OutputImg is the region captured for save and share, and linImgs sits inside it and
        // receives the letter images.
        OutputImg = findViewById(R.id.outputImgId);
        linImgs = findViewById(R.id.linImgId);


        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

        // The banner loads once here. Its container's visibility then follows network state
        // through mConnReceiver.
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);


        // The first interstitial load starts here. prepareAd shows it only once isLoaded() reports
        // true.
        this.interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        interstitial.loadAd(new AdRequest.Builder().build());

        // After the user closes an ad, a new request is made at once, so the next prepareAd call
        // can show another one instead of only logging.
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Each close triggers exactly one new load. Without this line, only the first ad
                // of the session could ever be shown.
                interstitial.loadAd(new AdRequest.Builder().build());
            }
        });

        // The save button sets mode 1 and runs the permission check, which saves at once when the
        // permission is already held. It then calls prepareAd right away, so the interstitial can
        // appear even while the permission dialog is pending.
        LinearLayout saveImage = findViewById(R.id.butSaveId);
        saveImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View OnclickView) {
                // This must be set before isStoragePermissionGranted, which reads it to decide
                // that saving, not sharing, is the action to run.
                saveOrShare = 1;
                // on save image button
                isStoragePermissionGranted();
                prepareAd();
            }
        });

        // The background is set and then read back as an AnimationDrawable. animation_bg must
        // therefore be a frame-animation drawable, or the cast throws ClassCastException.
        showAds = findViewById(R.id.showAdsId);
        showAds.setBackgroundResource(R.drawable.animation_bg);
        anim = (AnimationDrawable) showAds.getBackground();
        anim.start();
        showAds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This button only tries to show the interstitial. It never changes saveOrShare.
                prepareAd();
            }
        });


        // TableRow.LayoutParams extends LinearLayout.LayoutParams, so it fits this field. With
        // width 0 and weight 1f, a 4-letter name in a 1000-pixel row gives each image 250 pixels.
        params = new TableRow.LayoutParams(0, WRAP_CONTENT, 1f);


        // style selects the drawable set, and the suffixes do not follow style. The mapping is
        // 1→0, 2→1, 3→5, 4→6, 5→3 and 6→4. Any style outside 1–6 adds no images. Within each style
        // only the ASCII letters a–z are matched, ignoring case. Digits, spaces and other
        // characters are skipped with no gap, so "Ab c" produces three images side by side.
        if (style == 1) {
            // Each character is compared with both cases of every letter in order. The first match
            // appends one image, so the images appear left to right in the order of the name. The
            // style 2 to 6 loops below work the same way with their own drawable suffix.
            for (int i = 0; i < Name.length(); i++) {
                // Example: "Ab" in style 1 calls CreateImg(a0) and then CreateImg(b0), giving two
                // images that each take half the row.
                if (chars[i] == 'a' || chars[i] == 'A') {
                    CreateImg(R.drawable.a0);
                } else if (chars[i] == 'b' || chars[i] == 'B') {
                    CreateImg(R.drawable.b0);
                } else if (chars[i] == 'c' || chars[i] == 'C') {
                    CreateImg(R.drawable.c0);
                } else if (chars[i] == 'd' || chars[i] == 'D') {
                    CreateImg(R.drawable.d0);
                } else if (chars[i] == 'e' || chars[i] == 'E') {
                    CreateImg(R.drawable.e0);
                } else if (chars[i] == 'f' || chars[i] == 'F') {
                    CreateImg(R.drawable.f0);
                } else if (chars[i] == 'g' || chars[i] == 'G') {
                    CreateImg(R.drawable.g0);
                } else if (chars[i] == 'h' || chars[i] == 'H') {
                    CreateImg(R.drawable.h0);
                } else if (chars[i] == 'i' || chars[i] == 'I') {
                    CreateImg(R.drawable.i0);
                } else if (chars[i] == 'j' || chars[i] == 'J') {
                    CreateImg(R.drawable.j0);
                } else if (chars[i] == 'k' || chars[i] == 'K') {
                    CreateImg(R.drawable.k0);
                } else if (chars[i] == 'l' || chars[i] == 'L') {
                    CreateImg(R.drawable.l0);
                } else if (chars[i] == 'm' || chars[i] == 'M') {
                    CreateImg(R.drawable.m0);
                } else if (chars[i] == 'n' || chars[i] == 'N') {
                    CreateImg(R.drawable.n0);
                } else if (chars[i] == 'o' || chars[i] == 'O') {
                    CreateImg(R.drawable.o0);
                } else if (chars[i] == 'p' || chars[i] == 'P') {
                    CreateImg(R.drawable.p0);
                } else if (chars[i] == 'q' || chars[i] == 'Q') {
                    CreateImg(R.drawable.q0);
                } else if (chars[i] == 'r' || chars[i] == 'R') {
                    CreateImg(R.drawable.r0);
                } else if (chars[i] == 's' || chars[i] == 'S') {
                    CreateImg(R.drawable.s0);
                } else if (chars[i] == 't' || chars[i] == 'T') {
                    CreateImg(R.drawable.t0);
                } else if (chars[i] == 'u' || chars[i] == 'U') {
                    CreateImg(R.drawable.u0);
                } else if (chars[i] == 'v' || chars[i] == 'V') {
                    CreateImg(R.drawable.v0);
                } else if (chars[i] == 'w' || chars[i] == 'W') {
                    CreateImg(R.drawable.w0);
                } else if (chars[i] == 'x' || chars[i] == 'X') {
                    CreateImg(R.drawable.x0);
                } else if (chars[i] == 'y' || chars[i] == 'Y') {
                    CreateImg(R.drawable.y0);
                } else if (chars[i] == 'z' || chars[i] == 'Z') {
                    CreateImg(R.drawable.z0);
                }


            }
        } else if (style == 2) {
            // Same per-letter matching as style 1, using the drawables with suffix 1.
            for (int i = 0; i < Name.length(); i++) {
                if (chars[i] == 'a' || chars[i] == 'A') {
                    CreateImg(R.drawable.a1);
                } else if (chars[i] == 'b' || chars[i] == 'B') {
                    CreateImg(R.drawable.b1);
                } else if (chars[i] == 'c' || chars[i] == 'C') {
                    CreateImg(R.drawable.c1);
                } else if (chars[i] == 'd' || chars[i] == 'D') {
                    CreateImg(R.drawable.d1);
                } else if (chars[i] == 'e' || chars[i] == 'E') {
                    CreateImg(R.drawable.e1);
                } else if (chars[i] == 'f' || chars[i] == 'F') {
                    CreateImg(R.drawable.f1);
                } else if (chars[i] == 'g' || chars[i] == 'G') {
                    CreateImg(R.drawable.g1);
                } else if (chars[i] == 'h' || chars[i] == 'H') {
                    CreateImg(R.drawable.h1);
                } else if (chars[i] == 'i' || chars[i] == 'I') {
                    CreateImg(R.drawable.i1);
                } else if (chars[i] == 'j' || chars[i] == 'J') {
                    CreateImg(R.drawable.j1);
                } else if (chars[i] == 'k' || chars[i] == 'K') {
                    CreateImg(R.drawable.k1);
                } else if (chars[i] == 'l' || chars[i] == 'L') {
                    CreateImg(R.drawable.l1);
                } else if (chars[i] == 'm' || chars[i] == 'M') {
                    CreateImg(R.drawable.m1);
                } else if (chars[i] == 'n' || chars[i] == 'N') {
                    CreateImg(R.drawable.n1);
                } else if (chars[i] == 'o' || chars[i] == 'O') {
                    CreateImg(R.drawable.o1);
                } else if (chars[i] == 'p' || chars[i] == 'P') {
                    CreateImg(R.drawable.p1);
                } else if (chars[i] == 'q' || chars[i] == 'Q') {
                    CreateImg(R.drawable.q1);
                } else if (chars[i] == 'r' || chars[i] == 'R') {
                    CreateImg(R.drawable.r1);
                } else if (chars[i] == 's' || chars[i] == 'S') {
                    CreateImg(R.drawable.s1);
                } else if (chars[i] == 't' || chars[i] == 'T') {
                    CreateImg(R.drawable.t1);
                } else if (chars[i] == 'u' || chars[i] == 'U') {
                    CreateImg(R.drawable.u1);
                } else if (chars[i] == 'v' || chars[i] == 'V') {
                    CreateImg(R.drawable.v1);
                } else if (chars[i] == 'w' || chars[i] == 'W') {
                    CreateImg(R.drawable.w1);
                } else if (chars[i] == 'x' || chars[i] == 'X') {
                    CreateImg(R.drawable.x1);
                } else if (chars[i] == 'y' || chars[i] == 'Y') {
                    CreateImg(R.drawable.y1);
                } else if (chars[i] == 'z' || chars[i] == 'Z') {
                    CreateImg(R.drawable.z1);
                }

            }
        } else if (style == 3) {
            // Same per-letter matching, using the drawables with suffix 5.
            for (int i = 0; i < Name.length(); i++) {
                if (chars[i] == 'a' || chars[i] == 'A') {
                    CreateImg(R.drawable.a5);
                } else if (chars[i] == 'b' || chars[i] == 'B') {
                    CreateImg(R.drawable.b5);
                } else if (chars[i] == 'c' || chars[i] == 'C') {
                    CreateImg(R.drawable.c5);
                } else if (chars[i] == 'd' || chars[i] == 'D') {
                    CreateImg(R.drawable.d5);
                } else if (chars[i] == 'e' || chars[i] == 'E') {
                    CreateImg(R.drawable.e5);
                } else if (chars[i] == 'f' || chars[i] == 'F') {
                    CreateImg(R.drawable.f5);
                } else if (chars[i] == 'g' || chars[i] == 'G') {
                    CreateImg(R.drawable.g5);
                } else if (chars[i] == 'h' || chars[i] == 'H') {
                    CreateImg(R.drawable.h5);
                } else if (chars[i] == 'i' || chars[i] == 'I') {
                    CreateImg(R.drawable.i5);
                } else if (chars[i] == 'j' || chars[i] == 'J') {
                    CreateImg(R.drawable.j5);
                } else if (chars[i] == 'k' || chars[i] == 'K') {
                    CreateImg(R.drawable.k5);
                } else if (chars[i] == 'l' || chars[i] == 'L') {
                    CreateImg(R.drawable.l5);
                } else if (chars[i] == 'm' || chars[i] == 'M') {
                    CreateImg(R.drawable.m5);
                } else if (chars[i] == 'n' || chars[i] == 'N') {
                    CreateImg(R.drawable.n5);
                } else if (chars[i] == 'o' || chars[i] == 'O') {
                    CreateImg(R.drawable.o5);
                } else if (chars[i] == 'p' || chars[i] == 'P') {
                    CreateImg(R.drawable.p5);
                } else if (chars[i] == 'q' || chars[i] == 'Q') {
                    CreateImg(R.drawable.q5);
                } else if (chars[i] == 'r' || chars[i] == 'R') {
                    CreateImg(R.drawable.r5);
                } else if (chars[i] == 's' || chars[i] == 'S') {
                    CreateImg(R.drawable.s5);
                } else if (chars[i] == 't' || chars[i] == 'T') {
                    CreateImg(R.drawable.t5);
                } else if (chars[i] == 'u' || chars[i] == 'U') {
                    CreateImg(R.drawable.u5);
                } else if (chars[i] == 'v' || chars[i] == 'V') {
                    CreateImg(R.drawable.v5);
                } else if (chars[i] == 'w' || chars[i] == 'W') {
                    CreateImg(R.drawable.w5);
                } else if (chars[i] == 'x' || chars[i] == 'X') {
                    CreateImg(R.drawable.x5);
                } else if (chars[i] == 'y' || chars[i] == 'Y') {
                    CreateImg(R.drawable.y5);
                } else if (chars[i] == 'z' || chars[i] == 'Z') {
                    CreateImg(R.drawable.z5);
                }

            }
        } else if (style == 4) {
            // Same per-letter matching, using the drawables with suffix 6.
            for (int i = 0; i < Name.length(); i++) {
                if (chars[i] == 'a' || chars[i] == 'A') {
                    CreateImg(R.drawable.a6);
                } else if (chars[i] == 'b' || chars[i] == 'B') {
                    CreateImg(R.drawable.b6);
                } else if (chars[i] == 'c' || chars[i] == 'C') {
                    CreateImg(R.drawable.c6);
                } else if (chars[i] == 'd' || chars[i] == 'D') {
                    CreateImg(R.drawable.d6);
                } else if (chars[i] == 'e' || chars[i] == 'E') {
                    CreateImg(R.drawable.e6);
                } else if (chars[i] == 'f' || chars[i] == 'F') {
                    CreateImg(R.drawable.f6);
                } else if (chars[i] == 'g' || chars[i] == 'G') {
                    CreateImg(R.drawable.g6);
                } else if (chars[i] == 'h' || chars[i] == 'H') {
                    CreateImg(R.drawable.h6);
                } else if (chars[i] == 'i' || chars[i] == 'I') {
                    CreateImg(R.drawable.i6);
                } else if (chars[i] == 'j' || chars[i] == 'J') {
                    CreateImg(R.drawable.j6);
                } else if (chars[i] == 'k' || chars[i] == 'K') {
                    CreateImg(R.drawable.k6);
                } else if (chars[i] == 'l' || chars[i] == 'L') {
                    CreateImg(R.drawable.l6);
                } else if (chars[i] == 'm' || chars[i] == 'M') {
                    CreateImg(R.drawable.m6);
                } else if (chars[i] == 'n' || chars[i] == 'N') {
                    CreateImg(R.drawable.n6);
                } else if (chars[i] == 'o' || chars[i] == 'O') {
                    CreateImg(R.drawable.o6);
                } else if (chars[i] == 'p' || chars[i] == 'P') {
                    CreateImg(R.drawable.p6);
                } else if (chars[i] == 'q' || chars[i] == 'Q') {
                    CreateImg(R.drawable.q6);
                } else if (chars[i] == 'r' || chars[i] == 'R') {
                    CreateImg(R.drawable.r6);
                } else if (chars[i] == 's' || chars[i] == 'S') {
                    CreateImg(R.drawable.s6);
                } else if (chars[i] == 't' || chars[i] == 'T') {
                    CreateImg(R.drawable.t6);
                } else if (chars[i] == 'u' || chars[i] == 'U') {
                    CreateImg(R.drawable.u6);
                } else if (chars[i] == 'v' || chars[i] == 'V') {
                    CreateImg(R.drawable.v6);
                } else if (chars[i] == 'w' || chars[i] == 'W') {
                    CreateImg(R.drawable.w6);
                } else if (chars[i] == 'x' || chars[i] == 'X') {
                    CreateImg(R.drawable.x6);
                } else if (chars[i] == 'y' || chars[i] == 'Y') {
                    CreateImg(R.drawable.y6);
                } else if (chars[i] == 'z' || chars[i] == 'Z') {
                    CreateImg(R.drawable.z6);
                }

            }
        } else if (style == 5) {
            // Same per-letter matching, using the drawables with suffix 3.
            for (int i = 0; i < Name.length(); i++) {
                if (chars[i] == 'a' || chars[i] == 'A') {
                    CreateImg(R.drawable.a3);
                } else if (chars[i] == 'b' || chars[i] == 'B') {
                    CreateImg(R.drawable.b3);
                } else if (chars[i] == 'c' || chars[i] == 'C') {
                    CreateImg(R.drawable.c3);
                } else if (chars[i] == 'd' || chars[i] == 'D') {
                    CreateImg(R.drawable.d3);
                } else if (chars[i] == 'e' || chars[i] == 'E') {
                    CreateImg(R.drawable.e3);
                } else if (chars[i] == 'f' || chars[i] == 'F') {
                    CreateImg(R.drawable.f3);
                } else if (chars[i] == 'g' || chars[i] == 'G') {
                    CreateImg(R.drawable.g3);
                } else if (chars[i] == 'h' || chars[i] == 'H') {
                    CreateImg(R.drawable.h3);
                } else if (chars[i] == 'i' || chars[i] == 'I') {
                    CreateImg(R.drawable.i3);
                } else if (chars[i] == 'j' || chars[i] == 'J') {
                    CreateImg(R.drawable.j3);
                } else if (chars[i] == 'k' || chars[i] == 'K') {
                    CreateImg(R.drawable.k3);
                } else if (chars[i] == 'l' || chars[i] == 'L') {
                    CreateImg(R.drawable.l3);
                } else if (chars[i] == 'm' || chars[i] == 'M') {
                    CreateImg(R.drawable.m3);
                } else if (chars[i] == 'n' || chars[i] == 'N') {
                    CreateImg(R.drawable.n3);
                } else if (chars[i] == 'o' || chars[i] == 'O') {
                    CreateImg(R.drawable.o3);
                } else if (chars[i] == 'p' || chars[i] == 'P') {
                    CreateImg(R.drawable.p3);
                } else if (chars[i] == 'q' || chars[i] == 'Q') {
                    CreateImg(R.drawable.q3);
                } else if (chars[i] == 'r' || chars[i] == 'R') {
                    CreateImg(R.drawable.r3);
                } else if (chars[i] == 's' || chars[i] == 'S') {
                    CreateImg(R.drawable.s3);
                } else if (chars[i] == 't' || chars[i] == 'T') {
                    CreateImg(R.drawable.t3);
                } else if (chars[i] == 'u' || chars[i] == 'U') {
                    CreateImg(R.drawable.u3);
                } else if (chars[i] == 'v' || chars[i] == 'V') {
                    CreateImg(R.drawable.v3);
                } else if (chars[i] == 'w' || chars[i] == 'W') {
                    CreateImg(R.drawable.w3);
                } else if (chars[i] == 'x' || chars[i] == 'X') {
                    CreateImg(R.drawable.x3);
                } else if (chars[i] == 'y' || chars[i] == 'Y') {
                    CreateImg(R.drawable.y3);
                } else if (chars[i] == 'z' || chars[i] == 'Z') {
                    CreateImg(R.drawable.z3);
                }

            }
        } else if (style == 6) {
            // Same per-letter matching, using the drawables with suffix 4.
            for (int i = 0; i < Name.length(); i++) {
                if (chars[i] == 'a' || chars[i] == 'A') {
                    CreateImg(R.drawable.a4);
                } else if (chars[i] == 'b' || chars[i] == 'B') {
                    CreateImg(R.drawable.b4);
                } else if (chars[i] == 'c' || chars[i] == 'C') {
                    CreateImg(R.drawable.c4);
                } else if (chars[i] == 'd' || chars[i] == 'D') {
                    CreateImg(R.drawable.d4);
                } else if (chars[i] == 'e' || chars[i] == 'E') {
                    CreateImg(R.drawable.e4);
                } else if (chars[i] == 'f' || chars[i] == 'F') {
                    CreateImg(R.drawable.f4);
                } else if (chars[i] == 'g' || chars[i] == 'G') {
                    CreateImg(R.drawable.g4);
                } else if (chars[i] == 'h' || chars[i] == 'H') {
                    CreateImg(R.drawable.h4);
                } else if (chars[i] == 'i' || chars[i] == 'I') {
                    CreateImg(R.drawable.i4);
                } else if (chars[i] == 'j' || chars[i] == 'J') {
                    CreateImg(R.drawable.j4);
                } else if (chars[i] == 'k' || chars[i] == 'K') {
                    CreateImg(R.drawable.k4);
                } else if (chars[i] == 'l' || chars[i] == 'L') {
                    CreateImg(R.drawable.l4);
                } else if (chars[i] == 'm' || chars[i] == 'M') {
                    CreateImg(R.drawable.m4);
                } else if (chars[i] == 'n' || chars[i] == 'N') {
                    CreateImg(R.drawable.n4);
                } else if (chars[i] == 'o' || chars[i] == 'O') {
                    CreateImg(R.drawable.o4);
                } else if (chars[i] == 'p' || chars[i] == 'P') {
                    CreateImg(R.drawable.p4);
                } else if (chars[i] == 'q' || chars[i] == 'Q') {
                    CreateImg(R.drawable.q4);
                } else if (chars[i] == 'r' || chars[i] == 'R') {
                    CreateImg(R.drawable.r4);
                } else if (chars[i] == 's' || chars[i] == 'S') {
                    CreateImg(R.drawable.s4);
                } else if (chars[i] == 't' || chars[i] == 'T') {
                    CreateImg(R.drawable.t4);
                } else if (chars[i] == 'u' || chars[i] == 'U') {
                    CreateImg(R.drawable.u4);
                } else if (chars[i] == 'v' || chars[i] == 'V') {
                    CreateImg(R.drawable.v4);
                } else if (chars[i] == 'w' || chars[i] == 'W') {
                    CreateImg(R.drawable.w4);
                } else if (chars[i] == 'x' || chars[i] == 'X') {
                    CreateImg(R.drawable.x4);
                } else if (chars[i] == 'y' || chars[i] == 'Y') {
                    CreateImg(R.drawable.y4);
                } else if (chars[i] == 'z' || chars[i] == 'Z') {
                    CreateImg(R.drawable.z4);
                }

            }
        }

    }

    @Override
    protected void onDestroy() {
        // Pairs with the registerReceiver call in onCreate, so the receiver cannot reach views
        // after the activity is destroyed.
        unregisterReceiver(mConnReceiver);
        super.onDestroy();
    }

    /**
     * Builds one image view for a drawable id and appends it to linImgs. Calls must happen after
     * params and linImgs are set in onCreate. Every view shares params, so each new letter narrows
     * all the others equally.
     */
    public void CreateImg(int id) {
        img = new ImageView(this);
        img.setLayoutParams(params);
        img.setImageResource(id);
        img.setAdjustViewBounds(true);           //set the ImageView bounds to match the Drawable's dimensions
        // FIT_XY stretches the drawable to the view's bounds, so each letter fills its equal-width
        // slot rather than keeping margins.
        img.setScaleType(ImageView.ScaleType.FIT_XY);
        linImgs.addView(img);
    }

    /**
     * Share entry point. It sets mode 2 and goes through the same permission check as saving.
     * Unlike the save button, it does not call prepareAd itself, because ShareImages calls it
     * after starting the chooser.
     */
    public void shareImage(View OnclickView) {
        saveOrShare = 2;
        //Share Image On Click
        isStoragePermissionGranted();

    }

    /**
     * Builds the 10-character numeric suffix for saved file names. Each digit is
     * (int)(Math.random() * 9), so it lies between 0 and 8. A possible result is "3805172640".
     */
    public String myId() {
        String _id = "";
        for (int i = 0; i < 10; i++) {
            int rand = (int) (Math.random() * 9);
            _id += rand;
        }
        return _id;
    }

    /**
     * Draws the view into a new ARGB_8888 bitmap of the same pixel size. The view must already be
     * laid out, because Bitmap.createBitmap throws IllegalArgumentException for a width or height
     * of 0. Both callers catch that exception.
     */
    public Bitmap screenShot(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(),
                view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Runs the action chosen by saveOrShare when storage access is available. The return
     * value only reports whether the permission was held at the time of the call. When it returns
     * false, the action may still run later from onRequestPermissionsResult.
     */
    public  boolean isStoragePermissionGranted() {
        // Starts false and is set on every branch below. It only reflects the permission state at
        // the moment of the call.
        boolean granted = false;
        // Below Android 6.0 (API 23), storage permission is granted at install time, so the else
        // branch runs the pending action without asking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                granted = true;
                // With saveOrShare still 0, the permission is confirmed but nothing is saved or
                // shared.
                if (saveOrShare == 1) {
                    SaveImages();
                } else if (saveOrShare == 2) {
                    ShareImages();
                }
            } else {
                // Shows the system dialog with request code 1. The answer arrives in
                // onRequestPermissionsResult, which does not check the code and acts only on the
                // first result.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                granted = false;
            }
        } else {
            if (saveOrShare == 1) {
                SaveImages();
            } else if (saveOrShare == 2) {
                ShareImages();
            }
            granted = true;
        }

        return granted;
    }

    /**
     * Re-runs the action stored in saveOrShare when the first requested permission was granted. A
     * denial does nothing. If the request was cancelled, grantResults[0] throws, the catch below
     * swallows the exception, and nothing happens.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        try {
            // grantResults is empty when the request was cancelled
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (saveOrShare == 1) {
                    SaveImages();
                } else if (saveOrShare == 2) {
                    ShareImages();
                }
            }
        } catch (Exception x) {
        }
    }

    /**
     * Captures OutputImg and writes it as a JPEG under a "Candle" folder at the root of external
     * storage. It then inserts a MediaStore row so the gallery lists it, and shows the saved
     * toast. Any exception prints its stack trace and skips the toast, so the toast appears only
     * after the file and the insert both succeed.
     */
    public void SaveImages() {
        try {
            // The capture happens first, so a view that is not laid out fails here before any
            // folder or file is created.
            Bitmap bmImg = screenShot(OutputImg);
            //Saving Image
            String file_name = "Img_" + myId();
            String _appName = "Candle";
            String externalStorage = Environment.getExternalStorageDirectory().toString();
            File file = new File(externalStorage + "/" + _appName);
            // mkdirs also creates any missing parent folders. Its result is not checked, so a
            // failed creation shows up as an exception from the FileOutputStream below.
            if (!file.exists()) {
                file.mkdirs();
            }
            // The full path is <external storage>/Candle/Img_<10 digits>.jpg, for example
            // Img_3805172640.jpg.
            File filename = new File(file.getAbsolutePath() + "/" + file_name + ".jpg");
            FileOutputStream out = new FileOutputStream(filename);
            // Quality 100 is the highest JPEG setting, giving the largest file.
            bmImg.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            //Add Image To Gallery
            ContentValues image = new ContentValues();
            // These columns describe the file just written. SIZE and DATA are read from it, so
            // this block must run after the stream is closed.
            image.put(MediaStore.Images.Media.TITLE, _appName);
            image.put(MediaStore.Images.Media.DISPLAY_NAME, file_name);
            image.put(MediaStore.Images.Media.DESCRIPTION, "App Image");
            image.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis());
            image.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            image.put(MediaStore.Images.ImageColumns.ORIENTATION, 0);
            // The bucket fields group the image under its folder. BUCKET_ID is the hash of the
            // folder's lower-cased path, and BUCKET_DISPLAY_NAME is "candle".
            File parent = filename.getParentFile();
            String path = parent.toString().toLowerCase();
            String name = parent.getName().toLowerCase();
            image.put(MediaStore.Images.ImageColumns.BUCKET_ID, path.hashCode());
            image.put(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, name);
            image.put(MediaStore.Images.Media.SIZE, filename.length());
            image.put(MediaStore.Images.Media.DATA, filename.getAbsolutePath());
            // The insert makes the file visible in the gallery. Only after it returns does the
            // toast confirm the save.
            EditorActivity.this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);
            //show Saved Toast
            show_saved_Toast();
        } catch (Exception excp) {
            // Failures are only printed. The user gets no toast or other message.
            excp.printStackTrace();
        }
    }

    /**
     * Captures OutputImg, writes it over a fixed Candle.jpg at the root of external storage, and
     * offers it to other apps through a send chooser. prepareAd runs after the outer try block, so
     * the interstitial is attempted even when the capture or the write fails.
     */
    public void ShareImages() {
        try {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/jpeg");

            // The bitmap is compressed into memory first and then written in a single call. A
            // failed compress therefore never leaves a half-written file.
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            Bitmap bitmap = screenShot(OutputImg);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
            // The URI passed in EXTRA_STREAM below is built from this file, so both name the same image.
            File f = new File(Environment.getExternalStorageDirectory() +
                    File.separator + "Candle.jpg");
            try {
                // createNewFile returns false when Candle.jpg already exists. FileOutputStream
                // then truncates it, so every share replaces the previous image.
                f.createNewFile();
                FileOutputStream fo = new FileOutputStream(f);
                fo.write(bytes.toByteArray());
                fo.close();
            } catch (IOException e) {
                e.printStackTrace();
                // Rethrown so that the outer catch skips building the intent and starting the
                // chooser when the file could not be written.
                throw e;
            }
            share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(f));

            startActivity(Intent.createChooser(share,"مشاركة الصورة"));
        } catch (Exception excp) {
        }
        // Runs after the chooser has been started, or after a failure was swallowed.
        prepareAd();
    }

    /**
     * Shows the save confirmation using a custom layout instead of the default toast look, centred
     * on screen for the long duration. Only SaveImages calls it, and only after a successful
     * gallery insert.
     */
    public void show_saved_Toast() {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast,
                null);
        TextView toastText = layout.findViewById(R.id.toastId);
        toastText.setText(R.string.SavedImage);
        Toast toast = new Toast(EditorActivity.this);
        toast.setView(layout);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }


//Interstitial ad
    public void prepareAd() {
        // Shows the interstitial only once it has loaded. Otherwise the call just logs and
        // returns, with no retry, and the next tap or action tries again.
        if (interstitial.isLoaded()){
        interstitial.show();
        } else
            {
            Log.d("TAG", "The interstitial wasn't loaded yet.");
            }
    }

    /**
     * Reacts to connectivity broadcasts by showing the banner area and the showAds button when the
     * current network is connected and hiding them otherwise. GONE also removes their space from
     * the layout.
     */
    private BroadcastReceiver mConnReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            boolean noConnectivity = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
            String reason = intent.getStringExtra(ConnectivityManager.EXTRA_REASON);
            boolean isFailover = intent.getBooleanExtra(ConnectivityManager.EXTRA_IS_FAILOVER, false);

            NetworkInfo currentNetworkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
            NetworkInfo otherNetworkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_OTHER_NETWORK_INFO);

            // The state comes from EXTRA_NETWORK_INFO in the broadcast rather than a fresh query,
            // so the views follow whichever network the broadcast describes.
            if (currentNetworkInfo.isConnected()) {
                adLayout.setVisibility(View.VISIBLE);
                showAds.setVisibility(View.VISIBLE);
            } else {
                adLayout.setVisibility(View.GONE);
                showAds.setVisibility(View.GONE);
            }
        }
    };
}
