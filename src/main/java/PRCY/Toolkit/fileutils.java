/*
 * Wraps JavaFX file and directory choosers and java.io file operations in static helpers that
 * return a _path pair of folder and file name. The file dialogs start in _getinitialfolder(), add
 * filters through _applyextensionfilters and _buildextensionfilters, and then preselect the filter
 * whose description equals _default. Every accepted dialog stores its folder in the shared
 * _lastfolder, so the next dialog opens there. Recursive helpers delete, copy and collect
 * directory trees, and a resumable state machine copies trees asynchronously. Further helpers list
 * folders, hash, rename, and split names on plain strings.
 */
package PRCY.Toolkit;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.byteconverter.ByteConverter;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;

import b4j.example.dateutils;

public class fileutils {
public static fileutils mostCurrent = new fileutils();
/**
 * Runtime handle for this module; _copyasync passes it to the resumable copy, and File.CopyAsync
 * and WaitFor use it.
 */
public static BA ba = new FxBA("PRCY.Toolkit", "PRCY.Toolkit.fileutils", null);
public static Common __c;
public static JFX jfx;
/**
 * Folder of the last accepted dialog result, shared by all dialog methods. _getinitialfolder
 * replaces it with user.home when it does not name an existing directory.
 */
public static String _lastfolder;
/**
 * Description that _selectfilter compares against each filter of a new file chooser; callers
 * assign it before opening a dialog to preselect a filter.
 */
public static String _default;
public static dateutils _dateutils;
public static main _main;
public static modvpsfuntions _vpsfuntions;
public static modaddnodes _addnodes;
public static modfunctions _functions;
public static b4xcollections _b4xcollections;
public static b4xpages _b4xpages;
public static httputils2service _httputils2service;

static {
ba.loadHtSubs(fileutils.class);
// The SHELL and CREATE events are raised only when the runtime object is a shell variant.
if (ba.getClass().getName().endsWith("ShellBA")) {
ba.raiseEvent2(null, true, "SHELL", false);
ba.raiseEvent2(null, true, "CREATE", true, "PRCY.Toolkit.fileutils", ba);
}
// Module globals start cleared here; _process_globals later creates jfx and resets the two strings
// again.
__c = null;
jfx = null;
_lastfolder = "";
_default = "";
_dateutils = null;
_main = null;
_vpsfuntions = null;
_addnodes = null;
_functions = null;
_b4xcollections = null;
_b4xpages = null;
_httputils2service = null;
}

public static Class<?> getObject() {
return fileutils.class;
}

/**
 * Folder and file-name pair returned by the dialogs and path helpers. A cancelled dialog returns
 * one that was never initialized, so IsInitialized is false and both fields are null; callers
 * should check IsInitialized before reading them.
 */
public static class _path{
public boolean IsInitialized;
public String Folder;
public String FileName;
public void Initialize() {
IsInitialized = true;
Folder = "";
FileName = "";
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
/**
 * Shows a single-file open dialog. The filters must be added before _selectfilter runs, because
 * selection searches the chooser's current filter list. On cancel it returns an uninitialized
 * _path; otherwise it splits the chosen path with _pathfromfile.
 */
public static PRCY.Toolkit.fileutils._path  _opendialog(anywheresoftware.b4j.objects.Form _frm,anywheresoftware.b4a.objects.collections.Map _extensions,boolean _addall,boolean _addcombined,String _combinedlabel,String _title) throws Exception{
anywheresoftware.b4j.objects.FileChooserWrapper _fc = null;
String _f = "";
PRCY.Toolkit.fileutils._path _p = null;
_fc = new anywheresoftware.b4j.objects.FileChooserWrapper();
_f = "";
_p = new PRCY.Toolkit.fileutils._path();
_fc.Initialize();
_fc.setInitialDirectory(_getinitialfolder());
_applyextensionfilters(_fc,_extensions,_addall,_addcombined,_combinedlabel);
_fc.setTitle(_title);
_selectfilter(_fc,_default);
_f = _fc.ShowOpen(_frm);
// Canceled.
if ((_f).equals("")) { 
if (true) return _p;};
_p = _pathfromfile(_f);
// Remembering the folder makes the next dialog of any kind start there.
_lastfolder = _p.Folder;
if (true) return _p;
return null;
}
/**
 * Shows a directory chooser. It starts at _defaultdirectory when that is an existing directory,
 * else at the remembered folder. The chosen directory is split into its parent and its last name,
 * so choosing /home/u/data gives Folder /home/u and FileName data, and _lastfolder becomes
 * /home/u.
 */
public static PRCY.Toolkit.fileutils._path  _directorychooser(anywheresoftware.b4j.objects.Form _frm,String _title,String _defaultdirectory) throws Exception{
anywheresoftware.b4j.objects.DirectoryChooserWrapper _dc = null;
String _f = "";
PRCY.Toolkit.fileutils._path _p = null;
_dc = new anywheresoftware.b4j.objects.DirectoryChooserWrapper();
_f = "";
_p = new PRCY.Toolkit.fileutils._path();
_dc.Initialize();
// File.IsDirectory takes a folder and a name, so the string is first split into parent and last
// element.
if ((_defaultdirectory).equals("") == false && (anywheresoftware.b4a.keywords.Common.File.IsDirectory(anywheresoftware.b4a.keywords.Common.File.GetFileParent(_defaultdirectory),anywheresoftware.b4a.keywords.Common.File.GetName(_defaultdirectory)))) { 
_dc.setInitialDirectory(_defaultdirectory);}
else {
_dc.setInitialDirectory(_getinitialfolder());};
_dc.setTitle(_title);
_f = _dc.Show(_frm);
// Canceled.
if ((_f).equals("")) { 
if (true) return _p;};
_p = _pathfromfile(_f);
_lastfolder = _p.Folder;
if (true) return _p;
return null;
}
/**
 * Multiple-selection variant that returns a List of _path, one for each chosen file, in the order
 * the chooser returned them. On cancel it returns a wrapper around null, so callers must test
 * IsInitialized rather than size.
 */
public static anywheresoftware.b4a.objects.collections.List  _openfilesdialog(anywheresoftware.b4j.objects.Form _frm,anywheresoftware.b4a.objects.collections.Map _extensions,boolean _addall,boolean _addcombined,String _combinedlabel,String _title) throws Exception{
anywheresoftware.b4j.objects.FileChooserWrapper _fc = null;
anywheresoftware.b4a.objects.collections.List _files = null;
String _f = "";
anywheresoftware.b4a.objects.collections.List _l = null;
PRCY.Toolkit.fileutils._path _p = null;
_fc = new anywheresoftware.b4j.objects.FileChooserWrapper();
_files = new anywheresoftware.b4a.objects.collections.List();
_f = "";
_l = new anywheresoftware.b4a.objects.collections.List();
_files.Initialize();
_fc.Initialize();
_fc.setInitialDirectory(_getinitialfolder());
_applyextensionfilters(_fc,_extensions,_addall,_addcombined,_combinedlabel);
_fc.setTitle(_title);
_selectfilter(_fc,_default);
_l = _fc.ShowOpenMultiple(_frm);
// Canceled: an uninitialized list is returned.
if (_l.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
if (true) return (anywheresoftware.b4a.objects.collections.List) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List) anywheresoftware.b4a.keywords.Common.Null);};
_f = "";
{
final anywheresoftware.b4a.BA.IterableList group = _l;
final int groupLen = group.getSize()
;int index = 0;
;
for (; index < groupLen;index++){
_f = BA.ObjectToString(group.Get(index));
_files.Add((Object)(_pathfromfile(_f)));
 }
};
// The folder of the last entry in the list becomes the remembered folder.
_p = (PRCY.Toolkit.fileutils._path)(_files.Get((int) (_files.getSize()-1)));
_lastfolder = _p.Folder;
if (true) return _files;
return null;
}
/**
 * Joins Folder and FileName back into one path string, reversing _pathfromfile.
 */
public static String  _getfullpath(PRCY.Toolkit.fileutils._path _p) throws Exception{
if (true) return anywheresoftware.b4a.keywords.Common.File.Combine(_p.Folder,_p.FileName);
return "";
}
/**
 * Same flow as _opendialog, with a suggested file name set before the dialog is shown; cancel
 * yields an uninitialized _path.
 */
public static PRCY.Toolkit.fileutils._path  _savedialog(anywheresoftware.b4j.objects.Form _frm,anywheresoftware.b4a.objects.collections.Map _extensions,boolean _addall,boolean _addcombined,String _combinedlabel,String _initialfilename,String _title) throws Exception{
anywheresoftware.b4j.objects.FileChooserWrapper _fc = null;
String _f = "";
PRCY.Toolkit.fileutils._path _p = null;
_fc = new anywheresoftware.b4j.objects.FileChooserWrapper();
_f = "";
_p = new PRCY.Toolkit.fileutils._path();
_fc.Initialize();
_fc.setInitialDirectory(_getinitialfolder());
_applyextensionfilters(_fc,_extensions,_addall,_addcombined,_combinedlabel);
_fc.setInitialFileName(_initialfilename);
_fc.setTitle(_title);
_selectfilter(_fc,_default);
_f = _fc.ShowSave(_frm);
// Canceled.
if ((_f).equals("")) { 
if (true) return _p;};
_p = _pathfromfile(_f);
_lastfolder = _p.Folder;
if (true) return _p;
return null;
}
/**
 * Turns a Map of pattern collection to description into a List of JavaFX
 * FileChooser.ExtensionFilter objects, one for each entry in map order. For example, key
 * {"*.txt","*.log"} with value "Text" gives a filter described as "Text" that matches both
 * patterns.
 */
public static anywheresoftware.b4a.objects.collections.List  _buildextensionfilters(anywheresoftware.b4a.objects.collections.Map _extensions) throws Exception{
int limit = 0;
int index = 0;
anywheresoftware.b4j.object.JavaObject _jo = null;
anywheresoftware.b4a.objects.collections.List _l = null;
_l = new anywheresoftware.b4a.objects.collections.List();
_l.Initialize();
// For an empty map, limit is -1, so the loop does not run and an empty list is returned.
limit = (int) (_extensions.getSize()-1);
index = (int) (0);
for (; index <= limit ;index = index + 1 ) {
// Map values are the descriptions, keys the extension patterns.
_jo = new anywheresoftware.b4j.object.JavaObject();
// The constructor receives the description first and then the patterns, which is why the value
// comes before the key.
_jo.InitializeNewInstance("javafx.stage.FileChooser.ExtensionFilter",new Object[]{_extensions.GetValueAt(index),_extensions.GetKeyAt(index)});
_l.Add(_jo.getObject());
 }
;
if (true) return _l;
return null;
}
public static PRCY.Toolkit.fileutils._path  _pathfromfile(String _f) throws Exception{
if (true) return _createpath(anywheresoftware.b4a.keywords.Common.File.GetFileParent(_f),anywheresoftware.b4a.keywords.Common.File.GetName(_f));
return null;
}
public static PRCY.Toolkit.fileutils._path  _createpath(String _folder,String _filename) throws Exception{
PRCY.Toolkit.fileutils._path _p = null;
_p = new PRCY.Toolkit.fileutils._path();
_p.Initialize();
_p.Folder = _folder;
_p.FileName = _filename;
if (true) return _p;
return null;
}
/**
 * Appends filters to the chooser in this order: an optional "All Files" filter for *.*, an
 * optional combined filter named _combinedlabel that holds every pattern from all entries, and
 * then one filter for each map entry. Nothing is cleared first, so any filters already on the
 * chooser stay ahead of these.
 */
public static String  _applyextensionfilters(anywheresoftware.b4j.objects.FileChooserWrapper _chooser,anywheresoftware.b4a.objects.collections.Map _extensions,boolean _addall,boolean _addcombined,String _combinedlabel) throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
anywheresoftware.b4a.objects.collections.List _existingfilters = null;
anywheresoftware.b4a.objects.collections.List _l = null;
int limit = 0;
int index = 0;
String[] _exts = null;
String _ext = "";
_jo = new anywheresoftware.b4j.object.JavaObject();
_jo.setObject((java.lang.Object)(_chooser.getObject()));
_existingfilters = new anywheresoftware.b4a.objects.collections.List();
// getExtensionFilters returns the chooser's own observable list, so adding to this wrapper changes
// what the dialog offers.
_existingfilters.setObject((java.util.List) (_jo.RunMethod("getExtensionFilters",(Object[]) (anywheresoftware.b4a.keywords.Common.Null))));
if (_addall) { 
_existingfilters.AddAll(_buildextensionfilters(anywheresoftware.b4a.keywords.Common.createMap(new Object[] {(Object)(new String[]{"*.*"}),(Object)("All Files")})));};
if (_addcombined) { 
// One filter that holds the extensions of all the given filters.
_l = new anywheresoftware.b4a.objects.collections.List();
_l.Initialize();
limit = (int) (_extensions.getSize()-1);
index = (int) (0);
for (; index <= limit ;index = index + 1 ) {
// Keys are cast to String[]; a key of any other type throws at this point.
_exts = (String[])(_extensions.GetKeyAt(index));
{
final String[] group = _exts;
final int groupLen = group.length
;int extIndex = 0;
;
for (; extIndex < groupLen;extIndex++){
_ext = group[extIndex];
_l.Add((Object)(_ext));
 }
};
 }
;
// For keys {"*.png"} and {"*.jpg","*.jpeg"}, the combined filter holds *.png, *.jpg and *.jpeg.
// Its key is a java.util.List rather than an array, and JavaObject matches it to the list-taking
// ExtensionFilter constructor.
_existingfilters.AddAll(_buildextensionfilters(anywheresoftware.b4a.keywords.Common.createMap(new Object[] {(Object)(_l.getObject()),(Object)(_combinedlabel)})));
 };
_existingfilters.AddAll(_buildextensionfilters(_extensions));
return "";
}
/**
 * Scans the chooser's filters in order and selects the first one whose description equals
 * _description. When none matches, the chooser's current selection is left as it is.
 */
