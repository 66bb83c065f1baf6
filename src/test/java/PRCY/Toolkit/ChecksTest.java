package PRCY.Toolkit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Properties;
import java.util.TreeMap;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseButton;
import javafx.scene.layout.Pane;

/**
 * The background checks on two running rows (node stand-in) against the explorer (web stand-in):
 * block check with nodes to add and error mail, clock, peer check, refresh of the nodes to add,
 * explorer count, nightly memory clean.
 */
class ChecksTest {
    @TempDir
    static Path dir;
    static final String BIN = Path.of("stubs/bin").toAbsolutePath() + "/";
    static Path one, two;
    static Process web;
    static int port;

    static String peer(String ip, String version, int headers) {
        // The headers count is set per peer; the peer check compares it with the explorer's block
        // count.
        return "{'addr': '" + ip + ":59682', 'subver': '/PRCY:" + version + "/', 'synced_headers': " + headers + "}";
    }

    static void write(Path file, String json) throws Exception {
        // This lets the JSON be written with single quotes, so no value may contain an apostrophe.
        Files.writeString(file, json.replace('\'', '"'));
    }

    @BeforeAll
    static void start() throws Exception {
        one = Files.createDirectories(dir.resolve("one"));
        two = Files.createDirectories(dir.resolve("two"));
        write(one.resolve("stub-node.json"), "{'blocks': 1000, 'poablock': 990, 'peers': [" + peer("10.0.0.1", "2.0.0.7", 1000) + ","
                + peer("10.0.0.2", "2.0.0.6", 1000) + "," + peer("10.0.0.3", "2.0.0.5", 1000) + "," + peer("10.0.0.4", "2.0.0.6", 981) + ","
                + peer("10.0.0.5", "2.0.0.6", 980) + "," + peer("[2001:db8::1]", "2.0.0.5", 1000) + "]}");
        // Node Two is 30 blocks behind the explorer, with one connection and one ban to clear.
        write(two.resolve("stub-node.json"), "{'blocks': 970, 'banned': ['10.9.9.9'], 'peers': [" + peer("10.0.0.9", "2.0.0.7", 1000) + "]}");
        // With -daemon the command returns while the node runs on.
        for (Path d : new Path[] { one, two }) new ProcessBuilder(BIN + "prcycoind", "-datadir=" + d, "-daemon").start().waitFor();
        port = Fx.freePort();
        explorer(1000);
        System.setProperty("stub.host.explorer.blockchain.example", "http://127.0.0.1:" + port);
        System.setProperty("stub.host.explorer.example", "http://127.0.0.1:" + port);
        // the nodes to add are those a refresh writes (below), and one the explorer no longer has
        Files.writeString(dir.resolve("AppSettings.ini"), "CheckTime=0600\nClearBan=true\nAddNodes=true\nSendMail=true\nSendMailTime=0001\n"
                + "NO=false\nASK=false\nSAVE=false\nDELETE=false\nNODEVERSION=2.0.0.6\nRow-00000=addnode 10.1.0.1:59682 onetry\n"
                + "Row-00001=addnode 10.1.0.2:59683 onetry\nRow-00002=addnode 10.1.0.3:59682 onetry\nRow-00003=addnode 10.1.0.7:40000 onetry\n"
                + "Row-00004=addnode 10.1.0.6:59682 onetry\n");
        Files.writeString(dir.resolve("Settings.ini"), "Row-0=One@" + BIN + "@" + one + "@QT Wallet@Enable@PW Here@x\n"
                + "Row-1=Two@" + BIN + "@" + two + "@QT Wallet@Enable@PW Here@x\n");
        Fx.startProgram(dir);
        Fx.run(() -> {
            // CheckTime 0600 is 600000 ms, so no block check fires on its own within ten minutes.
            main.checkTimer.setInterval(main.checkTimeMs);
            // the program's own peer check (every 30 s) stays out of the other jobs
            main.bootstrapFormOpen = true;
        });
    }

    /** starts the explorer stand-in at this block count, with its peers */
    static void explorer(int blocks) throws Exception {
        write(dir.resolve("explorer.json"), "{'blocks': " + blocks + ", 'peers': [{'address': '10.1.0.7', 'port': '40000', 'version': 'PRCY:2.0.0.7'},"
                + "{'address': '10.1.0.1', 'port': '59682', 'version': 'PRCY:2.0.0.6'}, {'address': '10.1.0.8', 'port': '59682', 'version': 'PRCY:2.0.0.5'},"
                + "{'address': '10.1.0.2', 'port': '59683', 'version': 'PRCY:2.0.0.7'}, {'address': '10.1.0.3', 'port': '59682', 'version': 'PRCY:2.0.0.7'}]}");
        // Each call starts a new web process on the same port, so callers end the previous one
        // first.
        web = Fx.startWeb(port, dir.resolve("explorer.json"));
    }

