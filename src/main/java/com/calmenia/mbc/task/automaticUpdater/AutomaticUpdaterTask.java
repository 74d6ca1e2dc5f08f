/*
 * Rewrites collection counts for every object of one sublevel on a worker thread, then reports the
 * outcome to an observer on the main thread. doInBackground validates the four arguments and
 * fetches the sublevel's objects. For the TO_BUY list it adds one item of the given type; for the
 * TO_SOLD list it moves all but one item into other types. Every change goes through the object's
 * collection.changeCollection. Status moves from PENDING to RUNNING to FINISHED, which
 * AutomaticUpdater reads to block overlapping runs.
 */
package com.calmenia.mbc.task.automaticUpdater;

import com.calmenia.mbc.R;
import com.calmenia.mbc.data.ObjectBean;
import com.calmenia.mbc.gui.Session;
import com.calmenia.mbc.task.AsyncTaskExecutor;

import java.util.ArrayList;

class AutomaticUpdaterTask extends AsyncTaskExecutor<Void, Void, Boolean> {

    private final String sCatalogRef;
    private final String sSublevelRef;
    private final String sListToUpdate;
    private final String sTypeToUse;
    private AutomaticUpdater.Observable observer;
    private AutomaticUpdater.TaskStatus status;

    AutomaticUpdaterTask(String sCatalogRef, String sSublevelRef, String sListToUpdate, String sTypeToUse) {
        super();
        this.sCatalogRef = sCatalogRef;
        this.sSublevelRef = sSublevelRef;
        this.sListToUpdate = sListToUpdate;
        this.sTypeToUse = sTypeToUse;
        status = AutomaticUpdater.TaskStatus.PENDING;
    }


    @Override
    protected void onCancelled() {
        super.onCancelled();
        status = AutomaticUpdater.TaskStatus.FINISHED;
        // A cancel, or an exception such as a NumberFormatException from sTypeToUse, ends here and
        // clears the observer so it is never told.
        observer = null;
    }

    @Override
    protected void onPostExecute() {
        super.onPostExecute();
        status = AutomaticUpdater.TaskStatus.FINISHED;
        // Called only when doInBackground returned, so resultAsyncTask holds false for a missing
        // or empty reference and true otherwise.
        if (observer != null && resultAsyncTask != null)
            observer.onAutomaticUpdaterDone(resultAsyncTask);
    }

    AutomaticUpdater.TaskStatus getStatus() {
        return status;
    }


    void setObservable(AutomaticUpdater.Observable o) {
        observer = o;
    }

