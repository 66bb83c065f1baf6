/*
 * Static helpers for a JavaFX B4J app: they build JavaFX CSS snippets, convert Unix times and hex
 * values, reformat JSON replies, wrap B4XEncryption password ciphers, and manage daily debug log
 * files under main._appdir. Most helpers catch their own errors, store them on ba and pass the
 * message to _logerror. _logerror prints to the console and, when asked, appends to the day's file
 * through _writedebuglog. That method reports its own failures with file output off, so the chain
 * stops there. Several methods change the process-wide DateTime formats, which stay in force
 * afterwards, and _createlogfolder should run before anything writes to a file.
 */
package PRCY.Toolkit;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.byteconverter.ByteConverter;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.StringUtils;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.object.JavaObject;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.collections.JSONParser;
import anywheresoftware.b4x.object.B4XEncryption;

import b4j.example.dateutils;

public class modfunctions {
    public static modfunctions mostCurrent = new modfunctions();
    /**
     * Framework context for this module; each catch block stores the caught exception on it so
     * that Common.LastException(ba) can read the message back.
     */
    public static BA ba = new FxBA("PRCY.Toolkit", "PRCY.Toolkit.modfunctions", null);
    public static Common __c;
    public static JFX jfxHelper;
    /**
     * Start time of the period that _formatunixtime computes in debug mode; both the static block
     * and _process_globals set it to 0.
     */
    public static long _timeoffset;
    public static boolean _messagedone;
    public static dateutils dateUtils;
    public static PRCY.Toolkit.main main;
    public static PRCY.Toolkit.modvpsfuntions modvpsfuntions;
    public static PRCY.Toolkit.modaddnodes modaddnodes;
    public static PRCY.Toolkit.fileutils fileutils;
    public static PRCY.Toolkit.b4xcollections b4xcollections;
    public static PRCY.Toolkit.b4xpages b4xpages;
    public static PRCY.Toolkit.httputils2service httputils2service;

    static {
        ba.loadHtSubs(modfunctions.class);
        // Only when the BA class name ends in ShellBA are the SHELL and CREATE events raised,
        // handing this module's name and ba to the host.
        if (ba.getClass().getName().endsWith("ShellBA")) {
            ba.raiseEvent2(null, true, "SHELL", false);
            ba.raiseEvent2(null, true, "CREATE", true, "PRCY.Toolkit.modfunctions", ba);
        }
        // All shared fields start out null, zero or false; _process_globals later assigns
        // jfxHelper.
        __c = null;
        jfxHelper = null;
        _timeoffset = 0L;
        _messagedone = false;
        dateUtils = null;
        main = null;
        modvpsfuntions = null;
        modaddnodes = null;
        fileutils = null;
        b4xcollections = null;
        b4xpages = null;
        httputils2service = null;
    }

    public static Class<?> getObject() {
        return modfunctions.class;
    }

    public static String _getalignmentstyle() throws Exception {
        return "-fx-text-alignment: CENTER;";
    }

