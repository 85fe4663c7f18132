/*
 * Callback receiving a MATracker.MTSAction and an integer error code.
 */
package com.brilavik.mat.sdk;

public interface MATListener {
    public abstract void OnReceived(MATracker.MTSAction enum_Action, int error) ;
}
