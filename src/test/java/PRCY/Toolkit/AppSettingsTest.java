package PRCY.Toolkit;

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
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.ListView;
import javafx.scene.control.TextField;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.stage.Stage;

/** The App Settings window opened with btnAppSettings: its boxes, the explorer's peers, the save on close. */
class AppSettingsTest {
    @TempDir
    static Path dir;
    /** the explorer stand-in */
    static Process explorer;

    @BeforeAll
    static void start() throws Exception {
        // The colon in the stored row is escaped the way a properties file writes it. The window
        // lists it unescaped, and a save escapes it again.
        Files.writeString(dir.resolve("AppSettings.ini"), "CheckTime=0030\nAddNodes=true\nNODEVERSION=2.0.0.6\n"
                + "Row-00000=addnode 1.1.1.1\\:59682 onetry\n");
        Files.writeString(dir.resolve("explorer.json"), "{\"peers\": ["
                + "{\"address\": \"2.2.2.2\", \"port\": \"40000\", \"version\": \"PRCY:2.0.0.7\"},"
                + "{\"address\": \"3.3.3.3\", \"port\": \"59682\", \"version\": \"PRCY:2.0.0.5\"},"
                + "{\"address\": \"4.4.4.4\", \"port\": \"59683\", \"version\": \"PRCY:2.0.0.6\"}]}");
        int port = Fx.freePort();
        explorer = Fx.startWeb(port, dir.resolve("explorer.json"));
        // This is set before the program starts, so its requests to this host reach the local web
        // process on the free port.
        System.setProperty("stub.host.explorer.example", "http://127.0.0.1:" + port);
        Fx.startProgram(dir);
    }

    @AfterAll
    static void stop() {
        if (explorer != null) explorer.destroy();
    }

    @SuppressWarnings("unchecked")
    static <T> T view(Stage s, String id) {
        return (T) s.getScene().lookup("#" + id);
    }

    static Stage open() throws Exception {
        Fx.run(() -> main._btnappsettings_click());
        Stage s = Fx.waitWindow("App Settings");
        // The fields fill in after the window shows. NODEVERSION is the value the version field
        // ends with, so seeing it marks the end of the load.
        Fx.waitUntil("the settings loaded", () -> "2.0.0.6".equals(((TextField) view(s, "txtLowestVersion")).getText()), 10000);
        return s;
    }

    @Test
    void theWindowShowsTheStoredSettingsFetchesTheExplorersPeersAndMainTakesWhatItSavesOnClose() throws Exception {
        Stage s = open();
        ListView<Object> nodes = view(s, "lstAddNodes");
        ComboBox<Object> checkTime = view(s, "cbCheckTime");
        assertEquals("0030", Fx.call(checkTime::getValue));
        assertTrue(Fx.call(() -> ((CheckBox) view(s, "chkAddNode")).isSelected()));
        // the stored rows, once: loading the ticked AddNodes box starts no download of its own
        Thread.sleep(1000);
        // The one-second pause gives any download started by the load time to change the list
        // before it is read.
        assertEquals(List.of("addnode 1.1.1.1:59682 onetry"), Fx.call(() -> List.copyOf(nodes.getItems())));
        assertFalse(Fx.call(() -> main._btnappsettings.getEnabled()), "main waits while the window is open");

        // six clicks on the version field show the hidden VPS box
        CheckBox vps = view(s, "chkVPS");
        assertFalse(Fx.call(vps::isVisible));
        Fx.run(() -> Event.fireEvent(view(s, "txtLowestVersion"), new MouseEvent(MouseEvent.MOUSE_CLICKED, 0, 0, 0, 0,
                MouseButton.PRIMARY, 6, false, false, false, false, true, false, false, true, false, false, null)));
        assertTrue(Fx.call(vps::isVisible));

        // the lowest version is the one the window shows, not main's copy that the minute reload takes from the file
        TextField version = view(s, "txtLowestVersion");
        Fx.run(() -> version.setText("2.0.0.7"));
        Fx.run(main::_reinittimer_tick);
        Fx.waitUntil("the reload", () -> "2.0.0.6".equals(main.lowestNodeVersion), 10000);
        Fx.run(() -> ((Button) view(s, "btnAddExplorerNode")).fire());
        Fx.waitUntil("the peers", () -> List.of("addnode 2.2.2.2:40000 onetry").equals(List.copyOf(nodes.getItems())), 10000);
        Fx.run(() -> version.setText("2.0.0.6"));

        // the explorer's peers at or above the lowest version, those on the default ports first
        Fx.run(() -> ((Button) view(s, "btnAddExplorerNode")).fire());
        // The list has two rows, not three: each fetch replaces the list and drops the rows of the
        // fetch before.
        Fx.waitUntil("the peers", () -> nodes.getItems().size() == 2, 10000);
        assertEquals(List.of("addnode 4.4.4.4:59683 onetry", "addnode 2.2.2.2:40000 onetry"), Fx.call(() -> List.copyOf(nodes.getItems())));

        Fx.run(() -> {
            checkTime.setValue("0090");
            ((CheckBox) view(s, "chkBan")).setSelected(true);
        });
        Fx.close(s);
        Fx.waitUntil("main to take the new settings", () -> main._btnappsettings.getEnabled(), 10000);
        // CheckTime is four digits of seconds: "0090" gives 90 s, which is 90000 ms.
        assertEquals(90000L, main.checkTimeMs);
        assertTrue(main.clearBanEnabled);
        String ini = Files.readString(dir.resolve("AppSettings.ini"));
        // Saved rows are numbered from Row-00000, so the list's second row is Row-00001.
        assertTrue(ini.contains("CheckTime=0090") && ini.contains("ClearBan=true") && ini.contains("Row-00001=addnode 2.2.2.2\\:40000 onetry"), ini);

        // kept: the window opened again shows them
        Stage again = open();
        assertEquals("0090", Fx.call(() -> ((ComboBox<?>) view(again, "cbCheckTime")).getValue()));
        assertTrue(Fx.call(() -> ((CheckBox) view(again, "chkBan")).isSelected()));
        assertEquals(2, (int) Fx.call(() -> ((ListView<?>) view(again, "lstAddNodes")).getItems().size()));
        Fx.close(again);
        Fx.waitUntil("the window to close", () -> main._btnappsettings.getEnabled(), 10000);
    }
}
