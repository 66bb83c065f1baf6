// Stand-in for the B4J runtime's Timer, written from the project's callers only: while enabled it
// raises <eventName>_tick() on the JavaFX application thread every interval, with itself as sender.
package anywheresoftware.b4a.objects;

import java.util.concurrent.ScheduledFuture;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class Timer {
    private BA ba;
    private String event;
    private long interval;
    private boolean enabled;
    /** bumped on every start/stop, so a tick already queued for an older run does nothing */
    private long generation;
    private ScheduledFuture<?> pending;

    public synchronized void Initialize(BA ba, String eventName, long ms) {
        stop();
        enabled = false;
        this.ba = ba;
        this.event = eventName.toLowerCase() + "_tick";
        this.interval = ms;
    }

    public boolean IsInitialized() {
        return ba != null;
    }

    public synchronized void setEnabled(boolean value) {
        if (value == enabled) return;
        enabled = value;
        stop();
        if (value) schedule(generation);
    }

    public synchronized boolean getEnabled() {
        return enabled;
    }

    public synchronized void setInterval(long ms) {
        interval = ms;
        if (enabled) {
            stop();
            schedule(generation);
        }
    }

    public synchronized long getInterval() {
        return interval;
    }

    private void stop() {
        generation++;
        if (pending != null) pending.cancel(false);
        pending = null;
    }

    private void schedule(final long gen) {
        pending = Common.later(Math.max(1, interval), () -> tick(gen));
    }

    /** runs on the application thread */
    private void tick(long gen) {
        BA target;
        synchronized (this) {
            if (gen != generation || !enabled) return;
            schedule(gen);
            target = ba;
        }
        target.raiseEvent(this, event);
    }
}