    @AfterAll
    static void stop() throws Exception {
        DaemonsTest.stopNodes(one, two);
        web.destroy();
    }

    static JSONObject node(Path d) throws Exception {
        return new JSONObject(Files.readString(d.resolve("stub-node.json")));
    }

    static String peers(Path d) throws Exception {
        return node(d).getJSONArray("peers").toList().stream().map(p -> ((java.util.Map<?, ?>) p).get("addr")).toList().toString();
    }

    static boolean status(String text) {
        return DaemonsTest.status(text);
    }

    /** the icon of the status line that shows this text */
    static String icon(String text) throws Exception {
        return Fx.call(() -> {
            for (Object item : main._lvstatus.getItems().getObject()) {
                List<Node> n = ((Pane) item).getChildren();
                // A status line is an icon followed by a label; the icon's file name is returned.
                if (((Label) n.get(1)).getText().contains(text)) return ((ImageView) n.get(0)).getImage().getUrl().replaceAll(".*/", "");
            }
            return null;
        });
    }

    @Test
    void aDoubleClickChecksTheRowsReportsAndMailsTheGapClearsBansAndAddsNodesUntilEnough() throws Exception {
        // SendMailTimer has fired: the check may mail
        Fx.run(() -> {
            main._sendmailtimer_tick();
            main._lblmess_mouseclicked(DaemonsTest.click(MouseButton.PRIMARY, 2));
        });
        // The two spaces after the dash match the way the program writes the line.
        Fx.waitUntil("the check", () -> status("Two -  Wallet BlockCount 970"), 20000);
        // The check is over once the timer is on again and the button to stop adding nodes is
        // hidden.
        Fx.waitUntil("the end of the check", () -> main.checkTimer.getEnabled() && !main._btnstopaddnodes.getVisible(), 30000);
        assertEquals("small-red-x-mark-hi.png", icon("Two -  Wallet BlockCount 970"), "30 blocks behind the explorer");
        assertEquals("small-white-check-mark-on-green-circle-hi.png", icon("One -  Wallet BlockCount 1000"));
        assertTrue(Fx.call(() -> status("Sending mail to Users for QT Wallet " + two) && !status("Sending mail to Users for QT Wallet " + one)));
        // Row Two starts with 1 connection. The first three stored rows bring it to 4, which is
        // more than 3, so the last two rows are never added.
        assertTrue(Fx.call(() -> status("Two -  Connection Count Too Low = 1") && !status("One -  Connection Count Too Low")));
        assertTrue(node(two).getJSONArray("banned").isEmpty(), "ClearBan: the low row's bans are cleared");
        // nodes are added one by one until the row has more than 3 connections
        assertEquals("[10.0.0.9:59682, 10.1.0.1:59682, 10.1.0.2:59683, 10.1.0.3:59682]", peers(two));
    }

