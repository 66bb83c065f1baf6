package PRCY.Toolkit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.json.JSONObject;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.TextInputControl;
import javafx.scene.image.Image;
import javafx.scene.image.PixelFormat;
import javafx.scene.input.Clipboard;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.stage.Stage;

/** The wallet jobs: log in (unlock and stake), send funds, the QR code. */
class WalletTest {
    @TempDir
    static Path dir;
    /**
     * Absolute, with a trailing slash: rows join it straight to the program name.
     */
    static final String BIN = Path.of("stubs/bin").toAbsolutePath() + "/";
    /** a quote in the password: the cli must get it as typed, without the shell quoting the code adds */
    static final String PW = "pa'ss";
    static Path stake, send;

    @BeforeAll
    static void start() throws Exception {
        stake = Files.createDirectories(dir.resolve("stake"));
        send = Files.createDirectories(dir.resolve("send"));
        // Only the stake node is given a password. Both start with a balance of 100, which the
        // send test spends down.
        Files.writeString(stake.resolve("stub-node.json"), new JSONObject().put("password", PW).put("balance", 100).toString());
        Files.writeString(send.resolve("stub-node.json"), new JSONObject().put("balance", 100).toString());
        // The nodes run before the program starts, so the rows find them running; stopNodes() ends
        // them.
        for (Path d : new Path[] { stake, send }) new ProcessBuilder(BIN + "prcycoind", "-datadir=" + d, "-daemon").start().waitFor();
        Files.writeString(dir.resolve("AppSettings.ini"), "CheckTime=0600\nNODEVERSION=2.0.0.6\nSendMail=false\nASK=false\nSAVE=true\n");
        // PW Here in the sixth field is what a row holds with no stored password. The
        // wrong-password case expects it back.
        Files.writeString(dir.resolve("Settings.ini"), "Row-0=Stake@" + BIN + "@" + stake + "@Staker@Enable@PW Here@x\n"
                + "Row-1=Send@" + BIN + "@" + send + "@Staker@Enable@PW Here@x\n");
        Fx.startProgram(dir);
        Fx.run(() -> main.checkTimer.setInterval(main.checkTimeMs));
    }

    @AfterAll
    static void stopNodes() throws Exception {
        DaemonsTest.stopNodes(stake, send);
    }