public static String  _selectfilter(anywheresoftware.b4j.objects.FileChooserWrapper _chooser,String _description) throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
anywheresoftware.b4a.objects.collections.List _existingfilters = null;
anywheresoftware.b4j.object.JavaObject _newfilter = null;
int limit = 0;
int index = 0;
_jo = new anywheresoftware.b4j.object.JavaObject();
_jo.setObject((java.lang.Object)(_chooser.getObject()));
_existingfilters = new anywheresoftware.b4a.objects.collections.List();
_existingfilters.setObject((java.util.List) (_jo.RunMethod("getExtensionFilters",(Object[]) (anywheresoftware.b4a.keywords.Common.Null))));
_newfilter = new anywheresoftware.b4j.object.JavaObject();
limit = (int) (_existingfilters.getSize()-1);
index = (int) (0);
for (; index <= limit ;index = index + 1 ) {
_newfilter.setObject((java.lang.Object)(_existingfilters.Get(index)));
if ((_newfilter.RunMethod("getDescription",(Object[]) (anywheresoftware.b4a.keywords.Common.Null))).equals((Object)(_description))) { 
_jo.RunMethod("setSelectedExtensionFilter",new Object[]{(Object)(_newfilter.getObject())});
if (true) break;
 };
 }
;
return "";
}
/**
 * Deletes depth-first: each subfolder is emptied by recursion before it is deleted, because a
 * non-empty folder cannot be removed. When parent/dir is a plain file or is missing, the loop is
 * skipped and only the final Delete runs.
 */
