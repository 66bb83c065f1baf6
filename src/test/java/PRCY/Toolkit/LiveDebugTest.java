package PRCY.Toolkit;

import static PRCY.Toolkit.DaemonsTest.fire;
import static PRCY.Toolkit.DaemonsTest.window;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import javafx.event.Event;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.Labeled;
import javafx.scene.control.ListView;
import javafx.scene.control.TextInputControl;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.stage.Stage;
import javafx.stage.Window;

/** The Live Debug window, the CLI form, the info window, the conf editor and the message popup. */
class LiveDebugTest {
    @TempDir
    static Path dir;
    /**
     * The folder of the stub node binaries shared with DaemonsTest.
     */
    static final String BIN = DaemonsTest.BIN;
    static Path stake, mn;

    @BeforeAll
    static void start() throws Exception {
        stake = Files.createDirectories(dir.resolve("stake"));
        mn = Files.createDirectories(dir.resolve("mn"));
        // This file makes the mn node answer as a masternode, which the masternode test relies on.
        Files.writeString(mn.resolve("stub-node.json"), "{\"masternode\": true}");
        // waitFor waits only for the -daemon start. The nodes keep running as their own processes
        // until stopNodes.
        for (Path d : new Path[] { stake, mn }) new ProcessBuilder(BIN + "prcycoind", "-datadir=" + d, "-daemon").start().waitFor();
        Files.writeString(dir.resolve("AppSettings.ini"), "CheckTime=0600\nNODEVERSION=2.0.0.6\nSendMail=false\n");
        // Fields are joined by "@". Row-0 and Row-1 are the rows that fire(0, ...) and fire(1,
        // ...) act on.
        Files.writeString(dir.resolve("Settings.ini"), "Row-0=Stake@" + BIN + "@" + stake + "@Staker@Enable@PW Here@x\n"
                + "Row-1=MN@" + BIN + "@" + mn + "@Masternode@Enable@PW Here@x\n");
        Fx.startProgram(dir);
        Fx.run(() -> main.checkTimer.setInterval(main.checkTimeMs));
    }

    @AfterAll
    static void stopNodes() throws Exception {
        // The stub nodes are separate processes and would outlive the test JVM.
        DaemonsTest.stopNodes(stake, mn);
    }

    @SuppressWarnings("unchecked")
    static <T extends Node> T view(Stage s, String id) {
        // lookup takes a CSS id, hence "#". A missing id gives null, and a wrong type fails only
        // where the caller uses it.
        return (T) s.getScene().lookup("#" + id);
    }

    /** the text of the view (read on the application thread by the callers) */
    static String text(Stage s, String id) {
        Node n = view(s, id);
        // A view that is neither Labeled nor a text input throws ClassCastException here.
        return n instanceof Labeled ? ((Labeled) n).getText() : ((TextInputControl) n).getText();
    }

    /** clicks the view count times at once, as a user's (double) click; on the application thread */
    static void click(Node n, int count) {
        // Click count 2 is what a double-click handler reads. The primary button is down, the
        // event is marked synthesized, and stillSincePress is true so it counts as a click.
        Event.fireEvent(n, new MouseEvent(MouseEvent.MOUSE_CLICKED, 5, 5, 5, 5, MouseButton.PRIMARY, count, false, false, false,
                false, true, false, false, true, false, true, null));
    }

    /** double-clicks the item of the Live Debug window's lstCommands */
    static void command(Stage s, String item) throws Exception {
        Fx.run(() -> {
            ListView<?> l = view(s, "lstCommands");
            // item must match a list entry exactly. Otherwise indexOf gives -1 and nothing is
            // selected.
            l.getSelectionModel().select(l.getItems().indexOf(item));
            click(l, 2);
        });
    }