    @Test
    void theClockCountsDownToTheNextCheck() throws Exception {
        // the clock stands still while a check runs (the program's own peer round may hold the timer)
        String[] seen = { "" };
        Fx.waitUntil("a tick while no check runs", () -> {
            // The countdown holds while the block check is off, the mail form is open or a peer
            // round runs, so the tick is only tried outside those times.
            if (!main.checkTimer.getEnabled() || main.smtpFormOpen || main.nodeCheckRunning) return false;
            main.checkCountdown = 7;
            try {
                main._clocktimer_tick();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            seen[0] = main._lblmess.getText() + ", " + main.checkCountdown;
            return true;
        }, 60000);
        // The label shows the count as it was, 7, and the tick then lowers it to 6.
        assertEquals("Check Timer Start checking Block's in 7 Seconds, 6", seen[0]);
    }

    @Test
    void thePeerCheckBansOlderVersionsAndLaggingHeadersAndDisconnectsWhatItCannotBan() throws Exception {
        modclassnodecheck check = Fx.call(() -> {
            modclassnodecheck c = new modclassnodecheck();
            // An interval of 3600000 ms (one hour) keeps this check's own ticks out of the test,
            // so rounds run only on the explicit ticks.
            c._initialize(main.ba, 3600000);
            // This is lifted so the round can run, and set again in the finally below.
            main.bootstrapFormOpen = false;
            // A visible stop-adding button means nodes are being added, so this tick must skip its
            // round.
            main._btnstopaddnodes.setVisible(true);
            c._nodestimer_tick();
            return c;
        });
        try {
            assertTrue(Fx.call(() -> check._nodestimer.getEnabled()), "no round while nodes are added");
            Fx.run(() -> {
                main._btnstopaddnodes.setVisible(false);
                check._nodestimer_tick();
            });
            // A round turns the timer off and turns it back on when it ends.
            assertFalse(Fx.call(() -> check._nodestimer.getEnabled()), "a round runs");
            Fx.waitUntil("the end of the round", () -> check._nodestimer.getEnabled(), 30000);
        } finally {
            Fx.run(() -> main.bootstrapFormOpen = true);
        }
        // 2.0.0.5 is older than NODEVERSION 2.0.0.6; headers 20 blocks behind the explorer lag, 19 not
        assertEquals("[10.0.0.3, 10.0.0.5]", node(one).getJSONArray("banned").toList().toString());
        assertEquals("[10.0.0.1:59682, 10.0.0.2:59682, 10.0.0.4:59682]", peers(one), "the IPv6 peer is disconnected");
    }

    @Test
    void aDoubleClickOnTheTickLabelWritesTheExplorersPeersOfTheMinimumVersionIntoAppSettings() throws Exception {
        // the explorer can't be reached: the refresh fails and the stored nodes stay
        TreeMap<String, String> stored = rows(ini());
        web.destroy();
        web.waitFor();
        try {
            Fx.run(() -> main._lbltick_mouseclicked(DaemonsTest.click(MouseButton.PRIMARY, 2)));
            Fx.waitUntil("the failed refresh", () -> {
                try (var logs = Files.list(dir.resolve("Logs"))) {
                    return logs.anyMatch(f -> VpsTest.read(f).contains("We have some Error Refreshing the Nodes"));
                } catch (Exception e) {
                    return false;
                }
            }, 20000);
            // A failed refresh writes no row.
            assertEquals(stored, rows(ini()));
        } finally {
            // The explorer is started again so the tests after this one can reach it.
            explorer(1000);
        }

        Fx.run(() -> main._lbltick_mouseclicked(DaemonsTest.click(MouseButton.PRIMARY, 2)));
        Fx.waitUntil("the refresh", () -> status("Refresh AppSettings with new Nodes Finish"), 20000);
        Properties ini = ini();
        // default ports first; 2.0.0.5 is below the minimum version
        assertEquals("{Row-00000=addnode 10.1.0.1:59682 onetry, Row-00001=addnode 10.1.0.2:59683 onetry, Row-00002=addnode 10.1.0.3:59682 onetry, "
                + "Row-00003=addnode 10.1.0.7:40000 onetry}", rows(ini).toString());
        // The refresh rewrites only the rows. The fifth stored row, which the explorer no longer
        // has, is dropped.
        assertEquals("true", ini.getProperty("ClearBan"), "the settings stay");
    }

    static Properties ini() throws Exception {
        Properties ini = new Properties();
        // Properties unescapes the "\:" the program writes, so the rows compare in plain form.
        ini.load(new StringReader(Files.readString(dir.resolve("AppSettings.ini"))));
        return ini;
    }

    /** the nodes to add stored in AppSettings.ini */
    static TreeMap<String, String> rows(Properties ini) {
        TreeMap<String, String> rows = new TreeMap<>();
        ini.forEach((k, v) -> {
            if (k.toString().startsWith("Row-")) rows.put(k.toString(), v.toString());
        });
        return rows;
    }

    @Test
    void theExplorerTickShowsItsCountAndThePoaDistanceAndAStoppedExplorerIsReported() throws Exception {
        web.destroy();
        web.waitFor();
        explorer(1002);
        Fx.run(() -> main.httpModule._explorerblockcounttimer_tick());
        Fx.waitUntil("the count", () -> main._lblexplorer.getText().equals("Blockcount Explorer = 1002 POA Block over 47 Block's"), 20000);
        web.destroy();
        web.waitFor();
        try {
            Fx.run(() -> main.httpModule._explorerblockcounttimer_tick());
            Fx.waitUntil("the error", () -> status("Network Issue"), 20000);
            Fx.waitUntil("the timers again", () -> main.httpModule._explorertimer.getEnabled(), 20000);
            // After the error the last count is kept, not reset.
            assertEquals(1002, main.blockCount, "the last count stays");
        } finally {
            // This goes back to 1000, the count the other tests' block gaps are worked out
            // against.
            explorer(1000);
            Fx.run(() -> main.httpModule._explorerblockcounttimer_tick());
            Fx.waitUntil("the count back", () -> main.blockCount == 1000, 20000);
        }
    }

    @Test
    void theNightlyMemoryCleanCompletes() throws Exception {
        CompletableFuture<Object> done = new CompletableFuture<>();
        Fx.run(() -> Common.WaitFor("complete", main.ba, new BA.ResumableSub() {
            @Override
            public void resume(BA ba, Object[] result) {
                // This is the single result of the "complete" event, which is asserted true below.
                done.complete(result[0]);
            }
        }, main._runcleanmem()));
        assertEquals(true, done.get(30, TimeUnit.SECONDS));
    }
}