public static String  _deletedirectory(String _parent,String _dir) throws Exception{
anywheresoftware.b4a.objects.collections.List _files = null;
String _currentdir = "";
String _f = "";
_files = new anywheresoftware.b4a.objects.collections.List();
_currentdir = "";
if (anywheresoftware.b4a.keywords.Common.File.IsDirectory(_parent,_dir)==anywheresoftware.b4a.keywords.Common.True) { 
_currentdir = anywheresoftware.b4a.keywords.Common.File.Combine(_parent,_dir);
_files = anywheresoftware.b4a.keywords.Common.File.ListFiles(_currentdir);
{
final anywheresoftware.b4a.BA.IterableList group = _files;
final int groupLen = group.getSize()
;int index = 0;
;
for (; index < groupLen;index++){
_f = BA.ObjectToString(group.Get(index));
if (anywheresoftware.b4a.keywords.Common.File.IsDirectory(_currentdir,_f)==anywheresoftware.b4a.keywords.Common.True) { 
_deletedirectory(_currentdir,_f);
 };
// Files are removed here; a subfolder has already been removed by its own recursive call.
anywheresoftware.b4a.keywords.Common.File.Delete(_currentdir,_f);
 }
};
 };
anywheresoftware.b4a.keywords.Common.File.Delete(_parent,_dir);
return "";
}
/**
 * Synchronous recursive copy. A source that is not a directory is copied as a single file. A
 * directory gets its target created with MakeDir, and each entry is copied by recursion under the
 * same name, so copying b (holding x.txt and sub/y.txt) to b2 yields b2/x.txt and b2/sub/y.txt.
 */
