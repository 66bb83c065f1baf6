package PRCY.Toolkit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import javafx.scene.control.Menu;
import javafx.scene.control.SeparatorMenuItem;

class StartTest {
    @TempDir
    Path dir;

    @Test
    void aFirstStartAsksForTheAppSettingsThenShowsTheMainWindowAndSavesItsPlaceOnClose() throws Exception {
        // The folder is empty, so with no AppSettings.ini the App Settings form comes first;
        // closing it lets the start go on.
        Fx.launch(dir);
        Fx.close(Fx.waitWindow("App Settings"));
        Fx.waitStarted();
        assertTrue(Files.size(dir.resolve("AppSettings.ini")) > 0, "the settings are saved");
        assertTrue(Files.exists(dir.resolve("Settings.ini")) && Files.isDirectory(dir.resolve("Logs")));

        assertTrue(Fx.call(() -> main.mainForm.getShowing()));
        assertEquals(0, (int) Fx.call(() -> main._tbldirs.getItems().getSize()));
        Menu tools = Fx.call(() -> (Menu) main._menubar1.getMenus().Get(0));
        // Separators don't count; 9 items are expected.
        assertEquals(9, (long) Fx.call(() -> tools.getItems().stream().filter(i -> !(i instanceof SeparatorMenuItem)).count()));
        assertTrue(Fx.call(() -> main.checkTimer.getEnabled()));

        // This is set before the close, so exitStatus gets the status the close leads to.
        Fx.catchExit();
        // VPS mode is off: the title says so
        Fx.close(Fx.window("PRivaCY Coin PRCY Toolkit Version " + main.toolkitVersion));
        // Polls for up to 200 × 50 ms = 10 s.
        for (int i = 0; i < 200 && Fx.exitStatus == null; i++) Thread.sleep(50);
        assertEquals(0, Fx.exitStatus, "closing the window ends the program");
        assertTrue(Files.readString(dir.resolve("FormPos.ini")).contains("MainForm"), "its place is saved");
    }
}
