package com.dalnelor.samtronics;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Looper;

import companyapi.ApiServer;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowAlertDialog;

/** Test rule: the API stand-in on a free port of 127.0.0.1 with the app pointed at it. */
public class ApiStandIn extends ExternalResource {
    public ApiServer server;

    @Override
    protected void before() throws IOException {
        server = new ApiServer(0);
        System.setProperty("samtronics.api", server.url());
    }

    @Override
    protected void after() {
        server.stop();
        System.clearProperty("samtronics.api");
    }

    /** Idles the main looper until done holds, for at most 20 seconds. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; !done.getAsBoolean(); i++) {
            assertTrue("no answer in time", i < 400);
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Waits until the dialog that follows the request's progress dialog shows, and gives its message. */
    public static String awaitMessage() throws InterruptedException {
        idleUntil(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return shadowOf(dialog).getMessage().toString();
    }
}