public static String  _copydirectory(String _parentsource,String _dirsource,String _parenttarget,String _dirtarget) throws Exception{
anywheresoftware.b4a.objects.collections.List _sourcefiles = null;
String _sourcedir = "";
String _targetdir = "";
String _f = "";
_sourcefiles = new anywheresoftware.b4a.objects.collections.List();
if (anywheresoftware.b4a.keywords.Common.File.IsDirectory(_parentsource,_dirsource)==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.File.Copy(_parentsource,_dirsource,_parenttarget,_dirtarget);
if (true) return "";
 };
_sourcedir = anywheresoftware.b4a.keywords.Common.File.Combine(_parentsource,_dirsource);
_targetdir = anywheresoftware.b4a.keywords.Common.File.Combine(_parenttarget,_dirtarget);
_sourcefiles = anywheresoftware.b4a.keywords.Common.File.ListFiles(_sourcedir);
// When the source folder cannot be listed, ListFiles gives an uninitialized list, and the copy
// stops before the target folder is created.
if (_sourcefiles.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
if (true) return "";};
anywheresoftware.b4a.keywords.Common.File.MakeDir(_parenttarget,_dirtarget);
{
final anywheresoftware.b4a.BA.IterableList group = _sourcefiles;
final int groupLen = group.getSize()
;int index = 0;
;
for (; index < groupLen;index++){
_f = BA.ObjectToString(group.Get(index));
_copydirectory(_sourcedir,_f,_targetdir,_f);
 }
};
if (true) return "";
return "";
}
/**
 * Appends the full path of every subfolder below _dir to _directories, each parent before its own
 * children, and skips files. The caller owns the list, and all levels of the recursion add to that
 * same list.
 */