    static JSONObject state(Path data) {
        try {
            return new JSONObject(Files.readString(data.resolve("stub-node.json")));
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    @SuppressWarnings("unchecked")
    static <T extends Node> T view(Stage form, String id) throws Exception {
        return Fx.call(() -> (T) form.getScene().lookup("#" + id));
    }

    /** chooses the item of the row's context menu and waits for the form it opens */
    static Stage open(int row, int item, String title) throws Exception {
        DaemonsTest.fire(row, item);
        return DaemonsTest.window(title);
    }

    static String storedPassword() throws Exception {
        for (String line : Files.readAllLines(dir.resolve("Settings.ini"))) {
            // The sixth @ field is the stored password. This holds only while no path in the row
            // contains @.
            if (line.startsWith("Row-0=")) return line.split("@")[5];
        }
        return null;
    }

    @Test
    void loginUnlocksAndStakesWithTheRightPasswordAndKeepsItAWrongOneIsRefusedAndReset() throws Exception {
        Stage form = open(0, 2, "Unlock your Stake - Staker");
        TextInputControl password = view(form, "txtPassword");
        CheckBox staking = view(form, "chkEnableStaking");
        Button unlock = view(form, "btnUnlock");
        Fx.run(() -> {
            password.setText(PW);
            staking.setSelected(true);
            unlock.fire();
        });
        // a wallet with coins answers getbalance with its balance: that is the daemon being ready
        Fx.waitUntil("the login's end", () -> DaemonsTest.status("Stake - Daemon is Running and Wallet is unlocked"), 60000);
        // The node's own state file shows that the unlock and the staking took place.
        assertTrue(state(stake).getBoolean("unlocked") && state(stake).getBoolean("staking"));
        String kept = storedPassword();
        assertEquals(PW, Fx.call(() -> modfunctions._hexcipher(kept, main._cryptkey, false)), "the row keeps the password encrypted");

        form = open(0, 2, "Unlock your Stake - Staker");
        TextInputControl again = view(form, "txtPassword");
        Button unlockAgain = view(form, "btnUnlock");
        assertEquals(PW, Fx.call(again::getText), "the stored password comes back decrypted");
        Fx.run(() -> {
            again.setText("wrong");
            unlockAgain.fire();
        });
        assertTrue(Fx.dialogText(60000).contains("not unlocked wrong Password"));
        Fx.press("Keep running");
        Fx.waitUntil("the wrong-password status", () -> DaemonsTest.status("Wallet is NOT unlocked. Wrong Password"), 10000);
        // A refused password is not kept: the field goes back to the placeholder.
        assertEquals("PW Here", storedPassword());
        assertTrue(DaemonsTest.running(stake), "Keep running keeps the daemon");
        // without the box staking is switched off
        Fx.waitUntil("staking to stop", () -> !state(stake).getBoolean("staking"), 20000);
    }

    /** opens the send form of the Send row (its password as a login leaves it) and unlocks it */
    static Stage openSend(String balance) throws Exception {
        // Replaced on each call, so every send form starts from the same stored pw1.
        Fx.run(() -> main._tbldirs.getItems().Set(1, new String[] { "Send", BIN, send.toString(), "Staker", "Enable",
                modfunctions._hexcipher("pw1", main._cryptkey, true), "x" }));
        Stage form = open(1, 3, "Send to PRCY-Address from Send");
        TextInputControl password = view(form, "txtPassword");
        Button unlock = view(form, "btnUnlock");
        Fx.run(() -> {
            password.setText("pw1");
            unlock.fire();
        });
        javafx.scene.control.Label spendable = view(form, "lblAmountToSend");
        // Waiting for the label means waiting for the unlock and the balance query to finish.
        Fx.waitUntil("the balances", () -> spendable.getText().equals("Spendable amount you can Send " + balance), 20000);
        Fx.run(() -> ((TextInputControl) form.getScene().lookup("#txtAddress")).setText("PRCYstealthAddr9xQ7"));
        return form;
    }

    static long waitBalance(double balance) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        // An exact compare is fine: every balance here is a whole number (100, 88, 76, 0).
        while (state(send).getDouble("balance") != balance) {
            if (System.currentTimeMillis() > end) throw new AssertionError("the balance stays " + state(send).getDouble("balance"));
            Thread.sleep(50);
        }
        // The time the balance was first seen, up to about 50 ms after the change.
        return System.currentTimeMillis();
    }

    @Test
    void sendFundsSendsTheAmountTwiceWithTheDelayStakesAgainAndSendAllSendsTheRest() throws Exception {
        Stage form = openSend("100");
        Button sendFunds = view(form, "btnSendFunds");
        // an amount that is only a point sends nothing: the button turns red and back to green
        Fx.run(() -> {
            ((TextInputControl) form.getScene().lookup("#txtAmount")).setText(".");
            sendFunds.fire();
        });
        // Red right after the click; the message shows the style if the check fails.
        assertTrue(Fx.call(sendFunds::getStyle).contains("0xff0000"), Fx.call(sendFunds::getStyle));
        Fx.waitUntil("the button back", () -> sendFunds.getStyle().contains("0x006400"), 20000);
        assertEquals(100.0, state(send).getDouble("balance"));
        // Index 1 of cbTimesToSend sends twice, 12 each time: 100 -> 88 -> 76.
        Fx.run(() -> {
            ((TextInputControl) form.getScene().lookup("#txtAmount")).setText("12");
            ((ComboBox<?>) form.getScene().lookup("#cbTimesToSend")).getSelectionModel().select(1);
            // 2 s between the sends (the list itself offers 30 s and more)
            ((ComboBox<Object>) form.getScene().lookup("#cbDelayTime")).setValue("02");
            ((CheckBox) form.getScene().lookup("#chkStaking")).setSelected(true);
            sendFunds.fire();
        });
        long first = waitBalance(88);
        assertFalse(state(send).getBoolean("staking"), "no staking while sending");
        // At least the 2 s delay set above must pass between seeing 88 and seeing 76.
        assertTrue(waitBalance(76) - first >= 2000, "the delay between the sends");
        Fx.waitUntil("the form to close once staking is back on", () -> !form.isShowing(), 30000);
        assertTrue(state(send).getBoolean("staking"));
        // main must drop its sender before openSend can start another.
        Fx.waitUntil("main to let the next send in", () -> !main.sender.IsInitialized(), 5000);

        // 76 is what the two sends left.
        Stage all = openSend("76");
        Node sendAll = view(all, "btnSendAll");
        Button sendAllFunds = view(all, "btnSendFunds");
        // Send All is a Node, not a Button, so it gets a mouse click. It is fired later so the
        // dialog can be read.
        Fx.later(() -> sendAll.fireEvent(DaemonsTest.click(MouseButton.PRIMARY, 1).getObject()));
        assertTrue(Fx.dialogText(10000).contains("Amount = 76"));
        Fx.press("Yes I like to send all");
        Fx.later(sendAllFunds::fire);
        // A second confirmation before the whole balance goes.
        assertTrue(Fx.dialogText(20000).contains("Be sure you have the correct Address."));
        Fx.press("Yes I like to send all");
        waitBalance(0);
        Fx.close(all);
    }

    /** right-clicks the code, answers No (the clipboard) and reads the copied image with ZXing */
    static String copied(Stage form) throws Exception {
        Node code = view(form, "cvQRCode");
        // Cleared first, so hasImage() cannot be met by an image copied earlier.
        Fx.run(() -> Clipboard.getSystemClipboard().clear());
        MouseEvent right = DaemonsTest.click(MouseButton.SECONDARY, 1).getObject();
        Fx.later(() -> code.fireEvent(right));
        assertTrue(Fx.dialogText(10000).contains("Save QRCode to the disk or to the Clipboard"));
        Fx.press("No");
        Fx.waitUntil("the copied code", () -> Clipboard.getSystemClipboard().hasImage(), 10000);
        Image image = Fx.call(() -> Clipboard.getSystemClipboard().getImage());
        int w = (int) image.getWidth(), h = (int) image.getHeight();
        int[] px = new int[w * h];
        // RGBLuminanceSource takes the pixels as ARGB ints, w per row.
        image.getPixelReader().getPixels(0, 0, w, h, PixelFormat.getIntArgbInstance(), px, 0, w);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, px)))).getText();
    }

    @Test
    void theQrCodeDrawsTheTypedTextEncryptedFirstWhileTheBoxIsCheckedAndARightClickCopiesIt() throws Exception {
        ToolsMenuTest.choose("QR Code Generator");
        Stage form = Fx.waitWindow("QRCode Form");
        TextInputControl text = view(form, "txtQR");
        CheckBox encrypt = view(form, "chkConfirm");
        Fx.run(() -> text.setText("Hello PRCY 42"));
        String cipher = copied(form);
        // With the box checked, as the form opens, the code holds the text encrypted; _basecipher
        // with false turns it back.
        assertEquals("Hello PRCY 42", Fx.call(() -> modfunctions._basecipher(cipher, main._cryptkey, false)));
        Fx.run(() -> encrypt.setSelected(false));
        assertEquals("Hello PRCY 42", copied(form));
        Fx.close(form);
    }
}
