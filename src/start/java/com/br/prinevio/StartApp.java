/*
 * Runs as a Robolectric test that shows the app's first screen without a device. It starts the web
 * service stub on the port of the configured ws_url and routes the billing bind intent to the
 * billing stub. It then builds MenuActivity and drains the main looper, renders the decor view
 * into a PNG and prints the visible texts through AppRobot.screen. The stub must be running before
 * setup so that requests made at launch reach it. The finally block stops the stub even when
 * rendering or writing fails.
 */
package com.br.prinevio;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.br.prinevio.activity.MenuActivity;
import com.br.prinevio.stubs.BillingServiceStub;
import com.br.prinevio.stubs.WebServiceStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Starts the app: launches MenuActivity under Robolectric, with the web service and billing
 * stand-ins of stubs/ running, writes what the screen shows to target/screen.png and prints the
 * texts on it. Run it with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The stub listens on the port taken from the app's own ws_url resource, so the app's
        // requests reach it unchanged.
        int port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.ws_url)).getPort();
        WebServiceStub server = new WebServiceStub(port);
        server.start();
        // Robolectric answers a bindService call whose intent equals this one by connecting it to
        // the given billing stub.
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName("com.android.vending", "InAppBillingService"), new BillingServiceStub());
        try {
            MenuActivity activity = Robolectric.buildActivity(MenuActivity.class).setup().get();
            // Idling runs the tasks posted during launch, so the picture shows the screen after
            // that work has settled.
            shadowOf(Looper.getMainLooper()).idle();

            View screen = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            File png = new File("target/screen.png");
            try (OutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen: " + png.getAbsolutePath());
            for (String text : AppRobot.screen(activity)) {
                System.out.println("  " + text);
            }
        } finally {
            server.stop();
        }
    }
}