    public static String _clearlogfiles() throws Exception {
        try {
            // The path is built with Windows separators and switched to forward slashes only when
            // the OS name contains linux; on any other system the backslash form is used as is.
            String _logdir = main._appdir + "\\Logs\\";
            if (main._osname.toLowerCase().contains("linux")) {
                _logdir = _logdir.replace("\\", "/");
            }
            BA.IterableList _files = File.ListFiles(_logdir);
            // This sets the global date format to MM-dd-yyyy for the rest of the program as well.
            DateTime.setDateFormat("MM-dd-yyyy");
            // Today's year, month and day are turned into text and parsed back to int, so _today
            // is the tick value of today's date as returned by dateutils._setdate.
            String _year = BA.NumberToString(DateTime.GetYear(DateTime.getNow()));
            String _month = BA.NumberToString(DateTime.GetMonth(DateTime.getNow()));
            String _day = BA.NumberToString(DateTime.GetDayOfMonth(DateTime.getNow()));
            long _today = dateutils._setdate((int) Double.parseDouble(_year), (int) Double.parseDouble(_month),
                    (int) Double.parseDouble(_day));
            // An exception on any file, such as a name whose parts do not form a valid date, ends
            // the whole pass; the catch logs it to the debug file and the method still returns an
            // empty string.
            int _count = _files.getSize();
            for (int _i = 0; _i < _count; _i++) {
                String _filename = BA.ObjectToString(_files.Get(_i));
                // only names that start with a date are log files of this sub
                if (!_filename.matches("\\d\\d-\\d\\d-\\d{4}.*")) continue;
                // The three date parts of the name are logged before they are used.
                Common.LogImpl("335782675", _filename.substring(6, 10), 0);
                Common.LogImpl("335782676", _filename.substring(3, 5), 0);
                Common.LogImpl("335782677", _filename.substring(0, 2), 0);
                // log file names start with the date as dd-MM-yyyy
                double _age = _today - dateutils._setdate((int) Double.parseDouble(_filename.substring(6, 10)),
                        (int) Double.parseDouble(_filename.substring(3, 5)),
                        (int) Double.parseDouble(_filename.substring(0, 2)));
                // files older than five days are removed
                if ((int) (_age / 8.64E07) > 5) {
                    // The age is cut to whole days by dividing by 86,400,000 ms. A file 6 days old
                    // is deleted, while one exactly 5 days old or dated in the future (negative
                    // age) is kept.
                    if (File.Exists(_logdir, _filename)) {
                        Common.LogImpl("335782684", "Delete File " + _filename + " "
                                + BA.ObjectToString(Boolean.valueOf(File.Delete(_logdir, _filename))), 0);
                    }
                } else {
                    Common.LogImpl("335782687", "File to keep " + _filename, 0);
                }
            }
        } catch (Exception e) {
            ba.setLastException(e);
            _logerror("Error: In delete ClearLogFiles", true, Common.LastException(ba).getMessage());
        }
        return "";
    }

    public static String _formatunixtime(long _val, boolean _debug) throws Exception {
        String _msg = "";
        try {
            _msg = "";
            _timeoffset *= 1000L;
            // Both global formats are set here and stay set after return, so the result reads
            // dd-MM-yyyy HH:mm:ss.
            DateTime.setDateFormat("dd-MM-yyyy");
            DateTime.setTimeFormat("HH:mm:ss");
            // Unix seconds become millisecond ticks; for example 1,700,000,000 s gives
            // 1,700,000,000,000 ms.
            long _millis = _val * 1000L;
            Common.LogImpl("335520522", BA.NumberToString(dateutils._unixtimetoticks(_val)), 0);
            if (_debug) {
                dateutils._period _per = dateutils._periodbetweenindays(_timeoffset, _millis);
                Common.LogImpl("335520530", BA.ObjectToString(_per), 0);
                // This is the period's total in whole minutes: 1 day, 2 hours and 3 minutes gives
                // 1440 + 120 + 3 = 1563.
                long _confirmations = _per.Days * 1440 + _per.Hours * 60 + _per.Minutes;
                Common.LogImpl("335520532", "Confirmation =  " + BA.NumberToString(_confirmations), 0);
            }
            Common.LogImpl("335520535", DateTime.Date(_millis) + " " + DateTime.Time(_millis), 0);
            _msg = DateTime.Date(_millis) + " " + DateTime.Time(_millis);
        } catch (Exception e) {
            ba.setLastException(e);
            // On failure the error goes to the debug file and the empty string set before the try
            // is returned.
            _logerror("Error Converting Date Value", true, Common.LastException(ba).getMessage());
        }
        return _msg;
    }

    public static Map _parsejsonobject(String _json) throws Exception {
        // Stays null unless parsing succeeds; on a parse failure only No JSON is printed, nothing
        // is written to file, and callers must check for null.
        Map _m = null;
        try {
            // Every [ and ] is removed, so a one-element array such as [{"a":1}] parses as its
            // object; brackets inside string values are dropped too.
            _json = _json.replace("[", "").replace("]", "");
            JSONParser _parser = new JSONParser();
            _parser.Initialize(_json);
            _m = _parser.NextObject();
        } catch (Exception e) {
            ba.setLastException(e);
            Common.LogImpl("335323914", "No JSON", 0);
        }
        return _m;
    }

    public static String _decryptbytestostring(byte[] _bytestodecrypt, String _encryptionkey) throws Exception {
        // A wrong password or damaged data throws straight to the caller, since nothing is caught
        // here.
        byte[] _decryptedbytes = new B4XEncryption().Decrypt(_bytestodecrypt, _encryptionkey);
        return Common.BytesToString(_decryptedbytes, 0, _decryptedbytes.length, "utf8");
    }

