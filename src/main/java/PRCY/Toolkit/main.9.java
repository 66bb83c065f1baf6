package PRCY.Toolkit;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.FxBA;

import javafx.application.Application;

public class main extends Application {
    public static BA ba = new FxBA("PRCY.Toolkit", "PRCY.Toolkit.main", null);
    public static boolean clearBan;
    public static String vpsKey;
    public static long checkTimeMs;
    public static Map appSettings;
    public static boolean autoAddNodes;
    public static boolean daemonRunning;
    public static int sendIntervalMinutes;
    public static boolean answerNo;
    public static boolean askEnabled;
    public static boolean saveEnabled;
    public static boolean deleteEnabled;
    public static String nodeText;
    public static boolean mainDebug;
    public static boolean busy;
    public static boolean dirsLoaded;
    public static modfunctions functionsModule;

    // Loads AppSettings.ini into the settings map and applies its values to the static flags.
    public static class ResumableSub_GetAppSettings extends BA.ResumableSub {

        public ResumableSub_GetAppSettings(PRCY.Toolkit.main parent) {
            this.parent = parent;
        }

        PRCY.Toolkit.main parent;
        boolean result = false;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                // Any exception raised inside a state is caught below; if catchState is nonzero
                // the machine jumps there (79) instead of propagating, so errors while reading
                // settings are logged rather than thrown.
                try {
                    while (true) {
                        switch (state) {
                            case -1:
                                Common.ReturnFromResumableSub(this, null);
                                return;
                            case 0:
                                this.state = 1;
                                continue;
                            case 1:
                                this.state = 80;
                                this.catchState = 79;
                                this.state = 3;
                                continue;
                            case 3:
                                this.state = 4;
                                this.catchState = 79;
                                // clearBan defaults to true before the file is read, so a missing
                                // ClearBan key leaves bans cleared.
                                this.parent.clearBan = true;
                                continue;
                            case 4:
                                this.state = 7;
                                // Without the file the sub logs and returns false at once; no flag
                                // other than clearBan is touched in that case.
                                if (Common.File.Exists(Common.File.getDirApp(), "AppSettings.ini") == false) {
                                    this.state = 6;
                                    continue;
                                }
                                continue;
                            case 6:
                                this.state = 7;
                                Common.LogImpl("318677764", "AppSettings.ini Not Found !!!!!!!", 0);
                                // Returning false here skips state 80, so callers can tell a
                                // missing file apart from a successful load, which returns true.
                                Common.ReturnFromResumableSub(this, false);
                                return;
                            case 7:
                                this.state = 10;
                                // Clearing an existing map before replacing it also empties it for
                                // any other holder of the same instance.
                                if (this.parent.appSettings.IsInitialized()) {
                                    this.state = 9;
                                    continue;
                                }
                                continue;
                            case 9:
                                this.state = 10;
                                this.parent.appSettings.Clear();
                                continue;
                            case 10:
                                this.state = 11;
                                this.parent.appSettings = Common.File.ReadMap(Common.File.getDirApp(), "AppSettings.ini");
                                continue;
                            case 11:
                                this.state = 14;
                                if (this.parent.appSettings.getSize() == 0) {
                                    this.state = 13;
                                    continue;
                                }
                                continue;
                            case 13:
                                this.state = 14;
                                // If the file parsed to an empty map, suspend until a "complete"
                                // event arrives; state 81 resumes here with that event's Boolean
                                // result and then continues at state 14.
                                Common.WaitFor("complete", ba, this, main.appSettingsWaitTarget());
                                // Setting state to 81 after WaitFor is what makes the next resume
                                // land on the result handler instead of state 14.
                                this.state = 81;
                                return;
                            case 14:
                                this.state = 77;
                                // Only a non-empty map is applied; if it is still empty after
                                // waiting, every flag keeps its previous value and the sub still
                                // returns true.
                                if (this.parent.appSettings.getSize() > 0) {
                                    this.state = 16;
                                    continue;
                                }
                                continue;
                            case 16:
                                this.state = 17;
                            case 17:
                                this.state = 20;
                                // The keys up to SendMailTime have no else branch, so when absent
                                // the field keeps whatever value it held before this call.
                                if (this.parent.appSettings.Get((Object) ("CheckTime")) != null) {
                                    this.state = 19;
                                    continue;
                                }
                                continue;
                            case 19:
                                this.state = 20;
                                // CheckTime is stored in seconds and converted to milliseconds,
                                // e.g. CheckTime=45 gives 45000; fractional seconds survive up to
                                // the long cast.
                                this.parent.checkTimeMs = (long) (BA.ObjectToNumber(this.parent.appSettings.Get((Object) ("CheckTime"))) * 1000.0);
                                continue;
                            case 20:
                                this.state = 23;
                                // Both a missing key and an explicit CheckTime of 0 fall back to
                                // 30 seconds (30000 ms); a negative value passes through
                                // unchanged.
                                if (this.parent.checkTimeMs == 0) {
                                    this.state = 22;
                                    continue;
                                }
                                continue;
                            case 22:
                                this.state = 23;
                                this.parent.checkTimeMs = 30*1000;
                                continue;
                            case 23:
                                this.state = 26;
                                if (this.parent.appSettings.Get((Object) ("ClearBan")) != null) {
                                    this.state = 25;
                                    continue;
                                }
                                continue;
                            case 25:
                                this.state = 26;
                                this.parent.clearBan = BA.ObjectToBoolean(this.parent.appSettings.Get((Object) ("ClearBan")));
                                continue;
                            case 26:
                                this.state = 29;
                                if (this.parent.appSettings.Get((Object) ("AddNodes")) != null) {
                                    this.state = 28;
                                    continue;
                                }
                                continue;
                            case 28:
                                this.state = 29;
                                this.parent.autoAddNodes = BA.ObjectToBoolean(this.parent.appSettings.Get((Object) ("AddNodes")));
                                continue;
                            case 29:
                                this.state = 32;
                                if (this.parent.appSettings.Get((Object) ("SendMail")) != null) {
                                    this.state = 31;
                                    continue;
                                }
                                continue;
                            case 31:
                                this.state = 32;
                                // The SendMail key drives daemonRunning.
                                this.parent.daemonRunning = BA.ObjectToBoolean(this.parent.appSettings.Get((Object) ("SendMail")));
                                continue;
                            case 32:
                                this.state = 35;
                                if (this.parent.appSettings.Get((Object) ("SendMailTime")) != null) {
                                    this.state = 34;
                                    continue;
                                }
                                continue;
                            case 34:
                                this.state = 35;
                                // SendMailTime is truncated to int, so 2.9 becomes 2 minutes.
                                this.parent.sendIntervalMinutes = (int) (BA.ObjectToNumber(this.parent.appSettings.Get((Object) ("SendMailTime"))));
                                continue;
                            case 35:
                                this.state = 40;
                                // From here on each absent key assigns an explicit default, so
                                // reloading resets these flags rather than keeping old values.
                                if (this.parent.appSettings.Get((Object) ("NO")) != null) {
                                    this.state = 37;
                                    continue;
                                } else {
                                    this.state = 39;
                                    continue;
                                }
                            case 37:
                                this.state = 40;
                                this.parent.answerNo = BA.ObjectToBoolean(this.parent.appSettings.Get((Object) ("NO")));
                                continue;
                            case 39:
                                this.state = 40;
                                // A missing NO key defaults answerNo to true, unlike ASK, SAVE and
                                // DELETE which default to false.
                                this.parent.answerNo = true;
                                continue;
                            case 40:
                                this.state = 45;
                                if (this.parent.appSettings.Get((Object) ("ASK")) != null) {
                                    this.state = 42;
                                    continue;
                                } else {
                                    this.state = 44;
                                    continue;
                                }
                            case 42:
                                this.state = 45;
                                this.parent.askEnabled = BA.ObjectToBoolean(this.parent.appSettings.Get((Object) ("ASK")));
                                continue;
                            case 44:
                                this.state = 45;
                                this.parent.askEnabled = false;
                                continue;
                            case 45:
                                this.state = 50;
                                if (this.parent.appSettings.Get((Object) ("SAVE")) != null) {
                                    this.state = 47;
                                    continue;
                                } else {
                                    this.state = 49;
                                    continue;
                                }
                            case 47:
                                this.state = 50;
                                this.parent.saveEnabled = BA.ObjectToBoolean(this.parent.appSettings.Get((Object) ("SAVE")));
                                continue;
                            case 49:
                                this.state = 50;
                                this.parent.saveEnabled = false;
                                continue;
                            case 50:
                                this.state = 55;
                                if (this.parent.appSettings.Get((Object) ("DELETE")) != null) {
                                    this.state = 52;
                                    continue;
                                } else {
                                    this.state = 54;
                                    continue;
                                }
                            case 52:
                                this.state = 55;
                                this.parent.deleteEnabled = (BA.ObjectToBoolean(this.parent.appSettings.Get((Object) ("DELETE"))));
                                continue;
                            case 54:
                                this.state = 55;
                                this.parent.deleteEnabled = false;
                                continue;
                            case 55:
                                this.state = 60;
                                if (this.parent.appSettings.Get((Object) ("NODEVERSION")) != null) {
                                    this.state = 57;
                                    continue;
                                } else {
                                    this.state = 59;
                                    continue;
                                }
                            case 57:
                                this.state = 60;
                                this.parent.nodeText = (BA.ObjectToString(this.parent.appSettings.Get((Object) ("NODEVERSION"))));
                                continue;
                            case 59:
                                this.state = 60;
                                // Default text used when NODEVERSION is absent.
                                this.parent.nodeText = "2.0.0.6";
                                continue;
                            case 60:
                                this.state = 65;
                                if (this.parent.appSettings.Get((Object) ("MAINDEBUG")) != null) {
                                    this.state = 62;
                                    continue;
                                } else {
                                    this.state = 64;
                                    continue;
                                }
                            case 62:
                                this.state = 65;
                                this.parent.mainDebug = (BA.ObjectToBoolean(this.parent.appSettings.Get((Object) ("MAINDEBUG"))));
                                continue;
                            case 64:
                                this.state = 65;
                                // MAINDEBUG defaults to true when absent.
                                this.parent.mainDebug = true;
                                continue;
                            case 65:
                                this.state = 66;
                                // busy is reset here and then overwritten by the VPS branch, so it
                                // is always set by the time state 71 runs.
                                this.parent.busy = false;
                                continue;
                            case 66:
                                this.state = 71;
                                if (this.parent.appSettings.Get((Object) ("VPS")) != null) {
                                    this.state = 68;
                                    continue;
                                } else {
                                    this.state = 70;
                                    continue;
                                }
                            case 68:
                                this.state = 71;
                                // The VPS value is passed through hexCipher with vpsKey and its
                                // output is read as a boolean; vpsKey must be set before this
                                // runs.
                                parent.busy = BA.ObjectToBoolean(modfunctions.hexCipher(BA.ObjectToString(this.parent.appSettings.Get((Object) ("VPS"))), parent.vpsKey, false));
                                continue;
                            case 70:
                                this.state = 71;
                                this.parent.busy = false;
                                continue;
                            case 71:
                                this.state = 76;
                                if (this.parent.appSettings.Get((Object) ("NOPOP")) != null) {
                                    this.state = 73;
                                    continue;
                                } else {
                                    this.state = 75;
                                    continue;
                                }
                            case 73:
                                this.state = 76;
                                // The NOPOP key drives dirsLoaded, defaulting to false.
                                this.parent.dirsLoaded = (BA.ObjectToBoolean(this.parent.appSettings.Get((Object) ("NOPOP"))));
                                continue;
                            case 75:
                                this.state = 76;
                                this.parent.dirsLoaded = false;
                                continue;
                            case 76:
                                this.state = 77;
                                // Runs only after every key above has been applied, and only when
                                // the map is non-empty.
                                readAppSettings();
                                continue;
                            case 77:
                                this.state = 80;
                                continue;
                            case 79:
                                this.state = 80;
                                this.catchState = 0;
                                // Any failure while applying settings is logged and the sub still
                                // returns true via state 80.
                                modfunctions.logError("Error Get App Settings", true, Common.LastException(ba).getMessage());
                                continue;
                            case 80:
                                this.state = -1;
                                this.catchState = 0;
                                // Normal and error paths both return true; only a missing file
                                // returns false.
                                Common.ReturnFromResumableSub(this, true);
                                return;
                            // Resumption point after the WaitFor; result[0] is the Boolean passed
                            // with the "complete" event and is stored in this.result.
                            case 81:
                                this.state = 14;
                                this.result = (Boolean) result[0];
                                ;
                                continue;
                            default:
                                continue;
                        }
                    }
                } catch (Exception e) {
                    // A catchState of 0 means no try block is active, so the exception leaves
                    // resume to the caller.
                    if (catchState == 0) {
                        throw e;
                    }
                    // Redirects to the catch state and records the exception so
                    // Common.LastException(ba) in state 79 can read its message.
                    state = catchState;
                    ba.setLastException(e);
                }
            }
        }
    }
}
