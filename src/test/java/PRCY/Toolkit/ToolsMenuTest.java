package PRCY.Toolkit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import anywheresoftware.b4j.objects.DirectoryChooserWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.JFX;
import javafx.event.Event;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.Labeled;
import javafx.scene.control.ListView;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuItem;
import javafx.scene.control.TextInputControl;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.stage.Stage;
import javafx.stage.Window;

/** The Tools menu's pages, WAN IP and masternode wizard, chosen as a user does. */
class ToolsMenuTest {
    @TempDir
    static Path dir;
    /** the WAN-IP service stand-in and its port */
    static Process web;
    static int port;

    @BeforeAll
    static void start() throws Exception {
        Files.writeString(dir.resolve("AppSettings.ini"), "CheckTime=0030\nNODEVERSION=2.0.0.6\nSendMail=false\n");
        Fx.startProgram(dir);
        port = Fx.freePort();
        Files.writeString(dir.resolve("web.json"), "{}");
        web = Fx.startWeb(port, dir.resolve("web.json"));
    }

    @AfterAll
    static void stop() {
        if (web != null) web.destroy();
    }

    @Test
    void theUpdatesAndExplorerItemsHandTheirPagesToTheBrowser() throws Exception {
        // The browser is a host: the program's one handle to it, main.jfx, is swapped for one that
        // notes the address instead of handing it on to HostServices.
        List<String> opened = new ArrayList<>();
        JFX desktop = main.jfx;
        // Only ShowExternalDocument is replaced; the finally block puts the real handle back even
        // if an item is missing.
        main.jfx = new JFX() {
            @Override
            public void ShowExternalDocument(String uri) {
                opened.add(uri);
            }
        };
        try {
            choose("Open PrcyCoin Updates Page");
            choose("Open PrcyCoin Explorer");
        } finally {
            main.jfx = desktop;
        }
        // The order matters: the updates item is chosen first.
        assertEquals(List.of("https://github.com/PRCYCoin/PRCYCoin/releases", "https://explorer.prcycoin.com"), opened);
    }

    @Test
    void theWanIpItemShowsTheAddressTheServiceAnswersOrWhyNot() throws Exception {
        // Nothing listens on a fresh free port, so the request fails.
        System.setProperty("stub.host.api.ipify.org", "http://127.0.0.1:" + Fx.freePort());
        choose("Get your External IP (WAN IP)");
        // Exactly one status line: one failed request adds one line.
        Fx.waitUntil("the error in the status list", () -> count(main._lvstatus.getObject(), "Can not get your External IP (WAN IP)") == 1, 30000);

        System.setProperty("stub.host.api.ipify.org", "http://127.0.0.1:" + port);
        choose("Get your External IP (WAN IP)");
        Fx.waitUntil("the address in a message", () -> !windowsShowing("Your External IP (WAN IP) is 127.0.0.1").isEmpty(), 30000);
    }

    @Test
    void theWizardOpensFromTheToolsMenuAndItsWanIpButtonAsksTheService() throws Exception {
        System.setProperty("stub.host.api.ipify.org", "http://127.0.0.1:" + port);
        choose("Masternode Wizard");
        Stage wizard = Fx.waitWindow("Masternode Wizard");
        String answer = "Your External IP (WAN IP) is 127.0.0.1";
        // The tests run in no fixed order, so a message from an earlier test may still be open;
        // only a window not in this list counts.
        List<Window> before = Fx.call(() -> windowsShowing(answer));
        Fx.run(() -> find(wizard.getScene().getRoot(), "Get your WAN IP").fireEvent(new MouseEvent(MouseEvent.MOUSE_CLICKED,
                5, 5, 0, 0, MouseButton.PRIMARY, 1, false, false, false, false, true, false, false, true, false, false, null)));
        Fx.waitUntil("the address in a new message", () -> !before.containsAll(windowsShowing(answer)), 30000);
        Fx.close(wizard);
    }

    // The folder chooser is native (GTK) and takes no keys without a window manager: a wizard started
    // as the menu starts it gets a chooser that answers what the user picks.

    @Test
    void theWizardsDaemonFolderButtonMakesPrcyDataInTheChosenFolder() throws Exception {
        Path daemon = Files.createDirectory(dir.resolve("daemon"));
        pickDaemonFolder(daemon.toString());
        assertTrue(Files.isDirectory(daemon.resolve("PRCY-Data")));
    }

    @Test
    void aCancelledDaemonFolderChooserMakesNothing() throws Exception {
        pickDaemonFolder("");
        // "" is the current folder (the program's when it runs): what a slip makes there is removed
        assertFalse(Files.deleteIfExists(Path.of("PRCY-Data")), "nothing is made in the current folder");
    }

