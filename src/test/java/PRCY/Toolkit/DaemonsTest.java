package PRCY.Toolkit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4j.objects.NodeWrapper;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.control.MenuItem;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Pane;
import javafx.stage.Stage;
import javafx.stage.Window;

/** Starting and stopping the rows' nodes (stubs/bin) and the table's context menu. */
class DaemonsTest {
    @TempDir
    static Path dir;
    static final String BIN = Path.of("stubs/bin").toAbsolutePath() + "/";
    static Path one, two, off;

    @BeforeAll
    static void start() throws Exception {
        one = Files.createDirectories(dir.resolve("one"));
        two = Files.createDirectories(dir.resolve("two"));
        off = Files.createDirectories(dir.resolve("off"));
        Files.writeString(dir.resolve("AppSettings.ini"), "CheckTime=0600\nNODEVERSION=2.0.0.6\nSendMail=false\nASK=true\nSAVE=true\n");
        // Row Off is Disable, so Start all leaves it alone. Rows One and Two differ in type, and
        // the type decides which program is started.
        Files.writeString(dir.resolve("Settings.ini"), "Row-0=One@" + BIN + "@" + one + "@Masternode@Enable@PW Here@x\n"
                + "Row-1=Two@" + BIN + "@" + two + "@QT Wallet@Enable@PW Here@x\n"
                + "Row-2=Off@" + BIN + "@" + off + "@Masternode@Disable@PW Here@x\n");
        Fx.startProgram(dir);
        // the block check (another job) waits its full interval, out of the way
        Fx.run(() -> main.checkTimer.setInterval(main.checkTimeMs));
    }

    @AfterAll
    static void stopNodes() throws Exception {
        // This stops the nodes of all three rows.
        stopNodes(one, two, off);
    }

    /** stops the stand-in nodes of these data folders and waits for their processes to end: they write their log until then */
    static void stopNodes(Path... data) throws Exception {
        List<ProcessHandle> nodes = new ArrayList<>();
        for (Path d : data) {
            // A stopped node has no process to wait for.
            if (!running(d)) continue;
            // The handle is taken before the stop, so the wait below can still follow the process
            // after the cli returns.
            ProcessHandle.of(pid(d)).ifPresent(nodes::add);
            new ProcessBuilder(BIN + "prcycoin-cli", "-datadir=" + d, "stop").start().waitFor();
        }
        // Each node gets up to 30 s. One still running after that fails the test with a timeout.
        for (ProcessHandle node : nodes) node.onExit().get(30, TimeUnit.SECONDS);
    }

    @BeforeEach
    void noNodeRuns() throws Exception {
        // This calls the no-argument stopNodes, not the varargs one, so every test starts with all
        // three nodes stopped.
        stopNodes();
    }

    /** the stand-in node of this data folder runs */
    static boolean running(Path data) {
        long pid = pid(data);
        // A pid of 0 means there is no state file or no pid in it.
        return pid != 0 && ProcessHandle.of(pid).map(ProcessHandle::isAlive).orElse(false);
    }

    static long pid(Path data) {
        try {
            return new JSONObject(Files.readString(data.resolve("stub-node.json"))).optLong("pid");
        } catch (Exception e) {
            return 0;
        }
    }

    static org.json.JSONArray banned(Path data) {
        try {
            return new JSONObject(Files.readString(data.resolve("stub-node.json"))).getJSONArray("banned");
        } catch (Exception e) {
            // A one-element array is returned when the file can't be read, so an unreadable state
            // never passes for an empty ban list.
            return new org.json.JSONArray("[0]");
        }
    }

