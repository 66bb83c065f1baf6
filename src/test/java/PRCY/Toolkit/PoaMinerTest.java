package PRCY.Toolkit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

import com.sun.javafx.event.EventUtil;

import javafx.scene.control.Button;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuItem;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;

/**
 * The POA miner form (Tools, POA Miner) as a user works it: the miner chosen, the settings kept
 * encrypted in POASettings.ini, the miner (the stand-in stubs/bin/prcycoin-poa-minerd)
 * started and stopped, and the form kept open while it mines. The tests run in order on one form:
 * the menu item opens it once.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class PoaMinerTest {
    @TempDir
    static Path dir;
    static final String BIN = Path.of("stubs/bin").toAbsolutePath() + "/";
    static final String TITLE = "Prcy POA Miner Version 1.2.3";
    static Path miner;
    static Stage form;

    @BeforeAll
    static void start() throws Exception {
        // The link puts the miner in dir, and the expected command line in the second test is
        // built from dir.
        miner = Files.createSymbolicLink(dir.resolve("prcycoin-poa-minerd"), Path.of(BIN + "prcycoin-poa-minerd"));
        Files.writeString(dir.resolve("AppSettings.ini"), "CheckTime=0600\nNODEVERSION=2.0.0.6\nSendMail=false\n");
        Files.writeString(dir.resolve("Settings.ini"), "Row-0=One@" + BIN + "@" + dir.resolve("one") + "@QT Wallet@Enable@PW Here@x\n");
        // no explorer answers: the form has no block count to find the daemon behind
        System.setProperty("stub.host.explorer.blockchain.example", "http://127.0.0.1:" + Fx.freePort());
        Fx.startProgram(dir);
        // The form opens once here; the second test closes it and the third opens it again.
        open();
    }

    /** chooses Tools, POA Miner and waits for the form */
    static void open() throws Exception {
        Fx.run(() -> {
            for (MenuItem i : ((Menu) main._menubar1.getMenus().Get(0)).getItems()) {
                if ("POA Miner".equals(i.getText())) i.fire();
            }
        });
        form = Fx.waitWindow(TITLE);
    }

    @AfterAll
    static void stopMiner() {
        miners().forEach(ProcessHandle::destroyForcibly);
    }

    /** the miners this test's program started */
    static java.util.stream.Stream<ProcessHandle> miners() {
        return ProcessHandle.current().descendants().filter(p -> p.isAlive() && p.info().commandLine().orElse("").contains("prcycoin-poa-minerd"));
    }

    @Test
    @Order(1)
    void theMinerIsChosenAndTheSettingsAreKeptEncrypted() throws Exception {
        // auto POA with no miner chosen: the code's message, and again when switched off
        for (boolean on : new boolean[] { true, false }) {
            // later, not run: the message is modal and would hold the call until it is pressed.
            Fx.later(() -> main.poaModule._chkautopoa.getObject().setSelected(on));
            assertEquals("You have to select your POA Miner before you can use POA.", Fx.dialogText(10000));
            Fx.press("OK");
        }

        // a double click opens the native file chooser, which a test can't drive: the field gets
        // what the chooser gives, as the double click's handler does
        Fx.run(() -> main.poaModule._txtminerpath.setText(miner.toString()));
        Fx.run(() -> {
            main.poaModule._txturl.setText("http://127.0.0.1:59000");
            main.poaModule._txtun.setText("poauser");
            main.poaModule._txtpw.setText("secret42");
            // The "04" chosen here is stored as POAMin "04".
            main.poaModule._lstminpoa.getObject().getSelectionModel().select("04");
        });
        // Start is enabled only when the miner, URL, user and password are all filled; the third
        // test empties the password to check this.
        assertTrue(Fx.call(() -> !main.poaModule._btnstartpoa.getObject().isDisabled()), "the miner can start");

        // all CPUs: a warning and a thread for each core; then back to half of them
        int cores = Runtime.getRuntime().availableProcessors();
        // later, not run, because the warning is modal.
        Fx.later(() -> main.poaModule._chkuseallcpu.getObject().setSelected(true));
        assertTrue(Fx.dialogText(10000).startsWith("Using too many Threads may damage your CPU"));
        Fx.press("Ok");
        assertEquals(cores, (int) Fx.call(() -> main.poaModule._lstpoathreads.getItems().getSize()));
        // CPUAll is saved as soon as the box changes, with no save step.
        assertEquals("true", kept("CPUAll"));
        Fx.run(() -> main.poaModule._chkuseallcpu.getObject().setSelected(false));
        assertEquals(cores / 2, (int) Fx.call(() -> main.poaModule._lstpoathreads.getItems().getSize()));

        String file = Files.readString(dir.resolve("POASettings.ini"));
        // No plain value may show anywhere in the file; each must be stored encrypted.
        assertFalse(file.contains("secret42") || file.contains("poauser") || file.contains("127.0.0.1"), file);
        // CPUThread is cores / 2, the count left after unticking all CPUs.
        Map<String, String> values = Map.of("POAPath", miner.toString(), "POAURL", "http://127.0.0.1:59000", "POAUN", "poauser",
                "POAPW", "secret42", "POAMin", "04", "CPUAll", "false", "CPUThread", String.valueOf(cores / 2));
        for (Map.Entry<String, String> e : values.entrySet()) assertEquals(e.getValue(), kept(e.getKey()), e.getKey());
        assertTrue(file.contains("POATimer=false"), "auto POA is kept in plain text");

        // the eye shows the password and hides it again
        Fx.run(() -> main.poaModule._imgpwshow.getObject().fireEvent(click()));
        // A hidden label gives "", so the check fails when the eye doesn't show it.
        assertEquals("secret42", Fx.call(() -> main.poaModule._lblshowpw.getObject().isVisible() ? main.poaModule._lblshowpw.getText() : ""));
        Fx.run(() -> main.poaModule._imgpwshow.getObject().fireEvent(click()));
        assertFalse(Fx.call(() -> main.poaModule._lblshowpw.getObject().isVisible()));
    }

    @Test
    @Order(2)
    void theMinerRunsWithTheCodesArgumentsShowsItsLinesAndTheFormStaysOpenUntilItIsStopped() throws Exception {
        Fx.run(() -> ((Button) main.poaModule._btnstartpoa.getObject()).fire());
        // At least one thread: 8 cores give --threads=4, and 1 core gives --threads=1.
        String threads = String.valueOf(Math.max(1, Runtime.getRuntime().availableProcessors() / 2));
        // The program runs the miner as "./" plus its name from the miner's folder, hence "/./".
        String expected = dir + "/./prcycoin-poa-minerd --url=http://127.0.0.1:59000 --userpass=poauser:secret42 --threads="
                + threads + " --no-longpoll --no-stratum --quiet --algo=scrypt --retry-pause=15";
        List<String> seen = new ArrayList<>();
        try {
            // endsWith, because a shell or interpreter may come before the miner on the process's
            // command line.
            Fx.waitUntil("the miner", () -> {
                // seen is cleared on each poll, so it holds only the last poll's command lines.
                seen.clear();
                return ProcessHandle.current().descendants().map(p -> p.info().commandLine().orElse(""))
                        .filter(c -> c.contains("prcycoin-poa-minerd")).peek(seen::add).anyMatch(c -> c.endsWith(expected));
            }, 10000);
        } catch (AssertionError timedOut) {
        }
        assertTrue(!seen.isEmpty() && seen.get(seen.size() - 1).endsWith(expected), "miner command lines seen: " + seen);
        Fx.waitUntil("the miner's lines", () -> main.poaModule._txtpoainfo.getText().contains("khash/s"), 15000);

        Fx.later(() -> {
            // This is what the window's close button does: a null return means the request was
            // consumed, and otherwise the form is hidden as a real close would.
            if (EventUtil.fireEvent(form, new WindowEvent(form, WindowEvent.WINDOW_CLOSE_REQUEST)) != null) form.hide();
        });
        assertTrue(Fx.dialogText(10000).startsWith("Your POA Miner is still running."));
        Fx.press("Ok");
        // The request was consumed: the form must stay open while the miner runs.
        assertTrue(Fx.call(() -> form.isShowing()), "the form stays open while the miner runs");
        assertTrue(miners().findAny().isPresent());

        Fx.run(() -> ((Button) main.poaModule._btnstoppoa.getObject()).fire());
        Fx.waitUntil("the miner to end", () -> miners().findAny().isEmpty(), 10000);
        Fx.close(form);
        assertFalse(Fx.call(() -> form.isShowing()));
        assertFalse(main._poaformopen);
    }

    @Test
    @Order(3)
    void aFieldMissingFromTheStoredSettingsAndFilledInEnablesTheStart() throws Exception {
        Path ini = dir.resolve("POASettings.ini");
        String empty = Fx.call(() -> modfunctions._hexcipher("", main._cryptkey, true));
        // (?m) makes ^ and $ match at each line, so only the POAPW line changes.
        Files.writeString(ini, Files.readString(ini).replaceAll("(?m)^POAPW=.*$", "POAPW=" + empty));
        open();
        assertTrue(Fx.call(() -> main.poaModule._btnstartpoa.getObject().isDisabled()), "no password: no start");
        Fx.run(() -> main.poaModule._txtpw.setText("secret42"));
        assertFalse(Fx.call(() -> main.poaModule._btnstartpoa.getObject().isDisabled()), "the miner can start");
        Fx.close(form);
    }

    /** the setting as POASettings.ini keeps it, decrypted with the program's key */
    static String kept(String key) throws Exception {
        // The "=" after the key keeps one key from matching a longer one; a missing key throws.
        String line = Files.readAllLines(dir.resolve("POASettings.ini")).stream().filter(l -> l.startsWith(key + "=")).findFirst().orElseThrow();
        return modfunctions._hexcipher(line.substring(key.length() + 1), main._cryptkey, false);
    }

    static MouseEvent click() {
        // A single primary click with only the primary button down, marked synthesized, and no
        // pick result.
        return new MouseEvent(MouseEvent.MOUSE_CLICKED, 5, 5, 0, 0, MouseButton.PRIMARY, 1, false, false, false, false,
                true, false, false, true, false, false, null);
    }
}
