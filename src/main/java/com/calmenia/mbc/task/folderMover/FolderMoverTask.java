/*
 * Moves a folder tree on a background thread by copying it to the destination and then deleting
 * the source, reporting phase and percent to an observer. doInBackground publishes pairs of a
 * phase code and a percent, and onProgressUpdate maps them onto status. Status can also be set
 * from outside through setStatus, and copyDirectory polls it so it can stop on CANCELING. A
 * cancelled copy removes what reached the destination and reports false. A finished copy removes
 * the source and records the new picture folder in Session.
 */
package com.calmenia.mbc.task.folderMover;

import android.widget.Toast;

import com.calmenia.mbc.R;
import com.calmenia.mbc.gui.Session;
import com.calmenia.mbc.task.AsyncTaskExecutor;
import com.calmenia.mbc.task.folderMover.FolderMover.TaskStatus;
import com.calmenia.mbc.utils.Utils;

import java.io.File;
import java.io.IOException;

class FolderMoverTask extends AsyncTaskExecutor<Void, Integer, Boolean> {

    private TaskStatus status = TaskStatus.PENDING;
    private final String sFromFolder;
    private final String sToFolder;
    private FolderMover.Observable observer;

    FolderMoverTask(String sFromFolder, String sToFolder) {
        this.sFromFolder = sFromFolder;
        this.sToFolder = sToFolder;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        status = TaskStatus.FINISHED;
        observer = null;
        // Cancellation also clears the observer and shows the moving error toast.
        Toast.makeText(Session.getAppContext(), R.string.moving_notification_error, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onPreExecute() {
        if (observer == null) {
            return;
        }
        observer.onFolderMoverStarted();
    }

    @Override
    protected Boolean doInBackground() {
        try {
            status = TaskStatus.COPYING;
            publishProgress(1, 0);
            File src = new File(sFromFolder);
            // mkdirs creates a missing source empty before it is counted and copied.
            src.mkdirs();
            File dst = new File(sToFolder);
            // This entry count is the denominator for the copy percent in copyDirectory and is
            // passed again when the source is removed.
            double nCount = Utils.countDirectory(src, 0);
            publishProgress(1, 0);
            copyDirectory(src, dst, 0, nCount);
            if (status == TaskStatus.CANCELING) {
                publishProgress(3, 0);
                double rCount = Utils.countDirectory(dst, 0);
                removeDirectory(dst, 0, rCount);
                return false;
            } else {
                publishProgress(2, 0);
                removeDirectory(src, 0, nCount);
                // Records the destination's parent path; for example, "/x/pics/album" gives
                // "/x/pics".
                Session.setCurrentPictureFolder(sToFolder.substring(0, sToFolder.lastIndexOf("/")));
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        if (observer == null) {
            return;
        }
        if (progress == null || progress.length <= 0) {
            return;
        }
        int totalProgress = progress[0];
        // Phase 1 must not overwrite CANCELING, or a cancel request set through setStatus during
        // copying would be lost before copyDirectory sees it.
        if (totalProgress == 1) {
            if (status != TaskStatus.CANCELING) {
                status = TaskStatus.COPYING;
            }
        } else if (totalProgress == 2) {
            status = TaskStatus.REMOVING;
        } else if (totalProgress == 3) {
            status = TaskStatus.CANCELING;
        } else {
            status = TaskStatus.PENDING;
        }
        // The second value is the percent, which defaults to 0 when it is absent.
        observer.onFolderMoverProgress(status, progress.length > 1 && progress[1] != null ? progress[1] : 0);
    }

    @Override
    protected void onPostExecute() {
        super.onPostExecute();
        status = TaskStatus.FINISHED;
        if (observer != null && resultAsyncTask != null) {
            observer.onFolderMoverDone(resultAsyncTask);
        }
    }

    TaskStatus getStatus() {
        return status;
    }

    public String getToFolder() {
        return sToFolder;
    }

    void setObservable(FolderMover.Observable observer) {
        this.observer = observer;
    }

    void setStatus(TaskStatus status) {
        this.status = status;
    }

    /**
     * Deletes a tree depth first and returns current plus one for each subdirectory entered. For
     * example, a folder with two empty subfolders and current 0 returns 2. A null, missing or
     * non-directory input returns current unchanged.
     */
    public double removeDirectory(File i_file, double current, double count) {
        if (i_file == null) return current;
        if (!i_file.exists()) return current;
        if (!i_file.isDirectory()) return current;

        String[] lFiles = i_file.list();

        if (lFiles != null) {
            for (String lFile : lFiles) {
                File file = new File(i_file, lFile);
                if (file.isDirectory()) {
                    if (current > count) {
                        count = current;
                    }
                    current = removeDirectory(file, current + 1, count);
                } else {
                    // The first file that cannot be deleted ends this level at once, so this
                    // folder, and every folder above it, stays undeleted.
                    if (!file.delete()) {
                        return current;
                    }
                }
            }
        }
        // Deletes the folder once it is emptied; the result of the delete is ignored.
        i_file.delete();
        return current;
    }

    public double copyDirectory(File i_srcFile, File i_dstFile, double nCurrent, double nCount) throws IOException {
        // Checked on each call, so a cancel takes effect between files.
        if (status == TaskStatus.CANCELING) {
            return nCurrent;
        }
        if (!i_srcFile.isDirectory()) {
            Utils.copyFile(i_srcFile, i_dstFile.getParent(), i_dstFile.getName());
        } else {
            //out dir is not exists => creating its
            if (!i_dstFile.exists()) {
                // mkdir creates only the last level; the recursion creates each parent first, so
                // only the top destination's parent must already exist.
                i_dstFile.mkdir();
                nCurrent++;
                // Only newly created directories advance the progress; for example, nCurrent 3 and
                // nCount 12 give (int)(3 / 12 * 100) = 25.
                int progress = (int) (nCurrent / nCount * 100);
                publishProgress(1, progress);
            }
            //for input dir getting list of its in one level and running the copyDirectory func
            String[] lFiles = i_srcFile.list();
            for (int i = 0; i < i_srcFile.listFiles().length; i++) {
                if (status == TaskStatus.CANCELING) {
                    return nCurrent;
                }
                // Each child is copied to the same name under the destination, and the running
                // count is carried back through the return value.
                nCurrent = copyDirectory(new File(i_srcFile, lFiles[i]), new File(i_dstFile, lFiles[i]), nCurrent, nCount);
            }
        }
        return nCurrent;
    }
}
