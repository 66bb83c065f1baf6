// Stand-in for the B4J SSHJ library's SFTPClientWrapper, written from the project's callers only: an
// sshj SFTP channel (list, upload, download, make folders); events use the parent connection's prefix.
package ro.mindful.wrapper.SSHJ;

import java.io.IOException;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import net.schmizz.sshj.common.StreamCopier;
import net.schmizz.sshj.sftp.RemoteResourceInfo;
import net.schmizz.sshj.sftp.SFTPClient;
import net.schmizz.sshj.sftp.SFTPFileTransfer;
import net.schmizz.sshj.xfer.FileSystemFile;
import net.schmizz.sshj.xfer.TransferListener;

public class SFTPClientWrapper extends AbsObjectWrapper<SFTPClient> {
    SSHJWrapper parent;

    /** lists path; raises sftplistfinished(success, path, List of RemoteResourceInfo), sender = the returned object */
    public Object List(final BA ba, final String path) {
        final Object sender = new Object();
        final SFTPClient sftp = getObject();
        SSHJWrapper.WORKERS.execute(() -> {
            List items = new List();
            items.Initialize();
            try {
                for (RemoteResourceInfo r : sftp.ls(path)) items.Add(r);
                parent.raise(ba, sender, "sftplistfinished", null, true, path, items);
            } catch (Throwable t) {
                items.Clear();
                parent.raise(ba, sender, "sftplistfinished", t, false, path, items);
            }
        });
        return sender;
    }

    /**
     * Uploads local to remote (a file path, or an existing folder). Raises sftpuploadprogress(done, total,
     * local, remote) while it runs and sftpuploadfinished(success, local, remote) at the end, sender = this.
     * The boolean is false at every call site; its meaning is not visible from them, so it is unused.
     */
    public void Upload(final BA ba, final String local, final String remote, boolean notUsed) {
        final SFTPClient sftp = getObject();
        SSHJWrapper.WORKERS.execute(() -> {
            try {
                SFTPFileTransfer xfer = sftp.getFileTransfer();
                xfer.setTransferListener(progress(ba, local, remote));
                xfer.upload(new FileSystemFile(local), remote);
                parent.raise(ba, this, "sftpuploadfinished", null, true, local, remote);
            } catch (Throwable t) {
                parent.raise(ba, this, "sftpuploadfinished", t, false, local, remote);
            }
        });
    }

    /** downloads remote to local; raises sftpdownloadfinished(success, remote, local), sender = this */
    public void Download(final BA ba, final String remote, final String local, boolean notUsed) {
        final SFTPClient sftp = getObject();
        SSHJWrapper.WORKERS.execute(() -> {
            try {
                SFTPFileTransfer xfer = sftp.getFileTransfer();
                xfer.setTransferListener(SILENT);
                xfer.download(remote, new FileSystemFile(local));
                parent.raise(ba, this, "sftpdownloadfinished", null, true, remote, local);
            } catch (Throwable t) {
                parent.raise(ba, this, "sftpdownloadfinished", t, false, remote, local);
            }
        });
    }

    /** makes the folder and any missing parents, synchronously; an error is kept as ba's last exception */
    public void MkDir(BA ba, String path) {
        try {
            getObject().mkdirs(path);
        } catch (IOException e) {
            ba.setLastException(e);
        }
    }

    public void CloseNow() {
        if (getObject() == null) return;
        try {
            getObject().close();
        } catch (Exception e) {
            // already closed with its connection
        }
    }

    /** no progress events for downloads: none is awaited */
    private static final TransferListener SILENT = new TransferListener() {
        public TransferListener directory(String name) {
            return this;
        }

        public StreamCopier.Listener file(String name, long size) {
            return done -> { };
        }
    };

    /** progress events, at most about ten a second plus the last one */
    private TransferListener progress(final BA ba, final String local, final String remote) {
        return new TransferListener() {
            public TransferListener directory(String name) {
                return this;
            }

            public StreamCopier.Listener file(String name, final long size) {
                return new StreamCopier.Listener() {
                    long last;

                    public void reportProgress(long done) {
                        long now = System.currentTimeMillis();
                        if (done < size && now - last < 100) return;
                        last = now;
                        parent.raise(ba, SFTPClientWrapper.this, "sftpuploadprogress", null, done, size, local, remote);
                    }
                };
            }
        };
    }

    public static class ResourceInfo extends AbsObjectWrapper<RemoteResourceInfo> {
        public String GetName() {
            return getObject().getName();
        }

        public String GetParent() {
            return getObject().getParent();
        }

        public String GetPath() {
            return getObject().getPath();
        }

        public boolean IsDirectory() {
            return getObject().isDirectory();
        }

        public boolean IsRegularFile() {
            return getObject().isRegularFile();
        }
    }
}