    @Test
    void liveDebugTailsTheLogPollsTheStatusSendsStakingAndForgetsItsPlaceOnClose() throws Exception {
        // fire(row, 4) opens that row's Live Debug window, as the title lookup below shows.
        fire(0, 4);
        Stage s = window("Live Debug Stake - " + stake);
        // Lets the node write past what the window loaded at opening, so the last line read is one
        // the tail must pick up.
        Thread.sleep(1500);
        List<String> log = Files.readAllLines(stake.resolve("debug.log"));
        String newLine = log.get(log.size() - 1);
        Fx.waitUntil("a new debug.log line", () -> text(s, "txtLiveTail").contains(newLine), 10000);
        // a POA block in the log is reported in main's status list
        Files.writeString(stake.resolve("debug.log"), "UpdateTip: new best=ab12 height=1001 version=100\n", java.nio.file.StandardOpenOption.APPEND);
        Fx.waitUntil("the POA block", () -> DaemonsTest.status("We have a POA !! block at"), 10000);
        // a double click on lblTick polls at once: getbalances, then getstakingstatus for a staker
        Fx.run(() -> click(view(s, "lblTick"), 2));
        Fx.waitUntil("getbalances", () -> text(s, "txtStatus").contains("\"spendable\": 100.0"), 20000);
        Fx.run(() -> click(view(s, "lblTick"), 2));
        Fx.waitUntil("getstakingstatus", () -> text(s, "txtStatus").contains("\"staking status\": false"), 20000);
        command(s, "Enable Staking");
        Fx.waitUntil("staking", () -> {
            try {
                return Files.readString(stake.resolve("stub-node.json")).contains("\"staking\": true");
            } catch (java.io.IOException e) {
                return false;
            }
        }, 20000);
        // a new size is kept, and the views follow it
        Fx.run(() -> {
            s.setWidth(700);
            s.setHeight(500);
        });
        // lstCommands moves right past 500 only if the layout follows the new width of 700.
        Fx.waitUntil("the views to follow", () -> view(s, "lstCommands").getLayoutX() > 500, 5000);
        // The kept place ends with "//width//height", here //700//500.
        Fx.waitUntil("the kept place", () -> String.valueOf(main.formPositions.Get("Row-0")).endsWith("//700//500"), 10000);
        Fx.close(s);
        // Closing drops the row's entry, so the next opening starts without a kept place.
        assertFalse(Fx.call(() -> main.formPositions.ContainsKey("Row-0")));
    }

    @Test
    void aMasternodeRowPollsMasternodeStatusAndItsCliFormSendsCommandsToTheInfoWindow() throws Exception {
        fire(1, 4);
        // A masternode row's title has no data dir, and window matches titles exactly.
        Stage s = window("Live Debug MN");
        Fx.run(() -> click(view(s, "lblTick"), 2));
        Fx.waitUntil("masternode status", () -> text(s, "txtStatus").contains("masternode status Enable and Running"), 20000);

        command(s, "CLI Commands");
        Stage cli = window("Send your CLI Command to Masternode MN");
        Fx.run(() -> {
            ((TextInputControl) view(cli, "txtCLICommand")).setText("getblockcount");
            ((Button) view(cli, "btnSendCLI")).fire();
        });
        Stage info = window("Live Messages");
        // The CLI answer follows a blank line. 1000 is the stub node's block count.
        Fx.waitUntil("the answer", () -> text(info, "txtLiveInfo").contains("\n\n1000"), 20000);
        Fx.waitUntil("the answer in Live Debug", () -> text(s, "txtStatus").contains("getblockcount Command send from CLI!!\n1000"), 5000);
        // a preset; masternode outputs comes formatted
        Fx.run(() -> {
            ((ListView<Object>) view(cli, "lstCLICommand")).getSelectionModel().select("masternode outputs");
            ((Button) view(cli, "btnSendCLI")).fire();
        });
        Fx.waitUntil("the outputs", () -> text(info, "txtLiveInfo").contains("Row 1\noutputidx 1\ntxhash abab"), 20000);
        // commands that send coins are refused
        Fx.run(() -> ((TextInputControl) view(cli, "txtCLICommand")).setText("sendtostealthaddress x 1"));
        assertEquals("", Fx.call(() -> text(cli, "txtCLICommand")));
        assertEquals("You can not use this command in CLI", Fx.call(() -> text(cli, "lblMess")));
        for (Stage w : new Stage[] { cli, info, s }) Fx.close(w);
    }

