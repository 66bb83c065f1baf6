package PRCY.Toolkit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;
import org.junit.jupiter.api.io.TempDir;

import com.icegreen.greenmail.configuration.GreenMailConfiguration;
import com.icegreen.greenmail.junit5.GreenMailExtension;
import com.icegreen.greenmail.util.ServerSetupTest;

import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import jakarta.mail.internet.MimeMessage;

/** The checks' error mails: main's sendMail hands them to modmail, which sends them once mail is set up. */
class ErrorMailTest {
    @TempDir
    static Path dir;

    /**
     * One server lasts the whole class, so a mail from the first blockGap would still be in its
     * inbox when the test counts.
     */
    @RegisterExtension
    static GreenMailExtension mail = new GreenMailExtension(ServerSetupTest.SMTP.dynamicPort())
            .withConfiguration(GreenMailConfiguration.aConfig().withUser("toolkit", "secret")).withPerMethodLifecycle(false);

    @BeforeAll
    static void start() throws Exception {
        // SendMail=true lets the checks' errors go out by mail once SMTP settings exist.
        Files.writeString(dir.resolve("AppSettings.ini"), "CheckTime=0030\nSendMail=true\nSendMailTime=0005\nNODEVERSION=2.0.0.6\n");
        Fx.startProgram(dir);
    }

    /** what the block check does for a row 110 blocks behind the explorer, once SendMailTimer has fired */
    static void blockGap() throws Exception {
        Fx.run(() -> {
            // The report is mailed only after SendMailTimer has fired, so the tick comes first.
            main._sendmailtimer_tick();
            // 1010 - 900 = 110 is the gap that the body's "Difference 110 Blocks" line shows.
            main._reportblockerror(1010, 900, 110, "node1 - /stubs/bin/", "-datadir=/data/node1", "QT Wallet", false, "");
        });
    }

    @Test
    void aBlockGapIsMailedWithTheCodesSubjectOnceMailIsSetUp() throws Exception {
        // no mail settings yet: nothing is sent
        blockGap();

        Map smtp = new Map();
        smtp.Initialize();
        smtp.Put("SMTPServer", "127.0.0.1");
        smtp.Put("SMTPServerPort", String.valueOf(mail.getSmtp().getPort()));
        smtp.Put("SMTPUser", "toolkit");
        // The password and SendTo are stored ciphered with the program's key, as the settings form
        // saves them.
        smtp.Put("SMTPPassword", modfunctions._hexcipher("secret", main._cryptkey, true));
        smtp.Put("SendTo", modfunctions._hexcipher("ops@example.com", main._cryptkey, true));
        smtp.Put("ExtraText", "Node room 2");
        smtp.Put("Prot", "0");
        File.WriteMap(dir.toString(), "SMTPSettings.ini", smtp);
        blockGap();

        assertTrue(mail.waitForIncomingEmail(15000, 1));
        // Gives a late second mail, such as one from the first blockGap, time to arrive before the
        // count.
        Thread.sleep(1000);
        assertEquals(1, mail.getReceivedMessages().length, "only the mail sent once mail was set up");
        MimeMessage m = mail.getReceivedMessages()[0];
        assertEquals("Message from PRCYMailer Server Error: Block Count Is different.", m.getSubject());
        assertEquals("ops@example.com", String.valueOf(m.getAllRecipients()[0]));
        // SMTP bodies end lines with CRLF, so they are turned into LF before matching.
        String body = String.valueOf(m.getContent()).replace("\r\n", "\n");
        assertTrue(body.contains("Difference 110 Blocks\nDaemon node1 - /stubs/bin/\nData Dir /data/node1\nDaemon Function QT Wallet\n"), body);
        assertTrue(body.contains("\nNode room 2\n"), body);
    }
}