    @Test
    void theWizardsConfButtonEditsTheMasternodeConfOfTheChosenDataFolder() throws Exception {
        Path daemon = Files.createDirectory(dir.resolve("mn"));
        Path data = daemon.resolve("PRCY-Data");
        // Two answers: the daemon folder for the first click, then the data folder for the second.
        modmnwizard w = wizard(daemon.toString(), data.toString());
        Fx.run(() -> {
            w._btndeamonfolder_mouseclicked(null);
            w._btndatafolder_mouseclicked(null);
        });
        // The conf is written after the folders are chosen and before the editor reads it.
        Files.writeString(data.resolve("masternode.conf"), "mn1 1.2.3.4:59682 key tx 0\n");
        Stage wizard = Fx.waitWindow("Masternode Wizard");
        Fx.run(() -> Event.fireEvent(find(wizard.getScene().getRoot(), "Open masternode.conf"), DaemonsTest.click(MouseButton.PRIMARY, 1).getObject()));
        Stage editor = Fx.waitWindow("Edit masternode.conf");
        TextInputControl text = (TextInputControl) editor.getScene().lookup("#txtEditText");
        assertEquals("mn1 1.2.3.4:59682 key tx 0", Fx.call(text::getText));
        Fx.run(() -> text.appendText("\nmn2 5.6.7.8:59682 key tx 1"));
        // later, because saving asks a Yes/No question.
        Fx.later(((Button) editor.getScene().lookup("#btnSave"))::fire);
        Fx.dialogText(10000);
        Fx.press("Yes");
        Fx.waitUntil("the line in the data folder's masternode.conf",
                () -> VpsTest.read(data.resolve("masternode.conf")).contains("mn1 1.2.3.4:59682 key tx 0\nmn2 5.6.7.8:59682 key tx 1"), 10000);
        Fx.close(wizard);
    }

    /** opens a wizard as the menu does and presses its daemon-folder button; the chooser answers path */
    static void pickDaemonFolder(String path) throws Exception {
        modmnwizard w = wizard(path);
        Fx.run(() -> w._btndeamonfolder_mouseclicked(null));
        Fx.close(Fx.waitWindow("Masternode Wizard"));
    }

    /** opens a wizard as the menu does; its folder chooser answers the paths in turn */
    static modmnwizard wizard(String... paths) throws Exception {
        // Each Show takes the next path; one more call than there are paths throws
        // NoSuchElementException.
        Iterator<String> answers = List.of(paths).iterator();
        return Fx.call(() -> {
            modmnwizard x = new modmnwizard();
            // _initialize comes first so the chooser set next replaces the wizard's own.
            x._initialize(main.ba);
            x._dc = new DirectoryChooserWrapper() {
                @Override
                public String Show(Form owner) {
                    return answers.next();
                }
            };
            x._dc.Initialize();
            return x;
        });
    }

    /** chooses the Tools item with this text */
    static void choose(String text) throws Exception {
        Fx.run(() -> {
            for (MenuItem i : ((Menu) main._menubar1.getMenus().Get(0)).getItems()) {
                if (text.equals(i.getText())) {
                    i.fire();
                    // Only the first item with the text is fired; no such item fails the test.
                    return;
                }
            }
            throw new AssertionError("no Tools item " + text);
        });
    }

    static Node find(Node n, String text) {
        // Depth first, in child order, and the first label found wins; null when none has the
        // text.
        if (n instanceof Labeled && text.equals(((Labeled) n).getText())) return n;
        if (n instanceof Parent) {
            for (Node c : ((Parent) n).getChildrenUnmodifiable()) {
                Node f = find(c, text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** the labels under n (and in its list items) that hold the text */
    static int count(Node n, String text) {
        int k = n instanceof Labeled && ((Labeled) n).getText() != null && ((Labeled) n).getText().contains(text) ? 1 : 0;
        // A ListView's items are searched apart from the scene graph. The else keeps its cells
        // from being counted a second time, so one status line counts once.
        if (n instanceof ListView) {
            for (Object o : ((ListView<?>) n).getItems()) {
                if (o instanceof Node) k += count((Node) o, text);
            }
        } else if (n instanceof Parent) {
            for (Node c : ((Parent) n).getChildrenUnmodifiable()) k += count(c, text);
        }
        return k;
    }

    /** the windows other than the main one (with the status list) that show the text */
    static List<Window> windowsShowing(String text) {
        List<Window> l = new ArrayList<>();
        for (Window w : Window.getWindows()) {
            // The main window is skipped by its scene, so its status list never counts as a
            // message.
            if (w.getScene() == main._lvstatus.getObject().getScene()) continue;
            if (w.isShowing() && w.getScene() != null && count(w.getScene().getRoot(), text) > 0) l.add(w);
        }
        return l;
    }
}