    @Test
    void theInfoWindowOpensFromLblInfoAndShowsWhatShowInfoWrites() throws Exception {
        Fx.run(() -> click(main._lblinfo.getObject(), 1));
        Stage info = window("Live Messages");
        Fx.run(() -> main._showinfo("all well", 1));
        assertEquals("all well", Fx.call(() -> text(info, "txtLiveInfo")));
        Fx.close(info);
    }

    @Test
    void editConfShowsTheConfLessTheLinesLeftOutAndSavesItWithTheHeader() throws Exception {
        Files.writeString(stake.resolve("prcycoin.conf"), "rpcuser=u\nrpcpassword=p\nrpcallowip=127.0.0.1\nserver=1\nmasternode=1\n");
        fire(0, 5);
        Stage e = window("Edit prcycoin.conf");
        String shown = Fx.call(() -> text(e, "txtEditText"));
        // upnp=1 is added to the shown conf even though the file lacks it.
        assertTrue(shown.startsWith("rpcuser=u\nrpcpassword=p\nrpcallowip=127.0.0.1\nserver=1\n") && shown.contains("\nupnp=1"), shown);
        assertFalse(shown.contains("masternode=1"), "a staker's conf loses its masternode lines");
        Fx.run(() -> ((TextInputControl) view(e, "txtEditText")).appendText("\naddnode=1.2.3.4"));
        // Run later because the save's confirm dialog blocks its handler until it is answered,
        // which would stall Fx.run.
        Fx.later(() -> ((Button) view(e, "btnSave")).fire());
        assertTrue(Fx.dialogText(10000).startsWith("Is this edit correct to replace prcycoin.conf"));
        Fx.press("Yes");
        Fx.waitUntil("the editor to close", () -> !e.isShowing(), 10000);
        String saved = Files.readString(stake.resolve("prcycoin.conf"));
        assertTrue(saved.startsWith("#Edit last by PRCY-Toolkit VPS Date ") && saved.endsWith("\naddnode=1.2.3.4\n"), saved);
        // The app folder gets a copy of the conf as it was before saving.
        assertEquals("rpcuser=u\nrpcpassword=p\nrpcallowip=127.0.0.1\nserver=1\nmasternode=1\n", Files.readString(dir.resolve("prcycoin.conf")),
                "the backup in the app folder is the file as it was");
    }

    @Test
    void thePopupShowsItsTitleAndTextAndClosesItself() throws Exception {
        Stage p = Fx.call(() -> {
            main._messageset("Title", "Some text", 1, 100);
            for (Window w : Window.getWindows()) {
                // The popup is the showing window that holds a lblTitle.
                if (w.isShowing() && w.getScene().lookup("#lblTitle") != null) return (Stage) w;
            }
            return null;
        });
        assertEquals("Title\nSome text", Fx.call(() -> text(p, "lblTitle") + "\n" + text(p, "lblText")));
        Fx.waitUntil("the popup to close", () -> !p.isShowing(), 5000);
    }

    @Test
    void liveDebugOpensForARowAddedAfterTheStart() throws Exception {
        Path added = Files.createDirectories(dir.resolve("added"));
        Files.writeString(added.resolve("prcycoin.conf"), "rpcuser=u\nrpcpassword=p\nrpcallowip=127.0.0.1\nserver=1\n");
        Fx.run(() -> {
            main._lbldaemon.setText(BIN);
            main._lbldatadir.setText(added.toString());
            main._cbfunction.setValue("Staker");
            main._txtdaemonname.setText("Added");
            main._btnaddlist_click();
        });
        // Adding a row opens its conf editor, which is closed before going on.
        Fx.close(window("Edit prcycoin.conf"));
        // Live Debug reads the row's version, which the start gets for each row
        Fx.waitUntil("the added row's version", () -> main._rowresults.getSize() == 3, 30000);
        fire(2, 4);
        Fx.close(window("Live Debug Added"));
    }
}
