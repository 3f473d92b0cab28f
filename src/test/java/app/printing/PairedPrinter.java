package app.printing;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.AsyncTask;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.shadows.ShadowLooper;

import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Test helper: a paired Bluetooth printer made of Robolectric's shadows, saved in "MyPref" as the
 * app's printer (printer_id / printer_name, as PrinterListAdapter saves it). Build it before the
 * adapter, call awaitConnection() after, and read what was printed with printed().
 */
class PairedPrinter {
    static final String NAME = "POS-58";
    final BluetoothDevice device = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
    private final PipedInputStream sink;

    PairedPrinter() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        ((ShadowBluetoothDevice) Shadow.extract(device)).setName(NAME);
        shadowOf(adapter).setBondedDevices(Collections.singleton(device));
        // Robolectric hands every RFCOMM socket out as one shared instance: give it a roomy pipe.
        PipedOutputStream out = new PipedOutputStream();
        sink = new PipedInputStream(out, 1 << 16);
        ((ShadowBluetoothSocket) Shadow.extract(device.createRfcommSocketToServiceRecord(
                UUID.fromString("00001101-0000-1000-8000-00805f9b34fb")))).setOutputStream(out);
        app.getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit()
                .putString("printer_id", String.valueOf(device)).putString("printer_name", NAME).commit();
    }

    /** Waits for the adapters' printer lookup, which runs on AsyncTask's serial executor. */
    static void awaitConnection() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        AsyncTask.execute(done::countDown);
        done.await(10, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper();
    }

    /** The bytes written to the printer so far, as text (ESC/POS commands included). */
    String printed() throws Exception {
        byte[] bytes = new byte[sink.available()];
        sink.read(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