public static String  _collectdirectories(String _dir,anywheresoftware.b4a.objects.collections.List _directories) throws Exception{
anywheresoftware.b4a.objects.collections.List _l = null;
int limit = 0;
int index = 0;
String _s = "";
String _subdir = "";
_l = new anywheresoftware.b4a.objects.collections.List();
_l = anywheresoftware.b4a.keywords.Common.File.ListFiles(_dir);
limit = (int) (_l.getSize()-1);
index = (int) (0);
for (; index <= limit ;index = index + 1 ) {
_s = BA.ObjectToString(_l.Get(index));
if (anywheresoftware.b4a.keywords.Common.File.IsDirectory(_dir,_s)) { 
_subdir = anywheresoftware.b4a.keywords.Common.File.Combine(_dir,_s);
_directories.Add((Object)(_subdir));
_collectdirectories(_subdir,_directories);
 };
 }
;
return "";
}
/**
 * Returns the names, not the full paths, of the plain files directly in _dir and leaves out
 * subfolders. A missing or non-folder _dir returns an uninitialized list. The folder test goes
 * through _pathfromfile because _isfolder needs a parent and a name.
 */
public static anywheresoftware.b4a.objects.collections.List  _listfiles(String _dir) throws Exception{
anywheresoftware.b4a.objects.collections.List _l = null;
anywheresoftware.b4a.objects.collections.List _files = null;
String _s = "";
if (_isfolder(_pathfromfile(_dir))==anywheresoftware.b4a.keywords.Common.False) { 
if (true) return (anywheresoftware.b4a.objects.collections.List) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List) anywheresoftware.b4a.keywords.Common.Null);};
_l = new anywheresoftware.b4a.objects.collections.List();
_l = anywheresoftware.b4a.keywords.Common.File.ListFiles(_dir);
_files = new anywheresoftware.b4a.objects.collections.List();
_files.Initialize();
{
final anywheresoftware.b4a.BA.IterableList group = _l;
final int groupLen = group.getSize()
;int index = 0;
;
for (; index < groupLen;index++){
_s = BA.ObjectToString(group.Get(index));
if (anywheresoftware.b4a.keywords.Common.File.IsDirectory(_dir,_s)==anywheresoftware.b4a.keywords.Common.False) { 
_files.Add((Object)(_s));};
 }
};
if (true) return _files;
return null;
}
/**
 * Returns the names of the folders directly inside _dir without recursing; _listsubdirectories is
 * the recursive variant and gives full paths.
 */
