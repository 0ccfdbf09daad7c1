/*
 * Holds one channel name, which callers set before the enclosing DeviceStatus is sent.
 */
package model;

/** The status part of a DeviceStatus push: the channel the web clients should act on. */
public class Status {
    private String channel;

    public void setChannel(String channel) {
        this.channel = channel;
    }
}
