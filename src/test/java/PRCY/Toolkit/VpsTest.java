package PRCY.Toolkit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.json.JSONObject;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

import javafx.event.Event;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.MenuItem;
import javafx.scene.control.TextInputControl;
import javafx.scene.control.TreeItem;
import javafx.scene.control.TreeTableView;
import javafx.scene.input.MouseButton;
import javafx.stage.Stage;

/**
 * VPS rows. The VPS is this machine's sshd, started here on a free port, with the user prcyvps
 * (password vpspass; .ci/run makes it); the node there is a copy of stubs/bin in a folder of its home.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class VpsTest {
    @TempDir
    static Path dir;
    /**
     * The account .ci/run makes. The form logs in with these, and the node on the server runs as
     * this user.
     */
    static final String USER = "prcyvps", PW = "vpspass";
    static Path home, bin, data;
    static int port;
    static Process sshd;

    @BeforeAll
    static void start() throws Exception {
        port = Fx.freePort();
        sshd = new ProcessBuilder("/usr/sbin/sshd", "-D", "-e", "-p", "" + port, "-o", "ListenAddress=127.0.0.1",
                "-o", "PasswordAuthentication=yes", "-o", "PidFile=none").redirectErrorStream(true)
                .redirectOutput(dir.resolve("sshd.log").toFile()).start();
        // the server's folders: the node programs, as installed (plain files), and a data folder whose
        // name has a space (the commands sent to the server keep it one argument)
        home = Files.createTempDirectory(Path.of("/home", USER), "vpstest");
        bin = Files.createDirectories(home.resolve("bin"));
        data = Files.createDirectories(home.resolve("data dir"));
        for (String p : new String[] { "prcycoind", "prcycoin-qt", "prcycoin-cli" }) Files.copy(Path.of("stubs/bin", p), bin.resolve(p));
        Files.writeString(data.resolve("wallet.dat"), "");
        Files.writeString(data.resolve("prcycoin.conf"), "rpcuser=u\nrpcpassword=p\nrpcallowip=127.0.0.1\nserver=1\n");
        // The folders are made by the test's user. The node, started over ssh as the VPS user, can
        // write to them only after this chown. waitFor makes sure ownership is set before the
        // program starts.
        new ProcessBuilder("chown", "-R", USER + ":" + USER, home.toString()).start().waitFor();
        // VPS mode on: the value the App Settings write for it
        Files.writeString(dir.resolve("AppSettings.ini"), "CheckTime=0600\nNODEVERSION=2.0.0.6\nSendMail=false\n"
                + "VPS=49291E2A417BA91B98C798EB41A0B1D471FC253C2EE16D8359DA62AA4C7E65C71FDE81943EC829D13107D45BF89A353E\n");
        Fx.startProgram(dir);
        // the other jobs' timers (checks, settings reload, explorer) wait, out of the way
        Fx.run(() -> {
            main.checkTimer.setInterval(main.checkTimeMs);
            main.reInitTimer.setEnabled(false);
            main.httpModule._explorertimer.setEnabled(false);
        });
    }

    @AfterAll
    static void stop() throws Exception {
        // The node runs as the VPS user, so it is stopped as that user. The datadir is quoted
        // because its folder name has a space. This also covers a test that failed before its own
        // stop.
        new ProcessBuilder("su", USER, "-c", bin + "/prcycoin-cli '-datadir=" + data + "' stop").start().waitFor();
        // Up to 10 s (100 x 100 ms) for the node to exit before the server and its files go.
        for (int i = 0; i < 100 && running(); i++) Thread.sleep(100);
        if (sshd != null) sshd.destroy();
        new ProcessBuilder("rm", "-rf", home.toString()).start().waitFor();
    }

    static Node view(Stage s, String id) throws Exception {
        return Fx.call(() -> s.getScene().lookup("#" + id));
    }

    static String text(Stage s, String id) throws Exception {
        return Fx.call(((TextInputControl) view(s, id))::getText);
    }

    static void type(Stage s, String id, String text) throws Exception {
        TextInputControl t = (TextInputControl) view(s, id);
        Fx.run(() -> t.setText(text));
    }

    static void press(Stage s, String id) throws Exception {
        Fx.run(((Button) view(s, id))::fire);
    }

    /** browses the server with the button and double-clicks the folder the filter file was found in */
    @SuppressWarnings("unchecked")
    static void browseAndPick(Stage s, String button) throws Exception {
        press(s, button);
        TreeTableView<Object[]> tree = (TreeTableView<Object[]>) view(s, "TTView");
        Node b = view(s, button);
        // The browse is over once the button is enabled again and some top item has a non-empty
        // second column, the mark of the folder that holds the filter file.
        Fx.waitUntil("the browse", () -> !b.isDisabled() && tree.getRoot().getChildren().stream().anyMatch(i -> !"".equals(i.getValue()[1])), 30000);
        Fx.run(() -> {
            TreeItem<Object[]> found = tree.getRoot().getChildren().filtered(i -> !"".equals(i.getValue()[1])).get(0);
            tree.getSelectionModel().select(found);
            // A double-click on the selected item picks it into the form's path field.
            Event.fireEvent(tree, DaemonsTest.click(MouseButton.PRIMARY, 2).getObject());
        });
    }

    static String read(Path f) {
        try {
            return Files.readString(f);
        } catch (Exception e) {
            // A missing or unreadable state file reads as an empty object, so running() sees pid 0
            // and answers false.
            return "{}";
        }
    }

    /** the node runs on the server, as the VPS user */
    static boolean running() {
        long pid = new JSONObject(read(data.resolve("stub-node.json"))).optLong("pid");
        // The user check keeps a reused pid, or a node started as another user, from counting.
        return pid != 0 && ProcessHandle.of(pid).map(p -> p.isAlive() && p.info().user().orElse("").equals(USER)).orElse(false);
    }

    /** chooses the item of the row's context menu */
    static void fire(int row, int item) throws Exception {
        Fx.run(() -> {
            // These tests use the context menu items as 0 start, 1 stop, 4 live debug, 5 edit
            // conf, 8 connection check.
            main._tbldirs.setSelectedRow(row);
            ((MenuItem) main.contextMenu.getMenuItems().Get(item)).fire();
        });
    }

    @Test
    @Order(1)
    void aVpsRowIsSetUpInItsFormByBrowsingTheServerAndAdded() throws Exception {
        Fx.run(() -> main._cbfunction.setValue("VPS Daemon"));
        Stage form = Fx.waitWindow("VPS Settings");
        type(form, "txtVPSName", "Vps");
        type(form, "txtURL", "127.0.0.1");
        type(form, "txtPort", "" + port);
        type(form, "txtUN", USER);
        // A wrong password first: the browse must refuse to go on.
        type(form, "txtPW", "wrong");
        // Fired later, so this thread is free to read the dialog it opens.
        Fx.later(((Button) view(form, "btnDaemon"))::fire);
        assertEquals("We can NOT Connect to the VPS\nYou have to fix this first.", Fx.dialogText(30000));
        Fx.press("OK");
        // the settings reload of the ReInitTimer comes while the user is in the form
        Fx.run(main::_reinittimer_tick);
        // The reload is over when it has enabled its timer again; then the timer is switched off
        // as in start().
        Fx.waitUntil("the reload", () -> main.reInitTimer.getEnabled(), 30000);
        Fx.run(() -> main.reInitTimer.setEnabled(false));

        type(form, "txtPW", PW);
        // Each browse starts from the test's home folder and must find bin and data dir below it.
        type(form, "txtDaemon", home.toString());
        browseAndPick(form, "btnDaemon");
        assertEquals(bin.toString(), text(form, "txtDaemon"));
        type(form, "txtDatadir", home.toString());
        browseAndPick(form, "btnDatadir");
        assertEquals(data.toString(), text(form, "txtDatadir"));

        press(form, "btnAdd");
        // the row's prcycoin.conf comes from the server into the editor
        Stage editor = Fx.waitWindow("Edit prcycoin.conf");
        assertTrue(text(editor, "txtEditText").startsWith("rpcuser=u\nrpcpassword=p"));
        Fx.close(editor);
        // the row, with its connection data encrypted (its start scripts are on the server: the next test runs one)
        String[] row = Fx.call(() -> (String[]) main._tbldirs.getItems().Get(0));
        // The row's fields, joined by @, are name, bin with a trailing slash, data dir, function,
        // state, the password placeholder, then the encrypted connection.
        assertTrue(Files.readString(dir.resolve("Settings.ini")).contains("Row-0=Vps@" + bin + "/@" + data + "@VPS Daemon@Enable@PW Here@" + row[6]));
        // The connection decrypts to host%port%user%password.
        assertEquals("127.0.0.1%" + port + "%" + USER + "%" + PW, Fx.call(() -> modfunctions._hexcipher(row[6], main._cryptkey, false)));
    }

    @Test
    @Order(2)
    void theVpsRowStartsShowsItsBlocksTailsItsLogEditsItsConfAndStops() throws Exception {
        fire(0, 0);
        Fx.waitUntil("the node on the server", VpsTest::running, 20000);
        Fx.waitUntil("the start's answer", () -> DaemonsTest.status("Vps - Starting PRCY VPS Daemon... PRCY VPS Daemon started successfully."), 20000);
        Fx.run(main::_checktimer_tick);
        // Block count 1000 and 8 connections are the values the server's node answers with.
        Fx.waitUntil("the block count", () -> DaemonsTest.status("Vps -  Wallet BlockCount 1000") && DaemonsTest.status("Connection Count = 8"), 30000);
        // the menu's check asks the server
        fire(0, 8);
        Fx.waitUntil("the menu's connection count", () -> DaemonsTest.status("Vps - 8"), 20000);

        // the live debug window shows the row's version, read from the server after the add
        Fx.waitUntil("the version", () -> main._rowresults.getSize() == 1, 20000);
        fire(0, 4);
        Stage tail = DaemonsTest.window("Live Debug Vps");
        TextInputControl lines = (TextInputControl) view(tail, "txtLiveTail");
        Fx.waitUntil("the server's debug.log lines", () -> lines.getText().contains("peers connected"), 20000);
        Fx.close(tail);

        fire(0, 5);
        Stage editor = Fx.waitWindow("Edit prcycoin.conf");
        // An added line, so the save has something new to send.
        type(editor, "txtEditText", text(editor, "txtEditText") + "\nmaxconnections=12");
        Fx.later(((Button) view(editor, "btnSave"))::fire);
        Fx.dialogText(10000);
        Fx.press("Yes");
        // The file is read on the server side, in the data folder, after the Yes.
        Fx.waitUntil("the conf on the server", () -> read(data.resolve("prcycoin.conf")).contains("maxconnections=12"), 20000);

        fire(0, 1);
        Fx.waitUntil("the node to stop", () -> !running(), 20000);
        Fx.waitUntil("the stop's answer", () -> DaemonsTest.status("Vps - PRCY server stopping"), 20000);
    }

    @Test
    @Order(3)
    void aWrongPasswordEndsTheCallAtOnceAndTheCliFormSendsToTheServer() throws Exception {
        String[] good = Fx.call(() -> (String[]) main._tbldirs.getItems().Get(0));
        Fx.run(() -> {
            // A copy, so the good row (index 0) is left as it is; the bad one goes in as row 1.
            String[] bad = good.clone();
            bad[0] = "Bad";
            bad[6] = modfunctions._hexcipher("127.0.0.1%" + port + "%" + USER + "%wrong", main._cryptkey, true);
            main._tbldirs.getItems().Add(bad);
        });
        // ends with its own error, not after 120 s
        fire(1, 1);
        // The 10 s wait is what proves the call ends at once.
        Fx.waitUntil("the error", () -> DaemonsTest.status("Bad - error: No Connection to the VPS Server"), 10000);

        // a row whose cli is found only on the server (a path of the VPS user's home)
        String[] remote = good.clone();
        // A ~ path resolves only on the server, in the VPS user's home, so the cli must run there.
        remote[1] = "~/" + home.getFileName() + "/bin/";
        modfreecli cli = Fx.call(() -> {
            modfreecli c = new modfreecli();
            c._initialize(main.ba, remote);
            c._txtclicommand.setText("-version");
            // a check of the stopped node on the same server runs at the same time
            main._checktimer_tick();
            c._btnsendcli_click();
            return c;
        });
        Fx.waitUntil("the server's answer", () -> cli._lastresult.contains("PRCY Core RPC client version"), 20000);
        Fx.run(cli._cliform::Close);
    }
}
