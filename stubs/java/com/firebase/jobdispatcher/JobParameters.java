package com.firebase.jobdispatcher;

/** Plain stand-in for Firebase JobDispatcher (not served): the parameters of one job. */
public interface JobParameters {
    String getTag();
}
