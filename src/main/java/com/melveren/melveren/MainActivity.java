/*
 * Sets up a single screen that loads a banner ad and attaches tap handlers to a text view and two
 * buttons. Tapping the text always plays one of three terminal sounds, starts the terminal frame
 * animation and fades in a random phrase. The wire and soda buttons act only on a random hit: they
 * play an alert sound, switch to the second animation, show an alert line and vibrate. The string
 * arrays, sound ids and vibrator are read once in onCreate and captured by the listeners. Each tap
 * creates its own MediaPlayer, which is released when playback completes or at once if it is not
 * played.
 */
package com.melveren.melveren;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.Random;

public class MainActivity extends AppCompatActivity {

    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The ad SDK is initialized here, before the banner below requests its first ad.
        MobileAds.initialize(this,"ca-app-pub-0000000000000000~0000000000");

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        final TextView screen = findViewById(R.id.screen);
        Button wireButton = findViewById(R.id.wireButton);
        Button sodaButton = findViewById(R.id.sodaButton);
        Button glassButton = findViewById(R.id.glassButton);

        // The screen listener picks an index from 0 to 249, so this array needs at least 250
        // entries or a tap throws ArrayIndexOutOfBoundsException.
        final String[] brainPhrases = getResources().getStringArray(R.array.brainSayings);

        final String[] wireAlerts = getResources().getStringArray(R.array.wireAlerts);

        final String[] sodaAlerts = getResources().getStringArray(R.array.sodaAlerts);

        final String[] glassAlerts = getResources().getStringArray(R.array.glassAlerts);

        // These three sound ids line up with the 0..2 index that both button handlers draw.
        final int[] alertSounds = {R.raw.alert,R.raw.alert2,R.raw.alert3};

        final Vibrator vibe = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        final int[] termSounds = {R.raw.term_s3, R.raw.term_s2, R.raw.term_s1};

        screen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Math.random() returns a value in [0,1), so the index is always 0, 1 or 2; for
                // example, 0.999 × 3 = 2.997 truncates to 2.
                final int randomTerm = (int)(Math.random() * 3);
                MediaPlayer termPlayer = MediaPlayer.create(MainActivity.this, termSounds[randomTerm]);

                // Without this listener every tap would keep a finished player and its native
                // resources alive.
                termPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer termPlayer) {
                        termPlayer.release();
                    }
                });
                termPlayer.start();

                ImageView alert = findViewById(R.id.terminal);
                // The cast needs the terminal drawable to be an AnimationDrawable, or the tap
                // throws ClassCastException.
                alert.setImageResource(R.drawable.terminal);
                ((AnimationDrawable) alert.getDrawable()).start();

                // This gives 0 to 249, so only the first 250 phrases can ever be shown.
                int randomText = (int)(Math.random() * 250);
                screen.setText(brainPhrases[randomText]);

                Animation anim = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.fade_in);
                screen.startAnimation(anim);
            }
        });

        wireButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final int randomSound = (int)(Math.random() * 3);

                // The player is built before the roll, so a miss must release it and a hit
                // leaves release to the completion listener.
                MediaPlayer player = MediaPlayer.create(MainActivity.this,alertSounds[randomSound]);
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer player) {
                        player.release();
                    }
                });

                // The alert only fires on roughly one click in 35
                Random r = new Random();
                int wireLikelihood = r.nextInt(35);

                // Fifteen is just one of the 35 equally likely values from nextInt(35); any fixed
                // value in 0..34 would give the same odds.
                if (wireLikelihood == 15) {

                    player.start();

                    ImageView alert = findViewById(R.id.terminal);
                    alert.setImageResource(R.drawable.terminal2);
                    ((AnimationDrawable) alert.getDrawable()).start();

                    // The index runs from 0 to 3, so wireAlerts must hold at least four lines.
                    int randomText = (int) (Math.random() * 4);
                    screen.setText(wireAlerts[randomText]);

                    Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in_alert);
                    screen.startAnimation(anim);
                    // The duration is in milliseconds, so the device vibrates for one second.
                    vibe.vibrate(1000);
                } else {
                    // A player that never starts never completes, so without this call it would
                    // not be released.
                    player.release();
                }
            }
        });

        sodaButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final int randomSound = (int)(Math.random() * 3);

                MediaPlayer player = MediaPlayer.create(MainActivity.this,alertSounds[randomSound]);
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer player) {
                        player.release();
                    }
                });

                // The alert only fires on roughly one click in 25
                Random r = new Random();
                int sodaLikelihood = r.nextInt(25);


                if (sodaLikelihood == 15) {

                    player.start();

                    ImageView alert = findViewById(R.id.terminal);
                    alert.setImageResource(R.drawable.terminal2);
                    ((AnimationDrawable) alert.getDrawable()).start();

                    // Soda alerts draw only from indices 0 to 2, so sodaAlerts needs at least
                    // three lines.
                    int randomText = (int) (Math.random() * 3);
                    screen.setText(sodaAlerts[randomText]);

                    Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in_alert);
                    screen.startAnimation(anim);
                    // This one-second vibration matches the wire alert's, so both hits feel the
                    // same.
                    vibe.vibrate(1000);

                } else {
                    // This release on a miss follows the same rule as in the wire handler.
                    player.release();
                }


            }
        });

    }
}