    public static String _encrypttobase64(String _mystring, String _pwd) throws Exception {
        // Produces the same Base64 ciphertext form that _basecipher decodes.
        return new StringUtils().EncodeBase64(new B4XEncryption().Encrypt(_mystring.getBytes("utf8"), _pwd));
    }

    public static String _getbackgroundstyle(Object _color) throws Exception {
        // The value's text is quoted inside a JavaFX CSS rule; for example, #FF0000 gives
        // -fx-background-color: '#FF0000';.
        return "-fx-background-color: '" + BA.ObjectToString(_color) + "';";
    }

    public static String _gettextfillstyle(Object _color) throws Exception {
        return "-fx-text-fill: '" + BA.ObjectToString(_color) + "';";
    }

    public static int _getcorecount() throws Exception {
        JavaObject _jo = new JavaObject();
        _jo.InitializeStatic("java.lang.Runtime");
        // Runtime.getRuntime() is reached through reflection; availableProcessors is then called
        // twice, once for the log line and once for the returned value.
        JavaObject _nwjo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(),
                _jo.RunMethod("getRuntime", (Object[]) Common.Null));
        Common.LogImpl("336700166",
                "\nCore Count " + BA.ObjectToString(_nwjo.RunMethod("availableProcessors", (Object[]) Common.Null))
                        + "\n",
                0);
        int _cores = (int) BA.ObjectToNumber(_nwjo.RunMethod("availableProcessors", (Object[]) Common.Null));
        // Both wrappers are set back to null once the primitive count has been read.
        if (_jo.IsInitialized()) {
            _jo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), Common.Null);
        }
        if (_nwjo.IsInitialized()) {
            _nwjo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), Common.Null);
        }
        return _cores;
    }

    public static boolean _isarmarchitecture() throws Exception {
        String _architecture = Common.GetSystemProperty("os.arch", "");
        Common.LogImpl("336634627", _architecture, 0);
        // Matching uses the lowercased os.arch value. Names containing arm, or arch as in aarch64,
        // give true, and an empty or missing property gives false.
        if (!_architecture.toLowerCase().contains("arm") && !_architecture.toLowerCase().contains("arch")) {
            return false;
        }
        return true;
    }

    public static String _formatjsonreport(String _jsonstring) throws Exception {
        DateTime.setDateFormat("yyyy-MM-dd");
        DateTime.setTimeFormat("HH:mm:ss");
        JSONParser.JSONGenerator _jsongenerator1 = new JSONParser.JSONGenerator();
        String _report = "";
        Map _m = _parsejsonobject(_jsonstring);
        // Only a parsed and initialized map is reformatted; otherwise the input text is returned
        // unchanged.
        if (_m != null && _m.IsInitialized()) {
            int _keywidth = 27;
            // The key is searched for anywhere in the raw text, but its value is replaced only
            // when it is numeric. The Unix seconds become ticks and are written as yyyy-MM-dd, two
            // spaces, then HH:mm:ss.
            if (_jsonstring.contains("lastattempt_age")) {
                String _unixtime = BA.ObjectToString(_m.Get("lastattempt_age"));
                if (Common.IsNumber(_unixtime)) {
                    String _ticks = BA.NumberToString(dateutils._unixtimetoticks((long) Double.parseDouble(_unixtime)));
                    _m.Put("lastattempt_age", DateTime.Date((long) Double.parseDouble(_ticks)) + "  "
                            + DateTime.Time((long) Double.parseDouble(_ticks)));
                }
            }
            // keypoololdest gets the same conversion as lastattempt_age.
            if (_jsonstring.contains("keypoololdest")) {
                String _unixtime = BA.ObjectToString(_m.Get("keypoololdest"));
                if (Common.IsNumber(_unixtime)) {
                    String _ticks = BA.NumberToString(dateutils._unixtimetoticks((long) Double.parseDouble(_unixtime)));
                    _m.Put("keypoololdest", DateTime.Date((long) Double.parseDouble(_ticks)) + "  "
                            + DateTime.Time((long) Double.parseDouble(_ticks)));
                }
            }
            int _limit = _m.getSize() - 1;
            for (int _i = 0; _i <= _limit; _i++) {
                String _strKey = _padright(BA.ObjectToString(_m.GetKeyAt(_i)), _keywidth);
                if (_i < _m.getSize() - 1) {
                    _report = _report + _strKey + "  " + "\t" + BA.ObjectToString(_m.GetValueAt(_i)) + "\n";
                } else {
                    _report = _report + _strKey + "  " + "\t" + BA.ObjectToString(_m.GetValueAt(_i));
                }
            }
            // The result is the map, including any converted times, as pretty JSON indented by one
            // space per level.
            _jsongenerator1.Initialize(_m);
            return _jsongenerator1.ToPrettyString(1);
        }
        return _jsonstring;
    }

    public static int _hextoint(String _hexvalue) throws Exception {
        long _intnum = 0L;
        try {
            // Parses base 16, so ff gives 255 and 1A gives 26; text that cannot be parsed is
            // logged without a file entry and 0 is returned.
            _intnum = Bit.ParseInt(_hexvalue, 16);
        } catch (Exception e) {
            ba.setLastException(e);
            _logerror("Error Set Hex value to int", false, Common.LastException(ba).getMessage());
        }
        return (int) _intnum;
    }

    public static String _inttohex(int _mynum, int _targetwidth) throws Exception {
        String _hex = "";
        try {
            _hex = "";
            ByteConverter _converter = new ByteConverter();
            // Only the low 8 bits are kept, so 300 becomes 44 (hex 2C). The padding below applies
            // only when a single digit comes back and a width of 2 was asked for.
            _hex = _converter.HexFromBytes(new byte[] { (byte) _mynum });
            if (_hex.length() == 1 && _targetwidth == 2) {
                _hex = "0" + _hex;
            }
        } catch (Exception e) {
            ba.setLastException(e);
            _logerror("Int to Hex Error", true, Common.LastException(ba).getMessage());
        }
        return _hex;
    }

    public static String _process_globals() throws Exception {
        // Sets up the module globals by creating the JFX helper and resetting the shared offset
        // and message flag.
        jfxHelper = new JFX();
        _timeoffset = 0L;
        _messagedone = false;
        return "";
    }

    public static String _hexcipher(String _mystr, String _key, boolean _encode) throws Exception {
        try {
            B4XEncryption _crypto = new B4XEncryption();
            ByteConverter _converter = new ByteConverter();
            String _results;
            // Encoding turns UTF-8 text into hex ciphertext, and decoding reverses it. Any
            // failure, such as a wrong password or malformed hex, returns the text Wrong-Key, so
            // callers check for that exact string.
            if (_encode) {
                _results = _converter.HexFromBytes(_crypto.Encrypt(_mystr.getBytes("UTF8"), _key));
                // round trip: a failing decrypt is reported as a wrong key
                byte[] _challenge = _crypto.Decrypt(_converter.HexToBytes(_results), _key);
                Common.BytesToString(_challenge, 0, _challenge.length, "UTF8").equals(_mystr);
            } else {
                byte[] _vbytes = _crypto.Decrypt(_converter.HexToBytes(_mystr), _key);
                _results = Common.BytesToString(_vbytes, 0, _vbytes.length, "UTF8");
            }
            return _results;
        } catch (Exception e) {
            ba.setLastException(e);
            _logerror("Error getting Password or Key", true, Common.LastException(ba).getMessage());
            return "Wrong-Key";
        }
    }

    public static String _basecipher(String _mystr, String _key, boolean _encode) throws Exception {
        B4XEncryption _crypto = new B4XEncryption();
        StringUtils _su = new StringUtils();
        String _result;
        try {
            if (_encode) {
                // Encoding yields Base64 ciphertext and also prints it to the log; decoding
                // expects that same Base64 form.
                _result = _su.EncodeBase64(_crypto.Encrypt(_mystr.getBytes("utf8"), _key));
                Common.LogImpl("336306953", _result, 0);
            } else {
                byte[] _decryptedbytes = _crypto.Decrypt(_su.DecodeBase64(_mystr), _key);
                _result = Common.BytesToString(_decryptedbytes, 0, _decryptedbytes.length, "utf8");
            }
        } catch (Exception e) {
            ba.setLastException(e);
            _logerror("Error getting Password or Key", true, Common.LastException(ba).getMessage());
            // Every failure returns Wrong-Key, the same marker that _hexcipher uses.
            _result = "Wrong-Key";
        }
        return _result;
    }

    public static String _unusedcipher(String _mystr, String _key, boolean _encode) throws Exception {
        return "";
    }

    public static String _logerror(String _msg, boolean _logfile, String _msgoptional) throws Exception {
        try {
            // a message that is null (as an exception's may be) is written as "null"
            _msgoptional = BA.ObjectToString(_msgoptional);
            // Carriage returns and line feeds are stripped from the main message so that it stays
            // on one line; the optional detail is added after a newline and left as is.
            if (_msg.contains(BA.ObjectToString(Common.Chr(13)))) {
                _msg = _msg.replace(BA.ObjectToString(Character.valueOf(Common.Chr(13))), "");
            }
            if (_msg.contains(BA.ObjectToString(Common.Chr(10)))) {
                _msg = _msg.replace(BA.ObjectToString(Character.valueOf(Common.Chr(10))), "");
            }
            if (_msg.contains("\n")) {
                _msg = _msg.replace("\n", "");
            }
            // Console output always happens, but the file entry is written only when _logfile is
            // true.
            if (_msgoptional.length() > 0) {
                Common.LogImpl("335586061", _msg + "\n" + _msgoptional, 0);
            } else {
                Common.LogImpl("335586063", _msg, 0);
            }
            if (_logfile) {
                if (!_msgoptional.equals("")) {
                    _writedebuglog(_msg + "\n" + _msgoptional);
                } else {
                    _writedebuglog(_msg);
                }
            }
        } catch (Exception e) {
            ba.setLastException(e);
            // If logging itself fails, only a fixed console line is printed, so the failure does
            // not recurse.
            Common.LogImpl("335586074", "Error Writing Log", 0);
        }
        return "";
    }

    public static String _padright(String _str, int _length) throws Exception {
        StringBuilderWrapper _sb = new StringBuilderWrapper();
        _sb.Initialize();
        _sb.Append(_str);
        // One space is appended per missing character, so abc with length 5 gives abc plus two
        // spaces; a string at or over the length is returned without padding and is never cut.
        for (int _i = _str.length() + 1; _i <= _length; _i++) {
            _sb.Append(" ");
        }
        return _sb.ToString();
    }

    public static String _createlogfolder() throws Exception {
        // _writedebuglog opens its files in this folder and falls into its catch if the folder is
        // missing.
        if (!File.Exists(main._appdir, "Logs/")) {
            File.MakeDir(main._appdir, "Logs/");
        }
        return "";
    }

    public static int _increment(int _value) throws Exception {
        return _value + 1;
    }

    public static String _waittimer(int _milliseconds) throws Exception {
        try {
            int _loops = 0;
            // Spinning blocks the calling thread and keeps a CPU core busy; a time of zero or less
            // returns at once.
            long _now = DateTime.getNow();
            long _end = _now + _milliseconds;
            // busy wait until the given time has passed
            while (_now < _end) {
                _now = DateTime.getNow();
                _loops = _increment(_loops);
            }
        } catch (Exception e) {
            ba.setLastException(e);
            Common.LogImpl("336503578", "Error in Wait Timer", 0);
        }
        return "";
    }

    public static String _writedebuglog(String _logmsg) throws Exception {
        try {
            File.TextWriterWrapper _twriter = new File.TextWriterWrapper();
            // The global date format is left as dd-MM-yyyy after return.
            DateTime.setDateFormat("dd-MM-yyyy");
            String _td = DateTime.Date(DateTime.getNow());
            DateTime.setTimeFormat("HH:mm:ss.SSS");
            // There is one file per day and per main.logFileTag value. The time format is switched
            // to milliseconds only while the line is written, then reset to HH:mm:ss.
            String _logfile = "Logs/" + _td + "-" + main.logFileTag + "_Debug.txt";
            // start a new file once the current one exceeds about 1 MB
            if (File.Exists(main._appdir, _logfile)) {
                // A file over 1,000,000 bytes is deleted, so the line below starts a fresh file
                // under the same name and the earlier lines of that day are gone.
                if (File.Size(main._appdir, _logfile) > 1000000L) {
                    File.Delete(main._appdir, _logfile);
                }
            }
            // The file is opened in append mode and closed after one line, so each call reopens
            // it.
            _twriter.Initialize(File.OpenOutput(main._appdir, _logfile, true).getObject());
            _twriter.WriteLine(
                    DateTime.Date(DateTime.getNow()) + " " + DateTime.Time(DateTime.getNow()) + " " + _logmsg);
            _twriter.Close();
            DateTime.setTimeFormat("HH:mm:ss");
        } catch (Exception e) {
            ba.setLastException(e);
            // This method's own failure is logged with file output off, which keeps _logerror from
            // calling back into it.
            _logerror("Error Write Error Log", false, Common.LastException(ba).getMessage());
        }
        return "";
    }
}