public static anywheresoftware.b4a.objects.collections.List  _listfolders(String _dir) throws Exception{
anywheresoftware.b4a.objects.collections.List _l = null;
anywheresoftware.b4a.objects.collections.List _folders = null;
String _s = "";
// When _dir does not exist or is no folder the returned list is uninitialized, not empty.
if (_fileexists(_pathfromfile(_dir))==anywheresoftware.b4a.keywords.Common.False || anywheresoftware.b4a.keywords.Common.File.IsDirectory(_dir,"")==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.LogError("Fille: "+_dir+"not exists");
if (true) return (anywheresoftware.b4a.objects.collections.List) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List) anywheresoftware.b4a.keywords.Common.Null);
 };
_l = new anywheresoftware.b4a.objects.collections.List();
_l = anywheresoftware.b4a.keywords.Common.File.ListFiles(_dir);
_folders = new anywheresoftware.b4a.objects.collections.List();
_folders.Initialize();
{
final anywheresoftware.b4a.BA.IterableList group = _l;
final int groupLen = group.getSize()
;int index = 0;
;
for (; index < groupLen;index++){
_s = BA.ObjectToString(group.Get(index));
if (anywheresoftware.b4a.keywords.Common.File.IsDirectory(_dir,_s)==anywheresoftware.b4a.keywords.Common.True) { 
_folders.Add((Object)(_s));};
 }
};
if (true) return _folders;
return null;
}
/**
 * Starts a fresh list and fills it through _collectdirectories; for a folder with no subfolders
 * the result is initialized but empty.
 */
public static anywheresoftware.b4a.objects.collections.List  _listsubdirectories(String _dir) throws Exception{
anywheresoftware.b4a.objects.collections.List _directories = null;
_directories = new anywheresoftware.b4a.objects.collections.List();
_directories.Initialize();
_collectdirectories(_dir,_directories);
if (true) return _directories;
return null;
}
/**
 * Creates the resumable copy and runs it right away until its first wait, then returns its
 * wrapper. Callers wait for its complete event, which carries the Boolean result.
 */
public static anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _copyasync(String _dirsource,String _filesource,String _dirtarget,String _filetarget) throws Exception{
ResumableSub_CopyAsync rsub = new ResumableSub_CopyAsync(null,_dirsource,_filesource,_dirtarget,_filetarget);
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
// Copies a file or, recursively, a folder; completes with True when every copy succeeded.
public static class ResumableSub_CopyAsync extends BA.ResumableSub {
public ResumableSub_CopyAsync(PRCY.Toolkit.fileutils parent,String _dirsource,String _filesource,String _dirtarget,String _filetarget) {
this.parent = parent;
this._dirsource = _dirsource;
this._filesource = _filesource;
this._dirtarget = _dirtarget;
this._filetarget = _filetarget;
}
PRCY.Toolkit.fileutils parent;
String _dirsource;
String _filesource;
String _dirtarget;
String _filetarget;
/**
 * Starts as True and is ANDed with each child result, so a single failed copy makes the whole
 * result False while later entries are still copied.
 */
boolean _innersuccess = false;
String _sourcepath = "";
String _targetpath = "";
anywheresoftware.b4a.objects.collections.List _sourcefiles = null;
String _f = "";
Object _entrycopy = null;
boolean _success = false;
Object _filecopy = null;
/**
 * The loop variables are fields, so the loop position survives between resume calls.
 */
anywheresoftware.b4a.BA.IterableList group;
int index;
int groupLen;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

// Each call to resume steps through states until a WaitFor returns. The framework then calls
// resume again with the awaited value in result[0], and execution continues at the state that was
// stored before returning.
while (true) {
switch (state) {
case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);return;

case 0:
//C
this.state = 1;
_innersuccess = anywheresoftware.b4a.keywords.Common.True;
_sourcepath = anywheresoftware.b4a.keywords.Common.File.Combine(_dirsource,_filesource);
_targetpath = anywheresoftware.b4a.keywords.Common.File.Combine(_dirtarget,_filetarget);
if (true) break;

case 1:
//if
this.state = 16;
// A directory goes to the listing path at state 3 and anything else to the single-file copy at
// state 15; both paths end at state 16.
if (anywheresoftware.b4a.keywords.Common.File.IsDirectory(_dirsource,_filesource)) { 
this.state = 3;
}else {
this.state = 15;
}if (true) break;

case 3:
//C
this.state = 4;
_sourcefiles = new anywheresoftware.b4a.objects.collections.List();
_sourcefiles = anywheresoftware.b4a.keywords.Common.File.ListFiles(_sourcepath);
if (true) break;

case 4:
//if
this.state = 9;
if (_sourcefiles.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 6;
}if (true) break;

case 6:
//C
this.state = 9;
// When the folder cannot be listed, the sub finishes with False before MakeDir runs, so no target
// folder is created.
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.False);return;

case 9:
//C
this.state = 10;
anywheresoftware.b4a.keywords.Common.File.MakeDir(_dirtarget,_filetarget);
if (true) break;

case 10:
//for
this.state = 13;
group = _sourcefiles;
index = 0;
groupLen = group.getSize();
this.state = 17;
if (true) break;

case 12:
//C
this.state = 18;
// Each entry, file or folder, is copied by a nested _copyasync. The loop waits for that copy to
// finish before moving on, so entries are copied one at a time in listing order.
_entrycopy = PRCY.Toolkit.fileutils._copyasync(_sourcepath,_f,_targetpath,_f);
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, _entrycopy);
this.state = 19;
return;
case 19:
//C
this.state = 18;
// result[0] is the Boolean that the child copy completed with.
_success = (Boolean) result[0];
_innersuccess = (_innersuccess) && (_success);
 if (true) break;

case 13:
//C
this.state = 16;
;
 if (true) break;

case 15:
//C
this.state = 16;
// A single file goes through File.CopyAsync, whose complete event also delivers a Boolean success
// flag.
_filecopy = anywheresoftware.b4a.keywords.Common.File.CopyAsync(ba,_dirsource,_filesource,_dirtarget,_filetarget);
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, _filecopy);
this.state = 20;
return;
case 20:
//C
this.state = 16;
_success = (Boolean) result[0];
_innersuccess = (_innersuccess) && (_success);
 if (true) break;

