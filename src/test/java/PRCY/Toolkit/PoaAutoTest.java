package PRCY.Toolkit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import javafx.scene.control.Button;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuItem;

/**
 * Auto POA: the form starts and stops the miner by the distance to the next POA block, from the
 * explorer's block count (the web stand-in) and the row's node (the node stand-in): its last POA
 * block and its own block count.
 */
class PoaAutoTest {
    @TempDir
    static Path dir;
    /**
     * BIN ends in "/" because the code joins it straight onto a file name, as in BIN +
     * "prcycoind".
     */
    static final String BIN = Path.of("stubs/bin").toAbsolutePath() + "/";
    static Path node;
    static Process web;

    @BeforeAll
    static void start() throws Exception {
        node = Files.createDirectories(dir.resolve("node"));
        // The checks below all fit a distance of last POA block + 59 − 1000. 970 gives 29, 945
        // gives 4 and 995 gives 54.
        Files.writeString(node.resolve("stub-node.json"), "{\"blocks\": 1000, \"poablock\": 970}");
        // waitFor waits only for the started process to end, not for the node to answer; the row's
        // block count is waited for below.
        new ProcessBuilder(BIN + "prcycoind", "-datadir=" + node, "-daemon").start().waitFor();
        Files.writeString(dir.resolve("explorer.json"), "{\"blocks\": 1000}");
        int port = Fx.freePort();
        web = Fx.startWeb(port, dir.resolve("explorer.json"));
        System.setProperty("stub.host.explorer.blockchain.example", "http://127.0.0.1:" + port);
        Files.writeString(dir.resolve("AppSettings.ini"), "CheckTime=0120\nNODEVERSION=2.0.0.6\nSendMail=false\n");
        // A row is seven fields joined by '@': name, daemon folder, data folder, function, Enable
        // or Disable, then two more kept as they are.
        Files.writeString(dir.resolve("Settings.ini"), "Row-0=Node@" + BIN + "@" + node + "@QT Wallet@Enable@PW Here@x\n");
        Fx.startProgram(dir);
    }

    @AfterAll
    static void stop() throws Exception {
        // The miners are descendants of this JVM, so they end before the explorer and the node do.
        miners().forEach(ProcessHandle::destroyForcibly);
        if (web != null) web.destroy();
        // the node ends before its data folder goes (it would make it again and go on)
        DaemonsTest.stopNodes(node);
    }

    @Test
    void autoPoaStartsTheMinerNearTheNextPoaBlockAndStopsItAfter() throws Exception {
        // the settings a user made before, encrypted as the form keeps them: auto POA on, start at
        // 10 blocks to the POA block, stop at 5 after it
        String[][] settings = { { "POAPath", BIN + "prcycoin-poa-minerd" }, { "POAURL", "http://127.0.0.1:59000" }, { "POAUN", "poauser" },
                { "POAPW", "secret42" }, { "CPUThread", "1" }, { "CPUAll", "false" }, { "POAMin", "10" }, { "POAMax", "05" } };
        // POATimer stays plain; every other value goes through _hexcipher with true, and
        // _hexcipher with false reads it back.
        StringBuilder ini = new StringBuilder("POATimer=true\n");
        for (String[] s : settings) ini.append(s[0]).append('=').append(modfunctions._hexcipher(s[1], main._cryptkey, true)).append('\n');
        Files.writeString(dir.resolve("POASettings.ini"), ini);
        Fx.run(() -> {
            // Menu 0 is Tools; its items are fired on the FX thread.
            for (MenuItem i : ((Menu) main._menubar1.getMenus().Get(0)).getItems()) {
                if ("POA Miner".equals(i.getText())) i.fire();
            }
        });
        Fx.waitWindow("Prcy POA Miner Version 1.2.3");
        modclasspoa poa = main.poaModule;
        assertEquals("secret42", Fx.call(() -> poa._txtpw.getText()), "the settings come back");
        assertTrue(Fx.call(() -> poa._chkautopoa.getChecked()));

        // the daemon's own count is not known yet: it counts as out of sync, and the miner can't start
        Fx.run(poa::_poablocktimer_tick);
        Fx.run(() -> ((Button) poa._btnstartpoa.getObject()).fire());
        assertEquals("We can not start POA!! Daemon is not in sync.", Fx.call(() -> poa._lblmess.getText()));
        assertFalse(Fx.call(() -> poa._poatimer.getEnabled()));

        // a check has just ended (its countdown starts again); the explorer's timer ticks: the
        // explorer's count, the row's last POA block (970) and the row's own count
        Fx.run(() -> main.enableButtons(true));
        explorerTick(29);
        // The POA timers tick only once the row's count is 1000; before that the daemon still
        // counts as out of sync.
        Fx.waitUntil("the row's block count", () -> main._daemonblock == 1000, 20000);
        Fx.run(poa::_poablocktimer_tick);
        Fx.run(poa::_poaautotimer_tick);
        // 29 is more than POAMin's 10, so the miner waits.
        assertFalse(Fx.call(() -> poa._poatimer.getEnabled()), "29 blocks to go: no miner yet");
        assertTrue(Fx.call(() -> poa._lblmess.getText()).startsWith("Wait for POA Block 29 Blocks to go."));

        setPoaBlock(945);
        // 4 is within POAMin's 10, so the auto tick starts the miner, and the process comes up on
        // its own time.
        explorerTick(4);
        Fx.run(poa::_poaautotimer_tick);
        Fx.waitUntil("the miner", () -> miners().findAny().isPresent(), 10000);

        // a new POA block: 54 blocks to the next one, the stop point for 5 blocks after
        setPoaBlock(995);
        // The node is 1000 − 995 = 5 blocks past the new POA block, POAMax's 05, so the miner is
        // stopped.
        explorerTick(54);
        Fx.run(poa::_poaautotimer_tick);
        Fx.waitUntil("the miner to end", () -> miners().findAny().isEmpty(), 10000);
        assertFalse(Fx.call(() -> poa._poatimer.getEnabled()));
    }

    /** the miners this test's program started */
    static java.util.stream.Stream<ProcessHandle> miners() {
        // descendants() also finds grandchildren; a command line that can't be read counts as ""
        // and matches nothing.
        return ProcessHandle.current().descendants().filter(p -> p.isAlive() && p.info().commandLine().orElse("").contains("prcycoin-poa-minerd"));
    }

    /** the explorer timer's tick, and the distance to the next POA block it finds */
    static void explorerTick(int blocksToPoa) throws Exception {
        Fx.run(() -> main.httpModule._explorerblockcounttimer_tick());
        // The explorer's answer comes back later, so the distance is waited for, not read at once.
        Fx.waitUntil(blocksToPoa + " blocks to the POA block", () -> main._blockstopoa == blocksToPoa, 20000);
    }

    /** the node's last POA block, changed under the node's lock */
    static void setPoaBlock(int height) throws Exception {
        // Exit status 0 is required, so a write that fails ends the test instead of leaving the
        // old POA block in place.
        assertEquals(0, new ProcessBuilder("python3", "-c", "import fcntl, json, sys\n"
                + "lock = open(sys.argv[1] + '/.stub-node.lock', 'w'); fcntl.flock(lock, fcntl.LOCK_EX)\n"
                + "p = sys.argv[1] + '/stub-node.json'; s = json.load(open(p)); s['poablock'] = int(sys.argv[2])\n"
                + "json.dump(s, open(p, 'w'))", node.toString(), String.valueOf(height)).inheritIO().start().waitFor());
    }
}
