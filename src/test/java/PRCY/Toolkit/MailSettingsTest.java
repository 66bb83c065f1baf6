package PRCY.Toolkit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.extension.RegisterExtension;
import org.junit.jupiter.api.io.TempDir;

import com.icegreen.greenmail.configuration.GreenMailConfiguration;
import com.icegreen.greenmail.junit5.GreenMailExtension;
import com.icegreen.greenmail.util.ServerSetupTest;

import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import jakarta.mail.Message;
import jakarta.mail.internet.MimeMessage;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.TextInputControl;
import javafx.stage.Stage;

/** The SMTP Settings window opened with btnMail: settings saved as typed, a test mail to a local GreenMail. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class MailSettingsTest {
    @TempDir
    static Path dir;

    /**
     * One server for the class, so the messages received stay across both tests.
     */
    @RegisterExtension
    static GreenMailExtension mail = new GreenMailExtension(ServerSetupTest.SMTP.dynamicPort())
            .withConfiguration(GreenMailConfiguration.aConfig().withUser("toolkit", "secret")).withPerMethodLifecycle(false);

    @BeforeAll
    static void start() throws Exception {
        Files.writeString(dir.resolve("AppSettings.ini"), "CheckTime=0030\nNODEVERSION=2.0.0.6\n");
        Fx.startProgram(dir);
    }

    static Stage open() throws Exception {
        Fx.run(() -> main._btnmail_click());
        Stage s = Fx.waitWindow("SMTP Settings");
        // the form takes edits once its CheckTimer (2 s) has seen it shown
        Thread.sleep(3000);
        return s;
    }

    static TextInputControl field(Stage s, String id) {
        return (TextInputControl) s.getScene().lookup("#" + id);
    }

    static void type(Stage s, String id, String text) throws Exception {
        Fx.run(() -> field(s, id).setText(text));
    }

    static String test(Stage s) throws Exception {
        Label mess = (Label) s.getScene().lookup("#lblMess");
        Fx.run(() -> {
            // Cleared first, so the wait below sees only this send's result.
            mess.setText("");
            ((Button) s.getScene().lookup("#btnTest")).fire();
        });
        // 40 s allows for a send that has to time out.
        Fx.waitUntil("the result", () -> !mess.getText().isEmpty(), 40000);
        return Fx.call(mess::getText);
    }

    static Map ini() throws Exception {
        return File.ReadMap(dir.toString(), "SMTPSettings.ini");
    }

    @Test
    @Order(1)
    void aTestMailGoesToEachRecipientWithTheSettingsAsTypedAndTheFormShowsWhetherItWasSent() throws Exception {
        Stage s = open();
        int port = mail.getSmtp().getPort();
        type(s, "txtSMTPServer", "127.0.0.1");
        type(s, "txtSMTPPort", String.valueOf(port));
        type(s, "txtSMTPUser", "toolkit");
        type(s, "txtSMTPPassword", "secret");
        // One address per line, and each becomes its own To recipient.
        type(s, "txtSendTo", "ops@example.com\nboss@example.com");
        type(s, "txtExtraMess", "From the test.");

        assertEquals("Message sent successfully.", test(s));
        // GreenMail keeps one copy per recipient, so 2 copies mean both got the mail.
        assertTrue(mail.waitForIncomingEmail(10000, 2));
        MimeMessage m = mail.getReceivedMessages()[0];
        assertEquals("Message from PRCYMailer Server Test Settings", m.getSubject());
        assertEquals(List.of("ops@example.com", "boss@example.com"),
                Arrays.stream(m.getRecipients(Message.RecipientType.TO)).map(String::valueOf).toList());
        assertTrue(String.valueOf(m.getContent()).replace("\r\n", "\n").contains("Test mail for mail Settings\nFrom the test.\n"));

        Map ini = ini();
        assertEquals("127.0.0.1", ini.Get("SMTPServer"));
        assertEquals(String.valueOf(port), ini.Get("SMTPServerPort"));
        assertEquals("toolkit", ini.Get("SMTPUser"));
        assertEquals("From the test.", ini.Get("ExtraText"));
        assertEquals("0", ini.Get("Prot"));
        // the secret fields are stored ciphered with the program's key
        assertNotEquals("secret", ini.Get("SMTPPassword"));
        // false deciphers, and must give back exactly what was typed.
        assertEquals("secret", modfunctions._hexcipher((String) ini.Get("SMTPPassword"), main._cryptkey, false));
        assertEquals("ops@example.com\nboss@example.com", modfunctions._hexcipher((String) ini.Get("SendTo"), main._cryptkey, false));

        // a port nothing listens on: the code's message
        int closed = Fx.freePort();
        type(s, "txtSMTPPort", String.valueOf(closed));
        // Matched exactly, so any detail added after the colon fails this check.
        assertEquals("Error sending message: ", test(s));

        Fx.close(s);
        // btnMail stays disabled while the form is open.
        Fx.waitUntil("main to go on", () -> main._btnmail.getEnabled(), 10000);
        assertFalse(main.smtpFormOpen);
    }

    @Test
    @Order(2)
    void theFormOpenedAgainShowsTheSavedSettingsAndLeavesTheFileAsItWas() throws Exception {
        // Read before opening, to show that opening the form does not rewrite the file.
        String saved = Files.readString(dir.resolve("SMTPSettings.ini"));
        Stage s = open();
        assertEquals("127.0.0.1", Fx.call(() -> field(s, "txtSMTPServer").getText()));
        // The saved password is shown deciphered.
        assertEquals("secret", Fx.call(() -> field(s, "txtSMTPPassword").getText()));
        assertEquals("ops@example.com\nboss@example.com", Fx.call(() -> field(s, "txtSendTo").getText()));
        assertEquals(saved, Files.readString(dir.resolve("SMTPSettings.ini")));
        Fx.close(s);
        Fx.waitUntil("main to go on", () -> main._btnmail.getEnabled(), 10000);
    }
}