case 16:
//C
this.state = -1;
;
if (true) {
// Example: for a folder of three files where the second copy fails, True AND True AND False AND
// True gives False.
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,_innersuccess);return;};
if (true) break;

case 17:
//for
this.state = 13;
// State 17 tests the loop bound, state 12 copies the current entry, and state 18 advances the
// index before returning to 17.
if (index < groupLen) {
this.state = 12;
_f = BA.ObjectToString(group.Get(index));
}
if (true) break;

case 18:
//C
this.state = 17;
index++;
if (true) break;
}
}

}
}

/**
 * Empty body; its Boolean parameter has the same shape as the value the copies complete with.
 */
public static void  _complete(boolean _success) throws Exception{
}
/**
 * Reads the whole file into memory, digests it with the named algorithm and returns the digest as
 * hex text, so memory use grows with the file size. For example, "MD5" yields 16 bytes, which
 * become 32 hex characters.
 */
public static String  _computehash(String _dir,String _f,String _algorithm) throws Exception{
byte[] _b = null;
anywheresoftware.b4a.agraham.encryption.CipherWrapper.MessageDigestWrapper _md = null;
byte[] _digest = null;
_b = anywheresoftware.b4a.keywords.Common.File.ReadBytes(_dir,_f);
_md = new anywheresoftware.b4a.agraham.encryption.CipherWrapper.MessageDigestWrapper();
_digest = _md.GetMessageDigest(_b,_algorithm);
if (true) return new ByteConverter().HexFromBytes(_digest);
return "";
}
/**
 * Compares the two files by digest rather than byte by byte; each file is read in full.
 */
public static boolean  _filesmatch(String _dir1,String _f1,String _dir2,String _f2,String _algorithm) throws Exception{
if (true) return (_computehash(_dir1,_f1,_algorithm)).equals(_computehash(_dir2,_f2,_algorithm));
return false;
}
public static boolean  _fileexists(PRCY.Toolkit.fileutils._path _p) throws Exception{
if (true) return anywheresoftware.b4a.keywords.Common.File.Exists(_p.Folder,_p.FileName);
return false;
}
/**
 * Falls back to the user.home system property whenever _lastfolder is not an existing directory,
 * such as before any dialog has been accepted. The fallback is stored, so later calls reuse it.
 */
