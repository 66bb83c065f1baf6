package PRCY.Toolkit;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

/** The daemon rows: they come back at the start, are added and deleted as a user does. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class RowsTest {
    @TempDir
    static Path dir;
    static final String BIN = Path.of("stubs/bin").toAbsolutePath() + "/";

    @BeforeAll
    static void start() throws Exception {
        Files.writeString(dir.resolve("AppSettings.ini"), "CheckTime=0600\nNODEVERSION=2.0.0.6\nSendMail=false\n");
        // stored out of order, one row without its last two fields, one not enabled
        Files.writeString(dir.resolve("Settings.ini"), "Row-2=Ten@" + BIN + "@" + dir + "/d10@Masternode@Enable@PW Here@x\n"
                + "Row-1=Two@" + BIN + "@" + dir + "/d2@QT Wallet@Enable\n"
                + "Row-0=Zero@" + BIN + "@" + dir + "/d0@Masternode@Disable@PW Here@x\n");
        Fx.startProgram(dir);
        // the block check (another job) waits its full interval, out of the way
        Fx.run(() -> main.checkTimer.setInterval(main.checkTimeMs));
    }

    static int rows() throws Exception {
        return Fx.call(() -> main._tbldirs.getItems().getSize());
    }

    static String[] row(int i) throws Exception {
        return Fx.call(() -> (String[]) main._tbldirs.getItems().Get(i));
    }

    static String settings() throws Exception {
        return Files.readString(dir.resolve("Settings.ini"));
    }

    /** fills the add-a-daemon steps as the choosers and the user would, and presses Add */
    static void add(String name, String dataDir) throws Exception {
        Fx.run(() -> {
            main._lbldaemon.setText(BIN);
            main._lbldatadir.setText(dataDir);
            main._cbfunction.setValue("Masternode");
            main._txtdaemonname.setText(name);
        });
        // later, because Add may show a modal message.
        Fx.later(main::_btnaddlist_click);
    }

    @Test
    @Order(1)
    void theRowsComeBackAtTheStartInTheirOrderWithTheirStatus() throws Exception {
        assertEquals(3, rows());
        assertArrayEquals(new String[] { "Zero", BIN, dir + "/d0", "Masternode", "Disable", "PW Here", "x" }, row(0));
        // A row stored with five fields comes back with "PW Here" and "" as its last two.
        assertArrayEquals(new String[] { "Two", BIN, dir + "/d2", "QT Wallet", "Enable", "PW Here", "" }, row(1));
        assertEquals("Ten", row(2)[0]);
    }

    @Test
    @Order(2)
    void anAddedRowIsShownAndSaved() throws Exception {
        Path data = Files.createDirectories(dir.resolve("new"));
        add("New", data.toString());
        // the new row's prcycoin.conf lacks what the toolkit needs: the code says so and opens it
        assertTrue(Fx.dialogText(30000).contains("You need settings in prcycoin.conf"));
        Fx.press("OK");
        Fx.close(Fx.waitWindow("Edit prcycoin.conf"));
        Fx.waitUntil("the new row", () -> main._tbldirs.getItems().getSize() == 4, 30000);
        assertArrayEquals(new String[] { "New", BIN, data.toString(), "Masternode", "Enable", "PW Here", "Hello from VPS Data" }, row(3));
        // The new row is saved as Row-3, numbered after the three rows loaded.
        assertTrue(settings().contains("Row-3=New@" + BIN + "@" + data + "@Masternode@Enable@PW Here@Hello from VPS Data"));
    }

    @Test
    @Order(3)
    void aRowWithoutADataFolderIsRefused() throws Exception {
        add("NoData", "");
        // An empty data folder is refused: nothing is shown or saved.
        assertEquals("Selected Folders not there\nSelect the correct Daemon Folder and Data Folder.", Fx.dialogText(10000));
        Fx.press("OK");
        assertEquals(4, rows());
        assertTrue(!settings().contains("NoData"));
    }

    @Test
    @Order(4)
    void theSelectedRowIsDeletedFromTheTableAndTheSettings() throws Exception {
        // Row 1 is "Two" in the sorted table.
        Fx.run(() -> main._tbldirs.setSelectedRow(1));
        Fx.later(main::_btndeleteselectedlist_click);
        // The message starts with a space, as the program writes it.
        assertEquals(" You really like to delete the selected Daemon", Fx.dialogText(10000));
        Fx.press("Yes");
        Fx.waitUntil("the row to go", () -> main._tbldirs.getItems().getSize() == 3, 10000);
        assertEquals("Ten", row(1)[0]);
        // After a delete the file is rewritten and the rows renumbered, so "Ten" moves from Row-2
        // to Row-1.
        assertTrue(!settings().contains("Two@") && settings().contains("Row-1=Ten@"));
    }

    @Test
    @Order(5)
    void aDeleteWithoutASelectedRowIsRefusedAndTheNextAddStillAddsItsRow() throws Exception {
        // -1 leaves no row selected.
        Fx.run(() -> main._tbldirs.setSelectedRow(-1));
        Fx.later(main::_btndeleteselectedlist_click);
        assertTrue(Fx.dialogText(10000).startsWith("You have NOT select a Daemon"));
        Fx.press("Ok");
        assertEquals(3, rows());

        add("After", Files.createDirectories(dir.resolve("after")).toString());
        Fx.dialogText(30000);
        Fx.press("OK");
        Fx.close(Fx.waitWindow("Edit prcycoin.conf"));
        Fx.waitUntil("the added row", () -> main._tbldirs.getItems().getSize() == 4, 30000);
        // The number follows the rows left after the delete: with 3 rows the next is Row-3.
        assertTrue(settings().contains("Row-3=After@"));
    }

    @Test
    @Order(6)
    void aVpsRowAddedWithoutItsServerSettingsIsAddedAndSaved() throws Exception {
        // choosing a VPS function opens the VPS form; the user closes it and adds the row anyway
        Fx.run(() -> main._cbfunction.setValue("VPS Daemon"));
        Fx.close(Fx.waitWindow("VPS Settings"));
        Fx.run(() -> {
            // These folders need not exist here; a VPS row is added without the folder check that
            // refused the empty data folder.
            main._lbldaemon.setText("/vps/bin/");
            main._lbldatadir.setText("/vps/data");
            main._txtdaemonname.setText("Vps");
        });
        Fx.later(main::_btnaddlist_click);
        Fx.waitUntil("the VPS row", () -> main._tbldirs.getItems().getSize() == 5, 30000);
        assertArrayEquals(new String[] { "Vps", "/vps/bin/", "/vps/data", "VPS Daemon", "Enable", "PW Here", "" }, row(4));
        // The empty seventh field is still written, so the line ends in "@".
        assertTrue(settings().contains("Row-4=Vps@/vps/bin/@/vps/data@VPS Daemon@Enable@PW Here@"));
    }
}