    static void waitRunning(Path data, boolean run) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        // This polls every 100 ms for up to 30 s.
        while (running(data) != run) {
            if (System.currentTimeMillis() > end) throw new AssertionError(data + (run ? " does not run" : " still runs"));
            Thread.sleep(100);
        }
    }

    /** a line of the status list shows this text */
    static boolean status(String text) {
        for (Object item : main._lvstatus.getItems().getObject()) {
            for (Node n : ((Pane) item).getChildren()) {
                if (n instanceof Label && ((Label) n).getText().contains(text)) return true;
            }
        }
        return false;
    }

    static NodeWrapper.MouseEventWrapper click(MouseButton button, int count) {
        // A right click is flagged as the popup trigger; no button is reported as held down.
        MouseEvent e = new MouseEvent(MouseEvent.MOUSE_CLICKED, 10, 30, 10, 30, button, count, false, false, false, false,
                false, false, false, false, button == MouseButton.SECONDARY, true, null);
        return AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.MouseEventWrapper(), e);
    }

    static MenuItem item(int i) {
        // Items are picked by position: 0 starts the row, 1 stops it, 7 runs the cli check and 12
        // clears the bans.
        return (MenuItem) main.contextMenu.getMenuItems().Get(i);
    }

    /** chooses the item of the row's context menu */
    static void fire(int row, int item) throws Exception {
        Fx.run(() -> {
            main._tbldirs.setSelectedRow(row);
            // Item handlers act on the selected row, so the row is selected first.
            item(item).fire();
        });
    }

    /** the showing window whose title starts so */
    static Stage window(String start) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            Stage s = Fx.call(() -> {
                for (Window w : Window.getWindows()) {
                    // String.valueOf lets a window with no title compare as "null" instead of
                    // throwing.
                    if (w instanceof Stage && w.isShowing() && String.valueOf(((Stage) w).getTitle()).startsWith(start)) return (Stage) w;
                }
                return null;
            });
            if (s != null) return s;
            Thread.sleep(50);
        }
        throw new AssertionError("no window " + start);
    }

    @Test
    void startAllStartsTheEnabledRowsThroughTheirProgramsAndStopAllStopsThem() throws Exception {
        Fx.run(() -> main.startStopDaemons(true));
        waitRunning(one, true);
        waitRunning(two, true);
        Fx.waitUntil("the end of Start all", () -> status("Have Start or Stop all daemons finish"), 30000);
        assertTrue(Fx.call(() -> status("One - Starting UP Daemon") && status("Two - Starting UP Daemon")));
        assertTrue(Fx.call(() -> status("One - PRCY server starting")), "the daemon's answer");
        // The QT wallet keeps writing while it runs, so its log grows over 1.5 s.
        long size = Files.size(two.resolve("debug.log"));
        Thread.sleep(1500);
        assertTrue(Files.size(two.resolve("debug.log")) > size, "the QT wallet writes its debug.log");
        assertTrue(ProcessHandle.allProcesses().anyMatch(p -> p.info().commandLine().orElse("").contains("prcycoin-qt -datadir=" + two)),
                "a QT Wallet row starts prcycoin-qt");
        assertFalse(Files.exists(off.resolve("debug.log")), "a row whose status is not Enable is left alone");

        Fx.run(() -> main.startStopDaemons(false));
        waitRunning(one, false);
        waitRunning(two, false);
        Fx.waitUntil("the stop lines", () -> status("One - Stop Daemon") && status("Two - Stop Daemon"), 30000);
    }

    @Test
    void aDoubleClickStartsTheRowAndTheContextMenuStopsIt() throws Exception {
        assertTrue(Fx.call(() -> main._tbldirs.getObject().getContextMenu() == main.contextMenu.getObject()));
        Fx.run(() -> {
            main._tbldirs.setSelectedRow(0);
            main._tbldirs_mouseclicked(click(MouseButton.PRIMARY, 2));
        });
        waitRunning(one, true);
        assertFalse(running(two));

        Fx.run(() -> {
            main._tbldirs_mouseclicked(click(MouseButton.SECONDARY, 1));
            item(1).fire();
        });
        waitRunning(one, false);
        Fx.waitUntil("the stop's answer", () -> status("One - PRCY server stopping"), 10000);
    }

    @Test
    void theVpsItemsShowOnlyForAVpsRowInVpsMode() throws Exception {
        // There are 13 items, and the indexes below depend on this order.
        assertEquals(13, (int) Fx.call(() -> main.contextMenu.getMenuItems().getSize()));
        // a click on the table with no row selected (its blank area) is let be
        Fx.run(() -> {
            // A selected row of -1 is a click on the table's blank area; the handler must not fail
            // on it.
            main._tbldirs.setSelectedRow(-1);
            main._tbldirs_mouseclicked(click(MouseButton.SECONDARY, 1));
        });
        Fx.run(() -> {
            main._tbldirs.setSelectedRow(0);
            main._tbldirs_mouseclicked(click(MouseButton.SECONDARY, 1));
        });
        assertFalse(item(10).isVisible() || item(11).isVisible());
        assertTrue(item(9).isVisible() && item(12).isVisible());
        try {
            Fx.run(() -> {
                // This adds a fourth row of type VPS Daemon, at index 3 after the three stored
                // rows.
                main._tbldirs.getItems().Add(new String[] { "Vps", "/vps/", "/vps/data", "VPS Daemon", "Disable", "PW Here", "" });
                main._tbldirs.setSelectedRow(3);
                main._vpsenabled = true;
                main._tbldirs_mouseclicked(click(MouseButton.SECONDARY, 1));
            });
            assertTrue(item(10).isVisible() && item(11).isVisible());
            Fx.run(() -> {
                main._vpsenabled = false;
                main._tbldirs_mouseclicked(click(MouseButton.SECONDARY, 1));
            });
            assertFalse(item(10).isVisible() || item(11).isVisible());
        } finally {
            // The row is removed in the finally block so the other tests see only the three stored
            // rows.
            Fx.run(() -> main._tbldirs.getItems().RemoveAt(3));
        }
    }

    @Test
    void theOtherItemsReachTheirRowSubs() throws Exception {
        // the checks run the row's cli: its folder and data folder are the row being checked
        String[] check = Fx.call(() -> {
            main._tbldirs.setSelectedRow(0);
            // The item sets the cli folder and the data-folder argument before returning, so they
            // can be read in the same FX call.
            item(7).fire();
            return new String[] { main.cliFolder, main.dataDirArg, main._lblmess.getText() };
        });
        assertEquals(BIN, check[0]);
        assertEquals("-datadir=" + one, check[1]);
        assertEquals("Found Linux Prcycoin-cli and DataDir", check[2]);
        // the cli's answer goes to the status list: its error while the node is stopped, then its count
        Fx.waitUntil("the cli's error", () -> status("correct RPC port) " + one), 10000);
        // and the node answers them: Clear Banned Nodes empties a running node's ban list
        Path state = one.resolve("stub-node.json");
        // The ban is written while the node is stopped; the node started next reads it from its
        // state file.
        Files.writeString(state, new JSONObject(Files.readString(state)).put("banned", List.of("10.9.9.9")).toString());
        fire(0, 0);
        waitRunning(one, true);
        fire(0, 7);
        Fx.waitUntil("the block count", () -> status("1000 " + one), 10000);
        fire(0, 12);
        Fx.waitUntil("the bans to go", () -> banned(one).isEmpty(), 20000);

        fire(0, 6);
        Fx.close(window("Edit masternode.conf"));
        fire(0, 4);
        Fx.close(window("Live Debug One"));
        fire(1, 2);
        Fx.close(window("Unlock your Two"));
        // This uses later, because item 5 on a QT Wallet row first shows a modal message that
        // blocks until it is answered.
        Fx.later(() -> {
            main._tbldirs.setSelectedRow(1);
            item(5).fire();
        });
        assertTrue(Fx.dialogText(10000).contains("You need settings in prcycoin.conf"));
        Fx.press("OK");
        Fx.close(window("Edit prcycoin.conf"));
    }
}