public static String  _getinitialfolder() throws Exception{
if (anywheresoftware.b4a.keywords.Common.File.IsDirectory(anywheresoftware.b4a.keywords.Common.File.GetFileParent(_lastfolder),anywheresoftware.b4a.keywords.Common.File.GetName(_lastfolder))==anywheresoftware.b4a.keywords.Common.False) { 
_lastfolder = anywheresoftware.b4a.keywords.Common.GetSystemProperty("user.home","");
 };
if (true) return _lastfolder;
return "";
}
/**
 * Size in bytes of the file at Folder/FileName.
 */
public static long  _getfilesize(PRCY.Toolkit.fileutils._path _p) throws Exception{
if (true) return anywheresoftware.b4a.keywords.Common.File.Size(_p.Folder,_p.FileName);
return 0L;
}
/**
 * Time of last modification, as a millisecond count.
 */
public static long  _getlastmodified(PRCY.Toolkit.fileutils._path _p) throws Exception{
if (true) return anywheresoftware.b4a.keywords.Common.File.LastModified(_p.Folder,_p.FileName);
return 0L;
}
/**
 * Creates FileName as a folder inside Folder, because the _path is read as a parent folder plus
 * the name of the new folder.
 */
public static String  _createfolder(PRCY.Toolkit.fileutils._path _p) throws Exception{
anywheresoftware.b4a.keywords.Common.File.MakeDir(_p.Folder,_p.FileName);
return "";
}
public static boolean  _isfolder(PRCY.Toolkit.fileutils._path _p) throws Exception{
if (true) return anywheresoftware.b4a.keywords.Common.File.IsDirectory(_p.Folder,_p.FileName);
return false;
}
public static String  _openfile(String _parent,String _f) throws Exception{
_openwithdesktop(anywheresoftware.b4a.keywords.Common.File.Combine(_parent,_f));
return "";
}
/**
 * Hands the file to the operating system's default application through java.awt.Desktop.
 * Desktop.open throws an IOException when no application can open it, and that exception reaches
 * the caller.
 */
public static String  _openwithdesktop(String _file) throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
anywheresoftware.b4j.object.JavaObject _desktop = null;
_jo = new anywheresoftware.b4j.object.JavaObject();
_jo.InitializeNewInstance("java.io.File",new Object[]{(Object)(_file)});
_desktop = new anywheresoftware.b4j.object.JavaObject();
_desktop.InitializeStatic("java.awt.Desktop");
_desktop.RunMethodJO("getDesktop",(Object[]) (anywheresoftware.b4a.keywords.Common.Null)).RunMethod("open",new Object[]{(Object)(_jo.getObject())});
return "";
}
/**
 * Creates the JFX helper and resets the remembered folder and the default filter; calling it again
 * forgets the last dialog folder.
 */
public static String  _process_globals() throws Exception{
jfx = new JFX();
_lastfolder = "";
_default = "";
return "";
}
/**
 * Renames within one folder by calling java.io.File.renameTo; the boolean that renameTo returns is
 * not passed back to the caller.
 */
public static String  _renamefile(String _dir,String _currentname,String _newname) throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
anywheresoftware.b4j.object.JavaObject _newjo = null;
_jo = new anywheresoftware.b4j.object.JavaObject();
_jo.InitializeNewInstance("java.io.File",new Object[]{(Object)(anywheresoftware.b4a.keywords.Common.File.Combine(_dir,_currentname))});
_newjo = new anywheresoftware.b4j.object.JavaObject();
_newjo.InitializeNewInstance("java.io.File",new Object[]{(Object)(anywheresoftware.b4a.keywords.Common.File.Combine(_dir,_newname))});
_jo.RunMethod("renameTo",new Object[]{(Object)(_newjo.getObject())});
return "";
}
/**
 * Cuts at the last dot, so "a.tar.gz" becomes "a.tar" and ".bashrc" becomes an empty string; a
 * name without a dot is returned unchanged.
 */
public static String  _removeextension(String _s) throws Exception{
String _res = "";
_res = _s;
if (_s.contains(".")) { 
_res = _s.substring((int) (0),_s.lastIndexOf("."));};
if (true) return _res;
return "";
}
/**
 * Returns the text from the last dot to the end, dot included, so "a.tar.gz" gives ".gz"; a name
 * without a dot gives an empty string.
 */
public static String  _getextension(String _s) throws Exception{
String _res = "";
_res = "";
if (_s.contains(".")) { 
_res = _s.substring(_s.lastIndexOf("."),_s.length());};
if (true) return _res;
return "";
}
}
