/*
 * Download job contract: start it, poll isActive, or force it to stop.
 */
package com.dranelor.app.net;

public interface Downloader {

    void forceStop();

    boolean isActive();

    void start();

}
