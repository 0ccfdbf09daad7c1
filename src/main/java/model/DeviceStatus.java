/*
 * Holds a device name, a timestamp and a Status. Callers call setDefaults and setStatus before the
 * object is turned into JSON.
 */
package model;

import android.os.Build;

/** What the web server pushes to its WebSocket clients, as JSON. */
public class DeviceStatus {
    private String device;
    private long time;
    private Status status;

    /** Names this device and stamps the push. */
    public void setDefaults() {
        // Joins the maker and model reported by the platform into one readable device name.
        device = Build.MANUFACTURER + " " + Build.MODEL;
        time = System.currentTimeMillis();
    }

    public void setStatus(Status status) {
        this.status = status;
    }
}
