/* Stand-in of the AppLovin MAX ad SDK (com.applovin:applovin-sdk), an ad service that is not served: only the
 * classes and members the app calls. No network: loads succeed at once, shows put up a plain placeholder. */
package com.applovin.mediation.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * The full-screen placeholder of interstitial and app-open ads: a view that says "Ad" and a close
 * button. It tells its ad when it is up and when it is closed.
 */
public class PlaceholderAdActivity extends Activity {
    static final String EXTRA_KEY = "placeholder_ad_key";

    interface Host {
        void onShown();

        void onClosed();
    }

    private static final Map<String, Host> hosts = new HashMap<>();
    private static int lastKey;

    static void show(Context context, Host host) {
        String key = String.valueOf(++lastKey);
        hosts.put(key, host);
        Intent intent = new Intent(context, PlaceholderAdActivity.class).putExtra(EXTRA_KEY, key);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private Host host;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(Color.LTGRAY);
        TextView label = new TextView(this);
        label.setText("Ad");
        label.setTextSize(48);
        label.setTextColor(Color.BLACK);
        Button close = new Button(this);
        close.setText("Close");
        close.setOnClickListener(v -> finish());
        root.addView(label);
        root.addView(close);
        setContentView(root);
        host = hosts.remove(getIntent().getStringExtra(EXTRA_KEY));
        if (host != null) host.onShown();
    }

    @Override
    public void finish() {
        super.finish();
        Host closed = host;
        host = null;
        if (closed != null) closed.onClosed();
    }
}