    @Override
    protected Boolean doInBackground() {
        status = AutomaticUpdater.TaskStatus.RUNNING;
        // sCatalogRef is only checked here; the object lookup uses sSublevelRef alone. A null or
        // empty reference returns false without touching any count.
        if (sCatalogRef != null && sSublevelRef != null && !sCatalogRef.equals("") && !sSublevelRef.equals("")) {
            // every argument must be non-empty
            if (!sListToUpdate.equals("") && !sTypeToUse.equals("")) {
                // ajouter au classement à acheter
                if (sListToUpdate.equals(Session.ViewMode.TO_BUY.toString())) {

                    ArrayList<ObjectBean> objectBeanArrayList = ObjectBean.fetchFromSublevelReference(sSublevelRef);
                    // Parsed once before the loop, so a non-numeric value throws before any object
                    // is changed.
                    int iTypeToUse = Integer.parseInt(sTypeToUse);

                    for (ObjectBean object : objectBeanArrayList) {

                        // Every object with a collection first gets -1000 on types 8 to 11,
                        // whatever its counts.
                        if (object.collection != null) {
                            object.collection.changeCollection(object.reference, object.sublevelReference, object.catalogReference, -1000, 8);
                            object.collection.changeCollection(object.reference, object.sublevelReference, object.catalogReference, -1000, 9);
                            object.collection.changeCollection(object.reference, object.sublevelReference, object.catalogReference, -1000, 10);
                            object.collection.changeCollection(object.reference, object.sublevelReference, object.catalogReference, -1000, 11);

                            // The sum is read after those four calls. If any of the t1 to t4
                            // counts is positive, the object gets nothing more; otherwise it gets
                            // one item of iTypeToUse. Objects without a collection are left alone.
                            if (object.collection.collection_nb_t1 + object.collection.collection_nb_t2 + object.collection.collection_nb_t3 + object.collection.collection_nb_t4 > 0)
                                continue;
                        }

                        if (object.collection != null)
                            object.collection.changeCollection(object.reference, object.sublevelReference, object.catalogReference, 1, iTypeToUse);
                    }

                }
                if (sListToUpdate.equals(Session.ViewMode.TO_SOLD.toString())) {
                    ArrayList<ObjectBean> objectBeanArrayList = ObjectBean.fetchFromSublevelReference(sSublevelRef);
                    int nb_t4;
                    int nb_t3;
                    int nb_t2;
                    int nb_t1;
                    for (ObjectBean object : objectBeanArrayList) {

                        if (object.collection == null)
                            continue;

                        // The counts are copied before any change, so every test below works on
                        // the values the object had on entry.
                        nb_t1 = object.collection.collection_nb_t1;
                        nb_t2 = object.collection.collection_nb_t2;
                        nb_t3 = object.collection.collection_nb_t3;
                        nb_t4 = object.collection.collection_nb_t4;


                        // Only the exact string NO keeps t1 as the preferred type; any other value
                        // takes the reversed branch.
                        if (Session.getAppContext().getString(R.string.reverse_sort_order_for_update_tobuy_tosell).equals("NO")) {
                            int somme_t1_t2 = nb_t1 + nb_t2;
                            int somme_t1_t2_t3 = somme_t1_t2 + nb_t3;

                            // keep a single item in the first non-empty type (t1 first), move the rest to types 12-15
                            if (somme_t1_t2_t3 > 0 && nb_t4 > 0) {
                                object.collection.changeCollection(object.reference, object.sublevelReference, object.catalogReference, -nb_t4, 7);
                                object.collection.changeCollection(object.reference, object.sublevelReference, object.catalogReference, nb_t4, 15);
                                nb_t4 = 0;
                            }
                            // Reached only when t1 to t3 are empty, so t4 holds the kept item and
                            // all but one of its copies move.
                            if (somme_t1_t2_t3 == 0 && nb_t4 > 1) {
                                object.collection.changeCollection(object.reference, object.sublevelReference, object.catalogReference, -nb_t4 + 1, 7);
                                object.collection.changeCollection(object.reference, object.sublevelReference, object.catalogReference, nb_t4 - 1, 15);
                            }
                            // Example with t1=0, t2=3, t3=2, t4=1. t1+t2+t3 is 5, so the single t4
                            // moves from 7 to 15. t1+t2 is 3, so both t3 move from 6 to 14. t1 is
                            // 0 and t2 is 3, so 2 t2 move from 5 to 13 and one t2 stays.
                            if (somme_t1_t2 > 0 && nb_t3 > 0) {
                                object.collection.changeCollection(object.reference, object.sublevelReference, object.catalogReference, -nb_t3, 6);
                                object.collection.changeCollection(object.reference, object.sublevelReference, object.catalogReference, nb_t3, 14);
                                nb_t3 = 0;
                            }
                            if (somme_t1_t2 == 0 && nb_t3 > 1) {
                                object.collection.changeCollection(object.reference, object.sublevelReference, object.catalogReference, -nb_t3 + 1, 6);
                                object.collection.changeCollection(object.reference, object.sublevelReference, object.catalogReference, nb_t3 - 1, 14);
                            }
                            if (nb_t1 > 0 && nb_t2 > 0) {
                                object.collection.changeCollection(object.reference, object.sublevelReference, object.catalogReference, -nb_t2, 5);
                                object.collection.changeCollection(object.reference, object.sublevelReference, object.catalogReference, nb_t2, 13);
                                nb_t2 = 0;
                            }
                            if (nb_t1 == 0 && nb_t2 > 1) {
                                object.collection.changeCollection(object.reference, object.sublevelReference, object.catalogReference, -nb_t2 + 1, 5);
                                object.collection.changeCollection(object.reference, object.sublevelReference, object.catalogReference, nb_t2 - 1, 13);
                            }
                            // t1 is checked last and never moved in full, since no type ranks
                            // ahead of it in this order.
                            if (nb_t1 > 1) {
                                object.collection.changeCollection(object.reference, object.sublevelReference, object.catalogReference, -nb_t1 + 1, 4);
                                object.collection.changeCollection(object.reference, object.sublevelReference, object.catalogReference, nb_t1 - 1, 12);
                            }


                        } else {
                            // Mirrors the branch above with t4 preferred: t1 is moved in full if
                            // any of t2 to t4 is non-zero, and t4 is the type never moved in full.
                            int somme_t4_t3 = nb_t4 + nb_t3;
                            int somme_t4_t3_t2 = somme_t4_t3 + nb_t2;

                            // keep a single item in the first non-empty type (t4 first), move the rest to types 12-15
                            if (somme_t4_t3_t2 > 0 && nb_t1 > 0) {
                                object.collection.changeCollection(object.reference, object.sublevelReference, object.catalogReference, -nb_t1, 4);
                                object.collection.changeCollection(object.reference, object.sublevelReference, object.catalogReference, nb_t1, 12);
                                nb_t1 = 0;
                            }
                            // Example with t1=2 and t2 to t4 all 0: the sum is 0 and t1 is above
                            // 1, so one t1 moves from 4 to 12 and one stays.
                            if (somme_t4_t3_t2 == 0 && nb_t1 > 1) {
                                object.collection.changeCollection(object.reference, object.sublevelReference, object.catalogReference, -nb_t1 + 1, 4);
                                object.collection.changeCollection(object.reference, object.sublevelReference, object.catalogReference, nb_t1 - 1, 12);
                            }
                            if (somme_t4_t3 > 0 && nb_t2 > 0) {
                                object.collection.changeCollection(object.reference, object.sublevelReference, object.catalogReference, -nb_t2, 5);
                                object.collection.changeCollection(object.reference, object.sublevelReference, object.catalogReference, nb_t2, 13);
                                nb_t2 = 0;
                            }
                            if (somme_t4_t3 == 0 && nb_t2 > 1) {
                                object.collection.changeCollection(object.reference, object.sublevelReference, object.catalogReference, -nb_t2 + 1, 5);
                                object.collection.changeCollection(object.reference, object.sublevelReference, object.catalogReference, nb_t2 - 1, 13);
                            }
                            // t3 is moved in full only when t4 has items; with t4 at 0, all but
                            // one t3 move from 6 to 14.
                            if (nb_t4 > 0 && nb_t3 > 0) {
                                object.collection.changeCollection(object.reference, object.sublevelReference, object.catalogReference, -nb_t3, 6);
                                object.collection.changeCollection(object.reference, object.sublevelReference, object.catalogReference, nb_t3, 14);
                                nb_t3 = 0;
                            }
                            if (nb_t4 == 0 && nb_t3 > 1) {
                                object.collection.changeCollection(object.reference, object.sublevelReference, object.catalogReference, -nb_t3 + 1, 6);
                                object.collection.changeCollection(object.reference, object.sublevelReference, object.catalogReference, nb_t3 - 1, 14);
                            }
                            if (nb_t4 > 1) {
                                object.collection.changeCollection(object.reference, object.sublevelReference, object.catalogReference, -nb_t4 + 1, 7);
                                object.collection.changeCollection(object.reference, object.sublevelReference, object.catalogReference, nb_t4 - 1, 15);
                            }
                        }
                    }
                }
                // Reached for any list value once both strings are non-empty, including a value
                // that matches neither branch.
                return true;
            }
        }
        return false;
    }
}
