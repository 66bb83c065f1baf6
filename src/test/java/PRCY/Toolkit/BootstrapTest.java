package PRCY.Toolkit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONObject;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

import com.sun.javafx.event.EventUtil;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4j.objects.NodeWrapper;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuItem;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Pane;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;

/**
 * The bootstrap form (Tools, Start Bootstrapper) as a user works it: two rows whose data folders hold
 * an old chain; row One is marked, its node stopped and the downloaded chain loaded into it. The tests
 * run in order on one form from the second on.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class BootstrapTest {
    @TempDir
    static Path dir;
    static final String BIN = Path.of("stubs/bin").toAbsolutePath() + "/";
    static final String TITLE = "Prcy Toolkit VPS Bootstrapper Version 3.0.0";
    static Path one, two, tmp;
    static Process web;
    static int port;
    static modclassbootstrap bs;

    @BeforeAll
    static void start() throws Exception {
        tmp = Files.createDirectory(dir.resolve("tmp"));
        // This is set before the program starts, so the form's download and unzip land in tmp,
        // where the last test looks for them and waits for them to go.
        System.setProperty("java.io.tmpdir", tmp.toString());
        for (Path d : new Path[] { one = dir.resolve("one"), two = dir.resolve("two") }) {
            Files.createDirectories(d.resolve("blocks"));
            Files.createDirectories(d.resolve("chainstate"));
            // Each data folder gets an old chain, peers.dat and debug.log. Only blk00000.dat
            // shares its name with an entry of the zip.
            for (String f : new String[] { "blocks/blk00000.dat", "blocks/blk00009.dat", "chainstate/old.ldb", "peers.dat", "debug.log" }) {
                Files.writeString(d.resolve(f), "old");
            }
        }
        // This is the chain the form downloads: three files, each holding "new", one of them in
        // blocks/index, a folder the data folders lack.
        try (ZipOutputStream z = new ZipOutputStream(Files.newOutputStream(dir.resolve("bootstrap.zip")))) {
            for (String f : new String[] { "blocks/blk00000.dat", "blocks/index/000001.ldb", "chainstate/000002.ldb" }) {
                z.putNextEntry(new ZipEntry(f));
                z.write("new".getBytes());
            }
        }
        Files.writeString(dir.resolve("web.json"), new JSONObject().put("blocks", 1000).put("bootstrap", dir.resolve("bootstrap.zip")).toString());
        port = Fx.freePort();
        web = Fx.startWeb(port, dir.resolve("web.json"));
        // the explorer answers too: the program has downloaded before (a short download ends sooner then)
        System.setProperty("stub.host.explorer.blockchain.example", "http://127.0.0.1:" + port);
        Files.writeString(dir.resolve("AppSettings.ini"), "CheckTime=0600\nNODEVERSION=2.0.0.6\nSendMail=false\n");
        // A row reads Name@program folder@data folder@type@status@password@last field. Row One is
        // a QT Wallet and row Two a Masternode, both Enable.
        Files.writeString(dir.resolve("Settings.ini"), "Row-0=One@" + BIN + "@" + one + "@QT Wallet@Enable@PW Here@x\n"
                + "Row-1=Two@" + BIN + "@" + two + "@Masternode@Enable@PW Here@x\n");
        Fx.startProgram(dir);
        // the block check (another job) waits its full interval, out of the way
        Fx.run(() -> main.checkTimer.setInterval(main.checkTimeMs));
    }

    @AfterAll
    static void stop() throws Exception {
        if (web != null) web.destroy();
        DaemonsTest.stopNodes(one, two);
    }

    static boolean running(Path data) {
        return DaemonsTest.running(data);
    }

    /** chooses Tools, Start Bootstrapper and gives the form's module */
    static modclassbootstrap open() throws Exception {
        // The module is uninitialized again only after the previous form has closed and cleaned
        // up. Opening earlier would hand back the old form's module.
        Fx.waitUntil("main ready for a bootstrap", () -> !main.bootstrapModule.IsInitialized(), 10000);
        Fx.run(() -> {
            for (MenuItem i : ((Menu) main._menubar1.getMenus().Get(0)).getItems()) {
                if ("Start Bootstrapper".equals(i.getText())) i.fire();
            }
        });
        Fx.waitWindow(TITLE);
        return main.bootstrapModule;
    }

    /** asks to close the form as its user does (its handler may show a message first) */
    static void close() throws Exception {
        Stage s = Fx.window(TITLE);
        Fx.later(() -> {
            // If a handler consumes the request, fireEvent returns null and the window stays open.
            // The call is queued with later rather than run, since the handler may block on a
            // modal message.
            if (EventUtil.fireEvent(s, new WindowEvent(s, WindowEvent.WINDOW_CLOSE_REQUEST)) != null) s.hide();
        });
    }

    /** double-clicks the row */
    static void mark(int row) throws Exception {
        // A click count of 2 with the primary button down is the double-click the handler looks
        // for.
        MouseEvent e = new MouseEvent(MouseEvent.MOUSE_CLICKED, 10, 30, 10, 30, MouseButton.PRIMARY, 2, false, false, false,
                false, true, false, false, true, false, false, null);
        Fx.run(() -> {
            // The handler marks the selected row, so the row is selected first.
            bs._tbldirs.setSelectedRow(row);
            bs._tbldirs_mouseclicked(AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.MouseEventWrapper(), e));
        });
    }

    static String marks() throws Exception {
        // Column 5 of a row holds its mark, "Yes" or "No".
        return Fx.call(() -> ((Object[]) bs._tbldirs.getItems().Get(0))[5] + " " + ((Object[]) bs._tbldirs.getItems().Get(1))[5]);
    }

    /** presses Stop for the marked rows and waits for the end of the stop */
    static void stopMarked() throws Exception {
        Fx.run(() -> bs._btnstop_click());
        Fx.waitUntil("the end of the stop", () -> bs.daemonsStopped, 30000);
    }

    /** a line of the form's status list shows this text */
    static boolean status(String text) {
        for (Object item : bs._lvstatus.getItems().getObject()) {
            for (Node n : ((Pane) item).getChildren()) {
                if (n instanceof Label && ((Label) n).getText().contains(text)) return true;
            }
        }
        return false;
    }

    /** presses Start Bootstrap, answers Yes and waits for the end of the run */
    static void bootstrap() throws Exception {
        // This uses later, not run, because the handler waits on the modal Yes/No question that
        // the next line reads.
        Fx.later(() -> bs._btnbootstrap_click());
        assertTrue(Fx.dialogText(10000).contains("apply the bootstrap to your selected Daemon"));
        Fx.press("Yes");
        Fx.waitUntil("the end of the bootstrap", () -> !bs.bootstrapBusy, 30000);
    }

    @Test
    @Order(1)
    void theFormListsTheRowsADoubleClickMarksOneAndMainPausesItsChecksWhileItIsOpen() throws Exception {
        bs = open();
        assertTrue(main.bootstrapFormOpen);
        assertFalse(Fx.call(() -> main.checkTimer.getEnabled()), "the block check pauses");
        assertEquals("No No", marks());
        mark(1);
        assertEquals("No Yes", marks());
        // A second double-click takes the mark off again.
        mark(1);
        assertEquals("No No", marks());
        // With nothing downloaded yet, the close shows no message to answer.
        close();
        Fx.waitUntil("main to go on", () -> !main.bootstrapFormOpen && main.checkTimer.getEnabled(), 10000);
    }

    @Test
    @Order(2)
    void stopStopsTheMarkedRowsNodes() throws Exception {
        // The nodes are started outside the program, so only the form's Stop can end node One.
        for (Path d : new Path[] { one, two }) new ProcessBuilder(BIN + "prcycoind", "-datadir=" + d, "-daemon").start().waitFor();
        Fx.waitUntil("the nodes", () -> running(one) && running(two), 10000);
        bs = open();
        mark(0);
        stopMarked();
        assertTrue(Fx.call(() -> status("Have disable Staking " + BIN + " " + one) && status("Have Shutdown daemon " + BIN + " " + one)));
        Fx.waitUntil("node One to stop", () -> !running(one), 10000);
        assertTrue(running(two), "an unmarked row's node runs on");
    }

    @Test
    @Order(3)
    void bootstrapLoadsTheDownloadedChainIntoTheMarkedRowAndAFailedDownloadLeavesItAsItWas() throws Exception {
        // Nothing listens on a fresh free port, so the download fails. Row One is still marked
        // from the test before.
        System.setProperty("stub.host.bootstrap.example", "http://127.0.0.1:" + Fx.freePort());
        bootstrap();
        assertTrue(Fx.call(() -> status("Something wrong Download the bootstrap.")));
        assertEquals("old", Files.readString(one.resolve("peers.dat")));
        assertEquals("old", Files.readString(one.resolve("blocks/blk00009.dat")));
        assertTrue(Fx.call(() -> bs._btnbootstrap.getEnabled() && bs._tbldirs.getEnabled()), "the form is usable again");

        // a download that is no zip: the unzip fails, the chain stays and the run says it is not finished
        Path web = dir.resolve("web.json");
        String good = Files.readString(web);
        Files.writeString(dir.resolve("junk.zip"), "no zip");
        Files.writeString(web, new JSONObject(good).put("bootstrap", dir.resolve("junk.zip")).toString());
        // This points back to the web process, which now serves the non-zip file as the bootstrap.
        System.setProperty("stub.host.bootstrap.example", "http://127.0.0.1:" + port);
        bootstrap();
        assertTrue(Fx.call(() -> status("Error Unzip") && status("Bootstrap is NOT finish") && !status("Bootstrap is finish")));
        assertEquals("old", Files.readString(one.resolve("blocks/blk00009.dat")));
        // the form is closed (its clean-up drops the download) and opened again
        close();
        // This is the clean-up message; its text is not checked here.
        Fx.dialogText(10000);
        Fx.press("Ok");
        Fx.waitUntil("the form to close", () -> !main.bootstrapFormOpen, 10000);
        Files.writeString(web, good);
        bs = open();
        mark(0);
        // The new form has no marks, so row One is marked and stopped again before the run.
        stopMarked();

        bootstrap();
        assertTrue(Fx.call(() -> status("Have Download the bootstrap.") && status("Copy chainstate new to " + one + " Folder.")));
        assertEquals("new", Files.readString(one.resolve("blocks/blk00000.dat")));
        assertEquals("new", Files.readString(one.resolve("blocks/index/000001.ldb")));
        assertEquals("new", Files.readString(one.resolve("chainstate/000002.ldb")));
        // Files the zip does not hold are gone: the chain folders are replaced rather than merged,
        // and peers.dat and debug.log go with them.
        for (String f : new String[] { "blocks/blk00009.dat", "chainstate/old.ldb", "peers.dat", "debug.log" }) {
            assertFalse(Files.exists(one.resolve(f)), f);
        }
        assertEquals("old", Files.readString(two.resolve("peers.dat")));
        assertEquals("old", Files.readString(two.resolve("blocks/blk00000.dat")));
    }

    @Test
    @Order(4)
    void closingTheFormCleansItsTemporaryFiles() throws Exception {
        // This relies on the run in the test before: its download and unzip stay in tmp while that
        // form is still open.
        assertTrue(Files.exists(tmp.resolve("bootstrap.zip")) && Files.isDirectory(tmp.resolve("bootstrap/blocks")));
        close();
        assertTrue(Fx.dialogText(10000).contains("will cleanup temporary files"));
        Fx.press("Ok");
        Fx.waitUntil("the clean-up", () -> !main.bootstrapFormOpen && !Files.exists(tmp.resolve("bootstrap.zip"))
                && !Files.exists(tmp.resolve("bootstrap")), 10000);
    }
}
