/*
 * Stand-in for the PickiT library's com.hbisoft.pickit.PickiTCallbacks (not served by Maven Central):
 * the callbacks through which PickiT reports, with the signatures the app's screens implement.
 */
package com.hbisoft.pickit;

import java.util.ArrayList;

public interface PickiTCallbacks {

    void PickiTonUriReturned();

    void PickiTonStartListener();

    void PickiTonProgressUpdate(int progress);

    void PickiTonCompleteListener(String path, boolean wasDriveFile, boolean wasUnknownProvider, boolean wasSuccessful, String Reason);

    void PickiTonMultipleCompleteListener(ArrayList<String> paths, boolean wasSuccessful, String Reason);
}
