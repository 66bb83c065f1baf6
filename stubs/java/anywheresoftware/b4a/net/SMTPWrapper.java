// Stand-in for the B4J runtime's SMTPWrapper, written from the project's callers only: builds a plain
// or HTML mail and sends it with Jakarta Mail on a worker thread, then raises <ev>_messagesent(success).
package anywheresoftware.b4a.net;

import java.util.Properties;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import jakarta.mail.Message;
import jakarta.mail.Session;
import jakarta.mail.Transport;
import jakarta.mail.internet.InternetAddress;
import jakarta.mail.internet.MimeMessage;

public class SMTPWrapper {
    private String server;
    private int port;
    private String user;
    private String password;
    private String eventName;
    private boolean startTLS;
    private boolean useSSL;
    private boolean htmlBody;
    private List to;
    private String subject = "";
    private String body = "";

    /** sets the server and account and starts a new, empty message; an empty user sends without login */
    public void Initialize(String server, int port, String user, String password, String eventName) {
        this.server = server;
        this.port = port;
        this.user = user == null ? "" : user;
        this.password = password == null ? "" : password;
        this.eventName = eventName.toLowerCase();
        startTLS = false;
        useSSL = false;
        htmlBody = false;
        to = new List();
        to.Initialize();
        subject = "";
        body = "";
    }

    public void setStartTLSMode(boolean value) {
        startTLS = value;
    }

    public void setUseSSL(boolean value) {
        useSSL = value;
    }

    public void setHtmlBody(boolean value) {
        htmlBody = value;
    }

    /** the recipients; callers add addresses to it */
    public List getTo() {
        return to;
    }

    public void setSubject(String value) {
        subject = value;
    }

    public void setBody(String value) {
        body = value;
    }

    /** sends the current message on a worker thread and raises <ev>_messagesent(success) on ba */
    public void Send(final BA ba) {
        // Unlike B4J, Send leaves the recipients, subject and body as they are, so a second Send
        // repeats the message until Initialize.
        final Session session = Session.getInstance(properties());
        final java.util.List<Object> recipients = new java.util.ArrayList<Object>(to.getObject());
        final String subj = subject;
        final String text = body;
        final boolean html = htmlBody;
        Thread t = new Thread(() -> {
            Exception failure = null;
            try {
                MimeMessage msg = new MimeMessage(session);
                if (!user.isEmpty()) msg.setFrom(new InternetAddress(user));
                for (Object r : recipients) {
                    String a = String.valueOf(r).trim();
                    if (!a.isEmpty()) msg.addRecipients(Message.RecipientType.TO, InternetAddress.parse(a));
                }
                msg.setSubject(subj, "UTF-8");
                msg.setText(text, "UTF-8", html ? "html" : "plain");
                msg.setSentDate(new java.util.Date());
                if (user.isEmpty()) Transport.send(msg);
                else Transport.send(msg, user, password);
            } catch (Exception e) {
                failure = e;
            }
            final Exception f = failure;
            Common.post(() -> {
                if (f != null) ba.setLastException(f);
                ba.raiseEvent(this, eventName + "_messagesent", f == null);
            });
        }, "smtp-send");
        t.setDaemon(true);
        t.start();
    }

    private Properties properties() {
        Properties p = new Properties();
        p.put("mail.smtp.host", server);
        p.put("mail.smtp.port", String.valueOf(port));
        p.put("mail.smtp.auth", String.valueOf(!user.isEmpty()));
        p.put("mail.smtp.connectiontimeout", "30000");
        p.put("mail.smtp.timeout", "60000");
        p.put("mail.smtp.writetimeout", "60000");
        if (useSSL) p.put("mail.smtp.ssl.enable", "true");
        if (startTLS) {
            p.put("mail.smtp.starttls.enable", "true");
            p.put("mail.smtp.starttls.required", "true");
        }
        return p;
    }
}
